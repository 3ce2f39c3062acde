/*
 * Scrolls a looping row of user items, each a round avatar and a name cut to five characters, from
 * right to left across this view. setData appends users and starts the chain at index 0.
 * addBarrageItem builds an item with createItemView, places it at the right edge and hands it to
 * animateItem. Once an item passes a third of the width, its animation adds the item for the next
 * index, which is read from the view's tag and wraps to 0. Each view is removed when its animation
 * ends.
 */
package com.dalritro.pipi.wallpaper.main.give.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.AttrRes

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.main.give.bean.UserInfo

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import unnamed.StringDecryptor

class BarrageView : FrameLayout {

    private val userInfos = ArrayList<UserInfo>()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * 添加一个item
     */
    private fun addBarrageItem(index: Int) {
        if (userInfos.size <= 0) return
        // Wraps past the end so the row loops: with 3 users, the item tagged 2 asks for index 3
        // and gets 0.
        val newIndex = if (index >= userInfos.size) 0 else index
        val view = createItemView(newIndex)
        addView(view, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, context.resources.getDimensionPixelOffset(R.dimen.pipi_dp_32)))
        // 初始化弹幕起始位置
        view.x = width.toFloat()
        // Travel runs from the right edge to 200 px short of minus the width: for width 1080, x
        // goes from 1080 to -880.
        animateItem(view, view.x, -width.toFloat() + 200)

    }

    private fun animateItem(view: View, start: Float, end: Float) {
        //ofFloat()让值在传入的两个参数之间过渡，弹幕从右向左移动
        val animator = ValueAnimator.ofFloat(start, end)
        // Lets each item start at most one successor; without it every frame past the threshold
        // would add another view.
        var isAdd = true

        animator.addUpdateListener {

            view.x = it.animatedValue as Float
            //在View移动到屏幕宽度三分之一处才添加下一个View
            if (view.x <= width / 3f && childCount <= 2 && isAdd) {
                isAdd = false; addBarrageItem(view.tag as Int + 1)
            }
        }
        //动画结束时移除弹幕View
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {}
            override fun onAnimationEnd(animation: Animator?) {
                removeView(view)
            }
            override fun onAnimationCancel(animation: Animator?) {}
            override fun onAnimationStart(animation: Animator?) {}
        })
        //设置插值器为线性匀速，让效果看起来更像弹幕
        animator.interpolator = LinearInterpolator()
        animator.duration = 10000  // 弹幕从右至左持续时间10s
        animator.start()

    }

    //传递数据
    fun setData(list: ArrayList<UserInfo>) {
        userInfos.addAll(list)
        addBarrageItem(0)
    }

    fun createItemView(index: Int): View {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_barrage_item, null)
        val imageUrl = userInfos[index].iconUrl
        Glide.with(context).load(imageUrl).apply(RequestOptions().circleCrop()).into(view.findViewById<ImageView>(R.id.userInfoIcon))
        var userName =  userInfos[index].userName
        // Keeps only the first five characters of longer names.
        if(userName.length > 5)
            userName = userName.substring(0,5)
        view.findViewById<TextView>(R.id.userName).text = userName + StringDecryptor.decrypt("")
        view.tag = index
        return view
    }

    /**
     * With the list empty, any animation still running finds no users in addBarrageItem and adds
     * nothing more.
     */
    fun clearAll() {
        userInfos.clear()
        clearAnimation()
        removeAllViews()
    }
}
