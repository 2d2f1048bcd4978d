/*
 * Settings screen with a menu list, an account-cancellation row and a logout button. createView
 * makes the window draw edge to edge, binds the header, the cancellation row, the list and the
 * logout text into a ListPageBinding, and builds the three menu entries, the last carrying the
 * app's version name. initView shows the entries through SetUpAdapter, passes item clicks to
 * ChatEventHandler and gives each account row a confirmation dialog. Confirming calls
 * deleteAccount or logOut on SetUpViewModel, whose first callback dismisses the dialog, calls
 * finishAll on ActivityStack and opens the Login page. createObserver observes the view model's
 * check-version result.
 */
package com.ai.social.settings

import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.base.ActivityLiveDataObserver
import com.ai.lib.base.ActivityStack
import com.ai.lib.base.BaseActivity
import com.ai.lib.dialog.CommonDialog
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.social.chats.ChatEventHandler
import com.ai.social.manager.LaunchManager
import com.ai.social.settings.adapter.SetUpAdapter
import com.ai.social.settings.bean.SettingFunBean
import com.ai.social.settings.vm.SetUpViewModel
import com.ai.social.view.HeaderPageView
import com.ai.social.view.item.SettingItemView
import com.chad.library.adapter.base.BaseQuickAdapter
import androidx.viewbinding.ViewBindings
import app.databinding.ListPageBinding
import app.resource2.StringResources as AppStrings
import app.resource2.DrawableRes
import app.resource2.LayoutIds
import app.resource2.ViewIds
import app.resources.ColorRes
import app.resources.StringResources

/**
 *	设置
 */
class SetUpActivity : BaseActivity<SetUpViewModel>() {

	/**
	 * Assigned in createView; initView reads it, so createView must have run first.
	 */
	private lateinit var binding: ListPageBinding

	/**
	 * Filled in createView before initView submits it to the adapter; the add order is the row
	 * order.
	 */
	val settings = ArrayList<SettingFunBean>()

	/**
	 * Created in initView, hence the safe calls on it.
	 */
	private var settingAdapter: SetUpAdapter? = null

	companion object {
		const val DEFAULT_VALUE = 0
	}

	override fun createObserver() {
		// The result is observed only while this activity's lifecycle is active.
		mViewModel.getCheckVersionResult().observe(this, ActivityLiveDataObserver(this, 3))
	}

