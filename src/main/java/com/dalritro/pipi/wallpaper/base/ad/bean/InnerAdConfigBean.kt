/*
 * Holds ad and popup tuning values as mutable fields with built-in defaults, so any field a config
 * source leaves unset keeps the value given here. Only seven of the fields are shown by toString.
 */
package com.dalritro.pipi.wallpaper.base.ad.bean

import androidx.annotation.Keep

import unnamed.StringDecryptor

@Keep
class InnerAdConfigBean {
    var customerSwitch = 0

    var showNewUserGift = 0
    var showGenderDialog = 0
    var newUserGiftCloseViewTime = 0
    var newUserGiftShowAdTime = 0

    var assortedThemeId = 0

    var assortedVideoId = 0
    var slideInterval = 7
    var showInterval = 3
    var bannerAdFixedPos = 3
    var bannerAdN21Pos = 4
    var wallpaperDetailSlideInterval = 3

    var goBackProbability = 30

    var mainActivtyAdInterval = 30

    var userActiveDuration = 30

    var queryIndexShowProbability = 50

    var closedInsetScreensProbability = 30

    var homeInsertSubjectRule = 8

    var guideNum = 20

    var newUserVipPopCount = 3

    var oldUserVipPopCount = 1

    var adUnlockVipContent = 3

    var alipayRemainTime = 3

    var specialMainActivtyAdInterval = 30

    var specialUserActiveDuration = 30

    override fun toString(): String {
        // Builds a summary by joining decrypted label pieces with seven fields in a fixed order
        // and a closing parenthesis. The other fields are left out.
        return StringDecryptor.decrypt("") + slideInterval +
                StringDecryptor.decrypt("") + showInterval +
                StringDecryptor.decrypt("") + wallpaperDetailSlideInterval +
                StringDecryptor.decrypt("") + goBackProbability +
                StringDecryptor.decrypt("") + queryIndexShowProbability +
                StringDecryptor.decrypt("") + closedInsetScreensProbability +
                StringDecryptor.decrypt("") + homeInsertSubjectRule +
                ")"
    }
}
