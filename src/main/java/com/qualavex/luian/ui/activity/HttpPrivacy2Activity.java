/*
 * Opened with a type extra; it shows one of two stored texts with a matching title.
 */
package com.qualavex.luian.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.qualavex.luian.databinding.ActivityHttpPrivacyBinding;
import com.nnjyhe.gaoqingditu.R;

/**
 * Shows the user agreement (type 1) or the privacy policy (type 2).
 */
public class HttpPrivacy2Activity extends BaseActivity<ActivityHttpPrivacyBinding> {

    public static void startIntent(Context context, int type) {
        Intent intent = new Intent(context, HttpPrivacy2Activity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public int initContentView(Bundle bundle) {
        return R.layout.activity_http_privacy;
    }

    @Override
    public void initView() {
        super.initView();
        // A missing extra counts as 1, and any value other than 1, not only 2, shows the privacy
        // policy.
        boolean agreement = getIntent().getIntExtra("type", 1) == 1;
        setTitle(agreement ? "用户协议" : "隐私政策");
        viewBinding.tvContent.setText(agreement ? R.string.agreement_text : R.string.privacy_text);
    }
}
