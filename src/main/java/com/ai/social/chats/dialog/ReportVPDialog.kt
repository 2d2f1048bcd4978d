/*
 * Shows a bottom-anchored dialog that lists report reasons copied from the activity-scoped
 * ConversationViewModel, and submits a report for the pelraLixCode passed in arguments. The list
 * adapter shares that view model. The submit button's look follows selectedReportItems, which the
 * dialog resets to an empty list each time its view is created. Submitting needs a non-empty
 * selection; the view model does the submission and the dialog then closes.
 */
package com.ai.social.chats.dialog

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.network.server.social_model.ReportContentBean
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.lib.view.EmptyErrorView
import com.ai.social.chats.adapter.ReportContentAdapter
import com.ai.social.chats.vm.ConversationViewModel
import androidx.viewbinding.ViewBindings
import app.databinding.DialogReportVpTortsBinding
import app.resource2.LayoutIds
import app.resource2.ViewIds
import app.resources.StyleResources

class ReportVPDialog: DialogFragment() {
    private lateinit var binding : DialogReportVpTortsBinding
    /**
     * activityViewModels gives this dialog, its adapter and the host activity one instance, so
     * selections made in list rows are seen here.
     */
    private val viewModel: ConversationViewModel by activityViewModels()
    private val reportContents = mutableListOf<ReportContentBean>()
    /**
     * Stays empty when the argument is missing; in that case submit only dismisses.
     */
    private var pelraLixCode: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, StyleResources.MatchWidthDialog)
        pelraLixCode = arguments?.getString("pelraLixCode") ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with a null parent, so the root's XML layout params are not applied; onStart
        // sets the window size instead.
        val rootView = inflater.inflate(LayoutIds.dialog_report_vp_torts, null, false)
        // Finds a required child view, throwing when the layout lacks it
        fun requireChild(id: Int): View = ViewBindings.findChildViewById(rootView, id)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        val btnReportVp = requireChild(ViewIds.btn_report_vp) as TextView
        val emptyErrorView = requireChild(ViewIds.empty_error_view) as EmptyErrorView
        val ivClose = requireChild(ViewIds.iv_close) as ImageView
        val loading = requireChild(ViewIds.loading) as ImageView
        val rvReportContent = requireChild(ViewIds.rv_report_content) as RecyclerView
        val tvRechargeSubtitle = requireChild(ViewIds.tv_recharge_subtitle) as TextView
        val tvTitle = requireChild(ViewIds.tv_title) as TextView
        val viewContainer = requireChild(ViewIds.view_container) as FrameLayout
        val viewPlaceHolder = requireChild(ViewIds.view_place_holder)
        binding = DialogReportVpTortsBinding(
            rootView as FrameLayout, btnReportVp, emptyErrorView, ivClose, loading, rvReportContent,
            tvRechargeSubtitle, tvTitle, viewContainer, viewPlaceHolder
        )

        // 拿出viewmodel中 report content
        viewModel.reportContentList.value?.let { originList ->
            reportContents.clear()
            // The field list holds its own copy of the items; when reportContentList is null none
            // of this block runs and the RecyclerView gets no adapter.
            reportContents.addAll(originList)

            val adapter = ReportContentAdapter(viewModel)
            adapter.submitList(reportContents)
            binding.rvReportContent.apply {
                setNestedScrollingEnabled(false)
                setAdapter(adapter)
                setLayoutManager(LinearLayoutManager(requireActivity(),LinearLayoutManager.VERTICAL,false))
            }
            // 初始化按钮状态为不可点击
            binding.btnReportVp.isClickable = false
            // Alpha 0.4 is the disabled look; the observer below switches between this and 1.0.
            binding.btnReportVp.alpha = 0.4f
        }

        binding.ivClose.setOnSingleClickListener {
            dismiss()
        }

        binding.btnReportVp.setOnSingleClickListener {
            val selectedItems = viewModel.selectedReportItems.value
            // Returns without submitting or closing when nothing is selected, so the dialog stays
            // open.
            if (selectedItems.isNullOrEmpty()) {
                return@setOnSingleClickListener
            }
            // With an empty pelraLixCode nothing is submitted, but the dialog still closes.
            if (pelraLixCode.isNotEmpty()){
                viewModel.submitReport(pelraLixCode)
            }
            dismiss()
        }
        // 添加观察者，动态更新按钮状态
        viewModel.selectedReportItems.value = emptyList()
        // Bound to viewLifecycleOwner, so the observer is removed with the view and not stacked
        // when the view is recreated.
        viewModel.selectedReportItems.observe(viewLifecycleOwner) { selectedItems ->
            if (selectedItems.isEmpty()) {
                binding.btnReportVp.isClickable = false
                binding.btnReportVp.alpha = 0.4f
            } else {
                binding.btnReportVp.isClickable = true
                binding.btnReportVp.alpha = 1.0f
            }
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(true)
        val dm = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(dm)
        dialog?.window?.apply {
            // Full width and content height, pinned to the bottom edge of the screen.
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setGravity(Gravity.BOTTOM)
            // FLAG_SECURE blocks screenshots and screen recording of this window while
            // AppSession.autoLoginEnabled is true.
            if (AppSession.autoLoginEnabled) addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }
    companion object {
        const val DEFAULT_VALUE = 0
    }

}
