// Stand-in for the Baidu panorama SDK, a vendor service that is not served: it finds no street
// panorama anywhere.
package com.baidu.lbsapi;

import android.content.Context;

public class BMapManager {

    public BMapManager(Context context) {
    }

    public boolean init(MKGeneralListener listener) {
        return true;
    }

    public interface MKGeneralListener {
        void onGetPermissionState(int state);
    }
}
