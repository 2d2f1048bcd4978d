/*
 * Edits a character profile with a name, an introduction and tags, then creates the character
 * after checking the user's coin balance. onCreateView binds the views by hand. onViewCreated then
 * registers observers on the view model shared with the host activity, one for the creation price
 * and one for the tag categories. Each tag emission rebuilds a tabbed pager of TagListFragment
 * pages, and collectTags later reads the selected tags back out of those pages. geneVp streams a
 * generated introduction into the intro field, which stays disabled until that text arrives.
 */
package com.ai.social.chats.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.activityViewModels
import app.databinding.ActivityEditPromptAndAddTagsBinding
import app.resource2.LayoutIds
import app.resource2.StringResources
import app.resource2.ViewIds
import com.ai.lib.manager.ShareDataManager
import com.ai.lib.network.server.social_model.CreateVRPersonTagBean
import com.ai.lib.recharge.ChangeCallbackObserver
import com.ai.lib.recharge.ConfigChangeObserver
import com.ai.lib.recharge.RechargeGuideDialog
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.ToastUtils
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.lib.utils.show
import com.ai.lib.view.DrawableTextView
import com.ai.social.chats.activity.RoleListActivity
import com.ai.social.chats.view.CustomEditText
import com.ai.social.chats.view.DynamicHeightViewPager
import com.ai.social.chats.vm.CreateVPViewModel
import com.ai.social.manager.SocialViewModelManager
import com.google.android.material.tabs.TabLayout
import androidx.viewbinding.ViewBindings
import ui.ActivityHelper
import java.util.regex.Pattern
import net.center.blurview.ShapeBlurView

class EditVPPersonProfileFragment : Fragment(){
    /**
     * Shared with the host activity, and handed directly to every TagListFragment page, so all of
     * them read and write the same name, description, tag codes and price.
     */
    private val viewModel by activityViewModels<CreateVPViewModel>()
    /**
     * Assigned only in onCreateView, so reading it before that throws.
     */
    lateinit var binding: ActivityEditPromptAndAddTagsBinding

    var description = ""

    //当前档位的金币价格
    var price = 0


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(LayoutIds.activity_edit_prompt_and_add_tags, container, false)
        // 逐个查找必需的子控件，缺失时报告第一个缺失的 id
        var viewId = ViewIds.blurred_bg
        // The `as X?` casts return null only when the view is absent; a view of a different type
        // throws ClassCastException before the missing-id message is reached.
        run {
            val blurredBg = ViewBindings.findChildViewById(view, viewId) as ShapeBlurView? ?: return@run
            viewId = ViewIds.btnSave
            val btnSave = ViewBindings.findChildViewById(view, viewId) as TextView? ?: return@run
            viewId = ViewIds.editIntroductionEt
            val editIntroductionEt = ViewBindings.findChildViewById(view, viewId) as CustomEditText? ?: return@run
            viewId = ViewIds.editPersonName
            val editPersonName = ViewBindings.findChildViewById(view, viewId) as EditText? ?: return@run
            viewId = ViewIds.generate1HolderFl
            val generate1HolderFl = ViewBindings.findChildViewById(view, viewId) as FrameLayout? ?: return@run
            viewId = ViewIds.generate1LL
            val generate1LL = ViewBindings.findChildViewById(view, viewId) as ImageView? ?: return@run
            viewId = ViewIds.generate2Fl
            val generate2Fl = ViewBindings.findChildViewById(view, viewId) as ImageView? ?: return@run
            viewId = ViewIds.scrollView
            val scrollView = ViewBindings.findChildViewById(view, viewId) as ScrollView? ?: return@run
            viewId = ViewIds.tagTabs
            val tagTabs = ViewBindings.findChildViewById(view, viewId) as TabLayout? ?: return@run
            viewId = ViewIds.tagViewPager
            val tagViewPager = ViewBindings.findChildViewById(view, viewId) as DynamicHeightViewPager? ?: return@run
            viewId = ViewIds.tvCreateVpPrice
            val tvCreateVpPrice = ViewBindings.findChildViewById(view, viewId) as DrawableTextView? ?: return@run
            viewId = ViewIds.tvIntro
            val tvIntro = ViewBindings.findChildViewById(view, viewId) as TextView? ?: return@run
            viewId = ViewIds.tvPersonName
            val tvPersonName = ViewBindings.findChildViewById(view, viewId) as TextView? ?: return@run
            viewId = ViewIds.tvPersonTag
            val tvPersonTag = ViewBindings.findChildViewById(view, viewId) as TextView? ?: return@run
            // The layout root must be a LinearLayout, or this cast throws.
            binding = ActivityEditPromptAndAddTagsBinding(
                view as LinearLayout, blurredBg, btnSave, editIntroductionEt,
                editPersonName, generate1HolderFl, generate1LL, generate2Fl, scrollView, tagTabs,
                tagViewPager, tvCreateVpPrice, tvIntro, tvPersonName, tvPersonTag
            )
            return binding.root
        }
        // Reached only when a lookup returned early, so viewId still holds the id that was not
        // found.
        val resourceName = view.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Prefills the name from the view model, so a value already stored there shows up when the
        // view is recreated.
        binding.editPersonName.setText(viewModel.pelraLixName)



