/*
 * Observes LiveData values for four owners, chosen by kind, and pushes each emission into that
 * owner's views. Kind 0 refreshes the BfpChatActivity messages, kinds 1 and 2 react only to a true
 * flag, and any other kind fills SignInFragment from a SignInResponse. Each branch casts value
 * directly, so its runtime type must match the kind.
 */
package com.ai.social.chats.activity

import android.widget.TextView
import androidx.lifecycle.Observer
import com.ai.lib.network.server.response_model.SignInResponse
import com.ai.social.syvinex.dialog.SyviNexLoadingDialog
import com.ai.social.manager.SocialViewModelManager
import com.ai.social.recharge.vip.VipPageFragmentNew
import com.ai.social.settings.fragment.SignInFragment

class LiveDataObserver<T>(private val owner: Any, private val kind : Int) : Observer<T> {
    override fun onChanged(value: T) {

        when(kind) {
            0 -> {
                val activity = owner as BfpChatActivity
                // Clearing before addAll means the list holds exactly the latest emission when it
                // is submitted and scrolled to the bottom.
                activity.messages.clear()
                @Suppress("UNCHECKED_CAST")
                activity.messages.addAll(value as List<Nothing>)
                activity.conversationAdapter.submitList(activity.messages)
                activity.bodyView.scrollToBottom()
            }
            1 -> {
                val dialog = owner as SyviNexLoadingDialog
                if (value as Boolean) {
                    dialog.updateState(1)
                    // After the dialog moves to state 1, the shared syviNexFail flag is set back
                    // to false; false emissions do nothing.
                    SocialViewModelManager.commonSyviNexViewModel.syviNexFail.value = false
                }
            }
            2 -> {
                val fragment = owner as VipPageFragmentNew
                if (value as Boolean) {
                    fragment.viewModel.requestSubscriptionProductList(false)
                }
            }
            else -> {
                val fragment = owner as SignInFragment
                val response = value as SignInResponse?
                if (response != null && fragment.isAdded) {
                    if (response.todayState == 0) {
                        (fragment.binding.value as TextView).isSelected = true
                        (fragment.binding.value as TextView).text =
                            fragment.getString(app.resource2.StringResources.sign_in)
                    } else {
                        (fragment.binding.value as TextView).isSelected = false
                        (fragment.binding.value as TextView).text =
                            fragment.getString(app.resource2.StringResources.checked)
                    }
                    fragment.adapter.today = response.today
                    fragment.adapter.submitList(response.stateList)
                    fragment.adapter.notifyDataSetChanged()
                    fragment.signCode = response.taskCode
                }
            }
        }
    }
}
