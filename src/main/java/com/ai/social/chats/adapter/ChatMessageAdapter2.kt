/*
 * Binds a conversation's ChatParseMessage list to five row layouts: the constructor measures the
 * screen once, registers an inline or nested delegate for each view type and hands type selection
 * to ChatMessageTypeResolver. Each delegate builds its view binding in onCreate, wraps it in a
 * small holder that keeps only that binding, and in onBind casts item.content to the bean that
 * matches msgType. The ConversationActivity passed in is shared by the delegates for the
 * typewriter text effect, the tag layout manager and the guide card's gender lookup. Click and
 * touch handlers on profile cards receive the adapter itself.
 */
package com.ai.social.chats.adapter

import android.content.Context
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.hide
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.lib.utils.show
import com.ai.lib.view.BlurEffectRunnable
import com.ai.lib.view.GradientTextView
import com.ai.social.chats.activity.ConversationActivity
import com.ai.social.chats.bean.ChatImageBean
import com.ai.social.chats.bean.ChatParseMessage
import com.ai.social.chats.bean.ChatSystemBean
import com.ai.social.chats.bean.HrtDirectGuideBean
import com.ai.social.chats.bean.VPProfileBean
import com.ai.social.chats.steam.ChattingPrintState
import com.ai.social.manager.MyFlexboxLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseMultiItemAdapter
import androidx.viewbinding.ViewBindings
import app.databinding.ConversationItemBinding
import app.databinding.ItemConversationDirectHrtCardBinding
import app.databinding.ItemConversationMineBinding
import app.databinding.ItemConversationProfileBinding
import app.databinding.ItemConversationSystemBinding
import app.resource2.DrawableRes
import app.resource2.LayoutIds
import app.resource2.StringResources
import app.resource2.ViewIds
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.JustifyContent
import databinding.ProfileCardBinding
import app.pelralix.VPTagAdapter
import imageoptions.ImageOptions
import imagetransforms.ImageTransforms
import typewriter.TextTypewriter

/**
 * Registers one delegate per view type (1 to 5), and ChatMessageTypeResolver picks the type for each
 * item. Each delegate checks msgType again in onBind and leaves the holder unchanged when the type
 * doesn't match.
 */
