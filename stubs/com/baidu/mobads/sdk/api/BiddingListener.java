// Stand-in for the Baidu ad SDK com.baidu.mobads (BiddingListener): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.baidu.mobads.sdk.api;

public interface BiddingListener {
}
