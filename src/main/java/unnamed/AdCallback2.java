package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 广告位（{@link SlotState}）上挂的回调，由宿主设置，SDK 在广告位事件时取回。
 */
public interface AdCallback2 {
    /** Builds the view that renders a native ad of the given style in the container, or null to leave it to the SDK. */
    View render(int style, Context context, ViewGroup container, Object ad);
}
