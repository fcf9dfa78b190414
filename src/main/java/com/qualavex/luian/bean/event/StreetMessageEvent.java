package com.qualavex.luian.bean.event;

import com.qualavex.luian.netManas.ApiResponse;
import com.qualavex.luian.netManas.PagedList;

/** A spot search's answer, posted even when the request failed (then with null data). */
public class StreetMessageEvent {
    public ApiResponse<PagedList> response;

    public static class StreetViewListSearchRecommendMessageEvent extends StreetMessageEvent {
    }

    public static class SearchStreetViewListMessageEvent extends StreetMessageEvent {
    }

    /** A street-view lookup: success false when the request failed, else the body in result. */
    public static class BaiduLocationMessageEvent {
        public boolean success;
        public String result;
    }
}
