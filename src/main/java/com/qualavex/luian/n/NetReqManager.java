/*
 * Wraps two app-server requests, the country list and the spot search, each sent through
 * HttpManager with a lambda that parses the body with Gson and hands the data to a DataCallback or
 * a Consumer. parse never returns null, so callers can call getData() at once, and a failed or
 * unreadable answer shows up as null data.
 */
package com.qualavex.luian.n;

import app.core.base.callback.DataCallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualavex.luian.netManas.ApiResponse;
import com.qualavex.luian.netManas.PagedList;
import com.qualavex.luian.netManas.common.dto.SearchScenicSpotDto;
import com.qualavex.luian.netManas.common.vo.CountryVO;

import java.lang.reflect.Type;
import java.util.List;
import java.util.function.Consumer;

/** Country list and spot search on the app server; callbacks run on a network thread. */
public class NetReqManager {
    private static final Gson GSON = new Gson();

    public static void getCouListNet(DataCallback callback) {
        HttpManager.getInstance().request(HttpManager.serverUrl("country/list"), null, result -> callback.onCountriesLoaded(
                NetReqManager.<List<CountryVO>>parse(result, new TypeToken<ApiResponse<List<CountryVO>>>() {}.getType()).getData()));
    }

    public static void getStreetListNew(SearchScenicSpotDto dto, DataCallback callback) {
        // Null data gives the callback null rather than an empty list, and SearCountryLiActivity
        // reads that as a failed page.
        search(dto, response -> callback.onScenicSpotsLoaded(response.getData() == null ? null : response.getData().getContent()));
    }

    static void search(SearchScenicSpotDto dto, Consumer<ApiResponse<PagedList>> consumer) {
        // The DTO's boxed fields that are left null are dropped by Gson's default serialisation,
        // so only the filters that were set go into the body.
        HttpManager.getInstance().request(HttpManager.serverUrl("spot/search"), GSON.toJson(dto),
                result -> consumer.accept(parse(result, new TypeToken<ApiResponse<PagedList>>() {}.getType())));
    }

    /** The parsed answer, or one with null data when there is none or it is not JSON. */
    private static <T> ApiResponse<T> parse(String json, Type type) {
        ApiResponse<T> response = null;
        try {
            response = GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // Gson returns null for a null or empty body, and this fallback keeps the never-null
        // promise in that case and when parsing throws.
        return response != null ? response : new ApiResponse<>();
    }
}
