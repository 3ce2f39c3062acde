/*
 * Resizes a ConstraintLayout and its children by scaleFactor, relative to the first nonzero size
 * the layout received. onSizeChanged records that base size once. Setting scaleFactor requests a
 * layout, and onMeasure then forces an exact size of base times factor. Before that, onMeasure
 * rescales each child's layout params and text by the ratio to lastScaleFactor, then records the
 * factor so that later passes do not compound it. Until a base size exists, measurement passes
 * through unchanged and children stay unscaled. An id-keyed cache of child views is also kept.
 */
package com.dalritro.pipi.wallpaper.qrcode.detail.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import unnamed.AppLogger
import unnamed.StringDecryptor

// 可伸缩的约束布局：根据比例因子动态缩放子视图尺寸
// 主要功能：1. 统一缩放所有子视图的尺寸和边距; 2. 延迟测量时才应用缩放
class ScalableConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context, attrs, defStyleAttr
) {
    /**
     * Used as the log tag in scaleChild.
     */
    private val label = StringDecryptor.decrypt("")

    // 基础宽高（在 onSizeChanged 中记录）
    private var baseWidth = 0  // 基础宽度
    /**
     * Both stay zero until onSizeChanged first sees a size with both dimensions nonzero.
     */
    private var baseHeight = 0  // 基础高度

    // 缩放因子（默认为 1.0，提供 setter 以便外部修改）
    // 说明：0.9 表示缩小到原来的 90%，1.1 表示放大到原来的 110%
    var scaleFactor: Float = 1.0f
        set(value) {
            field = value  // 设置缩放因子
            // The new factor takes effect only in the following onMeasure.
            requestLayout()  // 触发重新布局
        }

    // 上次使用的缩放因子（用于判断是否需要重新缩放）
    var lastScaleFactor: Float = 1.0f

    /**
     * 缩放子视图
     *
     * 功能说明：
     * - 按 scaleFactor 与 lastScaleFactor 之比缩放单个子视图（子视图已按 lastScaleFactor 缩放过）
     * - 包括宽高、边距、最大最小尺寸约束
     * - 对于 TextView，还会缩放文字大小
     * - 通过比较 lastScaleFactor 和 scaleFactor 避免重复缩放
     *
     * 缩放项：
     * 1. 宽高：只缩放具体值（> 0），不缩放 MATCH_PARENT 和 WRAP_CONTENT
     * 2. 边距：左、上、右、下边距都会缩放
     * 3. 约束最大最小尺寸：maxWidth、maxHeight、minWidth、minHeight
     * 4. 文字大小：TextView 的文字大小
     */
    private fun scaleChild(child: View) {
        // 如果缩放因子没有变化，直接返回，避免重复缩放
        if (lastScaleFactor == scaleFactor) return
        // A ratio rather than the absolute factor is used because the params already carry the
        // previous scaling. For example, going from 1.0 to 0.9 turns a 200px width into 180px.
        val ratio = scaleFactor / lastScaleFactor

        // 获取子视图的布局参数
        val layoutParams = child.layoutParams
        // Throws if a child's params are not ConstraintLayout.LayoutParams.
        val params = layoutParams as ConstraintLayout.LayoutParams

        // 缩放宽度
        if (params.width > 0) {
            // Only positive sizes are scaled, so MATCH_PARENT, WRAP_CONTENT and 0 (match
            // constraint) are left alone.
            params.width = (params.width * ratio).toInt()
        }

        // 缩放高度
        if (params.height > 0) {
            params.height = (params.height * ratio).toInt()
        }

        // 缩放边距
        params.leftMargin = (params.leftMargin * ratio).toInt()
        params.topMargin = (params.topMargin * ratio).toInt()
        params.rightMargin = (params.rightMargin * ratio).toInt()
        params.bottomMargin = (params.bottomMargin * ratio).toInt()

        // 缩放约束最大最小尺寸
        params.matchConstraintMaxWidth = (params.matchConstraintMaxWidth * ratio).toInt()
        params.matchConstraintMaxHeight = (params.matchConstraintMaxHeight * ratio).toInt()
        params.matchConstraintMinWidth = (params.matchConstraintMinWidth * ratio).toInt()
        params.matchConstraintMinHeight = (params.matchConstraintMinHeight * ratio).toInt()

        // 应用新的布局参数
        child.layoutParams = params

        // 如果子视图是 TextView，还需要缩放文字大小
        if (child is TextView) {
            val textView = child
            val text = textView.text
            AppLogger.log(
                label,
                StringDecryptor.decrypt("") + text +
                    StringDecryptor.decrypt("") + params.width +
                    StringDecryptor.decrypt("") + params.height
            )
            // textSize is read in pixels, so the new size is set in pixel units; for example, 40px
            // at ratio 0.9 becomes 36px.
            textView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                textView.textSize * ratio
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 如果已记录基础宽高，根据缩放因子重新计算测量规格
        if (baseWidth > 0 && baseHeight > 0) {
            // 计算缩放后的宽高
            val scaledWidth = (baseWidth * scaleFactor).toInt()
            val scaledHeight = (baseHeight * scaleFactor).toInt()

            // 构建新的测量规格（使用 EXACTLY 模式）
            val newWidthSpec = MeasureSpec.makeMeasureSpec(scaledWidth, MeasureSpec.EXACTLY)
            val newHeightSpec = MeasureSpec.makeMeasureSpec(scaledHeight, MeasureSpec.EXACTLY)

            // 遍历所有子视图，执行缩放
            for (i in 0 until childCount) {
                scaleChild(getChildAt(i))
            }

            // 更新缩放因子记录
            lastScaleFactor = scaleFactor

            // 使用新的测量规格调用父类方法
            super.onMeasure(newWidthSpec, newHeightSpec)
        } else {
            // 如果没有基础宽高信息，使用原始测量规格
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // 记录基础宽高（只在第一次有效时记录）
        if (baseWidth == 0 || baseHeight == 0) {
            baseWidth = w
            baseHeight = h
        }
    }

    @JvmField
    var viewCache = mutableMapOf<Int, View>()

    /**
     * Found views are stored by id. A missing id returns null from the function without caching
     * anything, and a stored view stays cached until clearViewCache is called.
     */
    fun findCachedView(id: Int): View? {
        return viewCache.getOrPut(id) {
            findViewById<View>(id) ?: return null
        }
    }

    fun clearViewCache() {
        viewCache.clear()
    }
}
