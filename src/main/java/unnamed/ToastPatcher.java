/*
 * Wraps the Handler inside a Toast's internal TN object so that a WindowManager.BadTokenException
 * thrown while it handles a message is swallowed instead of crashing. It reaches the private mTN
 * and mHandler fields by reflection and swaps in a Handler on the same looper that hands each
 * message to the old one. If any reflection step fails, the error is only printed and the toast is
 * left unchanged.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * API 25 上 Toast 的窗口令牌失效时会抛 BadTokenException：给 Toast 内部 TN 的 Handler 套一层，吞掉该异常。
 */
public final class ToastPatcher {

    private ToastPatcher() {
    }

    public static void patch(Toast toast) {
        try {
            Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(toast);
            Field handlerField = tn.getClass().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            final Handler handler = (Handler) handlerField.get(tn);
            handlerField.set(tn, new Handler(handler.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        handler.handleMessage(msg);
                    } catch (WindowManager.BadTokenException ignored) {
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
