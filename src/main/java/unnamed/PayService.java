package unnamed;

import android.content.Context;

/** 以应用上下文调起支付 SDK 的支付服务，经 {@link ServiceLocator2} 取得。 */
public interface PayService {

    /** 以支付信息 payInfo 调起支付，结果经 listener 回调 */
    void pay(Context context, String payInfo, FailListener listener);
}
