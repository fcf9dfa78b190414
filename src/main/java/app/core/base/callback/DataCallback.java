package app.core.base.callback;

import com.qualavex.luian.netManas.common.vo.CountryVO;
import com.qualavex.luian.netManas.common.vo.ScenicSpotVO;

import java.util.List;

/** Answers of the country and spot requests; null when a request failed. */
public interface DataCallback {
    default void onCountriesLoaded(List<CountryVO> countries) {}

    default void onScenicSpotsLoaded(List<ScenicSpotVO> spots) {}
}
