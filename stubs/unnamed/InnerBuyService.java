// Stand-in for the in-app buy service of the ad SDK com.yao.guang (the SDK's own InnerBuyService is not rebuilt): no
// payment can be made here, so every pay request answers unpaid through the SDK's error callback, on the main thread.
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.yao.guang.base.services.function.FunctionInnerBuy;

public class InnerBuyService implements FunctionInnerBuy {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public InnerBuyService(Application application) {
    }

    @Override
    public void payWithActivity(Activity activity, int payType, PayRequest request, SuccessCallback<PayResult> successCallback, ErrorCallback errorCallback) {
        answerUnpaid(errorCallback);
    }

    @Override
    public void requestPayment(PayRequest request, SuccessCallback<PayResult> successCallback, ErrorCallback errorCallback) {
        answerUnpaid(errorCallback);
    }

    private void answerUnpaid(ErrorCallback errorCallback) {
        handler.post(() -> errorCallback.onError(new ApiError(-1, "unpaid: stand-in billing")));
    }
}
