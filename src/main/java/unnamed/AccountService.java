package unnamed;

import android.app.Activity;
import android.content.Context;

/** 支付宝服务（实现见 {@link AlipayService}），经 {@link ServiceLocator2} 取得。 */
public interface AccountService {

    /** 以支付信息 body 调起支付，结果经 listener 回调 */
    void pay(Activity activity, String body, String packageName, FailListener listener);

    /** 登录（isAuthorize 时为授权），结果经 callback 回调 */
    void login(Activity activity, boolean isAuthorize, LoginCallback callback);

    /** 打开链接（如签约页） */
    void openBrowser(Context context, String url);
}
