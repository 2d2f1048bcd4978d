/*
 * Shows the game list in a two-column grid and forwards taps on a game to an EventDispatcher.
 * createView colors the system bars black and inflates the binding, initView fills the adapter
 * from the shared game list or asks GameViewModel to fetch it, and createObserver hooks up back
 * navigation, fetched-list updates and item clicks.
 */
package com.ai.social.game

import com.chad.library.adapter.base.BaseQuickAdapter
import app.torrenor.GameAdapter
import analytics.EventTracker
import app.listeners.EventDispatcher
import app.resource2.StringResources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import com.ai.lib.base.BaseActivity
import com.ai.lib.utils.AlternatingSpaceDecoration
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.social.game.viewmodel.GameViewModel
import com.ai.social.manager.SocialViewModelManager
import databinding.ActivityGameBinding
import res.R

class GameActivity : BaseActivity<GameViewModel>() {
    /**游戏列表*/
    lateinit var gameAdapter: GameAdapter

    lateinit var virtualHumanCode: String

    /**
     * Assigned only in createView; initView and createObserver read it, so they throw
     * UninitializedPropertyAccessException unless createView has run first.
     */
    private lateinit var binding: ActivityGameBinding

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun initView(savedInstanceState: Bundle?) {
        gameAdapter = GameAdapter()
        // A null or empty shared list starts a fetch whose result reaches the adapter through the
        // gameList observer in createObserver; otherwise the cached list is shown at once.
        if (SocialViewModelManager.shareDataViewModel.gameList.value.isNullOrEmpty()) {
            mViewModel.getGameList()
        } else {
            gameAdapter.submitList(SocialViewModelManager.shareDataViewModel.gameList.value!!)
        }
        // A missing extra becomes an empty string, which is still forwarded to PlayGameActivity.
        virtualHumanCode = intent?.getStringExtra("VirtualHumanCode") ?: ""
        binding.titleBar.tvTitle.text = getString(StringResources.title_game_list)
        with(binding.rvContent) {
            adapter = gameAdapter
            // Converts 10 dp to pixels, rounded to nearest: at density 2.75 this is 27.5 + 0.5 =
            // 28.0, giving 28 px.
            val space = (AppSession.application.resources.displayMetrics.density * 10.0f + 0.5f).toInt()
            addItemDecoration(AlternatingSpaceDecoration(space))
            layoutManager = GridLayoutManager(applicationContext, 2)
        }
        EventTracker.logEvent("GamePgShow")
    }

    override fun createView(savedInstanceState: Bundle?) {
        // 沉浸式状态栏，状态栏与导航栏为黑色
        val navigationColor = R.color.black
        val activityWindow = window
        val decorView = activityWindow.decorView as ViewGroup
        // Lets content lay out beneath the status bar; setting fitsSystemWindows on the first
        // content child below then pads it back out of the bar area.
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        activityWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activityWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // The status bar is set to black only on SDK 29 and above; on earlier versions this code
        // leaves statusBarColor unchanged.
        if (Build.VERSION.SDK_INT >= 29) {
            activityWindow.statusBarColor = Color.BLACK
        }
        decorView.getChildAt(0)?.fitsSystemWindows = true
        window.navigationBarColor = getColor(navigationColor)
        binding = ActivityGameBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun createObserver() {
        binding.titleBar.ivBack.setOnSingleClickListener {
            finish()
        }
        // Each emitted list replaces the adapter's current contents.
        mViewModel.gameList.observe(this) {
            gameAdapter.submitList(it)
        }
        // The tapped game opens in PlayGameActivity with the virtual human's code.
        val itemClick = EventDispatcher(this, 3)
        gameAdapter.setOnItemClickListener { adapter, view, position ->
            /**启动跳转游戏聊天详情页*/
            itemClick.onClick(adapter as BaseQuickAdapter<Any, *>, view, position)
        }
    }
}
