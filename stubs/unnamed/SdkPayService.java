// Stand-in for the pay SDK's service behind unnamed.PayService (its implementation is not in the project): it cannot
// pay, so each payment answers failure through the listener and nothing is ever paid.
package unnamed;

import android.content.Context;

public class SdkPayService implements PayService {

    @Override
    public void pay(Context context, String payInfo, FailListener listener) {
        listener.onError(-1, "pay SDK not available");
    }
}
