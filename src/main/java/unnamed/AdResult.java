package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/** A preset ad config look-up's answer: whether the position may use it, and its position config. */
public class AdResult {

    public boolean available;
    PositionConfigBean ad;

    public PositionConfigBean getAd() {
        return ad;
    }
}
