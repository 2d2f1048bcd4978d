package player

import android.content.Context
import xyz.doikki.videoplayer.player.VideoView
import xyz.doikki.videoplayer.render.IRenderView
import xyz.doikki.videoplayer.render.RenderViewFactory
import xyz.doikki.videoplayer.render.TextureRenderView

/**
 * Render views for the full-screen home feed: the picture always fills the page (centre crop),
 * whatever scale type the VideoView asks for.
 */
class HomeRenderViewFactory : RenderViewFactory() {
    override fun createRenderView(context: Context): IRenderView {
        val renderView = TextureRenderView(context)
        return object : IRenderView by renderView {
            override fun setScaleType(scaleType: Int) {
                renderView.setScaleType(VideoView.SCREEN_SCALE_CENTER_CROP)
            }
        }
    }
}
