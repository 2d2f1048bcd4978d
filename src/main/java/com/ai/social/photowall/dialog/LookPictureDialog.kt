/*
 * A full-screen dialog fragment that shows one picture taken from a ShowPicBean passed in its
 * arguments. onCreate picks the style, onCreateView inflates the layout and wraps its root, title
 * bar and picture view in a binding, onStart sizes the window, and onViewCreated reads the bean,
 * places the title bar, wires the listeners and loads the image with Glide. The barTitle and ivPic
 * getters read the binding, so they work only after onCreateView has set it.
 */
package com.ai.social.photowall.dialog

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.databinding.NativeLibExtractor
import imageoptions.ImageOptions
import imagetransforms.ImageTransforms
import app.resource2.LayoutIds
import app.resource2.ViewIds
import app.resources.StyleResources
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.lib.view.ScaleImageView
import com.ai.social.photowall.bean.ShowPicBean
import com.ai.social.view.HeaderPageView
import com.bumptech.glide.Glide

class LookPictureDialog : DialogFragment() {
    /**
     * Accessing this before onCreateView assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: NativeLibExtractor
    // The views onCreateView stores in the binding's slots: root, title bar, zoomable picture.
    private val barTitle get() = binding.splitInfo as HeaderPageView
    private val ivPic get() = binding.zipFile as ScaleImageView
    /**
     * Stays null when the arguments lack the bean, and the Glide load then falls back to an empty
     * URL.
     */
    private var picBean: ShowPicBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, StyleResources.MatchWidthDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The container is passed only for layout params; the fragment attaches the returned view
        // itself.
        val view = inflater.inflate(LayoutIds.dialog_look_picture, container, false)
        // Holds the last looked-up ID, so the exception below names whichever view was missing,
        // for example iv_pic when bar_title was found but iv_pic was not.
        var id = ViewIds.bar_title
        val barTitle = view.findViewById<HeaderPageView>(id)
        if (barTitle != null) {
            id = ViewIds.iv_pic
            val ivPic = view.findViewById<ScaleImageView>(id)
            if (ivPic != null) {
                binding = NativeLibExtractor(
                    view as ConstraintLayout,
                    barTitle,
                    ivPic
                )
                return binding.outputFiles as View
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            setCancelable(false)
            setCanceledOnTouchOutside(true)
            window?.apply {
                // Done in onStart because the dialog's window exists by then; both dimensions fill
                // the screen, overriding the style's size.
                setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // 防截屏
                if (AppSession.autoLoginEnabled) {
                    addFlags(WindowManager.LayoutParams.FLAG_SECURE)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The typed overload exists from API 33; both branches read the same key,
        // "LookPictureDialog".
        picBean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("LookPictureDialog", ShowPicBean::class.java)
        } else {
            // 已弃用
            arguments?.getParcelable("LookPictureDialog")
        }
        val layoutParams = barTitle.layoutParams as ConstraintLayout.LayoutParams
        val resources = requireActivity().resources
        // The margin equals the platform status_bar_height dimension, so the title bar sits just
        // below the status bar.
        layoutParams.topMargin =
            resources.getDimensionPixelSize(
                resources.getIdentifier(
                    "status_bar_height",
                    "dimen",
                    "android"
                )
            )
        barTitle.layoutParams = layoutParams
        barTitle.imageViewBack.setOnSingleClickListener { dismiss() }
        ivPic.setDoubleTabListener(LookPictureCallback(this))
        // Bound to the activity's lifecycle; DiskCacheStrategy.ALL caches both the source data and
        // the transformed result.
        Glide.with(requireActivity())
            .asDrawable()
            .load(picBean?.imgUrl ?: "")
            .apply(ImageOptions.of(ImageTransforms.DEFAULT))
            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
            .into(ivPic)
    }
}
