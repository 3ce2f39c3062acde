// Stand-in for the ad SDK com.yao.guang (Stat): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.yao.guang.statistics.cache.repository;

public class Stat {
}
