/*
 * Runnable that, when run, passes the stored position to the bridge's current jsCallback and does
 * nothing if no callback is set.
 */
package unnamed;

public class BridgeCallbackTask implements Runnable {

	public final WebBridge bridge;
	public final int position;

	public BridgeCallbackTask(WebBridge bridge, int position) {
		this.bridge = bridge;
		this.position = position;
	}

	@Override
	public void run() {
		if(bridge.jsCallback != null) {
			bridge.jsCallback.onResult(position);
		}
	}

}
