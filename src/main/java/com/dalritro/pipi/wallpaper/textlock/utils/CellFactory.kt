/*
 * Holds the cell labels, stored as JSON in SharedPreferences, and lays out a 3×3 grid of cell
 * positions that carry those labels. The list is loaded once, on first use of textList. setText
 * replaces an existing slot and writes the whole list back. buildCells copies the current labels
 * into the cells when it runs, so later edits only appear in grids built afterwards.
 */
package com.dalritro.pipi.wallpaper.textlock.utils

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import unnamed.CellPoint
import unnamed.StringDecryptor

object CellFactory {

    private val textListKey = StringDecryptor.decrypt("")
    private val textListLazy by lazy { loadTextList() }
    /**
     * An index past the list's end, as when a stored list holds fewer than nine entries, gives an
     * empty label instead of throwing.
     */
    private fun getTextAt(index: Int): String =
        if (index < textList.size) textList[index] else ""

    val textList: MutableList<String> get() = textListLazy

    /**
     * Out-of-range indexes are ignored and nothing is saved, so this never grows the list.
     */
    fun setText(index: Int, text: String) {
        if (index < textList.size) {
            textList[index] = text
            saveTextList()
        }
    }

    private fun saveTextList() {
        SPUtils.getInstance().put(textListKey, GsonUtils.toJson(textList))
    }

    /**
     * A missing stored value and JSON that fails to parse both fall back to a fresh nine-entry
     * default list.
     */
    private fun loadTextList(): MutableList<String> {
        val spString = SPUtils.getInstance().getString(textListKey)
        return try {
            when {
                TextUtils.isEmpty(spString) -> mutableListOf(
                    StringDecryptor.decrypt(""),StringDecryptor.decrypt(""),StringDecryptor.decrypt(""),StringDecryptor.decrypt(""),StringDecryptor.decrypt(""),StringDecryptor.decrypt(""),StringDecryptor.decrypt(""),StringDecryptor.decrypt(""),StringDecryptor.decrypt("")
                )
                else -> GsonUtils.fromJson<MutableList<String>>(spString, GsonUtils.getListType(String::class.java))
            }
        } catch (_: Exception) {
            mutableListOf(
                StringDecryptor.decrypt(""),StringDecryptor.decrypt(""),StringDecryptor.decrypt(""),StringDecryptor.decrypt(""),StringDecryptor.decrypt(""),StringDecryptor.decrypt(""),StringDecryptor.decrypt(""),StringDecryptor.decrypt(""),StringDecryptor.decrypt("")
            )
        }
    }

    fun buildCells(
        canvasWidth: Int, canvasHeight: Int,
        leftPadding: Int, rightPadding: Int, topPadding: Int, bottomPadding: Int
    ): List<CellPoint> {
        val margins = mutableListOf<CellPoint>()
        // The usable width is split into eight steps. Columns sit at 1, 4 and 7 steps from the
        // left padding, leaving one step of margin on each side. For example, width 800 with no
        // padding gives a step of 100 and centers at 100, 400 and 700.
        val stepX = (canvasWidth - leftPadding - rightPadding) / 8f
        val stepY = (canvasHeight - topPadding - bottomPadding) / 8f

        // i runs from 0 to 8 row by row: i % 3 is the column and i / 3 is the row, so i = 5 is
        // column 2, row 1.
        for (i in 0 until 3 * 3) {
            val indexX = i % 3
            val indexY = i / 3
            margins += (
                    CellPoint(
                        i, indexX, indexY,
                        (indexX * 3 + 1) * stepX + leftPadding,
                        (indexY * 3 + 1) * stepY + topPadding,
                        stepX,
                        text = getTextAt(i)
                    ))
        }
        return margins
    }

}
