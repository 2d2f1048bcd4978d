/*
 * Routes updates from observed data streams to one of five screens, chosen by the kind value fixed
 * at construction. Each branch casts the stored target to its screen class and the emitted value
 * to the matching data type, then updates that screen's views, adapters or view models. The
 * pairing of kind and target type is a precondition; a mismatch throws ClassCastException inside
 * onChanged. The settings handler has no constant of its own and is reached by any kind outside
 * the four defined values.
 */
package com.ai.social.chats

import android.graphics.Color
import android.widget.TextView
import androidx.lifecycle.Observer
import com.ai.lib.network.server.response_model.PelraLixInfoListBean
import com.ai.lib.network.server.response_model.HobbyBean
import com.ai.lib.network.server.response_model.UserInfo
import com.ai.lib.network.server.response_model.bindEmailRewarded
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.DateUtils
import com.ai.lib.utils.hide
import com.ai.lib.utils.show
import com.ai.lib.view.GradientTextView
import com.ai.social.chats.activity.ConversationActivity
import com.ai.social.chats.bean.ChatParseMessage
import com.ai.social.chats.vm.ChatViewModel
import com.ai.social.game.PlayGameActivity
import com.ai.social.game.viewmodel.PlayGameViewModel
import com.ai.social.manager.SocialViewModelManager
import com.ai.social.recharge.vip.VipPageFragmentNew
import com.ai.social.settings.SettingFragment
import com.ai.social.settings.bean.SettingFunBean
import com.bumptech.glide.Glide
import app.databinding.ChatFragmentBinding
import app.databinding.FragmentSettingBinding
import app.databinding.FragmentVipPageBinding
import app.resource2.ColorRes
import app.resource2.DrawableRes
import app.resource2.StringResources

/**
 * Each instance is bound to one screen object and one kind for its whole life, so a screen that
 * observes several streams needs a separate instance for each.
 */
