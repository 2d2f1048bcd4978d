/*
 * Full-screen dialog showing a grid of media share targets taken from its arguments. onCreate
 * copies the parcelable list stored under "TAG_MediaConfigList" into mediaConfigList and dismisses
 * when that list is empty. onCreateView builds the ZipScanTask binding from the layout.
 * onViewCreated then pads the share row above the navigation bar and fills a grid of up to four
 * columns through MediaShareAdapter. Item taps go to a DispatchingCallback built with this
 * fragment and 4, and a click on the root layout dismisses the dialog.
 */
package com.ai.social.settings.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ZipScanTask
import app.resource2.LayoutIds
import app.resource2.ViewIds
import app.resources.DimenRes
import app.resources.StyleResources
import com.ai.lib.network.server.response_model.MediaConfigItem
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.social.chats.DispatchingCallback
import com.ai.social.photowall.view.GridSpacingDecoration
import com.chad.library.adapter.base.BaseQuickAdapter
import androidx.viewbinding.ViewBindings

class SocialMediaShareDialog : DialogFragment() {

    lateinit var binding: ZipScanTask

    /**
     * Filled only from the arguments in onCreate, and handed to the adapter in onViewCreated.
     */
    val mediaConfigList = mutableListOf<MediaConfigItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, StyleResources.MatchWidthDialog)

        arguments?.let {
            // Clearing first keeps the list equal to the arguments alone; a missing key adds
            // nothing.
            mediaConfigList.clear()
            mediaConfigList.addAll(it.getParcelableArrayList("TAG_MediaConfigList") ?: listOf())
        }

        // A missing or empty list leaves nothing to share, so the dialog closes at once.
        if (mediaConfigList.isEmpty()) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = LayoutInflater.from(context).inflate(LayoutIds.dialog_social_media_share, container, false)
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // Each lookup throws with the id's resource name if the layout lacks that view.
        val llShare = ViewBindings.findChildViewById(view, ViewIds.ll_share) as LinearLayout? ?: missingView(ViewIds.ll_share)
        val recyclerView = ViewBindings.findChildViewById(view, ViewIds.recycler_view) as RecyclerView? ?: missingView(ViewIds.recycler_view)
        binding = ZipScanTask(view as ConstraintLayout, llShare, recyclerView, 1)
        return binding.layout
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.window?.let {
            // Both axes use MATCH_PARENT, so the window fills the screen and the space around the
            // grid belongs to binding.layout.
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // While AppSession.autoLoginEnabled is set, FLAG_SECURE keeps the window out of
            // screenshots and off non-secure displays.
            if (AppSession.autoLoginEnabled) it.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Keep the share row clear of the system navigation bar
        val resources = AppSession.application.resources
        // getIdentifier returns 0 when the platform has no such dimen, and getDimensionPixelSize
        // then throws Resources.NotFoundException.
        val navigationBarHeightId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        val navigationBarHeight = resources.getDimensionPixelSize(navigationBarHeightId)
        // Padding is dp_34 plus the bar height, e.g. 102px plus 144px gives 246px below the share
        // row.
        val spanBottom = this.resources.getDimensionPixelSize(DimenRes.dp_34) + navigationBarHeight
        // The share row went into the binding second and the list third.
        (binding.second as View).setPadding(0, 0, 0, spanBottom)

        val adapter = MediaShareAdapter()
        adapter.submitList(mediaConfigList)
        @Suppress("UNCHECKED_CAST")
        adapter.setOnItemClickListener(DispatchingCallback(this, 4) as BaseQuickAdapter.OnItemClickListener<MediaConfigItem>)
        // Columns are capped at four and shrink to the item count, e.g. two items give two columns
        // that split the full width instead of leaving two empty cells.
        var spanCount = 4
        if (mediaConfigList.size < 4) {
            spanCount = mediaConfigList.size
        }

        (binding.third as RecyclerView).adapter = adapter
        (binding.third as RecyclerView).layoutManager = GridLayoutManager(context, spanCount)
        // The gap is 28dp in pixels, rounded, e.g. density 2.75 gives 77.5, which becomes 77px.
        // The decoration gets the same spanCount as the layout manager.
        val spacing = (4f * 7f * (binding.third as RecyclerView).context.resources.displayMetrics.density + 0.5f).toInt()
        (binding.third as RecyclerView).addItemDecoration(GridSpacingDecoration(spanCount, spacing, true))

        // Because the window is full-screen, a click on the root outside the grid works as the
        // tap-outside that closes the dialog.
        binding.layout.setOnSingleClickListener { dismiss() }
    }

    companion object {
        const val STYLE_NONE: Int = 0
    }
}
