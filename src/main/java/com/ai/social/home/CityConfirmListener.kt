/*
 * Handles the confirm button of the trip confirmation dialog for one chosen city by buying a city
 * ticket and switching the home screen's city. When the builder's tripCost exceeds the user's
 * balance, it shows a recharge dialog and waits on the shared recharge result before trying again.
 * Otherwise it requests the ticket at once. On success both paths set homeViewModel.switchCity to
 * the city and finish the activity.
 */
package com.ai.social.home

import com.ai.lib.manager.ShareDataManager
import com.ai.lib.network.server.response_model.DHCityBean
import com.ai.lib.recharge.RechargeGuideDialog
import com.ai.lib.recharge.ValueChangeObserver
import com.ai.lib.utils.AppSession
import com.ai.social.home.dialog.TripConfirmDialog
import com.ai.social.home.vm.ChangeCityViewModel
import com.ai.social.manager.SocialViewModelManager
import analytics.EventTracker

/**
 * confirmData supplies the cost, activityRef the fragment manager, view model and finish, and
 * cityItem the code and name.
 */
class CityConfirmListener(
    val confirmData: TripConfirmDialog.TripConfirmDialogBuilder,
    val activityRef: ChangeCityActivity,
    val cityItem: DHCityBean
) : TripConfirmDialog.TripConfirmListener {
    override fun onConfirm() {
        // check user balance
        if (confirmData.tripCost > AppSession.getUserInfo().balance) {
            // pop up recharge guide dialog
            val activity = activityRef
            RechargeGuideDialog.show(activity.supportFragmentManager, "CityChange")
            // add payment result callback; an earlier confirm's callback is removed first
            ShareDataManager.userInfoViewModel.rechargeResult.removeObservers(activity)
            ShareDataManager.userInfoViewModel.rechargeResult.observe(
                activity, ValueChangeObserver({ it: Pair<String, String>? ->
                    if (it?.first == "CityChange" && it.second == "recharge_success") {
                        ShareDataManager.userInfoViewModel.requestUserInfoWithCallback { user ->
                            if (user.balance >= confirmData.tripCost) {
                                (activityRef.mViewModel as ChangeCityViewModel).requestCityTicket(
                                    cityItem.code
                                ) {
                                    // update selected city
                                    SocialViewModelManager.homeViewModel
                                        .switchCity.value = cityItem
                                    activityRef.finish()
                                }
                            }
                        }
                    }
                }, 10)
            )
        } else {
            (activityRef.mViewModel as ChangeCityViewModel).requestCityTicket(cityItem.code) {
                // Only the direct purchase path logs the ChangeCity event.
                EventTracker.shared.trackEvent(
                    "ChangeCity",
                    Pair("City", cityItem.name)
                )
                SocialViewModelManager.homeViewModel
                    .switchCity.value = cityItem
                activityRef.finish()
            }
        }
    }

    /**
     * Cancelling leaves the dialog closed and the activity open.
     */
    override fun onCancel() {
        // do nothing
    }
}
