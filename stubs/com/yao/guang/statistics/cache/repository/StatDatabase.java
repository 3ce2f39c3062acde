// Stand-in for the ad SDK com.yao.guang (StatDatabase): only the members its callers use; it loads no ad, and a load reports
// failure through the SDK's own failure callback so the app's fallback runs.
package com.yao.guang.statistics.cache.repository;

import unnamed.StatWorker;

public class StatDatabase {
    public Object endTransaction() {
        return null;
    }
    public Object runInTransaction(StatWorker p0) {
        return null;
    }
    public InvalidationTracker getInvalidationTracker() {
        return null;
    }
    public StatCache statCache() {
        return null;
    }
}
