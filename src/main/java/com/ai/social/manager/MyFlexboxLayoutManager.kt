/*
 * Flexbox layout manager in row direction with wrapping that keeps at most maxLines flex lines.
 */
package com.ai.social.manager

import android.content.Context
import com.google.android.flexbox.FlexLine
import com.google.android.flexbox.FlexboxLayoutManager

class MyFlexboxLayoutManager(context: Context, private val maxLines: Int) : FlexboxLayoutManager(context, 0, 1) {

    // Drops every line after the first maxLines ones.
    override fun getFlexLinesInternal(): MutableList<FlexLine> {
        val listLine = super.getFlexLinesInternal()
        val lines = maxLines
        if(listLine.size > 0 && lines in 1..<listLine.size) {
            listLine.subList(lines, listLine.size).clear()
        }
        return listLine
    }
}
