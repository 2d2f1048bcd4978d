/*
 * Shows a bottom-aligned, full-width dialog listing heart-beat tasks taken from the
 * activity-scoped ConversationViewModel. onCreate sets the dialog style, onCreateView binds the
 * layout and copies the current heartTaskList value into a local list once, and onStart adjusts
 * the window. The list is not observed afterwards in this code, so tasks that arrive while the
 * dialog is open do not appear until the view is created again.
 */
package com.ai.social.chats.dialog

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resource2.LayoutIds
import app.resource2.ViewIds
import com.ai.lib.network.server.response_model.HeartBeatTaskResponse
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.social.chats.adapter.HeartBeatTaskAdapter
import com.ai.social.chats.vm.ConversationViewModel
import androidx.viewbinding.ViewBindings
import app.resource2.StyleResources
import app.databinding.DialogHeartBeatTaskBinding

class HeartBeatTaskDialog : DialogFragment() {
    lateinit var binding: DialogHeartBeatTaskBinding
    var adapter : HeartBeatTaskAdapter? = null
    /**
     * Scoped to the activity, so the dialog reads the same ConversationViewModel instance as the
     * screen that opened it.
     */
    val viewModel by activityViewModels<ConversationViewModel>()
    /**
     * Kept on the fragment and handed to the adapter as the same instance; it is refilled, not
     * replaced, each time the view is built.
     */
    val heartBeatTasks: MutableList<HeartBeatTaskResponse> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which DialogFragment does only after
        // onCreate.
        setStyle(STYLE_NORMAL, StyleResources.MatchWidthDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Bind the layout's views by hand; a missing view is reported by its resource name
        val root = inflater.inflate(LayoutIds.dialog_heart_beat_task, null, false)
        // missingId is moved forward before each lookup, so the exception at the end names the
        // first view that was not found.
        var missingId = ViewIds.iv_close
        val ivClose = ViewBindings.findChildViewById(root, missingId) as ImageView?
        if (ivClose != null) {
            missingId = ViewIds.recycler_view
            val recyclerView = ViewBindings.findChildViewById(root, missingId) as RecyclerView?
            if (recyclerView != null) {
                missingId = ViewIds.tv_intro
                val tvIntro = ViewBindings.findChildViewById(root, missingId) as TextView?
                if (tvIntro != null) {
                    missingId = ViewIds.tv_tip
                    val tvTip = ViewBindings.findChildViewById(root, missingId) as TextView?
                    if (tvTip != null) {
                        missingId = ViewIds.tv_title
                        val tvTitle = ViewBindings.findChildViewById(root, missingId) as TextView?
                        if (tvTitle != null) {
                            binding = DialogHeartBeatTaskBinding(
                                root as ConstraintLayout, ivClose, recyclerView, tvIntro, tvTip, tvTitle
                            )
                            binding.ivClose.setOnSingleClickListener {
                                dismiss()
                            }
                            binding.tvIntro.setOnSingleClickListener {  }

                            // If heartTaskList has no value yet, the RecyclerView gets neither an
                            // adapter nor a layout manager, and the list area stays empty.
                            viewModel.heartTaskList.value?.let {
                                // Clearing first keeps a rebuilt view from showing the previous
                                // tasks twice.
                                heartBeatTasks.clear()
                                heartBeatTasks.addAll(it)
                                binding.recyclerView.isNestedScrollingEnabled = false
                                adapter = HeartBeatTaskAdapter()
                                binding.recyclerView.adapter = adapter
                                binding.recyclerView.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
                                adapter?.submitList(heartBeatTasks)
                            }
                            return binding.root
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the id is turned into its resource name for
        // the message.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(true)

        val dm = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(dm)

        dialog?.window?.let { w ->
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            w.setGravity(Gravity.BOTTOM)
            // FLAG_SECURE, which keeps the window out of screenshots, is added only while
            // AppSession.autoLoginEnabled is true, the same rule the edit dialog uses.
            if (AppSession.autoLoginEnabled) {
                w.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
    }



}
