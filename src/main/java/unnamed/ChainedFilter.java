/*
 * Decides whether an event is intercepted by combining a retry-event list from the located
 * AppConfig3 with fields of the event's JSON body, and falls back to the wrapped interceptor
 * otherwise. Three event-type matches each get their own test, and any other type found in the
 * retry list is intercepted outright. Everything else goes to the delegate, and a null delegate
 * yields false.
 */
package unnamed;

import java.util.List;

import org.json.JSONObject;

public class ChainedFilter implements EventInterceptor {
    private final EventInterceptor delegate;

    public ChainedFilter(EventInterceptor delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean intercept(String eventType, JSONObject jsonObject) {
        long startTime = System.currentTimeMillis();
        AppConfig3 appConfig = ServiceLocator2.get(AppConfig3.class);
        List<String> retryList = appConfig.getRetryEvents();
        // optInt returns 0 and optBoolean returns false for an absent key, so a body lacking both
        // fields also counts as empty.
        boolean isEmptyInterface = jsonObject.optInt(StringDecryptor.decrypt("")) == 0 && !jsonObject.optBoolean(StringDecryptor.decrypt(""));
        // A null or empty retry list means no event type counts as a retry request.
        boolean isRetryEventRequest = retryList != null && retryList.size() > 0 && retryList.contains(eventType);
        // A missing status field reads as 0, so a listed event with no status also counts as
        // lacking success data.
        boolean isRetryEventWithoutSuccessData = isRetryEventRequest && jsonObject.optInt(StringDecryptor.decrypt("")) != 200;
        boolean isRetryCheckedEvent = StringDecryptor.decrypt("").equals(eventType);
        boolean isEmptyCheckedEvent = StringDecryptor.decrypt("").equals(eventType);

        boolean isStatusCheckedEvent = StringDecryptor.decrypt("").equals(eventType);
        // When a type matches a checked name, only that name's condition can intercept; if it
        // fails, the retry-list shortcut below is skipped and the delegate decides.
        if (isEmptyCheckedEvent || isStatusCheckedEvent || isRetryCheckedEvent) {
            if ((isEmptyCheckedEvent && isEmptyInterface) || (isStatusCheckedEvent && isRetryEventWithoutSuccessData) || (isRetryCheckedEvent && isRetryEventRequest)) {
                long duration = System.currentTimeMillis() - startTime;
                if(duration > 1742283436794L) {
                    System.out.println(duration + "");
                }
                return true;
            }
        } else if (isRetryEventRequest) {
            long duration = System.currentTimeMillis() - startTime;
            if(duration > 1742283436794L) {
                System.out.println(duration + "");
            }
            return true;
        }
        // Short-circuits to false without a delegate, so this filter can end a chain.
        boolean result = delegate != null && delegate.intercept(eventType, jsonObject);
        long duration = System.currentTimeMillis() - startTime;
        if(duration > 1742283436794L) {
            System.out.println(duration + "");
        }
        return result;
    }
}
