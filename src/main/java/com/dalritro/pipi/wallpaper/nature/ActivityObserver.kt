package com.dalritro.pipi.wallpaper.nature

import androidx.lifecycle.LifecycleObserver

/** 头像页挂在所在 Activity 生命周期上的观察者，不处理任何回调 */
class ActivityObserver(fragment: NatureAvatarFragment) : LifecycleObserver
