// Stand-in for the ad SDK com.yao.guang (StatDatabase): the SDK's Room database of stats; transactions and the invalidation
// tracker come from RoomDatabase, statCache() hands out its access object.
package com.yao.guang.statistics.cache.repository;

import androidx.room.RoomDatabase;

public abstract class StatDatabase extends RoomDatabase {
    public abstract StatCache statCache();
}