        //角色名编辑监听
        binding.editPersonName.addTextChangedListener(EditVPProfileTextWatcher(this))
        // Stays disabled until geneVp receives non-empty text and enables it.
        binding.editIntroductionEt.isEnabled = false


        //监听创建档位价格
        viewModel.createPriceLiveData.observe(viewLifecycleOwner, ConfigChangeObserver({ it: Int ->
            this.price = it
            // A price of 0 leaves the label as it is. A positive price shows its digits, for
            // example 30 shows "30". A negative price shows the label with empty text.
            if (this.price != 0){
                binding.tvCreateVpPrice.show()
                val price = if (this.price > 0){
                    this.price.toString()
                }else{
                    ""
                }
                binding.tvCreateVpPrice.text = price
            }
        }, 4))

        //监听tag
        viewModel.personTagsLiveData.observe(viewLifecycleOwner, ChangeCallbackObserver({ it: List<CreateVRPersonTagBean> ->
            val vp = binding.tagViewPager
            // Every emission replaces the whole adapter with new pages, so selections made on the
            // earlier pages are not carried over.
            val n = it.size
            // 设置缓存的页面数量
            if (n > 1) {
                // Keeps all n pages attached, for example 3 tags give a limit of 2, so collectTags
                // can read a selection from a page the user has swiped away from.
                vp.setOffscreenPageLimit(n - 1)
            }
            val adapter =
                CreateVPPagerAdapter(childFragmentManager, 0)

            // Each tag adds one page and one title at the same index. The page gets its code and
            // the view model through fields, not through arguments.
            for (tag in it){
                val code = tag.code
                val f = TagListFragment()
                f.mCode = code
                f.mViewModel = viewModel
                val title = tag.name
                adapter.fragmentList.add(f)
                adapter.titleList.add(title)
            }

            vp.adapter = adapter
            // Runs after the adapter is set, so the tabs take their titles from titleList.
            binding.tagTabs.setupWithViewPager(binding.tagViewPager)
        }, 5))

        //生成
        binding.generate1LL.setOnSingleClickListener{
            geneVp()
        }
        binding.generate2Fl.setOnSingleClickListener{
            geneVp()
        }

