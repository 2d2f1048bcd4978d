/*
 * Shows the first step of creating a virtual person: a list of basic-info fields and a button that
 * moves the flow forward. The view is bound by hand in onCreateView. onViewCreated then fills the
 * list from the activity-scoped CreateVPViewModel, loading the field configuration only once and
 * reusing it while the activity lives. The view model is shared with the other steps, so field
 * choices and the current step index are held there and not in this fragment.
 */
package com.ai.social.chats.fragment

import analytics.EventTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.databinding.FragmentEditVpBaseInfoBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.recharge.RechargeTouchListener
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.social.chats.adapter.FieldAdapter
import com.ai.social.chats.vm.CreateVPViewModel
import androidx.viewbinding.ViewBindings
import app.resource2.LayoutIds
import app.resource2.ViewIds

/**
 * description: 创建的第一步设置基本信息
 */


class CreateVPStep1Fragment : Fragment() {
    /**
     * Assigned in onCreateView, which either sets it or throws, so onViewCreated can always use
     * it.
     */
    private lateinit var binding: FragmentEditVpBaseInfoBinding
    private val viewModel: CreateVPViewModel by activityViewModels()

    companion object {
        const val STEP_INDEX: Int = 0

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(LayoutIds.fragment_edit_vp_base_info, container, false)
        // missingId always holds the id of the lookup in progress, so the exception below names
        // the view that was not found.
        var missingId = ViewIds.btn_create_next
        val btnCreateNext = ViewBindings.findChildViewById(view, missingId) as TextView?
        if (btnCreateNext != null) {
            missingId = ViewIds.rv_create_vp_basic
            val rvCreateVpBasic = ViewBindings.findChildViewById(view, missingId) as RecyclerView?
            if (rvCreateVpBasic != null) {
                // The root is cast to LinearLayout; a layout with another root type fails here
                // with ClassCastException.
                binding = FragmentEditVpBaseInfoBinding(view as LinearLayout, btnCreateNext, rvCreateVpBasic)
                return binding.root
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        EventTracker.shared.logEvent("CreateMateStepFirstShow")
        val fieldAdapter = FieldAdapter(requireActivity(), viewModel)
        // isConfigLoaded lets a recreated fragment skip the fetch and reuse the fieldConfigs
        // already held by the shared view model.
        if (!viewModel.isConfigLoaded) {
            viewModel.showLoading("")
            // The adapter is filled and the loading indicator is dismissed only when this callback
            // runs.
            viewModel.getBasicInfoConfig {
                //配置加载完成后，使用加载的配置
                fieldAdapter.submitList(viewModel.fieldConfigs)

                fieldAdapter.notifyDataSetChanged()
                viewModel.dismissLoading()
            }
        }else{
            //配置已加载，使用之前的配置
            fieldAdapter.submitList(viewModel.fieldConfigs)

            fieldAdapter.notifyDataSetChanged()
        }


        // Both views were taken from the binding set in onCreateView, so neither is null here.
        val rvCreateVpBasic = binding.rvCreateVpBasic
        rvCreateVpBasic.layoutManager = LinearLayoutManager(requireContext(),LinearLayoutManager.VERTICAL,false)
        rvCreateVpBasic.isNestedScrollingEnabled = false
        rvCreateVpBasic.adapter = fieldAdapter
        binding.rvCreateVpBasic.setOnTouchListener(RechargeTouchListener(this, 1))
        //进入第二部创建虚拟人物
        binding.btnCreateNext.setOnSingleClickListener {
            // postValue passes 2 to fragmentIndex observers later on the main thread, not during
            // this click; the event that follows logs the appearance codes held in imgConfig.
            viewModel.fragmentIndex.postValue(2)
            EventTracker.shared
                    .logEvent("CreateMateBaseInfo",
                            "gender" to viewModel.imgConfig.configGenderCode,
                            "style" to viewModel.imgConfig.configStyleCode,
                            "age" to viewModel.imgConfig.configAgeCode,
                            "skinColor" to viewModel.imgConfig.configColorCode,
                            "shape" to  viewModel.imgConfig.configShapeCode)

        }

    }



}
