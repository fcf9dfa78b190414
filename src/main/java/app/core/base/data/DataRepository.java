/*
 * Turns a list request into a SearchScenicSpotDto of tag, page and a fixed size of 20, and passes
 * it to NetReqManager, which answers through the caller's DataCallback. The three lists differ by
 * tag, and only the foreign one sets international; the others leave it null.
 */
package app.core.base.data;

import app.core.base.callback.DataCallback;

import com.qualavex.luian.n.NetReqManager;
import com.qualavex.luian.netManas.common.dto.SearchScenicSpotDto;

/** The home lists' pages of 20 spots: domestic street views, foreign ones and VR panoramas. */
public class DataRepository {

    public void loadDomestic(DataCallback callback, int page) {
        load(callback, page, "baidu", null);
    }

    public void loadForeign(DataCallback callback, int page) {
        load(callback, page, "google", true);
    }

    public void loadVr(DataCallback callback, int page) {
        load(callback, page, "720yun", null);
    }

    private void load(DataCallback callback, int page, String tag, Boolean international) {
        SearchScenicSpotDto dto = new SearchScenicSpotDto();
        dto.setTag(tag);
        dto.setInternational(international);
        // The page number goes through unchanged; this class keeps no paging state.
        dto.setPageIndex(page);
        dto.setPageSize(20);
        NetReqManager.getStreetListNew(dto, callback);
    }
}
