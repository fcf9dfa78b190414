package com.qualavex.luian.netManas.common.vo;

/** A street view or VR spot: its name and the url of its page. */
public class ScenicSpotVO {
    private String name;
    private String url;
    private boolean vip;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public boolean isVip() {
        return vip;
    }
}