class ChatMessageAdapter2(val activity: ConversationActivity, data: List<ChatParseMessage>) : BaseMultiItemAdapter<ChatParseMessage>(data) {
    /**
     * Runs once per adapter, so imgViewWidth is fixed here and captured by the image delegate's
     * onBind rather than recomputed on each bind.
     */
    init {
        val wm = AppSession.application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        val display = wm.defaultDisplay
        // If defaultDisplay is null the metrics keep the zero fields of a fresh DisplayMetrics, so
        // widthPixels and therefore imgViewWidth become 0.
        display?.getMetrics(outMetrics)
        // Image messages take 200/375 of the screen width
        val imgViewWidth = outMetrics.widthPixels * 200 / 375
        // Type 2 uses the nested TextDelegate, which only fills a plain text bubble.
        addItemType(2, TextDelegate())
        addItemType(
            1,
            object : BaseMultiItemAdapter.OnMultiItemAdapterListener<ChatParseMessage, ImageHolder> {

                override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ImageHolder {
                    val viewHolder: ImageHolder = ImageHolder(ConversationItemBinding.inflate(LayoutInflater.from(context), parent, false))

                    // The blur runnable is posted so it runs later on the main thread instead of
                    // during inflation; it is set up once per holder in onCreate, not on each
                    // bind, with a fixed radius of 20f.
                    viewHolder.binding.picBlur.post(
                        BlurEffectRunnable(
                            viewHolder.binding.picBlurCard,
                            viewHolder.binding.picBlur,
                            20f
                        )
                    )

                    return viewHolder
                }

                // One holder of this type can show either a text reply or an image message,
                // switching between flContent and constantImageMsg by msgType.
                override fun onBind(holder: ImageHolder, position: Int, data: ChatParseMessage?) {
                    data?.let { item ->
                        if (item.msgType == "TEXT") {
                            holder.binding.constantImageMsg.hide()
                            holder.binding.flContent.show()
                            // The hard cast means a TEXT item whose content is not a String throws
                            // ClassCastException here.
                            val content = item.content as String
                            // textStatue 0 is the normal path; any other value shows errorMsg in
                            // the same text view instead of content.
                            if (item.textStatue == 0) {
                                // An empty reply is still being generated
                                if (content.isEmpty()) {
                                    holder.binding.loading.show()
                                    holder.binding.tvContent.hide()
                                } else {
                                    holder.binding.loading.hide()
                                    holder.binding.tvContent.show()
                                    val app = AppSession.application
                                    // While printerState is PRINT_GOING, printerMessage is typed
                                    // out instead of content; in every other state the full
                                    // content string is used.
                                    if (item.printerState == ChattingPrintState.PRINT_GOING) {
                                        TextTypewriter.typewrite(activity, holder.binding.tvContent, item.printerMessage)
                                    } else {
                                        TextTypewriter.typewrite(activity, holder.binding.tvContent, content)
                                    }
                                }
                            } else {
                                holder.binding.loading.hide()
                                holder.binding.tvContent.show()
                                TextTypewriter.typewrite(activity, holder.binding.tvContent, item.errorMsg)
                            }
                        } else if (item.msgType == "IMAGE") {
                            // IMAGE items must carry a ChatImageBean; the text frame is hidden
                            // before deciding whether the image block appears at all.
                            val chatImageBean = item.content as ChatImageBean
                            holder.binding.flContent.hide()
                            // An empty localUri hides the image block too, leaving the row with
                            // both content areas hidden.
                            if (chatImageBean.localUri.isNotEmpty()) {
                                holder.binding.constantImageMsg.show()

                                // With a 1080-pixel-wide screen the width is 1080 * 200 / 375 =
                                // 576 pixels; the multiplication runs first, so the integer
                                // division truncates only once.
                                holder.binding.picBlurCard.layoutParams =
                                    (holder.binding.picBlurCard.layoutParams as ConstraintLayout.LayoutParams).apply {
                                        width = imgViewWidth
                                    }
                                // Blurred images stay hidden for non-VIP users
                                if (chatImageBean.showBlur && !AppSession.isVip()) {
                                    holder.binding.picBlur.show()
                                }
                                // DiskCacheStrategy.ALL lets Glide keep both the source and the
                                // transformed image on disk; LoadingImageListener is given the
                                // holder so it can act on this row when the load finishes.
                                Glide.with(context).load(chatImageBean.localUri)
                                    .apply(ImageOptions.of(ImageTransforms.DEFAULT))
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .listener(LoadingImageListener(holder))
                                    .into(holder.binding.picImage)
                                // The caption under the image is also typed out through
                                // TextTypewriter, using the activity as context.
                                TextTypewriter.typewrite(activity, holder.binding.tvImageContent, chatImageBean.imgMessage)
                            } else {
                                holder.binding.constantImageMsg.hide()
                            }
                        }
                    }
                }

                // Image rows never take the full span; every other delegate here returns false as
                // well.
                override fun isFullSpanItem(itemType: Int): Boolean {
                    return false
                }
            })
        // Type 3 is the nested TipDelegate, which serves both TEXT and TIP items.
        addItemType(3, TipDelegate())
        addItemType(
            4,
            object : BaseMultiItemAdapter.OnMultiItemAdapterListener<ChatParseMessage, ProfileHolder> {
                override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ProfileHolder {
                    // Inflating with attachToRoot false gives the row its parent's layout params
                    // without adding it; the binding is then assembled by hand from the child that
                    // is found.
                    val view = LayoutInflater.from(context).inflate(LayoutIds.item_conversation_profile, parent, false)
                    val layoutProfile = ViewIds.layout_profile
                    val profileView = ViewBindings.findChildViewById<View>(view, layoutProfile)
                    // A missing layout_profile child fails at creation, with the resource name in
                    // the message, instead of failing later during a bind.
                    if (profileView == null) {
                        val resourceName = view.resources.getResourceName(layoutProfile)
                        throw NullPointerException("Missing required view with ID: $resourceName")
                    }
                    val profileBinding = ProfileCardBinding.bind(profileView)
                    // The cast requires the root of item_conversation_profile to be a FrameLayout.
                    val binding = ItemConversationProfileBinding(view as FrameLayout, profileBinding)
                    return ProfileHolder(binding)
                }

                override fun onBind(holder: ProfileHolder, position: Int, data: ChatParseMessage?) {
                    data?.let { item ->
                        if (item.msgType == "CARD") {
                            // The safe cast means a CARD item whose content is not a VPProfileBean
                            // binds nothing and leaves the previous row contents in place.
                            val vpProfileBean = item.content as? VPProfileBean
                            vpProfileBean?.let {
                                val binding = holder.binding.layoutProfile
                                binding.root.setBackgroundResource(DrawableRes.shape_chat_profile_card)
                                binding.nameView.text = vpProfileBean.dhName
                                // The name size is set to 24sp here, overriding whatever the
                                // shared profile card layout declares.
                                binding.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
                                binding.introView.text = vpProfileBean.dhDescription
                                binding.llCoins.show()
                                (binding.avatarView as GradientTextView).text = vpProfileBean.dhEarnings.toString()
                                // When dhTags is null the tag list keeps whatever adapter and
                                // visibility an earlier bind gave it.
                                vpProfileBean.dhTags?.let {
                                    // A new VPTagAdapter and flexbox layout manager are created on
                                    // every bind rather than kept with the holder.
                                    val tagAdapter = VPTagAdapter(false)
                                    tagAdapter.submitList(it)
                                    binding.tagsView.let {
                                        // Tags flow in rows from left to right, wrap onto new
                                        // lines and align to the start; the second argument is
                                        // passed to MyFlexboxLayoutManager as given.
                                        val layoutManager = MyFlexboxLayoutManager(activity, 2)
                                        layoutManager.flexWrap = FlexWrap.WRAP
                                        layoutManager.flexDirection = FlexDirection.ROW
                                        layoutManager.justifyContent = JustifyContent.FLEX_START
                                        layoutManager.alignItems = AlignItems.FLEX_START
                                        it.layoutManager = layoutManager
                                        it.adapter = tagAdapter
                                        it.show()
                                        // Both this touch listener and the card click handler
                                        // below receive this adapter, and both are attached again
                                        // on every bind.
                                        it.setOnTouchListener(CreateVpTouchListener(this@ChatMessageAdapter2))
                                    }
                                }
                                binding.root.setOnSingleClickListener(onClickListener = ConversationChannelClick(this@ChatMessageAdapter2))
                            }
                        }
                    }
                }

                override fun isFullSpanItem(itemType: Int): Boolean {
                    return false
                }
            })
        addItemType(
            5,
            object : BaseMultiItemAdapter.OnMultiItemAdapterListener<ChatParseMessage, HrtGuideHolder> {
                override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): HrtGuideHolder {
                    // Built by hand like the profile card, but seven children must be found before
                    // the binding can be created.
                    val view = LayoutInflater.from(context).inflate(LayoutIds.item_conversation_direct_hrt_card, parent, false)
                    // Each child view is looked up in turn; the first missing one is reported
                    var id = ViewIds.action_container
                    val actionContainer = ViewBindings.findChildViewById(view, id) as ConstraintLayout?
                    if (actionContainer != null) {
                        // The root is passed twice to the binding constructor, once as the root
                        // and once as a named field.
                        val root = view as ConstraintLayout
                        id = ViewIds.rl_msg_container
                        val rlMsgContainer = ViewBindings.findChildViewById(view, id) as RelativeLayout?
                        if (rlMsgContainer != null) {
                            id = ViewIds.tv_bully
                            val tvBully = ViewBindings.findChildViewById(view, id) as TextView?
                            if (tvBully != null) {
                                id = ViewIds.tv_love
                                val tvLove = ViewBindings.findChildViewById(view, id) as TextView?
                                if (tvLove != null) {
                                    id = ViewIds.tv_msg_content
                                    val tvMsgContent = ViewBindings.findChildViewById(view, id) as TextView?
                                    if (tvMsgContent != null) {
                                        id = ViewIds.tv_satisfy
                                        val tvSatisfy = ViewBindings.findChildViewById(view, id) as TextView?
                                        if (tvSatisfy != null) {
                                            id = ViewIds.view_background
                                            val viewBackground = ViewBindings.findChildViewById<View>(view, id)
                                            if (viewBackground != null) {
                                                val binding = ItemConversationDirectHrtCardBinding(
                                                    root, actionContainer, root, rlMsgContainer, tvBully, tvLove,
                                                    tvMsgContent, tvSatisfy, viewBackground
                                                )
                                                return HrtGuideHolder(binding)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Reached only through a failed lookup, because the case where every child is
                    // found returns from inside the nested checks.
                    val resourceName = view.resources.getResourceName(id)
                    throw NullPointerException("Missing required view with ID: $resourceName")
                }

                override fun onBind(holder: HrtGuideHolder, position: Int, data: ChatParseMessage?) {
                    data?.let { item ->
                        if (item.msgType == "HRT_GUIDE") {
                            // pelraLixInfo may be null; then the safe call yields null,
                            // equals("1") returns false and the labels use Him.
                            val gAI = activity.pelraLixInfo
                            // HRT_GUIDE content must be an HrtDirectGuideBean; any other type
                            // throws on this hard cast.
                            val mHrtDirectGuideBean = item.content as HrtDirectGuideBean
                            holder.binding.tvMsgContent.text = mHrtDirectGuideBean.msgContent
                            // displayActionBtn decides whether the three reply labels are shown;
                            // when hidden they keep their earlier text.
                            if (mHrtDirectGuideBean.displayActionBtn) {
                                holder.binding.actionContainer.show()
                                // Gender code "1" is addressed as "Her"
                                val hrtTyping = if (gAI?.pelraLixGenderCode.equals("1")) "Her" else "Him"
                                // Each label is a format string that receives the pronoun, so for
                                // gender code "1" chat_satisfy is filled with Her.
                                holder.binding.tvSatisfy.text = context.getString(StringResources.chat_satisfy, hrtTyping)
                                holder.binding.tvBully.text = context.getString(StringResources.chat_bully, hrtTyping)
                                holder.binding.tvLove.text = context.getString(StringResources.chat_love, hrtTyping)
                            } else {
                                holder.binding.actionContainer.hide()
                            }
                        }
                    }
                }

                override fun isFullSpanItem(itemType: Int): Boolean {
                    return false
                }
            })
        onItemViewType(ChatMessageTypeResolver.ITEM_TYPE_RESOLVER)
    }

    /**
     * Inflates the plain bubble layout and sets the String content directly, without the
     * typewriter effect that replies use.
     */
    class TextDelegate : BaseMultiItemAdapter.OnMultiItemAdapterListener<ChatParseMessage, TextHolder> {
        override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): TextHolder {
            val binding = ItemConversationMineBinding.inflate(LayoutInflater.from(context), parent, false)
            return TextHolder(binding)
        }

        override fun onBind(holder: TextHolder, position: Int, data: ChatParseMessage?) {
            data?.let { item ->
                if (item.msgType == "TEXT") {
                    // A TEXT item whose content is not a String throws on this cast.
                    val content = item.content as String
                    holder.binding.tvContent.text = content
                }
            }
        }

        override fun isFullSpanItem(itemType: Int): Boolean {
            return false
        }
    }

    /**
     * Serves two shapes in one layout: TEXT shows the bare tvContent, while TIP shows the
     * constantCommonContent block with an optional icon.
     */
    class TipDelegate : BaseMultiItemAdapter.OnMultiItemAdapterListener<ChatParseMessage, TipHolder> {
        override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): TipHolder {
            val binding = ItemConversationSystemBinding.inflate(LayoutInflater.from(context), parent, false)
            return TipHolder(binding)
        }

        override fun onBind(holder: TipHolder, position: Int, data: ChatParseMessage?) {
            data?.let { item ->
                if (item.msgType == "TEXT") {
                    val content = item.content as String
                    holder.binding.tvContent.show()
                    holder.binding.constantCommonContent.hide()
                    holder.binding.tvContent.text = content
                } else if (item.msgType == "TIP") {
                    val chatSystemBean = item.content as ChatSystemBean
                    holder.binding.tvContent.hide()
                    holder.binding.constantCommonContent.show()
                    // The icon is hidden first so that a recycled row from a gift or dress-up tip
                    // does not keep its icon when the type is any other value.
                    holder.binding.ivIcon.hide()
                    // Type 1 is a gift tip, type 2 a dress-up tip
                    if (chatSystemBean.type == 1) {
                        holder.binding.ivIcon.show()
                        holder.binding.ivIcon.setImageResource(DrawableRes.icon_chat_gift)
                    } else if (chatSystemBean.type == 2) {
                        holder.binding.ivIcon.show()
                        holder.binding.ivIcon.setImageResource(DrawableRes.icon_chat_syvinex)
                    }
                    // msg is set for every TIP type, including those without an icon.
                    holder.binding.tvMsg.text = chatSystemBean.msg
                }
            }
        }

        override fun isFullSpanItem(itemType: Int): Boolean {
            return false
        }
    }

    /**
     * The item view is binding.rootLayout, while the other holders use binding.root.
     */
    class ImageHolder(val binding: ConversationItemBinding) : RecyclerView.ViewHolder(binding.rootLayout) {
    }

    class ProfileHolder(val binding: ItemConversationProfileBinding) : RecyclerView.ViewHolder(binding.root) {
    }

    class HrtGuideHolder(val binding: ItemConversationDirectHrtCardBinding) : RecyclerView.ViewHolder(binding.root) {
    }

    class TextHolder(val binding: ItemConversationMineBinding) : RecyclerView.ViewHolder(binding.root) {
    }

    class TipHolder(val binding: ItemConversationSystemBinding) : RecyclerView.ViewHolder(binding.root) {
    }
}
