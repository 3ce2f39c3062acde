// Stand-in for the ad SDK com.yao.guang (StatCache): the stat database's access object, only the members its callers use.
package com.yao.guang.statistics.cache.repository;

public interface StatCache {
}
