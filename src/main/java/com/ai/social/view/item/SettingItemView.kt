/*
 * Builds a settings row from an inflated layout holding an icon, a name, a value and a divider,
 * and fills them from XML attributes at construction. The background is a mutated copy of a shape
 * drawable whose corner radii depend on the row's position in a group, so stacked rows form one
 * rounded block. The public setters change the same child views afterwards.
 */
package com.ai.social.view.item

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.resource2.ColorRes as Colors
import app.resource2.DrawableRes as Drawables
import app.resource2.LayoutIds
import app.resource2.StyleableResources
import app.resource2.ViewIds
import app.resources.DimenRes as Dimens

class SettingItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs, 0) {

    /**
     * Inflating with attachToRoot true returns this view itself, so the background set on it later
     * applies to the whole row.
     */
    private val rootView =
        LayoutInflater.from(context).inflate(LayoutIds.view_setting_item, this, true)

    /**
     * Each lookup throws at construction if the layout lacks that id.
     */
    private val picView = rootView.findViewById<ImageView>(ViewIds.iv_pic)!!

    private val nameView = rootView.findViewById<TextView>(ViewIds.tv_name)!!

    private val valueView = rootView.findViewById<TextView>(ViewIds.tv_value)!!

    private val dividerView = rootView.findViewById<View>(ViewIds.view_line)!!

    init {
        val array = context.obtainStyledAttributes(attrs, StyleableResources.SettingItemView)

        // A missing picSrc yields 0, which leaves no image when passed to setImageResource.
        val picResourceId =
            array.getResourceId(StyleableResources.SettingItemView_picSrc, 0)
        // Absent string attributes are null, which leaves the text empty.
        val nameText = array.getString(StyleableResources.SettingItemView_nameText)

        val valueText =
            array.getString(StyleableResources.SettingItemView_valueText)
        val valueTextColor = array.getColor(
            StyleableResources.SettingItemView_valueTextColor,
            resources.getColor(Colors.white)
        )

        val isFirst = array.getBoolean(
            StyleableResources.SettingItemView_isFirst,
            false
        )
        val isMiddle = array.getBoolean(
            StyleableResources.SettingItemView_isMiddle,
            false
        )
        val isLast = array.getBoolean(
            StyleableResources.SettingItemView_isLast,
            false
        )

        val dividerColor = array.getColor(
            StyleableResources.SettingItemView_dividerColor,
            resources.getColor(Colors.black_10)
        )

        val radius = array.getDimension(
            StyleableResources.SettingItemView_cornerRadius,
            resources.getDimension(Dimens.dp_10)
        )

        // All attribute reads must come before recycle, since the array cannot be used afterwards.
        array.recycle()


        picView.setImageResource(picResourceId)

        nameView.text = nameText

        valueView.text = valueText
        valueView.setTextColor(valueTextColor)

        dividerView.setBackgroundColor(dividerColor)
        //背景
        val cornerRadius = when {
            // Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left.
            // isFirst takes precedence over isMiddle, and isMiddle over isLast. With no flag set,
            // all four corners are rounded, for example with the 10dp default radius.
            isFirst -> {
                floatArrayOf(
                    radius, radius, radius, radius, 0f, 0f, 0f, 0f
                )
            }

            isMiddle -> {
                floatArrayOf(
                    0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f
                )
            }

            isLast -> {
                floatArrayOf(
                    0f, 0f, 0f, 0f, radius, radius, radius, radius
                )
            }

            else -> {
                floatArrayOf(
                    radius, radius, radius, radius, radius, radius, radius, radius
                )
            }
        }

        // mutate keeps the radius change from reaching other rows that load the same drawable; the
        // cast requires bg_setting_item to be a shape drawable.
        val gradientDrawable =
            ContextCompat.getDrawable(
                context,
                Drawables.bg_setting_item
            )?.mutate() as GradientDrawable?

        gradientDrawable?.cornerRadii = cornerRadius
        rootView.background = gradientDrawable


    }

    fun setPicResource(@DrawableRes resId: Int) {
        picView.setImageResource(resId)
    }

    fun setNameText(text: String) {
        nameView.text = text
    }

    /**
     * These setters take color resource IDs and resolve them with the current context.
     */
    fun setNameTextColor(@ColorRes resId: Int) {
        nameView.setTextColor(ContextCompat.getColor(context, resId))
    }

    fun setValueText(text: String) {
        valueView.text = text
    }

    fun setValueTextColor(@ColorRes resId: Int) {
        valueView.setTextColor(ContextCompat.getColor(context, resId))
    }

    fun setDividerColor(@ColorRes resId: Int) {
        dividerView.setBackgroundColor(ContextCompat.getColor(context, resId))
    }

}