	override fun createView(savedInstanceState: Bundle?) {
		val navbarColor: Int = ColorRes.navbar_color
		val window = window
		val decorView = window.decorView as ViewGroup
		//	Draw behind the status bar with a transparent background
		decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
		// Same window setup as the language screen: the system bar background flag lets the bar
		// colors below apply.
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
		window.statusBarColor = Color.TRANSPARENT
		window.navigationBarColor = getColor(navbarColor)
		decorView.getChildAt(0)?.fitsSystemWindows = true
		val inflate = layoutInflater.inflate(LayoutIds.activity_set_up, null, false)
		val title = ViewBindings.findChildViewById(inflate, ViewIds.bar_title) as HeaderPageView? ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(ViewIds.bar_title)}")
		val llCancellAccount = ViewBindings.findChildViewById(inflate, ViewIds.ll_cancell_account) as SettingItemView? ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(ViewIds.ll_cancell_account)}")
		val recyclerView = ViewBindings.findChildViewById(inflate, ViewIds.recycler_view) as RecyclerView? ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(ViewIds.recycler_view)}")
		val llLogOut = ViewBindings.findChildViewById(inflate, ViewIds.tv_log_out) as TextView? ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(ViewIds.tv_log_out)}")
		// initView reads the cancellation row back as containerLayout and the logout text as
		// emptyView.
		binding = ListPageBinding(inflate as ConstraintLayout, title, llCancellAccount, recyclerView, llLogOut, 1)
		setContentView(inflate)
		//	初始化菜单
		settings.add(SettingFunBean(DrawableRes.icon_setup_aboutus, getString(AppStrings.about_us), "AboutUs"))
		settings.add(SettingFunBean(DrawableRes.icon_setup_clear, getString(AppStrings.clear_the_cache), "ClearTheCache"))
		// Reads the app's own versionName; a NameNotFoundException yields null, and the elvis
		// turns null into "", so the entry always gets a non-null string.
		settings.add(SettingFunBean(DrawableRes.icon_setup_version, getString(AppStrings.check_the_version), "CheckTheVersion", (try {
			AppSession.context.packageManager.getPackageInfo(AppSession.context.packageName, 0).versionName
		} catch (e: PackageManager.NameNotFoundException) {
			e.printStackTrace()
			null
		}) ?: ""))
	}

	override fun initView(savedInstanceState: Bundle?) {
		HeaderPageView.configure(binding.headerView,
			title = getString(AppStrings.set_up)
		)

		//	recyclerview
		binding.recyclerView.let {
			settingAdapter = SetUpAdapter()
			it.layoutManager = LinearLayoutManager(this,
				RecyclerView.VERTICAL, false)
			// Nested scrolling is disabled, so the list does not take part in nested scrolling
			// with its parent views.
			it.isNestedScrollingEnabled = false
			it.adapter = settingAdapter
			settingAdapter?.submitList(settings)
		}

		binding.headerView.imageViewBack.setOnSingleClickListener {
			finish()
		}

		//	RecyclerView Item点击回调
		settingAdapter?.setOnItemClickListener(ChatEventHandler(this, 4) as BaseQuickAdapter.OnItemClickListener<SettingFunBean>)

		//	注销账号
		(binding.containerLayout as View).setOnSingleClickListener {
			val dialog = CommonDialog.Builder(this).apply {
				title = this@SetUpActivity.getString(AppStrings.title_warning)
				titleColor = "#FFCD4F"
				message = this@SetUpActivity.getString(AppStrings.are_you_sure_cancel_account)
				messageSize = 14
				leftButtonText = this@SetUpActivity.getString(AppStrings.confirm)
				leftClickListener = DialogInterface.OnClickListener { dialog, which ->
					mViewModel.deleteAccount({
						dialog.dismiss()
						// Double-checked creation under the class lock makes sure an instance
						// exists, so finishAll runs before the Login page is opened.
						if (ActivityStack.instance == null) {
							synchronized(ActivityStack::class.java) {
								if (ActivityStack.instance == null) {
									ActivityStack.instance = ActivityStack()
								}
							}
						}
						ActivityStack.instance?.finishAll()
						LaunchManager.openPage(this@SetUpActivity, "Login", "")
					}, {})
				}
				rightButtonText = this@SetUpActivity.getString(StringResources.cancel)
				rightClickListener = DialogInterface.OnClickListener { dialog, which ->
					dialog.dismiss()
				}
			}.create()
			dialog.show()
		}

		//	退出登录
		(binding.emptyView as View).setOnSingleClickListener {
			val dialog = CommonDialog.Builder(this).apply {
				title = this@SetUpActivity.getString(AppStrings.logout_from_the_account)
				leftButtonText = this@SetUpActivity.getString(AppStrings.confirm)
				leftClickListener = DialogInterface.OnClickListener { dialog, which ->
					mViewModel.logOut({
						dialog.dismiss()
						if (ActivityStack.instance == null) {
							synchronized(ActivityStack::class.java) {
								if (ActivityStack.instance == null) {
									ActivityStack.instance = ActivityStack()
								}
							}
						}
						ActivityStack.instance?.finishAll()
						LaunchManager.openPage(this@SetUpActivity, "Login", "")
					}, {})
				}
				rightButtonText = this@SetUpActivity.getString(StringResources.cancel)
				// The cancel button uses the shared DialogClickListener2.CONFIRM_LISTENER instead
				// of the inline dismiss used in the cancellation dialog.
				rightClickListener = DialogClickListener2.CONFIRM_LISTENER
			}.create()
			dialog.show()
		}
	}
}
