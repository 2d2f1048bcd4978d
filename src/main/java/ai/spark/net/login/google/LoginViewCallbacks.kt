package ai.spark.net.login.google

import android.view.View
import com.ai.social.common.LoginActivity
import com.chad.library.adapter.base.BaseQuickAdapter

/** A tap on a row of the login sheet starts that login method. */
class LoginViewCallbacks(val activity: LoginActivity, val sheetView: View) : BaseQuickAdapter.OnItemClickListener<Any> {
    override fun onClick(adapter: BaseQuickAdapter<Any, *>, view: View, position: Int) {
        activity.startLogin(activity.loginMethods[position])
    }
}
