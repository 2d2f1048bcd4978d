/*
 * A row of code cells laid over one EditText that receives the typing, where the field holds the
 * code and the cells only mirror it. Construction reads the size attributes, builds the cells
 * through rebuildCells and attaches a CodeTextWatcher, so every edit calls updateCells and then
 * the listener. Attaching to a window refreshes the cells and asks for the keyboard. Tapping a
 * cell refocuses the field, and detaching stops every cursor blink.
 */
package com.ai.lib.view.verificationcode

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.resources.IdRes
import app.resources.LayoutRes
import app.resources.StyleableResources
import com.ai.lib.utils.EmulatorChecker as DeviceInfo

class VerificationCodeInputView(
    context: Context,
    attrs: AttributeSet?,
) : RelativeLayout(context, attrs, 0), View.OnClickListener {
    /**
     * This is lazy because the init block below, which inflates the layout, runs after these
     * property initializers. Its first access happens inside rebuildCells, once inflation is done.
     */
    private val etInput by lazy { findViewById<EditText>(IdRes.et_input)!! }
    private val linearLayout by lazy { findViewById<LinearLayout>(IdRes.ll_container)!! }
    internal val codeItems = mutableListOf<CodeCellView>()
    private var itemCount: Int = 6
    private var itemWidth = 0
    private var itemHeight = 0
    private var itemMargin = 0
    private var codeTextSize: Float = 0F
    private var cursorWidth = 0
    private var cursorHeight = 0

    private var listener: OnTextChangeListener? = null

    init {
        inflate(context, LayoutRes.view_verification_code_input, this)
        // Every size is read before rebuildCells runs, because the cells are built from these
        // values. The finally block recycles the attribute array even if reading fails.
        context.obtainStyledAttributes(attrs, StyleableResources.VerificationCodeInputView, 0, 0).run {
            try {
                itemCount =
                    getInt(StyleableResources.VerificationCodeInputView_itemCount, 6)
                itemWidth = getDimensionPixelSize(
                    StyleableResources.VerificationCodeInputView_itemWidth,
                    DeviceInfo.dpToPx(context, 40f),
                )
                itemHeight = getDimensionPixelSize(
                    StyleableResources.VerificationCodeInputView_itemHeight,
                    DeviceInfo.dpToPx(context, 48f),
                )
                itemMargin = getDimensionPixelSize(
                    StyleableResources.VerificationCodeInputView_itemMargin,
                    DeviceInfo.dpToPx(context, 18f),
                )
                codeTextSize =
                    getDimension(StyleableResources.VerificationCodeInputView_codeTextSize, 18f)
                cursorWidth = getDimensionPixelSize(
                    StyleableResources.VerificationCodeInputView_cursorWidth,
                    DeviceInfo.dpToPx(context, 2f),
                )
                cursorHeight = getDimensionPixelSize(
                    StyleableResources.VerificationCodeInputView_cursorHeight,
                    DeviceInfo.dpToPx(context, 16f),
                )
                rebuildCells()
            } finally {
                recycle()
            }
        }
        etInput.addTextChangedListener(CodeTextWatcher(this))
        // Tapping any of these cells goes to onClick, which only refocuses the input field.
        for (item in codeItems) {
            item.setOnClickListener(this)
        }
    }

    /**
     * 清空输入的内容，并重头开始输入
     */
    fun clearText() {
        etInput.setText("")
    }

    /**
     * This copies character i of the field into cell i and blanks the rest. For example, with 6
     * cells and the text "123", cells 0 to 2 show 1, 2 and 3, and cell 3 blinks.
     */
    fun updateCells() {
        val result = etInput.text.toString()
        val textLength = etInput.length()
        val size = codeItems.size
        for (i in 0 until size) {
            if (i < textLength) {
                codeItems[i].setText(result.substring(i, i + 1))
            } else {
                codeItems[i].setText("")
            }
            // Every cell is unfocused first, so only one cursor is left blinking after the branch
            // below.
            codeItems[i].setFocus(false)
        }
        // When all 6 cells are filled, textLength is 6, which is past the last index, so cell 5
        // keeps the cursor instead.
        if (textLength < itemCount) {
            codeItems[textLength].setFocus(true)
        } else {
            codeItems[itemCount - 1].setFocus(true)
        }
    }

    fun rebuildCells() {
        // The length filter keeps typed input at or below itemCount, which updateCells relies on
        // when it indexes codeItems[textLength].
        etInput.filters = arrayOf(InputFilter.LengthFilter(itemCount))
        linearLayout.removeAllViews()
        codeItems.clear()

        for (i in 0 until itemCount) {
            val cell = CodeCellView(context)
            val lp = LinearLayout.LayoutParams(itemWidth, itemHeight)
            // Outer edges get no margin and inner sides get half of itemMargin each. With 18 px,
            // neighbouring cells end up 9 + 9 = 18 px apart. A single cell takes the first branch.
            when (i) {
                INITIAL_INDEX -> lp.setMargins(0, 0, itemMargin / 2, 0)
                itemCount - 1 -> lp.setMargins(itemMargin / 2, 0, 0, 0)
                else -> lp.setMargins(itemMargin / 2, 0, itemMargin / 2, 0)
            }
            cell.layoutParams = lp
            cell.setCodeTextSize(codeTextSize)
            // 调整光标尺寸
            val cursor = cell.cursorView
            // The cursor's params are changed in place and then assigned back, so the view picks
            // up the new size.
            val cursorParams: ViewGroup.LayoutParams = cursor.layoutParams
            cursorParams.width = cursorWidth
            cursorParams.height = cursorHeight
            cursor.layoutParams = cursorParams
            cell.cursorView.requestLayout()
            linearLayout.addView(cell)
            codeItems.add(cell)
        }
    }

    fun requestInputFocus() {
        etInput.requestFocus()
        val imm: InputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard request is posted to run 300 ms later instead of at once.
        postDelayed({ imm.showSoftInput(etInput, 0) }, 300)
    }

    fun getVerificationCode(): String {
        // The result is trimmed, so it can differ from the untrimmed string the listener receives.
        return etInput.text.toString().trim()
    }

    fun setTextWatcher(listener: OnTextChangeListener?) {
        this.listener = listener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Refreshing the cells here gives a newly shown view its cursor on the first empty cell.
        updateCells()
        requestInputFocus()
    }

    override fun onClick(v: View) {
        requestInputFocus()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // This stops every infinite blink animator when the view leaves the window.
        for (view in codeItems) {
            view.setFocus(false)
        }
    }

    /**
     * CodeTextWatcher uses this value to decide whether the code is complete.
     */
    fun getItemCount() = itemCount

    fun getListener() = listener

    fun inputEditText(): EditText = etInput

    interface OnTextChangeListener {
        fun onTextChange(codeStr: String, complete: Boolean)
    }

    companion object {
        /**
         * This is the index of the first cell, which gets no left margin in rebuildCells.
         */
        private const val INITIAL_INDEX = 0
    }
}
