/*
 * Builds a spot search for 20 results a page from the arguments. When the answer arrives, it
 * stores it in the caller's event and posts that event on the default EventBus.
 */
package com.qualavex.luian.n;

import com.qualavex.luian.bean.event.StreetMessageEvent;
import com.qualavex.luian.netManas.common.dto.SearchScenicSpotDto;

import org.greenrobot.eventbus.EventBus;

/** Spot search, 20 a page, whose answer is posted in the given event. */
public class StreetViewListAPI {

    public static void getStreetListNew(String keyword, String tag, boolean international, int pageIndex, StreetMessageEvent event) {
        SearchScenicSpotDto dto = new SearchScenicSpotDto();
        dto.setKeyword(keyword);
        dto.setTag(tag);
        dto.setInternational(international);
        dto.setPageIndex(pageIndex);
        dto.setPageSize(20);
        NetReqManager.search(dto, response -> {
            // The response is set before posting, so subscribers find the event filled.
            event.response = response;
            EventBus.getDefault().post(event);
        });
    }
}
