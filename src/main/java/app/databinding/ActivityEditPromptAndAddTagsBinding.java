/*
 * Plain holder that keeps one reference per view of the profile editing page, so screen code
 * reaches each view through a named field instead of looking it up by id. It has no behaviour
 * beyond the constructor. Whoever builds it must already have found every view and must pass them
 * in the constructor's order.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ai.lib.view.DrawableTextView;
import com.ai.social.chats.view.CustomEditText;
import com.ai.social.chats.view.DynamicHeightViewPager;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views of the profile editing page (activity_edit_prompt_and_add_tags); every field is
 * final and assigned once in the constructor.
 */
public final class ActivityEditPromptAndAddTagsBinding {

    public final LinearLayout root;

    /** The blurred background view (a ShapeBlurView in the layout). */
    public final View blurredBg;

    public final TextView btnSave;

    /**
     * The introduction field is the project's CustomEditText, not a plain EditText, so code that
     * needs its extra behaviour can use it without a cast.
     */
    public final CustomEditText editIntroductionEt;

    public final EditText editPersonName;

    public final FrameLayout generate1HolderFl;

    /**
     * Declared as an ImageView whatever its name suggests, so cast and use it by that type.
     */
    public final ImageView generate1LL;

    public final ImageView generate2Fl;

    public final ScrollView scrollView;

    public final TabLayout tagTabs;

    /**
     * Shown together with tagTabs; both are kept so the tab strip and the tag pages can be driven
     * from the same screen code.
     */
    public final DynamicHeightViewPager tagViewPager;

    public final DrawableTextView tvCreateVpPrice;

    public final TextView tvIntro;

    public final TextView tvPersonName;

    public final TextView tvPersonTag;

    /**
     * Arguments follow the field order. Several share a type (five TextViews counting btnSave, two
     * ImageViews), so swapping two of them still compiles and only shows up as wrong text or
     * clicks at run time.
     */
    public ActivityEditPromptAndAddTagsBinding(LinearLayout root, View blurredBg, TextView btnSave,
            CustomEditText editIntroductionEt, EditText editPersonName, FrameLayout generate1HolderFl,
            ImageView generate1LL, ImageView generate2Fl, ScrollView scrollView, TabLayout tagTabs,
            DynamicHeightViewPager tagViewPager, DrawableTextView tvCreateVpPrice, TextView tvIntro,
            TextView tvPersonName, TextView tvPersonTag) {
        this.root = root;
        this.blurredBg = blurredBg;
        this.btnSave = btnSave;
        this.editIntroductionEt = editIntroductionEt;
        this.editPersonName = editPersonName;
        this.generate1HolderFl = generate1HolderFl;
        this.generate1LL = generate1LL;
        this.generate2Fl = generate2Fl;
        this.scrollView = scrollView;
        this.tagTabs = tagTabs;
        this.tagViewPager = tagViewPager;
        this.tvCreateVpPrice = tvCreateVpPrice;
        this.tvIntro = tvIntro;
        this.tvPersonName = tvPersonName;
        this.tvPersonTag = tvPersonTag;
    }
}
