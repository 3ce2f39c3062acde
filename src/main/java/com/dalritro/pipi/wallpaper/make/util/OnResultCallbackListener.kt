/*
 * An activity base class that receives the picture selector's result and forwards a non-empty
 * selection to onResultSelected. It passes along the request code and result class stored by the
 * setters. Both setters are meant to be called before a result arrives.
 */
package com.dalritro.pipi.wallpaper.make.util

import com.luck.picture.lib.entity.LocalMedia
import com.dalritro.pipi.wallpaper.base.BaseActivity

abstract class OnResultCallbackListener<T> : BaseActivity(),
    com.luck.picture.lib.interfaces.OnResultCallbackListener<LocalMedia> {
    /**
     * The request code stays -1 unless setRequestCode is called.
     */
    private var requestCode = -1
    private var resultClass: Class<*>? = null
    fun setRequestCode(requestCode: Int) {
        this.requestCode = requestCode
    }

    fun setResultClass(resultClass: Class<*>?) {
        this.resultClass = resultClass
    }

    abstract fun onResultSelected(requestCode: Int, resultClass: Class<*>, result: ArrayList<LocalMedia>)

    override fun onResult(result: ArrayList<LocalMedia>?) {
        // Elvis binds tighter than <=, so this reads (size ?: 0) <= 0. Both a null list and an
        // empty list go to onCancel.
        if (result?.size ?: 0 <= 0) {
            onCancel()
            return
        }
        // resultClass must already be set to a non-null value, otherwise the !! throws.
        onResultSelected(requestCode, resultClass!!, result!!)
    }

}
