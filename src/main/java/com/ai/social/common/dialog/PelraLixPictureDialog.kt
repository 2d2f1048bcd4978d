/*
 * Shows a full-screen dialog for one PelraLixInfoListBean, with its picture, name, description, an
 * optional tag list and a button that starts the chat flow. newInstance stores the bean and a
 * source string in the fragment arguments. onCreateView looks up each child view and builds the
 * binding, and onViewCreated then reads the arguments, dismisses itself when the bean or its image
 * URL is absent, records an event, fills the views and wires the buttons. onStart sizes the window
 * and blocks cancelling each time the dialog starts. The binding must be set by onCreateView
 * before onViewCreated touches it.
 */
package com.ai.social.common.dialog

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.network.server.response_model.PelraLixInfoListBean
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.lib.view.AngleImageView
import com.ai.social.chats.bean.toPelraLixMateBean
import com.ai.social.chats.manager.ChatTask
import com.ai.social.manager.GoChatHelper
import com.ai.social.manager.fetchVPInfoRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.ai.social.manager.LaunchManager
import com.ai.social.manager.MyFlexboxLayoutManager
import com.bumptech.glide.Glide
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.JustifyContent
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.example.loglib.AILog
import androidx.viewbinding.ViewBindings
import app.databinding.DialogDigitalHumanPictureBinding
import app.pelralix.VPTagAdapter
import imageoptions.ImageOptions
import app.resource2.LayoutIds
import app.resource2.ViewIds
import imagetransforms.ImageTransforms
import app.resources.StyleResources
import analytics.EventTracker

class PelraLixPictureDialog: DialogFragment() {

    /**
     * Replaced in onViewCreated by the argument or "Other"; it serves as the tracked event name
     * and as the chat source.
     */
    private var from: String = ""

    private var humanInfo: PelraLixInfoListBean? = null

    /**
     * Set only when every child view is found in onCreateView; reading it earlier throws.
     */
    private lateinit var binding: DialogDigitalHumanPictureBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, which is why it is applied in onCreate.
        setStyle(STYLE_NORMAL, StyleResources.MatchWidthDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root must be a ConstraintLayout, because it is cast to one when the binding is
        // built.
        val view = LayoutInflater.from(context).inflate(
            LayoutIds.dialog_digital_human_picture,
            container,
            false
        )
        // Looks up each required child view; the id of the first missing one is reported below
        var missingId = ViewIds.cl_container
        // Each failed lookup leaves the block through return@run with missingId still holding the
        // id just tried. For example, if iv_close is absent, the exception names ViewIds.iv_close.
        run {
            val clContainer = ViewBindings.findChildViewById(view, missingId) as ConstraintLayout? ?: return@run
            missingId = ViewIds.cl_container_picture
            val clContainerPicture = ViewBindings.findChildViewById(view, missingId) as ConstraintLayout? ?: return@run
            missingId = ViewIds.iv_close
            val ivClose = ViewBindings.findChildViewById(view, missingId) as ImageView? ?: return@run
            missingId = ViewIds.iv_vp_img
            val ivVpImg = ViewBindings.findChildViewById(view, missingId) as AngleImageView? ?: return@run
            missingId = ViewIds.rv_dh_tags
            val rvDhTags = ViewBindings.findChildViewById(view, missingId) as RecyclerView? ?: return@run
            missingId = ViewIds.tv_go_chat
            val tvGoChat = ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@run
            missingId = ViewIds.tv_vp_desc
            val tvVpDesc = ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@run
            missingId = ViewIds.tv_vp_name
            val tvVpName = ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@run
            val binding = DialogDigitalHumanPictureBinding(
                view as ConstraintLayout,
                clContainer,
                clContainerPicture,
                ivClose,
                ivVpImg,
                rvDhTags,
                tvGoChat,
                tvVpDesc,
                tvVpName
            )
            this.binding = binding
            return binding.root
        }
        // Reached only when a lookup inside run failed, since the success path returns the root.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onStart() {
        super.onStart()
        // With back and outside touches ignored, only the close button or the chat listener
        // dismisses the dialog.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        // Without a window, layout and the secure flag are skipped.
        val window = dialog?.window ?: return
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays while
        // autoLoginEnabled is true.
        if (AppSession.autoLoginEnabled) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // API 33 and later use the typed getParcelable, and older releases use the deprecated
        // untyped one.
        humanInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(TAG_SHOW_DIGITAL_HUMAN, PelraLixInfoListBean::class.java)
        } else{
            @Suppress("DEPRECATION") arguments?.getParcelable(TAG_SHOW_DIGITAL_HUMAN)
        }
        // newInstance stores a null from as a null string, and that also falls back to "Other".
        from = arguments?.getString(TAG_FROM) ?: "Other"
        // With no bean the dialog closes at once and nothing is filled in.
        val data = humanInfo ?: run { dismiss(); return }
        val url = data.pelraLixImgUrl
        // The image is required, so the dialog closes when the URL is null or empty, before any
        // event is tracked.
        if (url.isNullOrEmpty()) {
            dismiss()
            return
        }

