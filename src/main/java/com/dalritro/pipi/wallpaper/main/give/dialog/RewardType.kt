/*
 * The four kinds of new-user reward, ranging from a week of VIP to the first reward.
 */
package com.dalritro.pipi.wallpaper.main.give.dialog

/**
 * 新用户奖励的种类
 */
enum class RewardType {
    weekVip,
    freeSetup,
    freeDoubleSetup,
    firstReward
}
