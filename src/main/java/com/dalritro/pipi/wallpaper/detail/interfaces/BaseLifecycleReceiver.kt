package com.dalritro.pipi.wallpaper.detail.interfaces

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

// 生命周期接收器接口，各生命周期方法默认为空实现
interface BaseLifecycleReceiver {
    // 当 Activity 或 Fragment 被创建时调用
    fun onCreate() {}

    // 当 Activity 或 Fragment 即将可见时调用
    fun onStart() {}

    // 当 Activity 或 Fragment 可见时调用
    fun onResume() {}

    // 当 Activity 或 Fragment 不可见时调用
    fun onStop() {}

    // 当 Activity 或 Fragment 被销毁时调用
    fun onDestroy() {}

    // 当 Activity 或 Fragment 被暂停时调用
    fun onPause() {}

    // 用于观察生命周期事件
    fun observeLifecycle(lifecycle: LifecycleOwner) {
        // 将生命周期观察者添加到 LifecycleOwner 的生命周期中
        lifecycle.lifecycle.addObserver(object : LifecycleObserver {
            // 收到 ON_CREATE 事件时调用 onCreate 方法
            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            fun onCreateEvent() {
                onCreate()
            }

            // 收到 ON_START 事件时调用 onStart 方法
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            fun onStartEvent() {
                onStart()
            }

            // 收到 ON_RESUME 事件时调用 onResume 方法
            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResumeEvent() {
                onResume()
            }

            // 收到 ON_PAUSE 事件时调用 onPause 方法
            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun onPauseEvent() {
                onPause()
            }

            // 收到 ON_STOP 事件时调用 onStop 方法
            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            fun onStopEvent() {
                onStop()
            }

            // 收到 ON_DESTROY 事件时调用 onDestroy 方法
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroyEvent() {
                onDestroy()
            }
        })
    }
}
