// Stand-in for the ad SDK com.yao.guang (StatCache): the stat database's access object, only the members its callers use.
package com.yao.guang.statistics.cache.repository;

import java.util.List;

public interface StatCache {
    void insertStat(Stat stat);

    void insertStats(List<Stat> stats);

    int countStats();

    List<Stat> queryStats();

    void deleteStats(List<String> sessionIds);

    void purgeExpired();

    void beginTransaction();
}
