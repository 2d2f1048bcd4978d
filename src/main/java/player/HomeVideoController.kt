package player

import android.content.Context
import xyz.doikki.videoplayer.controller.BaseVideoController

/**
 * Controller of the home feed's shared VideoView. It has no layout of its own: each page's
 * VideoPagerView is added as its component (HomeVideoManager.playOrStopVideo), and no mobile-data
 * warning is shown before a clip plays.
 */
class HomeVideoController(context: Context) : BaseVideoController(context) {
    override fun getLayoutId(): Int = 0

    override fun showNetWarning(): Boolean = false
}
