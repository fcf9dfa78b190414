// Stand-in for the Baidu panorama SDK's manager, a vendor service that is not served: it needs no
// key, so init always succeeds.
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
