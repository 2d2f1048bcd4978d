/*
 * Reacts to a ViewPager2 page change on the result screen. It resizes the pager's margins from the
 * image count and position, and makes the generated image at that position the current one in both
 * view models. It moves the stroke highlight from the previous item to the new one, and enables
 * the confirm button only when the image's risk flag isn't 1. lastPosition is an IntRef shared
 * with the caller; it holds the last selected index, with -1 meaning none yet.
 */
package com.ai.social.chats.fragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.resource2.ViewIds
import com.ai.lib.network.server.social_model.GeneratedImgBean
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.disable
import com.ai.lib.utils.enable
import kotlin.jvm.internal.Ref

class CreateVPResultPageListener(
    val lastPosition: Ref.IntRef,
    val resultFragment: CreateVPResultFragment,
    val layoutManager: RecyclerView.LayoutManager?
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        val lastIndex = lastPosition.element
        // Selecting the page that is already current returns before any state is touched, so
        // nothing is re-applied.
        if (position == lastIndex) {
            return
        }

        resultFragment.run {
            // 根据图片数量和当前位置调整 banner 的边距
            val imageUrlList = viewModel.vpImageList.value

            // Converts dp to px with rounding; at density 2.0, 20dp gives (40 + 0.5).toInt() = 40.
            val marginLeft20 = (20 * AppSession.application.resources.displayMetrics.density + 0.5f).toInt()
            val marginLeft16 = (16 * AppSession.application.resources.displayMetrics.density + 0.5f).toInt()
            val marginLeft32 = (32 * AppSession.application.resources.displayMetrics.density + 0.5f).toInt()
            val imageSpacing = (55 * AppSession.application.resources.displayMetrics.density + 0.5f).toInt()
            val zeroPadding = 0

            // Only 1, 2 or 3 images change the margins; any other count, or a null list, leaves
            // them as they were.
            when (imageUrlList?.size) {
                1 -> {
                    // 1张图
                    binding.viewVpImages.setPageMargins(zeroPadding, zeroPadding, marginLeft20)
                }

                2 -> {
                    // 2张图
                    when (position) {
                        0 -> binding.viewVpImages.setPageMargins(zeroPadding, imageSpacing, marginLeft20)
                        else -> binding.viewVpImages.setPageMargins(imageSpacing, zeroPadding, marginLeft20)
                    }
                }

                3 -> {
                    // 3张图
                    when (position) {
                        0 -> binding.viewVpImages.setPageMargins(zeroPadding, imageSpacing, marginLeft20)
                        1 -> binding.viewVpImages.setPageMargins(marginLeft32, marginLeft32, marginLeft16)
                        2 -> binding.viewVpImages.setPageMargins(imageSpacing, zeroPadding, marginLeft20)
                    }
                }
            }

            // 更新选中逻辑
            vpAdapter.selectedPosition = position

            // 更新当前选中的图片
            val imageUrl = pollingViewModel.generatedImgList[position] as GeneratedImgBean
            // The line above needs an entry at position in generatedImgList, and that entry must
            // be a GeneratedImgBean, or it throws.
            pollingViewModel.generatedImg = imageUrl
            viewModel.run {
                pelraLixIconUrl = imageUrl.imgUrl
            }
            // 更新当前需要选中的描边
            layoutManager?.findViewByPosition(position)
                ?.findViewById<View>(ViewIds.bg_stroke)
                ?.visibility = View.VISIBLE

            // imgRisk 1 blocks confirming this image; any other value allows it.
            if (imageUrl.imgRisk == 1){
                binding.btnConfirmVp.disable()
            }else{
                binding.btnConfirmVp.enable()
            }
            // 移除之前选中的描边
            if (lastPosition.element != -1) {
                // findViewByPosition returns null for an item that isn't laid out, so a
                // scrolled-off old stroke is left unchanged.
                layoutManager?.findViewByPosition(lastPosition.element)
                    ?.findViewById<View>(ViewIds.bg_stroke)
                    ?.visibility = View.GONE
            }
            // Stored only after the old stroke is hidden, because the hide step reads the previous
            // index from this same ref.
            lastPosition.element = position

            pollingViewModel.generatedImg.toString()

        }

    }

}
