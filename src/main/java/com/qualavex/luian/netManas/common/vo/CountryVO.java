/*
 * A country as Gson fills it from the country list answer.
 */
package com.qualavex.luian.netManas.common.vo;

public class CountryVO {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
