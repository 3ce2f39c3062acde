/*
 * Builds small JSON payloads of integer fields, plus the app config's uid when present, and passes
 * each one to StatReporter2.sendEvent under a name returned by StringDecryptor.decrypt. Each send
 * method times its own work with System.currentTimeMillis and prints the duration when it exceeds
 * a fixed constant. The nested interfaces hold key strings and integer state codes.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

// 统计上报封装类
public class ReportSender2 {
    
    // 常量类
    public interface ReportKeys {
        /**
         * Interface fields are implicitly public static final, so each decrypt call runs once,
         * when the interface is first initialized.
         */
        String keyOne = StringDecryptor.decrypt("");
        String keyTwo = StringDecryptor.decrypt("");
        String keyThree = StringDecryptor.decrypt("");
        String keyFour = StringDecryptor.decrypt("");
    }
    
    public interface ReportPairKeys {
        String keyOne = StringDecryptor.decrypt("");
        String keyTwo = StringDecryptor.decrypt("");
    }

    public interface TwoStates {
        /**
         * These int literals are compile-time constants, so they are inlined into code that uses
         * them rather than read at runtime.
         */
        int stateOne = 1;
        int stateTwo = 2;
    }
    
    public interface FourStates {
        int stateOne = 1;
        int stateTwo = 2;
        int stateThree = 3;
        int stateFour = 4;
    }
    
    public interface SixStates {
        int stateOne = 1;
        int stateTwo = 2;
        int stateThree = 3;
        int stateFour = 4;
        int stateFive = 5;
        int stateSix = 6;
    }
    
    
    // 上报整数，配置值非空时一并上报
    public static void sendIntWithAccount(int eventType) {
        long startTime = System.currentTimeMillis();
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecryptor.decrypt(""), eventType);
            // TextUtils.isEmpty is true for null or zero length, so the uid field is added only
            // for a non-empty value.
            if (!TextUtils.isEmpty(AppBootstrap.getAppConfig().getUid())) {
                params.put(StringDecryptor.decrypt(""),
                        AppBootstrap.getAppConfig().getUid());
            }
        } catch (JSONException e) {
            // A failed put leaves params partly filled, and the event below is still sent with
            // whatever fields were added.
            e.printStackTrace();
        }
        StatReporter2.sendEvent(StringDecryptor.decrypt(""), params);
        long endTime = System.currentTimeMillis();
        long totalTime = endTime - startTime;
        // 耗时超过阈值时输出
        long beginTime = 1742283429238L;
        // Prints only when the duration in milliseconds is greater than beginTime; nothing is
        // returned or thrown either way.
        if (totalTime > beginTime) {
            System.out.println(totalTime + "");
        }
    }
    
    
    // 上报两个字段的整数
    public static void sendIntPair(int configKey, int configValue) {
        long startTime = System.currentTimeMillis();
        JSONObject params = new JSONObject();
        try {
            // configValue is put before configKey, the reverse of their order in the signature.
            params.put(StringDecryptor.decrypt(""), configValue);
            params.put(StringDecryptor.decrypt(""), configKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatReporter2.sendEvent(StringDecryptor.decrypt(""), params);
        long endTime = System.currentTimeMillis();
        long totalTime = endTime - startTime;
        // 耗时超过阈值时输出
        long beginTime = 1742283429238L;
        if (totalTime > beginTime) {
            System.out.println(totalTime + "");
        }
    }


    // 上报两个字段的整数
    public static void sendIntPairCopy(int configKey, int configValue) {
        // Repeats sendIntPair step for step, including the put order and the timing check.
        long startTime = System.currentTimeMillis();
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecryptor.decrypt(""), configValue);
            params.put(StringDecryptor.decrypt(""), configKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatReporter2.sendEvent(StringDecryptor.decrypt(""), params);
        long endTime = System.currentTimeMillis();
        long totalTime = endTime - startTime;
        // 耗时超过阈值时输出
        long beginTime = 1742283429238L;
        if (totalTime > beginTime) {
            System.out.println(totalTime + "");
        }
    }
}