        val mateBean = data.toPelraLixMateBean()
        EventTracker.track(
            from,
            Pair("mateId", mateBean.mateId),
            Pair("mateLevel", mateBean.mateLevel),
            Pair("mateStyle", mateBean.mateStyle),
            Pair("mateGender", mateBean.mateGender)
        )

        binding.tvVpName.text = (data.pelraLixName)
        binding.tvVpDesc.text = (data.pelraLixDescription)

        Glide.with(binding.ivVpImg)
            .asDrawable()
            .load(data.pelraLixImgUrl!!)
            .apply(ImageOptions.of(ImageTransforms.DEFAULT))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(binding.ivVpImg)

        // Tags are bound only when the list is non-empty; otherwise the RecyclerView keeps the
        // visibility given in the layout.
        if (data.vpTagBean.isNotEmpty()) {
            val tagAdapter = VPTagAdapter()
            tagAdapter.submitList(data.vpTagBean)
            binding.rvDhTags.layoutManager = MyFlexboxLayoutManager(binding.root.context, 1).apply {
                flexWrap = FlexWrap.WRAP
                flexDirection = FlexDirection.ROW
                justifyContent = JustifyContent.FLEX_START
                alignItems = AlignItems.FLEX_START
            }
            binding.rvDhTags.adapter = tagAdapter
            binding.rvDhTags.visibility = View.VISIBLE
        }

        binding.tvGoChat.setOnSingleClickListener {
            val goChatHelper = GoChatHelper()
            val activity = requireActivity()
            // Both outcomes dismiss the dialog, and the locked case first opens the conversation
            // with an empty code when none is given.
            val listener = object : GoChatHelper.GoChatListener {
                override fun onChatOpen(pelraLixCode: String?) {
                    dismiss()
                }

                override fun onChatLocked(pelraLixCode: String?) {
                    LaunchManager.startConversation(requireActivity(), pelraLixCode.orEmpty(), from, null)
                    dismiss()
                }
            }
            // Copies the field's current value into the closure for the log line and the helper.
            val from = from
            AILog.tag("GoChatHelper").d("checkGoChat data dhCode=${data.code}, from=$from")
            goChatHelper.onGoChatListener = listener
            goChatHelper.fromSource = from
            // The request runs on the IO dispatcher, while ChatTask is run on the main thread
            // without waiting for it to finish.
            CoroutineScope(Dispatchers.IO).launch { goChatHelper.fetchVPInfoRequest(data.code, activity) }
            activity.runOnUiThread(ChatTask(activity, goChatHelper, data, 3))
        }

        binding.ivClose.setOnSingleClickListener {
            dismiss()
        }
    }

    companion object {
        /**
         * Argument keys shared by newInstance and onViewCreated.
         */
        private const val TAG_SHOW_DIGITAL_HUMAN = "TAG_SHOW_DIGITAL_HUMAN"
        private const val TAG_FROM = "TAG_FROM"

        /**
         * Both values may be null; onViewCreated dismisses when the bean is null and uses "Other"
         * when from is null.
         */
        fun newInstance(
            pelraLixInfoListBean: PelraLixInfoListBean?,
            from: String?
        ): PelraLixPictureDialog {
            val dialog = PelraLixPictureDialog()
            dialog.arguments = Bundle().apply {
                putParcelable(TAG_SHOW_DIGITAL_HUMAN, pelraLixInfoListBean)
                putString(TAG_FROM, from)
            }
            return dialog
        }
    }
}
