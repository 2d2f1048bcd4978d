/*
 * Shows a language picker in which one row carries a check icon. createView makes the window draw
 * edge to edge, inflates the layout, checks that the header and list exist and wraps them in a
 * ZipScanTask binding. initView reads that binding, so it relies on createView having assigned it
 * first. It fills languages with eight name and selected pairs, marking only the first, and gives
 * them to LanguageAdapter, which draws each name and shows the icon only where the flag is true.
 * createObserver observes nothing.
 */
package com.ai.social.settings

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.base.BaseActivity
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.social.settings.adapter.SpaceItemDecoration
import com.ai.social.view.HeaderPageView
import com.chad.library.adapter.base.BaseQuickAdapter
import androidx.viewbinding.ViewBindings
import app.databinding.ZipScanTask
import app.resource2.StringResources as AppStrings
import app.resource2.LayoutIds
import app.resource2.ViewIds
import app.resources.ColorRes
import app.resources.StringResources
import app.viewmodel.UiStateViewModel

class SetLanguageActivity : BaseActivity<UiStateViewModel>() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Assigned in createView and read in initView; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ZipScanTask

    /**
     * Each pair is a display name and whether its check icon is shown; the order of the add calls
     * in initView is the row order.
     */
    val languages: java.util.ArrayList<Pair<String, Boolean>> = java.util.ArrayList()

    lateinit var languageAdapter: LanguageAdapter

    override fun createView(savedInstanceState: Bundle?) {
        val navbarColor: Int = ColorRes.navbar_color
        val window = window
        val decorView = window.decorView as ViewGroup
        //  Draw behind the status bar with a transparent background
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        // The system bar background flag is needed for statusBarColor and navigationBarColor to
        // take effect, and clearing the translucent flag stops it overriding the transparent
        // color.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = getColor(navbarColor)
        // Pads the content root below the status bar even though the layout is fullscreen; the
        // safe call skips this when the decor view has no child.
        decorView.getChildAt(0)?.fitsSystemWindows = true
        val inflate = layoutInflater.inflate(LayoutIds.activity_set_language, null, false)
        // findChildViewById returns null for a missing id, so the cast and elvis turn a layout
        // mismatch into an exception naming the resource at creation time.
        val title = ViewBindings.findChildViewById(inflate, ViewIds.bar_title) as HeaderPageView? ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(ViewIds.bar_title)}")
        val selectLanguageRecyclerView = ViewBindings.findChildViewById(inflate, ViewIds.recycler_view) as RecyclerView? ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(ViewIds.recycler_view)}")
        // initView reads the recycler view back as second and the header as third, so the argument
        // order here must match those casts.
        binding = ZipScanTask(inflate as ConstraintLayout, selectLanguageRecyclerView, title, 0)
        setContentView(binding.layout)
    }

    override fun initView(savedInstanceState: Bundle?) {
        HeaderPageView.configure(
            binding.third as HeaderPageView,
            title = getString(AppStrings.language)
        )

        // Keys 1 to 8 stand for the rows in add order; all start false and only key 1 is set true,
        // so only the first row (English) shows the check icon.
        val listSelected = mapOf(
            1 to false,
            2 to false,
            3 to false,
            4 to false,
            5 to false,
            6 to false,
            7 to false,
            8 to false
        ).toMutableMap()
        listSelected[1] = true

        //  列表显示
        languages.add(Pair(getString(StringResources.language_en), listSelected[1]!!))
        // The `!!` calls never throw here because every key from 1 to 8 is in the map.
        languages.add(Pair(getString(StringResources.language_zh_tw), listSelected[2]!!))
        languages.add(Pair(getString(StringResources.language_es), listSelected[3]!!))
        languages.add(Pair(getString(StringResources.language_ja), listSelected[4]!!))
        languages.add(Pair(getString(StringResources.language_de), listSelected[5]!!))
        languages.add(Pair(getString(StringResources.language_fr), listSelected[6]!!))
        languages.add(Pair(getString(StringResources.language_pt), listSelected[7]!!))
        languages.add(Pair(getString(StringResources.language_ar), listSelected[8]!!))

        (binding.second as RecyclerView).let {
            languageAdapter = LanguageAdapter()
            it.layoutManager = LinearLayoutManager(this,
                RecyclerView.VERTICAL, false)
            // With no item animator, rebinding rows does not animate.
            it.itemAnimator = null
            it.adapter = languageAdapter
            languageAdapter.submitList(languages)

            //  添加Space
            val spaceHeightDp = 12f
            // Converts 12 dp to pixels, rounding to nearest: at density 2.0 this is 24 + 0.5 =
            // 24.5, truncated to 24 px; at 2.625 it is 31.5 + 0.5 = 32.0, giving 32 px.
            it.addItemDecoration(SpaceItemDecoration((it.context.resources.displayMetrics.density * spaceHeightDp + 0.5f).toInt()))

            //  点击回调
            languageAdapter.setOnItemClickListener(LanguageSelectListener(this))
        }

        (binding.third as HeaderPageView).imageViewBack.setOnSingleClickListener {
            // The back arrow in the header closes the screen.
            finish()
        }
    }

    override fun createObserver() {
    }

    /**
     * Binds each name and selected pair to an item_language row.
     */
    class LanguageAdapter : BaseQuickAdapter<Pair<String, Boolean>, LanguageAdapter.LanguageViewHolder>() {
        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): LanguageViewHolder {
            val inflate = LayoutInflater.from(context).inflate(LayoutIds.item_language, parent, false)
            val selectIcon = ViewBindings.findChildViewById(inflate, ViewIds.iv_select) as ImageView? ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(ViewIds.iv_select)}")
            val languageName = ViewBindings.findChildViewById(inflate, ViewIds.tv_lang) as TextView? ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(ViewIds.tv_lang)}")
            // second is the name TextView and third the check ImageView, matching the casts in
            // onBindViewHolder.
            return LanguageViewHolder(ZipScanTask(inflate as ConstraintLayout, languageName, selectIcon, 2))
        }

        /**
         * A null item leaves the row's views unchanged; GONE rather than INVISIBLE means the icon
         * takes no space when it is not selected.
         */
        override fun onBindViewHolder(holder: LanguageViewHolder, position: Int, item: Pair<String, Boolean>?) {
            if (item != null) {
                holder.binding.let {
                    (it.second as TextView).text = item.first
                    (it.third as ImageView).visibility = if (item.second) View.VISIBLE else View.GONE
                }
            }
        }

        class LanguageViewHolder(
            val binding: ZipScanTask,
        ) : RecyclerView.ViewHolder(binding.layout)
    }
}
