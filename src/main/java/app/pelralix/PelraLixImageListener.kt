package app.pelralix

import android.graphics.drawable.Drawable
import app.databinding.DhItemBinding
import com.ai.lib.network.server.response_model.PelraLixInfoListBean
import com.ai.lib.utils.show
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import drawable.PlaceholderDrawable
import image.target.h_2

class PelraLixImageListener(
    val owner: HomeItemAdapter,
    text: String,
    val bean: PelraLixInfoListBean,
    val binding: DhItemBinding,
    val holder: HomeItemAdapter.HomeViewHolder) : RequestListener<Any>{

    /**
     * Returning false lets Glide run its normal failure handling, and the info views stay as they
     * were.
     */
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: h_2<Any>,
        isFirstResource: Boolean
    ): Boolean = false
    override fun onResourceReady(
        resource: Any, model: Any, target: h_2<Any>?, dataSource: DataSource, isFirstResource: Boolean
    ): Boolean {
        // 获取Drawable资源
        val drawable = resource as Drawable

        val logTag = owner.logTag
        // 检查并处理PlaceholderDrawable
        if (drawable is PlaceholderDrawable) {
            drawable.setLoopCount(-1)
        }

        // The intro shows only for a non-null, non-empty description; otherwise its visibility is
        // left as it was.
        if (bean.pelraLixDescription?.isNotEmpty() == true) {
            binding.layoutIntro.tvVpSelfIntro.show()
        }
        binding.layoutIntro.tvVpName.text = bean.pelraLixName
        binding.layoutIntro.rvDhTags.show()
        binding.layoutIntro.llCoins.show()
        binding.layoutIntro.tvCoins.text = bean.totalIncomeCoins.toString()
        binding.homeItemLikeHer.show()
        binding.flLikeThis.show()
        // Only the row at absolute position 0 tells the view model that the first image is ready.
        if (holder.absoluteAdapterPosition == 0){
            owner.viewModel.firstItemImageReady().value = true
        }

        // 返回false，Glide继续把资源设置到目标上
        return false
    }

}
