package com.qualavex.luian.netManas;

import com.qualavex.luian.netManas.common.vo.ScenicSpotVO;

import java.util.List;

/** One page of a spot search. */
public class PagedList {
    private List<ScenicSpotVO> content;

    public List<ScenicSpotVO> getContent() {
        return content;
    }
}
