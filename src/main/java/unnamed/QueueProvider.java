/*
 * Lazily creates one Volley queue on the application context; the synchronized getter keeps
 * concurrent first calls from building two.
 */
package unnamed;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/** SDK 的 Volley 请求队列，整个进程共用一个。 */
public final class QueueProvider {

    private static RequestQueue queue;

    private QueueProvider() {
    }

    public static synchronized RequestQueue getQueue(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }
}
