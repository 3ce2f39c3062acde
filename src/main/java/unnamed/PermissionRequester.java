/*
 * Gates a runtime permission request behind a once-a-day throttle, keeping request and tip
 * timestamps in DialogPreferences and mirroring them in memory fields. requestPermission runs the
 * granted callback at once when the permission is already held. Otherwise, if no tip was shown in
 * the last 24 hours, it stamps the time, clears tracking and asks through PermissionUtils, routing
 * the result to the two callbacks. Inside that window it runs the denied callback and shows a tip
 * dialog whose confirm button starts an Intent built from the package name. getInstance lazily
 * creates one shared instance, which loads the stored timestamps when constructed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.yao.guang.standard.PermissionTipDialog;

import java.util.List;

public class PermissionRequester {
    private static final String TAG = StringDecryptor.decrypt("");
    /**
     * 86,400,000 ms, which fits in an int, so the expression does not overflow.
     */
    private static final int DAY_MILLIS = 24 * 60 * 60 * 1000;

    /**
     * Created on first use by getInstance under the class lock.
     */
    private static PermissionRequester instance;

    /**
     * In-memory copies of persisted timestamps; the throttle in requestPermission treats a
     * lastTipTime of 0 as never shown.
     */
    private long lastRequestTime;
    private long lastTipTime;

    /**
     * Request-tracking state, cleared wholesale by resetRequestState and per key by
     * removeSavedTime.
     */
    private RequestTracker storage;

    private PermissionRequester() {
        // Timestamps are read only here; afterwards saveTime is the only code that updates the
        // fields.
        DialogPreferences sp = new DialogPreferences(AppBootstrap.getApp(), StringDecryptor.decrypt(""));
        lastRequestTime = sp.getLong(StringDecryptor.decrypt(""));
        lastTipTime = sp.getLong(StringDecryptor.decrypt(""));
        storage = new RequestTracker();
    }

    /**
     * 显示权限提示
     *
     * @param msg 提示文本消息
     */
    public static void showPermissionTip(PermissionRequester requester, Activity activity, String msg) {
        long startTime = System.currentTimeMillis();
        requester.showTipDialog(activity, msg);
        long duration = System.currentTimeMillis() - startTime;
        if(duration > 1742283429258L) {
            System.out.println(duration + "");
        }
    }

    /**
     * The confirm action toasts and starts an Intent whose data URI is built from a scheme and the
     * activity's package name; the cancel action does nothing beyond timing.
     */
    private void showTipDialog(Activity activity, String msg) {
        long startTime = System.currentTimeMillis();
        PermissionTipDialog permissionTipDialog = new PermissionTipDialog(activity);
        String title = StringDecryptor.decrypt("");
        permissionTipDialog.show(title, msg, new Runnable() {

            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                ToastUtils.showLong(StringDecryptor.decrypt(""));
                Intent mIntent = new Intent(StringDecryptor.decrypt(""));
                Uri mUri = Uri.fromParts(StringDecryptor.decrypt(""), activity.getPackageName(), null);
                mIntent.setData(mUri);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(mIntent);
                long duration = System.currentTimeMillis() - startTime;
                if(duration > 1742283429257L) {
                    System.out.println(duration + "");
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                long duration = System.currentTimeMillis() - startTime;
                if(duration > 1742283429257L) {
                    System.out.println(duration + "");
                }
            }
        });

        long duration = System.currentTimeMillis() - startTime;
        if(duration > 1742283429258L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 获取当前类实例
     */
    public static PermissionRequester getInstance() {
        long startTime = System.currentTimeMillis();
        if (instance == null) {
            synchronized (PermissionRequester.class) {
                // Checked again inside the lock so threads that raced past the first check create
                // only one instance.
                if (instance == null) {
                    instance = new PermissionRequester();
                }
            }
        }
        long duration = System.currentTimeMillis() - startTime;
        if(duration > 1742283429258L) {
            System.out.println(duration + "");
        }
        return instance;
    }

    /**
     * 请求权限
     *
     * @param activity  上下文
     * @param msg       提示文本消息
     * @param nextFunc1 权限申请通过下一步操作
     * @param nextFunc2 权限申请拒绝下一步操作
     */
    public void requestPermission(final Activity activity, String msg, Runnable nextFunc1, Runnable nextFunc2) {
        long startTime = System.currentTimeMillis();
        int sdk = Build.VERSION.SDK_INT;
        // Needs both device API 33+ and an app targetSdk of 33+; for example, targetSdk 31 on an
        // API 33 device takes the older single-permission check.
        boolean targetsTiramisu = sdk >= Build.VERSION_CODES.TIRAMISU && activity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU;

        if (targetsTiramisu) {
            // On this path, holding either of the two permissions is enough to skip the request.
            if (ContextCompat.checkSelfPermission(activity, StringDecryptor.decrypt("")) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(activity, StringDecryptor.decrypt("")) == PackageManager.PERMISSION_GRANTED) {
                nextFunc1.run();
                long duration = System.currentTimeMillis() - startTime;
                if(duration > 1742283429258L) {
                    System.out.println(duration + "");
                }
                return;
            }
        } else if (ContextCompat.checkSelfPermission(activity, StringDecryptor.decrypt("")) == PackageManager.PERMISSION_GRANTED) {
            nextFunc1.run();
            long duration = System.currentTimeMillis() - startTime;
            if(duration > 1742283429258L) {
                System.out.println(duration + "");
            }
            return;
        }
        String resultMsg;
        // A null or empty msg falls back to a default text, and the result is used both as the tip
        // text and as the key given to removeSavedTime.
        if (TextUtils.isEmpty(msg)) {
            resultMsg = StringDecryptor.decrypt("");
        } else {
            resultMsg = msg;
        }
        //距离上次提示权限时间超过1天（或从未提示）才重新请求权限
        if (lastTipTime == 0 || System.currentTimeMillis() - lastTipTime >= DAY_MILLIS) {
            // saveTime stores the current time under this key and also updates whichever in-memory
            // field matches it.
            saveTime(StringDecryptor.decrypt(""));
            removeSavedTime(resultMsg);
            // Captured to measure how soon after the request a denial arrives.
            final long requestTime = System.currentTimeMillis();
            // Asks for the two specific permissions on the API 33 path, otherwise for the
            // permission group expanded by PermissionConstants.
            String[] permissions = targetsTiramisu ? new String[]{StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("")}
                    : PermissionConstants.getPermissions(StringDecryptor.decrypt(""));
            final String finalRecordPermissions = resultMsg;
            PermissionUtils.permission(permissions).rationale(new PermissionUtils.OnRationaleListener() {
                @Override
                public void rationale(UtilsTransActivity activity, ShouldRequest shouldRequest) {
                    long startTime = System.currentTimeMillis();
                    // Continues the request every time a rationale is called for, with no
                    // explanation shown to the user.
                    shouldRequest.again(true);
                    long duration = System.currentTimeMillis() - startTime;
                    if(duration > 1742283429257L) {
                        System.out.println(duration + "");
                    }
                }
            }).callback(new PermissionUtils.FullCallback() {
                @Override
                public void onGranted(List<String> permissionsGranted) {
                    long startTime = System.currentTimeMillis();
                    //用户允许授权，重置请求状态
                    PermissionRequester.this.resetRequestState();
                    nextFunc1.run();
                    long duration = System.currentTimeMillis() - startTime;
                    if(duration > 1742283429256L) {
                        System.out.println(duration + "");
                    }
                }

                @Override
                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                    long startTime = System.currentTimeMillis();
                    //用户拒绝授权，重置请求状态
                    PermissionRequester.this.resetRequestState();
                    boolean longTerm = permissionsDeniedForever != null && permissionsDeniedForever.size() > 0;
                    boolean oneTime = permissionsDenied != null && permissionsDenied.size() > 0;
                    //既有永久拒绝又有普通拒绝，且请求后很快被拒绝，提示去权限页面
                    if (longTerm && oneTime && System.currentTimeMillis() - requestTime < 500) {
                        PermissionRequester.showPermissionTip(PermissionRequester.this, activity, finalRecordPermissions);
                    }
                    nextFunc2.run();
                    long duration = System.currentTimeMillis() - startTime;
                    if(duration > 1742283429256L) {
                        System.out.println(duration + "");
                    }
                }
            })
                    .theme(ScreenUtils::setFullScreen)
                    .request();
        } else {
            //1天内已提示过，不再请求权限，调用nextFunc2并显示提示
            AdLogger.log(TAG, StringDecryptor.decrypt(""));
            // nextFunc2 runs before the dialog is shown, so the caller's denied path does not wait
            // for the user's choice.
            nextFunc2.run();
            showTipDialog(activity, resultMsg);
        }
        long duration = System.currentTimeMillis() - startTime;
        if(duration > 1742283429258L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 重置请求授权相关存储数据
     */
    public void resetRequestState() {
        long startTime = System.currentTimeMillis();
        storage.reset();
        long duration = System.currentTimeMillis() - startTime;
        if(duration > 1742283429258L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 获取保存的时间
     *
     * @param key 存储的key
     */
    public long getSavedTime(String key) {
        long startTime = System.currentTimeMillis();
        // Opens the preferences anew on each call and ignores the in-memory fields, so it reflects
        // only what has been stored.
        DialogPreferences sp = new DialogPreferences(AppBootstrap.getApp(), StringDecryptor.decrypt(""));
        long l = sp.getLong(key);
        long duration = System.currentTimeMillis() - startTime;
        if(duration > 1742283429258L) {
            System.out.println(duration + "");
        }
        return l;
    }

    /**
     * 移除保存的时间
     *
     * @param key 存储的key
     */
    public void removeSavedTime(String key) {
        long startTime = System.currentTimeMillis();
        // Removes the key from the RequestTracker, not from the DialogPreferences read by
        // getSavedTime.
        storage.remove(key);
        long duration = System.currentTimeMillis() - startTime;
        if(duration > 1742283429258L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 保存当前时间
     *
     * @param key 存储的key
     */
    public void saveTime(String key) {
        long startTime = System.currentTimeMillis();
        // A single reading serves both the stored and the in-memory value so the two always match.
        long currentTime = System.currentTimeMillis();
        DialogPreferences instance = new DialogPreferences(AppBootstrap.getApp(), StringDecryptor.decrypt(""));
        instance.putLong(key, currentTime);
        // 也修改内存字段值
        if (StringDecryptor.decrypt("").equals(key)) {
            lastRequestTime = currentTime;
        } else if (StringDecryptor.decrypt("").equals(key)) {
            lastTipTime = currentTime;
        }
        long duration = System.currentTimeMillis() - startTime;
        if(duration > 1742283429258L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 上报系统权限状态
     *
     * @param context 上下文
     */
    public void reportPermissionState(Context context) {
        long startTime = System.currentTimeMillis();
        // Below API 23, where Android grants permissions at install time, it posts lifecycle code
        // 1; otherwise code 2.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            AdLogger.log(TAG, StringDecryptor.decrypt(""));
            ConfigManager.getInstanceLazy().postLifecycleChange(1);
            long duration = System.currentTimeMillis() - startTime;
            if(duration > 1742283429258L) {
                System.out.println(duration + "");
            }
            return;
        }

        ConfigManager.getInstanceLazy().postLifecycleChange(2);
        long duration = System.currentTimeMillis() - startTime;
        if(duration > 1742283429258L) {
            System.out.println(duration + "");
        }
    }
}
