/*
 * Callback that reports an int r and a token JSONObject when fetching completes.
 */
package unnamed;

import org.json.JSONObject;

public interface TokenCallback {
    void onGetTokenComplete(int r, JSONObject tokens);
}
