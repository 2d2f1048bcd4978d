/*
 * Inflates the heart chat screen and finds its sixteen child views with one loop over an id table.
 * The loop fails fast on the first missing id. The found views are then cast by position into the
 * constructor. The table's order and the constructor's parameter order must stay aligned, since
 * index i of views feeds the (i+1)th constructor argument. Adding, removing or reordering an id
 * without changing the other side breaks the binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import androidx.viewbinding.ViewBindings;

import app.resource2.LayoutIds;
import app.resource2.ViewIds;

/**
 * Views of activity_heart_chatting, the heart ("Dream") voice chat screen: call, keyboard and mute
 * buttons, the text input area, the user's and the partner's bubble containers and the wait
 * animations.
 */
public final class HeartChatBinding {
    @NonNull
    public final View root;
    @NonNull
    public final View btnCalling;
    @NonNull
    public final ImageView btnKeyboard;
    @NonNull
    public final View btnMuteVoice;
    @NonNull
    public final ImageView btnMic;
    @NonNull
    public final ImageView btnAudioBg;
    @NonNull
    public final View constantEdit;
    @NonNull
    public final EditText etInput;
    @NonNull
    public final ImageView ivSendMsg;
    @NonNull
    public final View chatArea;
    @NonNull
    public final ViewGroup msgContainer;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final ViewGroup contentLayout;
    @NonNull
    public final TextView tvWaitVpSpeaking;
    @NonNull
    public final LottieAnimationView animWaitMe;
    @NonNull
    public final LottieAnimationView animWaitVp;
    @NonNull
    public final ImageView ivSpeakingAnim;

    public HeartChatBinding(@NonNull View root, @NonNull View btnCalling, @NonNull ImageView btnKeyboard,
                            @NonNull View btnMuteVoice, @NonNull ImageView btnMic, @NonNull ImageView btnAudioBg,
                            @NonNull View constantEdit, @NonNull EditText etInput, @NonNull ImageView ivSendMsg,
                            @NonNull View chatArea, @NonNull ViewGroup msgContainer, @NonNull ScrollView scrollView,
                            @NonNull ViewGroup contentLayout, @NonNull TextView tvWaitVpSpeaking,
                            @NonNull LottieAnimationView animWaitMe, @NonNull LottieAnimationView animWaitVp,
                            @NonNull ImageView ivSpeakingAnim) {
        this.root = root;
        this.btnCalling = btnCalling;
        this.btnKeyboard = btnKeyboard;
        this.btnMuteVoice = btnMuteVoice;
        this.btnMic = btnMic;
        this.btnAudioBg = btnAudioBg;
        this.constantEdit = constantEdit;
        this.etInput = etInput;
        this.ivSendMsg = ivSendMsg;
        this.chatArea = chatArea;
        this.msgContainer = msgContainer;
        this.scrollView = scrollView;
        this.contentLayout = contentLayout;
        this.tvWaitVpSpeaking = tvWaitVpSpeaking;
        this.animWaitMe = animWaitMe;
        this.animWaitVp = animWaitVp;
        this.ivSpeakingAnim = ivSpeakingAnim;
    }

    /** Inflates activity_heart_chatting; the first missing view is reported by its resource name. */
    @NonNull
    public static HeartChatBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated without a parent, so the caller must attach root itself.
        View root = inflater.inflate(LayoutIds.activity_heart_chatting, null, false);
        // The order is fixed by the constructor. For example, iv_voice at index 3 becomes btnMic,
        // edit_msg at 6 becomes etInput, and rl_chart_msg_vp at 8 becomes chatArea. Likewise
        // user_msg_container at 9 becomes msgContainer and vp_msg_container at 11 becomes
        // contentLayout.
        int[] ids = {ViewIds.btn_calling, ViewIds.btn_keyboard, ViewIds.btn_mute_voice, ViewIds.iv_voice,
                ViewIds.btn_audio_bg, ViewIds.constant_edit, ViewIds.edit_msg, ViewIds.iv_send_msg,
                ViewIds.rl_chart_msg_vp, ViewIds.user_msg_container, ViewIds.scroll_view, ViewIds.vp_msg_container,
                ViewIds.tv_wait_vp_speaking, ViewIds.anim_wait_me, ViewIds.anim_wait_vp,
                ViewIds.iv_speaking_anim};
        View[] views = new View[ids.length];
        // Stops at the first null. If btn_keyboard is absent, i is 1 when it throws, and the
        // message names btn_keyboard's resource.
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
            }
        }
        // Each cast must match the view type in the layout. A mismatch throws ClassCastException
        // here, after every lookup has succeeded.
        return new HeartChatBinding(root, views[0], (ImageView) views[1], views[2], (ImageView) views[3],
                (ImageView) views[4], views[5], (EditText) views[6], (ImageView) views[7], views[8],
                (ViewGroup) views[9], (ScrollView) views[10], (ViewGroup) views[11], (TextView) views[12],
                (LottieAnimationView) views[13], (LottieAnimationView) views[14],
                (ImageView) views[15]);
    }
}
