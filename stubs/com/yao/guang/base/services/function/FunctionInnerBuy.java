// Stand-in for the ad SDK's in-app buy function (com.yao.guang FunctionInnerBuy): the service type that the app's own
// unnamed.InnerBuyService implements (user id, verify, purchases, token, payment, order status), its callbacks and its
// request and result beans. Only the members its callers use; the work is InnerBuyService's.
package com.yao.guang.base.services.function;

import android.app.Activity;
import org.json.JSONArray;
import unnamed.ApiError;

/**
 * Every service method is a default that does nothing, and getUserId returns null. An
 * implementation therefore overrides only the calls it serves, and no callback fires for the rest.
 * TokenInfo's setters discard their values, and OrderStatus has no members.
 */
public interface FunctionInnerBuy {
    default String getUserId() {
        return null;
    }
    default void setUserId(String userId) {
    }
    default void verifyCode(String code, SuccessCallback<String> successCallback, ErrorCallback errorCallback) {
    }
    default void queryPurchases(String code, SuccessCallback<JSONArray> successCallback, ErrorCallback errorCallback) {
    }
    default void queryAllPurchases(SuccessCallback<JSONArray> successCallback, ErrorCallback errorCallback) {
    }
    default void queryUserPurchases(SuccessCallback<JSONArray> successCallback, ErrorCallback errorCallback) {
    }
    default void queryToken(SuccessCallback<TokenInfo> successCallback) {
    }
    default void payWithTopActivity(PayRequest request, SuccessCallback<PayResult> successCallback, ErrorCallback errorCallback) {
    }
    default void payWithActivity(Activity activity, int payType, PayRequest request, SuccessCallback<PayResult> successCallback, ErrorCallback errorCallback) {
    }
    default void requestPayment(PayRequest request, SuccessCallback<PayResult> successCallback, ErrorCallback errorCallback) {
    }
    default void queryOrderStatus(String orderId, SuccessCallback<OrderStatus> successCallback, ErrorCallback errorCallback) {
    }

    public interface SuccessCallback<T> {
        void onSuccess(T value);
    }

    public interface ErrorCallback {
        void onError(ApiError error);
    }

    public static class TokenInfo {
        public void setTime(long time) {
        }
        public void setToken(String token) {
        }
    }

    public static class PayRequest {
        protected String productId;
        public String getProductId() {
            return productId;
        }
        public void setProductId(String productId) {
            this.productId = productId;
        }
        protected String productName;
        public String getProductName() {
            return productName;
        }
        public void setProductName(String productName) {
            this.productName = productName;
        }
        protected String extra;
        public String getExtra() {
            return extra;
        }
        public void setExtra(String extra) {
            this.extra = extra;
        }
    }

    public static class PayResult {
        protected String orderId;
        public String getOrderId() {
            return orderId;
        }
        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }

    public static class OrderStatus {
    }
}
