// Stand-in for Drake Net's com.drake.net.utils.scope: runs the block in a coroutine on the main thread;
// a failed request (any exception) ends the block and is logged instead of crashing the app.
package com.drake.net.utils

import android.util.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

fun scope(block: suspend CoroutineScope.() -> Unit): Job =
    CoroutineScope(SupervisorJob() + Dispatchers.Main + CoroutineExceptionHandler { _, e -> Log.e("NetScope", "request failed", e) })
        .launch(block = block)