class ObserverDispatcher(
    val target: Any,
    val kind: Int
  ) : Observer<Any?> {
  /**
   * Picks the handler by kind and casts both the target and the emitted value before calling it;
   * null values are passed through unchanged, and each handler decides what null means.
   */
  override fun onChanged(t: Any?) {
    when (kind) {
      DISPATCH_CHAT_LIST -> {
        val fragment = target as ChatFragment
        val onChanged = t as MutableList<PelraLixInfoListBean>?
        _onChanged_ChatFragment_onChanged(fragment, onChanged)
      }

      DISPATCH_HEART_LEVEL -> {
        val activity = target as ConversationActivity
        val onChanged = t as Int?
        _onChanged_ConversationActivity_onChanged(activity, onChanged)
      }

      DISPATCH_CHAT_MESSAGES -> {
        val activity = target as PlayGameActivity
        val onChanged = t as ChatParseMessage?
        _onChanged_PlayGameActivity_onChanged(activity, onChanged)
      }

      DISPATCH_USER_BALANCE -> {
        val fragment = target as VipPageFragmentNew
        val onChanged = t as UserInfo?
        _onChanged_VipPageFragmentNew_onChanged(fragment, onChanged)
      }

      else -> {
        // Any kind not matched above, for example 4, is handled as a SettingFragment receiving
        // UserInfo.
        val fragment = target as SettingFragment
        val onChanged = t as UserInfo?
        _onChanged_SettingFragment_onChanged(fragment, onChanged)
      }
    }
  }

  /**
   * Applies one page of chat entries to ChatFragment. needRefresh decides whether the page
   * replaces the list (pull-to-refresh) or is appended to it (load more). Both the data path and
   * the null path finish the matching SmartRefresh indicator.
   */
  private fun _onChanged_ChatFragment_onChanged(
    `$this`: ChatFragment,
    onChanged: MutableList<PelraLixInfoListBean>?,
  ) {
    val binding: ChatFragmentBinding = `$this`.binding
    // The loading view is hidden first, whatever the result.
    binding.loadingContent.hide()
    if (onChanged != null) {
      if (`$this`.needRefresh) {
        binding.smartRefresh.finishRefresh()
        // Clearing here, before the addAll below, is what makes a refresh replace the accumulated
        // entries instead of appending to them.
        `$this`.pendingDigitalHumans.clear()

        // 尝试向列表插入一项banner游戏数据
        if (onChanged.size > 0 && (`$this`.viewModel as ChatViewModel).bannerGame != null) {
          val name: String =
            `$this`.getString(StringResources.chat_banner_game_name)
          val desc: String =
            `$this`.getString(StringResources.chat_banner_game_desc)
          val item: PelraLixInfoListBean = PelraLixInfoListBean(
            code = "dreammates_h5_game",
            pelraLixDescription = desc,
            pelraLixName = name
          )
          onChanged.add(1, item)
        }
      } else binding.smartRefresh.finishLoadMore() //加载更多完成

      `$this`.pendingDigitalHumans.addAll(onChanged)
      // On load more, this count includes earlier pages, so an empty later page still keeps the
      // existing list visible.
      if (`$this`.pendingDigitalHumans.size > 0) {
        `$this`.updateEmptyState(false)
        `$this`.chatAdapter?.submitList(`$this`.pendingDigitalHumans)
        `$this`.chatAdapter?.notifyDataSetChanged()
      } else {
        `$this`.updateEmptyState(true)
      }
    } else {
      // A null result shows the empty state and leaves pendingDigitalHumans as it was.
      `$this`.updateEmptyState(true)

      if (`$this`.needRefresh) binding.smartRefresh.finishRefresh()
      else binding.smartRefresh.finishLoadMore()
    }
  }

  private fun _onChanged_ConversationActivity_onChanged(
    `$this`: ConversationActivity,
    onChanged: Int?,
  ) {
    // Only the value 1 triggers work: the heart-beat value is queried again for this
    // conversation's pelraLixCode, and chatEvent is then set to 0. Any other value, including
    // null, is ignored.
    if (onChanged == 1) {
      SocialViewModelManager.shareDataViewModel.queryHeartBeatValue(`$this`.pelraLixCode)
      SocialViewModelManager.shareDataViewModel.chatEvent
        .setValue(0)
    }
  }

  /**
   * Merges one chat message into the PlayGameActivity adapter by messageId: an item with the same
   * id is replaced in place, otherwise the message is appended. When shouldPublish is true, this
   * happens only for String content that is empty. When shouldPublish is false, the message is
   * merged whatever its content, and the list is then scrolled to the end.
   */
  private fun _onChanged_PlayGameActivity_onChanged(
    `$this`: PlayGameActivity,
    onChanged: ChatParseMessage?,
  ) {
    if ((`$this`.mViewModel as PlayGameViewModel).shouldPublish) {
      if (`$this`.chatAdapter != null && onChanged!!.content is String) {
        val content = onChanged.content as String
        if (content.length == 0) {
          // 检查当前是否重复，如果有的话需要更新content
          val ids: List<Long?>? =
            `$this`.chatAdapter?.items?.map { chatParseMessage -> chatParseMessage?.messageId }
          if (ids != null && ids.contains(onChanged.messageId)) {
            // 更新数据
            `$this`.chatAdapter?.items?.forEachIndexed { index, chatParseMessage ->
              if (chatParseMessage!!.messageId == onChanged.messageId) {
                `$this`.chatAdapter?.set(
                  index,
                  onChanged
                )
              }
            }
          } else {
            `$this`.chatAdapter?.add(onChanged)
          }
        }
      }
    } else {
      // 检查当前是否重复，如果有的话需要更新content
      `$this`.chatAdapter?.let { adapter ->
        val ids: List<Long>? =
          adapter.items.map { chatParseMessage ->
            chatParseMessage!!.messageId
          }

        // Same id-based merge as in the branch above, done on the adapter captured by let.
        if (ids != null && ids.contains(onChanged!!.messageId)) {
          // 更新数据
          adapter.items.forEachIndexed { index, chatParseMessage ->
            if (chatParseMessage!!.messageId == onChanged.messageId) {
              adapter.set(
                index,
                onChanged
              )
            }
          }
        } else {
          adapter.add(onChanged!!)
        }
        // Scrolling follows both the replace path and the append path, but only when chatAdapter
        // is non-null.
        `$this`.scrollListToEnd()
      }
    }
  }

  /**
   * Stores the emitted UserInfo on the VIP page, shows vipObtainCoins on the button and sets the
   * collect button's state. It then asks the view model for privileges or for subscription
   * products.
   */
  private fun _onChanged_VipPageFragmentNew_onChanged(
    `$this`: VipPageFragmentNew,
    onChanged: UserInfo?,
  ) {
    if (onChanged != null) {
      `$this`.userInfo = onChanged!!
      val binding: FragmentVipPageBinding = `$this`.binding
      binding.tvBtnMoney.setText(onChanged.vipObtainCoins.toString() + "")
      // The collect button is clickable at full alpha only when vipState is 1 and
      // vipObtainCoinsState is not 1. For example, vipState 1 with state 0 is enabled, and
      // vipState 1 with state 1 shows the dimmed collected label. Any vipState other than 1 shows
      // the dimmed collect label.
      if (onChanged.vipState != 1) {
        binding.tvCollect.setClickable(false)
        binding.tvCollect.setAlpha(0.4f)
        binding.tvCollect.setText(`$this`.getString(StringResources.collect))
      } else {
        if (onChanged.vipObtainCoinsState == 1) {
          binding.tvCollect.setClickable(false)
          binding.tvCollect.setAlpha(0.4f)
          binding.tvCollect.setText(`$this`.getString(StringResources.collected))
        } else {
          binding.tvCollect.setClickable(true)
          binding.tvCollect.setAlpha(1.0f)
          binding.tvCollect.setText(`$this`.getString(StringResources.collect))
        }
      }

      // VIP users load privileges. Others load subscription products, passing true on the first
      // emission after firstShow and false on later ones.
      if (onChanged.vipState == 1) {
        `$this`.viewModel.getPrivilegeList()
      } else {
        if (`$this`.firstShow) {
          `$this`.firstShow = false
          `$this`.viewModel.requestSubscriptionProductList(true)
        } else `$this`.viewModel.requestSubscriptionProductList(false)
      }
    } else {
      // A null user info still requests the product list, with the loading shown.
      `$this`.viewModel.requestSubscriptionProductList(true)
    }
  }

  /**
   * Fills the settings header from AppSession.getUserInfo(); the loading dialog is dismissed
   * through a runnable posted to the main thread.
   */
  private fun _onChanged_SettingFragment_onChanged(
    `$this`: SettingFragment,
    onChanged: UserInfo?,
  ) {
    AppSession.runOnMainThread(
      Runnable { `$this`.loadingDialog?.dismiss() })
    val userInfo: UserInfo = AppSession.getUserInfo()!!
    val binding: FragmentSettingBinding = `$this`.binding
    binding.tvNickname.setText(userInfo.name)
    binding.tvBalance.setText(userInfo.balance.toString() + "")
    binding.tvAge.setText(userInfo.age.toString() + "")
    // The ID row is shown only for a non-empty userSeq; otherwise its visibility is left as it
    // was.
    if (userInfo.userSeq.length > 0) {
      binding.tvUserId.show()
      binding.tvUserId.setText("ID: " + userInfo.userSeq)
    }
    //  设置布局显示
    binding.ivGender.setSelected(userInfo.gender == 1)

    // The avatar uses the default head image as both placeholder and error image; an empty iconUrl
    // leaves the current image in place.
    if (userInfo.iconUrl.length > 0) {
      Glide
        .with(`$this`.requireActivity())
        .load(userInfo.iconUrl)
        .placeholder(DrawableRes.icon_default_head)
        .error(DrawableRes.icon_default_head)
        .into(binding.ivHead)
    }

    val userInfo1: UserInfo = AppSession.getUserInfo()!!
    val textView: GradientTextView = binding.tvVipContent as GradientTextView
    // vipState 2 shows the frozen-coins text using vipObtainCoins plus expireObtainCoins (30 + 20
    // shows 50). State 1 shows the expiry date as yyyy/MM/dd, and state 0 shows the intro text.
    // Any other state leaves these views unchanged.
    when (userInfo1.vipState) {
      2 -> {
        binding.ivVip.hide()
        binding.tvVipReceive.hide()
        textView.setTextColor(`$this`.requireActivity().getColor(ColorRes.white))
        textView.setText(
          `$this`.requireActivity().getString(
            StringResources.vip_freeze_coins,
            (userInfo1.vipObtainCoins + userInfo1.expireObtainCoins).toString() + ""
          )
        )
      }

      1 -> {
        binding.ivVip.show()
        textView.setText(
          `$this`.getString(StringResources.expiry_date)
            .toString() + " " + DateUtils.formatDate(userInfo1.vipExpireTime, "yyyy/MM/dd")
        )
        // The receive label is shown only for unclaimed coins: state 0 with a positive amount.
        // State 1 hides it, and other combinations, such as state 0 with 0 coins, leave its
        // visibility as before.
        if (userInfo1.vipObtainCoinsState == 0 && userInfo1.vipObtainCoins > 0) {
          binding.tvVipReceive.show()
          binding.tvVipReceive.setText(
            (userInfo1.vipObtainCoins.toString() + "") + " " + `$this`.getString(
              StringResources.coins_big
            )
          )
        } else if (userInfo1.vipObtainCoinsState == 1) {
          binding.tvVipReceive.hide()
        }

        // Close to expiry, the text gets a two-color gradient instead of plain white.
        if (!userInfo1.soonExpireState) textView.setTextColor(
          `$this`.requireActivity().getColor(ColorRes.white)
        )
        else textView.setGradientColors(
          intArrayOf(
            Color.parseColor("#E6FFED4C"),
            Color.parseColor("#FF6F6F")
          )
        )
      }

      0 -> {
        binding.ivVip.hide()
        binding.tvVipReceive.hide()
        textView.setText(`$this`.getString(StringResources.mine_vip_intro))
        textView.setTextColor(`$this`.requireActivity().getColor(ColorRes.white))
      }
    }

    // region [设置预设]
    val list: List<HobbyBean?>? = userInfo.relationHobbyConfigVos
    // Up to three hobby tags come from the first three entries. Each size branch sets names, loads
    // icons and toggles llTag1 to llTag3 so that unused slots are hidden; for example, two hobbies
    // show tags 1 and 2 and hide tag 3. Entries after the third are not shown.
    if (0 == list!!.size) {
      binding.viewHobby.root.hide()
    } else {
      binding.viewHobby.root.show()
      if (list.size == 1) {
        binding.viewHobby.tvTag1.setText(list.get(0)!!.name)
        Glide
          .with(`$this`.requireActivity())
          .load(userInfo.relationHobbyConfigVos.get(0)!!.iconUrl)
          .into(binding.viewHobby.ivTag1)
        binding.viewHobby.llTag1.show()
        binding.viewHobby.llTag2.hide()
        binding.viewHobby.llTag3.hide()
      }

      if (list.size == 2) {
        binding.viewHobby.tvTag1.setText(list.get(0)!!.name)
        Glide
          .with(`$this`.requireActivity())
          .load(userInfo.relationHobbyConfigVos.get(0)!!.iconUrl)
          .into(binding.viewHobby.ivTag1)
        binding.viewHobby.tvTag2.setText(list.get(1)!!.name)
        Glide
          .with(`$this`.requireActivity())
          .load(userInfo.relationHobbyConfigVos.get(1)!!.iconUrl)
          .into(binding.viewHobby.ivTag2)
        binding.viewHobby.llTag1.show()
        binding.viewHobby.llTag2.show()
        binding.viewHobby.llTag3.hide()
      }

      if (list.size > 2) {
        binding.viewHobby.tvTag1.setText(list.get(0)!!.name)
        Glide
          .with(`$this`.requireActivity())
          .load(userInfo.relationHobbyConfigVos.get(0)!!.iconUrl)
          .into(binding.viewHobby.ivTag1)
        binding.viewHobby.tvTag2.setText(list.get(1)!!.name)
        Glide
          .with(`$this`.requireActivity())
          .load(userInfo.relationHobbyConfigVos.get(1)!!.iconUrl)
          .into(binding.viewHobby.ivTag2)
        (binding.viewHobby.tvTag3 as TextView).setText(list.get(2)!!.name)
        Glide
          .with(`$this`.requireActivity())
          .load(userInfo.relationHobbyConfigVos.get(2)!!.iconUrl)
          .into(binding.viewHobby.ivTag3)
        binding.viewHobby.llTag1.show()
        binding.viewHobby.llTag2.show()
        binding.viewHobby.llTag3.show()
      }
    }

    // endregion [设置预设]
    val bindEmailRewarded: Boolean = userInfo.bindEmailRewarded()
    // The BindEmail row value is empty when bindEmailRewarded() returns true, and otherwise the
    // configured bindEmailReward as text.
    val containBindEmailRewardValue: String?
    if (bindEmailRewarded) {
      containBindEmailRewardValue = ""
    } else {
      containBindEmailRewardValue = AppSession.getConfigInfo()!!.bindEmailReward.toString()
    }
    // Only the first item of type BindEmail is updated, and only its row is redrawn; if there is
    // no such item, nothing changes.
    val bean: SettingFunBean? =
      `$this`.funItems.firstOrNull { obj: SettingFunBean? ->
        "BindEmail" == obj!!.type
      }
    if (bean != null) {
      bean.value = containBindEmailRewardValue
      val indexOf: Int = `$this`.funItems.indexOf(bean)
      if (indexOf != -1) {
        `$this`.settingAdapter?.notifyItemChanged(indexOf)
      }
    }
  }

  /**
   * Kind values for the constructor, each mapped to one screen type in onChanged.
   */
  companion object {
    const val DISPATCH_CHAT_LIST: Int = 0

    const val DISPATCH_HEART_LEVEL: Int = 1

    const val DISPATCH_CHAT_MESSAGES: Int = 2

    const val DISPATCH_USER_BALANCE: Int = 3
  }
}
