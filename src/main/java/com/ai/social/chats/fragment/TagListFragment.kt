/*
 * Shows a wrapping row of selectable tags for one topic code, followed by a refresh item.
 * loadTagDetailsByCode asks CreateVPViewModel for the tags of mCode, puts the user's current
 * selections back at their old positions, caps the list at eight tags and hands it to
 * PersonTagAdapter. onCreateView creates the adapter and runs the first load, so mViewModel and
 * mCode must be assigned before the fragment's view is created.
 */
package com.ai.social.chats.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.utils.AppSession
import com.ai.social.chats.vm.CreateVPViewModel
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import app.resource2.LayoutIds
import app.resource2.StringResources
import app.resource2.ViewIds

class TagListFragment :
    Fragment() {
    /**
     * Both lateinit fields are read by the first load inside onCreateView; reading either one
     * unset throws UninitializedPropertyAccessException.
     */
    lateinit var mViewModel: CreateVPViewModel
    lateinit var mCode: String
    var tagAdapter: PersonTagAdapter? = null

    /**
     * 根据当前选中的专题code查询tag详情
     */
    fun loadTagDetailsByCode(isFirstLoad: Boolean) {
        // toMutableList copies the selection, so later changes in the adapter do not alter the
        // codes sent with this query.
        val selectTags = tagAdapter?.selectedTags?.toMutableList() ?: mutableListOf()
        // Maps each selected item's adapter position to its state, so it can be placed back at the
        // same position in the new list.
        val selectHasMap = HashMap<Int, ChatInputState>()
        if (selectTags.isNotEmpty()) {
            tagAdapter?.items?.forEachIndexed { index, item ->
                val state = item as ChatInputState
                if (selectTags.contains(state.hint)) {
                    selectHasMap[index] = state
                }
            }
        }
        mViewModel.queryVRPersonTagDetails(
            tagCode = mCode,
            codes = selectTags,
            onSuccess = { list ->
                val all = list.map {
                    ChatInputState().apply {
                        content = it.code
                        hint = it.code
                        flag = false
                    }
                }.toMutableList()
                selectHasMap.keys.forEach {
                    // Example: a tag selected at position 2 and ten returned codes give eleven
                    // items with that tag at position 2, and take(8) then keeps the first eight. A
                    // position past the end appends the tag instead.
                    val state = selectHasMap[it]
                    if (null != state) {
                        if (it < all.size) {
                            all.add(it, state)
                        } else all.add(state)
                    }
                }
                val newList = all.take(8)
                val safeList = mutableListOf<ChatInputState>()
                safeList.addAll(newList)

                // 添加末尾项到安全列表中
                val refreshState = ChatInputState()
                refreshState.apply {
                    // flag true marks the refresh item; every real tag is built with flag false.
                    content = AppSession.application.getString(StringResources.str_refresh_tag)
                    hint = ""
                    flag = true
                }
                safeList.add(refreshState)
                //初始查询进来的自动选中第一个
                if (isFirstLoad) {
                    // On the first load the selection is replaced by the hint of the first item,
                    // which can be a reinserted selection if one stood at position 0.
                    if (all.isNotEmpty()) {
                        tagAdapter?.let { it ->
                            val first = all[0]
                            it.selectedTags.clear()
                            it.selectedTags.add(first.hint)
                        }
                    }
                }
                tagAdapter?.submitList(safeList)
                tagAdapter?.notifyDataSetChanged()

            },
            fail = {
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? { // Inflate the RecyclerView layout
        val view =
            inflater.inflate(LayoutIds.fragment_vr_person_tag_list, container, false)

        // Setup RecyclerView
        val recyclerView: RecyclerView = view.findViewById(ViewIds.rvTags)!!
        recyclerView.layoutManager = LinearLayoutManager(context)

        tagAdapter = PersonTagAdapter()
        recyclerView.adapter = tagAdapter


        // 创建一个 FlexboxLayoutManager，设置为水平方向
        val flexboxLayoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)

        flexboxLayoutManager.justifyContent = 0
        flexboxLayoutManager.alignItems = 0
        // Replaces the LinearLayoutManager set above, so the tags flow in rows and wrap.
        recyclerView.layoutManager = flexboxLayoutManager

        // Gives the adapter a reference back to this fragment.
        tagAdapter?.mTagListFragment = this

        // The query starts before the view is returned; its result goes to the adapter, which is
        // already attached to the RecyclerView.
        loadTagDetailsByCode(true)
        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }


}
