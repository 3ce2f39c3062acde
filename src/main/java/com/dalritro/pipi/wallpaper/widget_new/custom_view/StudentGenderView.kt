/*
 * Two-option radio selector that reports user changes as 0 for rbBoy and 1 otherwise. checkedId
 * mirrors the current choice; both the change handler and setGender update it, so programmatic
 * changes are not reported.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

class StudentGenderView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
	
	/**
	 * Resolved on first use, which happens in init after inflation.
	 */
	private val radioGroup: RadioGroup by lazy {
		findViewById(R.id.radioGroup)
	}
	
	private var checkedId = R.id.rbBoy
	
	init {
		LayoutInflater.from(context).inflate(R.layout.widget_detail_student_gender_select, this)
		
		radioGroup.setOnCheckedChangeListener { group, _ ->
			val checkedId = group.checkedRadioButtonId
			// Skips the NO_ID callback from clearCheck and repeats of the stored choice.
			if (checkedId != View.NO_ID && checkedId != this.checkedId) {
				this.checkedId = checkedId
				listener?.onGenderChanged(
					when (checkedId) {
						R.id.rbBoy -> 0
						else -> 1
					}
				)
			}
		}
	}
	
	/**
	 * checkedId is set before check(), so the resulting callback matches it and the listener stays
	 * silent; gender 0 picks rbBoy, any other value rbGril.
	 */
	fun setGender(gender: EditConfig.StudentGender) {
		radioGroup.clearCheck()
		checkedId = when (gender.gender) {
			0 -> R.id.rbBoy
			else -> R.id.rbGril
		}
		radioGroup.check(checkedId)
	}
	
	var listener: OnGenderChangedListener? = null
	
	interface OnGenderChangedListener {
		fun onGenderChanged(gender: Int)
	}
	
	/* 按 id 缓存 findViewById 的结果 */
	@JvmField
	var viewCache: MutableMap<Int, View> = LinkedHashMap()
	
	fun clearViewCache() {
		viewCache.clear()
	}
	
	fun findCachedViewById(id: Int): View? {
		val viewResult: View?
		val viewCacheActual = viewCache
		val cachedView = viewCacheActual[id]
		if (cachedView != null) {
			viewResult = cachedView
		} else {
			val newView = findViewById<View>(id)
			if (newView == null) {
				viewResult = null
			} else {
				viewCacheActual[id] = newView
				viewResult = newView
			}
		}
		return viewResult
	}
	
}
