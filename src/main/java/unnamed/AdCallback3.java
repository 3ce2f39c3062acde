package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/** Answer to a request for one ad position's config (AdConfig6's callback, called by AdPositionManager). */
public interface AdCallback3 {
    void onSuccess(PositionConfigBean bean);

    void onFail(int errorCode, String errorMsg);
}
