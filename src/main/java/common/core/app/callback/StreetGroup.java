package common.core.app.callback;

import com.qualavex.luian.netManas.common.vo.ScenicSpotVO;

import java.util.List;

/** A country (id, name) with its street views. */
public class StreetGroup {
    public List<ScenicSpotVO> streets;
    public String name;
    public long id;
}
