/*
 * Converts dp and sp values to whole pixels using the context's display metrics.
 */
package com.yalantis.ucrop.util

import android.content.Context

/**
 * Adding 0.5 before truncating rounds the result: 10 dp at density 2.75 gives 27.5 + 0.5, so 28.
 */
fun dp2px(dp: Float, context: Context): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

fun sp2px(sp: Float, context: Context): Int = (sp * context.resources.displayMetrics.scaledDensity + 0.5f).toInt()
