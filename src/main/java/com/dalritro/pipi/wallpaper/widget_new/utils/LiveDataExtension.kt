/*
 * Builds a LiveData that passes on a source's values only when they differ by equals from the last
 * one passed on. The first value always passes, even null.
 */
package com.dalritro.pipi.wallpaper.widget_new.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

fun <T> distinctUntilChanged(data: LiveData<T>): LiveData<T> {
    return MediatorLiveData<T>().apply {
        addSource(data, object : Observer<T> {
            private var initialized = false
            private var lastObj: T? = null

            override fun onChanged(`object`: T?) {
                if (!initialized) {
                    initialized = true
                    lastObj = `object`
                    // postValue hands delivery to the main thread, so several values posted before
                    // it runs reach observers only as the latest one.
                    postValue(lastObj)
                } else if ((`object` == null && lastObj != null)
                    || `object` != lastObj
                ) {
                    lastObj = `object`
                    postValue(lastObj)
                }
            }
        })
    }
}
