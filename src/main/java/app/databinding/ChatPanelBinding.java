/*
 * Gives one shared holder to three different layouts. Each constructor fills the same seven slots
 * with different view types and records which one it used. Only root has a fixed type; every other
 * slot must be cast according to variant. Nothing here inflates or finds views, so callers pass in
 * views they have already found.
 */
package app.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ai.lib.view.CusContentContainer;
import com.ai.lib.view.EventRecyclerView;
import com.ai.lib.view.panel.view.PanelSwitchLayout;
import com.ai.lib.view.verificationcode.VerificationCodeInputView;
import com.ai.social.view.HeaderPageView;

public final class ChatPanelBinding {
    // Which of the three layouts this binding was built from.
    public final int variant;
    /**
     * These slots are typed Object because their view type changes with variant. For example,
     * inputView is an ImageView for variants 0 and 2 but a VerificationCodeInputView for variant
     * 1.
     */
    @NonNull
    public final Object header;
    @NonNull
    public final Object button;
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final Object secondButton;
    @NonNull
    public final Object inputView;
    @NonNull
    public final Object titleText;
    @NonNull
    public final Object subtitleText;

    /**
     * Variant 0 takes a header page, two Buttons, an ImageView and two TextViews, in the same
     * order as the fields.
     */
    public ChatPanelBinding(@NonNull ConstraintLayout root,
                            @NonNull HeaderPageView header,
                            @NonNull Button button,
                            @NonNull Button secondButton,
                            @NonNull ImageView inputView,
                            @NonNull TextView titleText,
                            @NonNull TextView subtitleText) {
        this.variant = 0;
        this.root = root;
        this.header = header;
        this.button = button;
        this.secondButton = secondButton;
        this.inputView = inputView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;

    }

    /**
     * Variant 1 puts titleText and subtitleText before secondButton, and secondButton is a
     * TextView rather than a Button. Callers must match this parameter order, not the order used
     * by variant 0.
     */
    public ChatPanelBinding(@NonNull ConstraintLayout root,
                            @NonNull HeaderPageView header,
                            @NonNull Button button,
                            @NonNull TextView titleText,
                            @NonNull TextView subtitleText,
                            @NonNull TextView secondButton,
                            @NonNull VerificationCodeInputView inputView) {

        this.variant = 1;
        this.root = root;
        this.header = header;
        this.button = button;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.secondButton = secondButton;
        this.inputView = inputView;
    }


    /**
     * Variant 2 takes root as its third parameter. Here the slot names do not match their
     * contents: header holds a PanelSwitchLayout, button a Barrier, secondButton a
     * CusContentContainer, titleText an AppCompatEditText and subtitleText an EventRecyclerView.
     */
    public ChatPanelBinding(@NonNull PanelSwitchLayout header,
                            @NonNull Barrier button,
                            @NonNull ConstraintLayout root,
                            @NonNull CusContentContainer secondButton,
                            @NonNull AppCompatEditText titleText,
                            @NonNull ImageView inputView,
                            @NonNull EventRecyclerView subtitleText) {


        this.variant = 2;
        this.header = header;
        this.button = button;
        this.root = root;
        this.secondButton = secondButton;
        this.titleText = titleText;
        this.inputView = inputView;
        this.subtitleText = subtitleText;
    }
}
