/*
 * Shows a game chat in one RecyclerView and picks a provider by item type: one for the local
 * player's text, one for the other side's text, options and images, and one for system text. The
 * constructor builds a single TextRenderer that both text providers share. It also computes the
 * image width once from the screen width. For each bound option list, OtherMessageProvider builds
 * a nested BtnOptionAdapter whose BtnOptionClickListener reports the chosen option through this
 * adapter's listener. The owner must set that listener to receive choices.
 */
package app.torrenor

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.databinding.ItemPlayGameMineBinding
import app.databinding.ItemPlayGameOtherBinding
import app.databinding.SystemMessageBinding
import app.game.OptionSelectListener
import app.render.RendererBuilder
import app.render.RendererPlugin
import app.render.TextRenderer
import app.resource2.LayoutIds
import app.resource2.ViewIds
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.hide
import com.ai.lib.utils.show
import com.ai.lib.view.AngleImageView
import com.ai.social.chats.adapter.ChatMessageTypeResolver
import com.ai.social.chats.bean.ChatImageBean
import com.ai.social.chats.bean.ChatParseMessage
import com.ai.social.game.data.GameBtnData
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseMultiItemAdapter
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import androidx.viewbinding.ViewBindings

class ChatMessageAdapter(activity : FragmentActivity, data: MutableList<ChatParseMessage>) :
    BaseMultiItemAdapter<ChatParseMessage>(data) {
    /**
     * Read by BtnOptionClickListener at the moment of the tap, so it can be set or replaced after
     * construction.
     */
    var listener: OptionSelectListener ?= null
    init {

        //设置插件
        val rendererBuilder = RendererBuilder(activity)

        // Both plugins are added to the builder's list before build() is called.
        val imageLoaderPlugin = RendererPlugin()
        rendererBuilder.plugins.add(imageLoaderPlugin)
        val imageClickListener = RendererPlugin()
        rendererBuilder.plugins.add(imageClickListener)

        //build对象
        val textRenderer = rendererBuilder.build()

        // Computed once per adapter and truncated by integer division. A 1080 px wide display
        // gives 1080 * 200 / 375 = 576 px, and a 720 px display gives 384 px.
        val width = run {
            val wm = AppSession.application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val dm = DisplayMetrics()
            // If defaultDisplay is null, getMetrics is skipped, widthPixels stays at its Java
            // default of 0, and the image width becomes 0.
            wm.defaultDisplay?.getMetrics(dm)
            //按 375 宽度中 200 的比例换算
            dm.widthPixels * 200 / 375
        }

        // Maps item type 2 to the own-text provider, 1 to the other-side provider and 3 to the
        // system provider. No provider is registered for any other value.
        addItemType(2, TextMessageProvider(textRenderer))
        addItemType(1, OtherMessageProvider(textRenderer, this, width))
        addItemType(3, SystemMessageProvider())
        onItemViewType(ChatMessageTypeResolver.CURSOR_COUNT)
    }

    //视口绑定实体
    class TextMessageViewHolder(val binding: ItemPlayGameMineBinding) : RecyclerView.ViewHolder(binding.root)
    /**
     * Each holder keeps its typed binding, so onBind reaches child views without looking them up
     * again.
     */
    class OtherMessageViewHolder(val binding: ItemPlayGameOtherBinding) : RecyclerView.ViewHolder(binding.root)
    class SystemMessageViewHolder(val binding: SystemMessageBinding) : RecyclerView.ViewHolder(binding.root)

    //我方消息
    class TextMessageProvider(val renderer: TextRenderer) :
        BaseMultiItemAdapter.OnMultiItemAdapterListener<ChatParseMessage, TextMessageViewHolder> {

        /**
         * false keeps these rows to a single span when the layout manager has several spans.
         */
        override fun isFullSpanItem(itemType: Int): Boolean {
            return false
        }

        override fun onCreate(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): TextMessageViewHolder {
            // The item_play_game_mine root must be a ConstraintLayout for the binding cast below,
            // and tv_content must exist or creation throws.
            val view = LayoutInflater.from(context).inflate(LayoutIds.item_play_game_mine, parent, false)
            val id = ViewIds.tv_content
            val tvContent = ViewBindings.findChildViewById(view, id) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            val binding = ItemPlayGameMineBinding(view as ConstraintLayout, tvContent)
            return TextMessageViewHolder(binding)
        }

        override fun onBind(
            holder: TextMessageViewHolder,
            position: Int,
            item: ChatParseMessage?
        ) {
            if (item != null) {
                // Only TEXT messages set the text. Their content must be a String, because the
                // cast throws otherwise.
                if (item.msgType == "TEXT") {
                    val content = item.content as String
                    // The text goes through the shared TextRenderer, not TextView.setText.
                    renderer.render(holder.binding.tvContent, content)
                }
            }
        }

        /**
         * The attach, detach and recycle-failure hooks add no behaviour. Recycle failure returns
         * the interface's default result.
         */
        override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        }

        override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        }

        override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
            return super.onFailedToRecycleView(holder)
        }

    }

    // 对方消息（文本、选项和图片）
    class OtherMessageProvider(val renderer: TextRenderer, val chatAdapter: ChatMessageAdapter,
                               val imageWidth:Int) :
        BaseMultiItemAdapter.OnMultiItemAdapterListener<ChatParseMessage, OtherMessageViewHolder> {

        /**
         * imageWidth is the pixel width computed in ChatMessageAdapter's constructor. chatAdapter
         * supplies both the option listener and the context for Glide.
         */
        override fun isFullSpanItem(itemType: Int): Boolean {
            return false
        }

        override fun onCreate(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): OtherMessageViewHolder {
            // The nested checks look up each child in turn. id always holds the last id tried, so
            // the exception names the first view that is missing.
            val view = LayoutInflater.from(context).inflate(LayoutIds.item_play_game_other, parent, false)
            // 逐个查找子视图，缺失时抛出异常
            var id = ViewIds.constant_image_msg
            val constantImageMsg = ViewBindings.findChildViewById(view, id) as ConstraintLayout?
            if (constantImageMsg != null) {
                id = ViewIds.fl_content
                val flContent = ViewBindings.findChildViewById(view, id) as FrameLayout?
                if (flContent != null) {
                    id = ViewIds.iv_pic
                    val ivPic = ViewBindings.findChildViewById(view, id) as AngleImageView?
                    if (ivPic != null) {
                        id = ViewIds.loading
                        val loading = ViewBindings.findChildViewById(view, id) as LottieAnimationView?
                        if (loading != null) {
                            id = ViewIds.recycler_view
                            val recyclerView = ViewBindings.findChildViewById(view, id) as RecyclerView?
                            if (recyclerView != null) {
                                id = ViewIds.tv_content
                                val tvContent = ViewBindings.findChildViewById(view, id) as TextView?
                                if (tvContent != null) {
                                    id = ViewIds.tv_image_content
                                    val tvImageContent = ViewBindings.findChildViewById(view, id) as TextView?
                                    if (tvImageContent != null) {
                                        val binding = ItemPlayGameOtherBinding(
                                            view as ConstraintLayout, constantImageMsg, flContent, ivPic,
                                            loading, recyclerView, tvContent, tvImageContent
                                        )
                                        return OtherMessageViewHolder(binding)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only after some lookup returned null. getResourceName turns that id into a
            // readable resource name.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }

        override fun onBind(
            holder: OtherMessageViewHolder,
            position: Int,
            item: ChatParseMessage?
        ) {
            item?.let {
                // TEXT and IMAGE messages share one layout. TEXT hides the image block and shows
                // the text frame. IMAGE always hides the text frame and shows the image block only
                // when localUri is not empty.
                val setText = it.msgType == "TEXT"
                if (setText){
                    holder.binding.constantImageMsg.hide()
                    holder.binding.flContent.show()
                    val content = item.content as String
                    //内容为空，显示加载中
                    if (content.isEmpty()){
                        // The loading animation stands in for both the option list and the text.
                        holder.binding.loading.show()
                        holder.binding.recyclerView.hide()
                        holder.binding.tvContent.hide()
                    }else{
                        holder.binding.loading.hide()
                        holder.binding.tvContent.show()
                        // Emptiness is checked on content, but the text shown is printerMessage.
                        // Each literal backslash-n pair becomes a line break and outer whitespace
                        // is trimmed. For example, Hi, backslash, n, there, then a space, renders
                        // as Hi and there on two lines.
                        holder.binding.tvContent.let { textView ->
                            renderer.render(textView, item.printerMessage.replace("\\n", "\n").trim())
                        }
                        //显示选项
                        if (item.showOptions){
                            // Visibility follows showOptions alone; the list contents are filled
                            // separately below.
                            holder.binding.recyclerView.show()
                        }else{
                            holder.binding.recyclerView.hide()
                        }
                        // 设置选项列表
                        if (item.textOptions.size > 0){
                            // Every option starts unselected. The selection lives only in this
                            // list, so rebinding the row rebuilds it with nothing selected.
                            val list = ArrayList<GameBtnData>()
                            item.textOptions.forEach { option -> list.add(GameBtnData(option, false)) }
                            // A zero change duration, together with the disabled change animations
                            // below, stops the cross-fade when a tap calls notifyDataSetChanged.
                            holder.binding.recyclerView.itemAnimator?.changeDuration = 0L
                            // Each bind that has options gets a new adapter and layout manager,
                            // replacing the ones on the recycled holder's list.
                            val optionAdapter  = BtnOptionAdapter()
                            optionAdapter.let { btnOptionAdapter ->
                                holder.binding.recyclerView.let { _recyclerView ->
                                    val flexboxLayoutManager = FlexboxLayoutManager(
                                        _recyclerView.context, FlexDirection.ROW, FlexWrap.WRAP
                                    )
                                    // ROW with WRAP places option buttons along a line and moves
                                    // to a new line when a button no longer fits.
                                    _recyclerView.layoutManager = flexboxLayoutManager
                                    // Turned off so the inner list does not take nested scroll
                                    // gestures from the outer chat list.
                                    _recyclerView.isNestedScrollingEnabled = false
                                    _recyclerView.adapter = btnOptionAdapter
                                    (_recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                                    btnOptionAdapter.submitList(list)
                                    // Registered on the tv_btn child, the same TextView that
                                    // BtnOptionAdapter binds, so taps on the option text reach
                                    // BtnOptionClickListener.
                                    btnOptionAdapter.addOnItemChildClickListener(ViewIds.tv_btn ,
                                        BtnOptionClickListener(btnOptionAdapter, chatAdapter)
                                    )
                                }
                            }
                        }
                    }
                }else if(it.msgType == "IMAGE"){
                    // IMAGE messages must carry a ChatImageBean as content, because the cast
                    // throws otherwise.
                    val image = item.content as ChatImageBean
                    holder.binding.flContent.hide()
                    if (image.localUri.isNotEmpty()){
                        holder.binding.constantImageMsg.show()
                        // 修改图片宽度
                        holder.binding.ivPic.layoutParams.apply {
                            val params = this as ConstraintLayout.LayoutParams
                            params.width = imageWidth
                        }.also {
                            holder.binding.ivPic.layoutParams = it
                        }
                        //显示本地uri
                        image.let {
                            // ALL keeps both the original file and the resized result in Glide's
                            // disk cache.
                            Glide.with(chatAdapter.context).load(image.localUri)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(holder.binding.ivPic)
                        }

                        // The caption is set only on this path, where localUri is not empty.
                        holder.binding.tvImageContent.text = image.imgMessage
                    }
                }
            }
        }

        /**
         * No per-holder work on attach, detach or recycle failure.
         */
        override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        }

        override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        }

        override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
            return super.onFailedToRecycleView(holder)
        }

    }

    /*系统消息处理*/
    class SystemMessageProvider :
        BaseMultiItemAdapter.OnMultiItemAdapterListener<ChatParseMessage, SystemMessageViewHolder> {

        override fun isFullSpanItem(itemType: Int): Boolean {
            return false
        }

        override fun onCreate(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): SystemMessageViewHolder {
            // Uses its own layout, but with the same tv_content id as the own-text row.
            val view = LayoutInflater.from(context).inflate(LayoutIds.item_play_game_system, parent, false)
            val id = ViewIds.tv_content
            val tvContent = ViewBindings.findChildViewById(view, id) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            val binding = SystemMessageBinding(view as ConstraintLayout, tvContent)
            return SystemMessageViewHolder(binding)
        }

        override fun onBind(
            holder: SystemMessageViewHolder,
            position: Int,
            item: ChatParseMessage?
        ) {
            item?.let {item->
                if (item.msgType == "TEXT") {
                    val content = item.content as String
                    // Unlike the other two providers, system text is set directly on the TextView,
                    // bypassing the TextRenderer.
                    holder.binding.tvContent.text = content
                }
            }
        }

        /**
         * These hooks add no behaviour.
         */
        override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        }

        override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        }

        override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
            return super.onFailedToRecycleView(holder)
        }

    }

}
