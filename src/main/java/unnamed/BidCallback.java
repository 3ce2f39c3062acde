/*
 * onFail has an empty default, so onSuccess is the only abstract method and the interface can be
 * implemented with a lambda.
 */
package unnamed;

/**
 * SDK 异步请求的结果回调：成功时收到结果，失败时收到错误信息（失败可不处理）。
 */
public interface BidCallback<T> {

    void onSuccess(T data);

    default void onFail(String error) {
    }
}
