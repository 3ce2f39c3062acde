package com.dalritro.pipi.wallpaper.main.give.bean

import androidx.annotation.Keep

/**
 * 新用户礼包任务
 */
@Keep
class NewUserGiftBean {
    var taskStatus = 0 //任务状态，2 为已完成
    var needNum = 0 //需完成次数
    var completeNum = 0 //已完成次数
}
