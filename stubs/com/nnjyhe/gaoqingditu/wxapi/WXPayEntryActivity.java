// Stand-in for the WeChat Pay result screen: billing is not rebuilt here, so it closes at once and
// never marks anything paid.
package com.nnjyhe.gaoqingditu.wxapi;

import android.app.Activity;
import android.os.Bundle;

public class WXPayEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