        //保存
        binding.btnSave.setOnSingleClickListener{
            // Checks run in order: empty name, then name format, then empty introduction. Only the
            // first failing check shows its toast.
            val name = binding.editPersonName.text.toString().trim()
            if (name.isEmpty()) {
                ToastUtils.showToastWithState(getString(StringResources.dialog_set_name_tips),false)
                binding.editPersonName.requestFocus()
                binding.scrollView.fullScroll(ScrollView.FOCUS_UP)
            } else {

                // Accepts a name only if its first character is an ASCII capital, so "Alice"
                // passes and "alice" or "Élise" fails.
                if (!Pattern.compile("^[A-Z]").matcher(name).find()) {
                    ToastUtils.showToastWithState(getString(StringResources.dialog_name_error_tips),false)
                } else {
                    val desc = binding.editIntroductionEt.text.toString().trim()
                    if (desc.isEmpty()) {
                        ToastUtils.showToastWithState(getString(StringResources.dialog_set_desc_tips),false)
                    } else {
                        // The form is written to the view model before the balance check, so it
                        // stays stored even when the recharge dialog appears.
                        viewModel.pelraLixName = name
                        viewModel.pelraLixDescription = desc
                        viewModel.relationRobotLabelCodes = collectTags()
                        var b = true
                        // A balance equal to the price is enough, for example 30 against 30
                        // proceeds.
                        if (AppSession.getUserInfo().balance < viewModel.createPrice) {
                            b = false
                            RechargeGuideDialog.show(
                                requireActivity().supportFragmentManager,
                                "SaveCreateMate"
                            )
                        }
                        if (b){
                            // On success, user info is refreshed, the chat list is flagged for
                            // refresh, the role list opens and this activity finishes.
                            viewModel.uploadToCreateVP { //立即创建VP
                                ShareDataManager.userInfoViewModel
                                    .requestUserInfo()
                                SocialViewModelManager.shareDataViewModel
                                    .refreshChatList.value = true
                                RoleListActivity.start(requireActivity())
                                requireActivity().finish()
                            }
                        }
                    }
                }
            }

        }

        // These four views all share the same tap handler.
        binding.tvPersonName.setOnSingleClickListener{
            ActivityHelper.release(requireActivity())
        }
        binding.tvPersonTag.setOnSingleClickListener{
            ActivityHelper.release(requireActivity())
        }
        binding.tvIntro.setOnSingleClickListener{
            ActivityHelper.release(requireActivity())
        }
        binding.scrollView.setOnSingleClickListener{
            ActivityHelper.release(requireActivity())
        }


        //查询标签
        viewModel.queryClassifyConfig()
    }

    /**
     * 生成角色描述
     */
    private fun geneVp() {
        // Unlike save, generation runs no validation, so an empty name or description is passed on
        // as it is.
        val name = binding.editPersonName.text.toString().trim()
        val desc = binding.editIntroductionEt.text.toString().trim()

        viewModel.pelraLixName = name
        viewModel.relationRobotLabelCodes = collectTags()
        viewModel.pelraLixDescription = desc

        // The callback can fire several times, each time with the full text received so far
        // (genDescByStream accumulates it), so the field always shows all of it.
        var innerDescription = ""
        // The callback is marshalled onto the UI thread. When the fragment is detached, activity
        // is null and the update is dropped. An empty result leaves the field disabled and the
        // first generate control visible.
        viewModel.genDescByStream {
            innerDescription = it
            activity?.runOnUiThread {
                binding.editIntroductionEt.setText(innerDescription)
                if (!TextUtils.isEmpty(innerDescription)){
                    binding.generate1HolderFl.visibility = View.GONE
                    binding.generate2Fl.visibility = View.VISIBLE

                    binding.editIntroductionEt.isEnabled = true
                    binding.editIntroductionEt.clearFocus()
                }
            }
        }
    }

    private fun collectTags(): List<String> {
        // 收集每个子页面的选中的标签
        val selectedTags = ArrayList<String>()
        // Before any tags have loaded there is no adapter, so the result is an empty list.
        val count = binding.tagViewPager.adapter?.count ?: 0
        for (i in 0 until count) {
            // Assumes every page is a TagListFragment. A page whose tagAdapter is not yet created
            // adds nothing, and the same code selected on two pages appears twice.
            val fragment = (binding.tagViewPager.adapter as FragmentPagerAdapter).getItem(i) as TagListFragment
            val tagAdapter = fragment.tagAdapter
            val tags = tagAdapter?.selectedTags?.toList() ?: ArrayList<String>()
            for (tag in tags){
                selectedTags.add(tag)
            }
        }
        return selectedTags
    }

}
