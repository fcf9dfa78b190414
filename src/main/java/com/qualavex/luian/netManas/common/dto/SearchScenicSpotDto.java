/*
 * Request body for NetReqManager.search, turned into JSON by Gson. All fields are boxed, so any
 * filter that is not set stays null. StreetViewListAPI never sets countryId, while
 * SearCountryLiActivity does.
 */
package com.qualavex.luian.netManas.common.dto;

/** The spot search's filters and page; unset ones are not sent. */
public class SearchScenicSpotDto {
    private Boolean userUpload;
    private String keyword;
    private String tag;
    private Boolean international;
    private Integer pageIndex;
    private Integer pageSize;
    private Long countryId;

    public void setUserUpload(Boolean userUpload) {
        this.userUpload = userUpload;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setInternational(Boolean international) {
        this.international = international;
    }

    public void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setCountryId(Long countryId) {
        this.countryId = countryId;
    }
}
