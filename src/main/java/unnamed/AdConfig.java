package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.List;

/** The preset ad configuration shipped with the app: a master switch and the ad positions it covers. */
public class AdConfig {

    public boolean enabled;
    public List<AdPosition> positions = new ArrayList<>();

    /** One preset ad position: its type id, the channels (position keys) it serves and its position config. */
    public static class AdPosition {
        public int type;
        public List<String> channels;
        public PositionConfigBean config;

        public AdResult toResult(boolean available) {
            AdResult result = new AdResult();
            result.available = available;
            result.ad = config;
            return result;
        }
    }
}
