/*
 * A SpotAdapter that can grow: appendData adds spots after those already shown and then refreshes
 * the whole list.
 */
package com.qualavex.luian.ui.adapters;

import com.qualavex.luian.netManas.common.vo.ScenicSpotVO;

import java.util.List;

public class InternalListLeftAdapter extends SpotAdapter {
    public InternalListLeftAdapter(Listener listener) {
        super(listener);
    }

    public void appendData(List<ScenicSpotVO> list) {
        addData(list);
    }
}
