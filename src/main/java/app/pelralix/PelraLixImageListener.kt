/*
 * Glide listener for one home list item's image: once the image is ready it sets GIFs to loop,
 * fills the item's intro views from the bean and calls show() on them, and flags the first item as
 * ready in the owner's view model.
 */
package app.pelralix

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.DhItemBinding
import com.ai.lib.network.server.response_model.PelraLixInfoListBean
import com.ai.lib.utils.show
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.Target

class PelraLixImageListener(
    val owner: HomeItemAdapter,
    text: String,
    val bean: PelraLixInfoListBean,
    val binding: DhItemBinding,
    val holder: HomeItemAdapter.HomeViewHolder) : RequestListener<Drawable>{

    /**
     * Returning false lets Glide handle the failure itself, and none of the intro views are
     * touched.
     */
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean = false
    override fun onResourceReady(
        resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean
    ): Boolean {
        // 获取Drawable资源
        val drawable = resource

        val logTag = owner.logTag
        // 检查并处理GifDrawable
        if (drawable is GifDrawable) {
            // -1 is Glide's loop-forever count, so an animated image repeats without end.
            drawable.setLoopCount(-1)
        }

        // A null or empty description skips this call, leaving nameView as it was.
        if (bean.pelraLixDescription?.isNotEmpty() == true) {
            binding.layoutIntro.nameView.show()
        }
        binding.layoutIntro.tagsView.text = bean.pelraLixName
        (binding.layoutIntro.introView as RecyclerView).show()
        (binding.layoutIntro.header as View).show()
        (binding.layoutIntro.avatarView as TextView).text = bean.totalIncomeCoins.toString()
        binding.homeItemLikeHer.show()
        binding.flLikeThis.show()
        // Only the holder at absolute position 0 sets the flag; a holder with no position gets
        // NO_POSITION and is skipped.
        if (holder.absoluteAdapterPosition == 0){
            owner.viewModel.firstItemReady.value = true
        }

        // 返回false，Glide继续把资源设置到目标上
        return false
    }

}
