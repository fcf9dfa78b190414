/*
 * A SpotAdapter whose listener must be its own ItemClickListener, which adds nothing to Listener;
 * setNewData replaces every shown spot with the given list.
 */
package com.qualavex.luian.ui.adapters;

import com.qualavex.luian.netManas.common.vo.ScenicSpotVO;

import java.util.List;

public class HomeTownAdapter extends SpotAdapter {
    public interface ItemClickListener extends Listener {
    }

    public HomeTownAdapter(ItemClickListener listener) {
        super(listener);
    }

    public void setNewData(List<ScenicSpotVO> list) {
        setData(list);
    }
}
