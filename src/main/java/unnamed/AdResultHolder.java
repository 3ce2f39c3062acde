package unnamed;

import com.yao.guang.adcore.ad.data.BottomAdPoolConfig;

/** Holds the bottom-pool config item a worker loads for, so the worker's load events can be tied back to that item. */
public class AdResultHolder {
    public final BottomAdPoolConfig.BottomAdPoolConfigItem item;

    public AdResultHolder(BottomAdPoolConfig.BottomAdPoolConfigItem item) {
        this.item = item;
    }
}
