/*
 * Builds the personal-info screen's view holder by inflating activity_persion_info and finding its
 * views by id. inflate runs a fixed chain of ten required lookups, one after another, and passes
 * the results to the constructor. The constructor adds an eleventh view, tvHobbyTitle, by looking
 * it up itself in root. Lookups are all done once, at creation, so afterwards the fields are plain
 * references that the screen code reads directly.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resource2.LayoutIds;
import app.resource2.ViewIds;

import com.ai.social.view.AiBirthdayPickerView;
import com.ai.social.view.HeaderPageView;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of activity_persion_info; inflate looks each one up and throws, naming the id, when one is missing.
 */
public final class PersonalInfoBinding {
    /**
     * The top of the inflated tree as a plain View; inflate passes it through unchanged, and the
     * constructor also searches it for tv_hobby_title.
     */
    @NonNull
    public final View root;

    @NonNull
    public final AiBirthdayPickerView aiTimePickerView;

    @NonNull
    public final HeaderPageView barTitle;

    @NonNull
    public final ConstraintLayout constantContent;

    @NonNull
    public final EditText etName;

    @NonNull
    public final ImageView ivHead;

    @NonNull
    public final RecyclerView recyclerHobby;

    @NonNull
    public final TextView tvBirthValue;

    @NonNull
    public final TextView tvBtn;

    @NonNull
    public final TextView tvFemale;

    @NonNull
    public final TextView tvMale;

    /** tv_hobby_title: heading of the hobby list, hidden with it when there are no hobbies. */
    @NonNull
    public final TextView tvHobbyTitle;

    public PersonalInfoBinding(@NonNull View root, @NonNull AiBirthdayPickerView aiTimePickerView, @NonNull HeaderPageView barTitle, @NonNull ConstraintLayout constantContent, @NonNull EditText etName, @NonNull ImageView ivHead, @NonNull RecyclerView recyclerHobby, @NonNull TextView tvBirthValue, @NonNull TextView tvBtn, @NonNull TextView tvFemale, @NonNull TextView tvMale) {
        this.root = root;
        this.aiTimePickerView = aiTimePickerView;
        this.barTitle = barTitle;
        this.constantContent = constantContent;
        this.etName = etName;
        this.ivHead = ivHead;
        this.recyclerHobby = recyclerHobby;
        this.tvBirthValue = tvBirthValue;
        this.tvBtn = tvBtn;
        this.tvFemale = tvFemale;
        this.tvMale = tvMale;
        // findChildViewById returns null when no view under root has this id. inflate does not
        // include tv_hobby_title in its required checks, so this line is the only place the field
        // gets its value.
        this.tvHobbyTitle = (TextView) ViewBindings.findChildViewById(root, ViewIds.tv_hobby_title);
    }

    @NonNull
    public static PersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToRoot false gives a detached tree, and the root element's
        // layout_ attributes are not applied; the returned root must be attached to a window or
        // parent before it shows.
        View rootView = inflater.inflate(LayoutIds.activity_persion_info, null, false);
        // resourceId always holds the id of the lookup in progress, so the throw at the end names
        // the view that failed. E.g. if et_name is absent, the first three lookups pass, the
        // fourth returns null, and the message names et_name.
        int resourceId = ViewIds.ai_time_picker_view;
        AiBirthdayPickerView aiTimePickerView = (AiBirthdayPickerView) ViewBindings.findChildViewById(rootView, resourceId);
        if (aiTimePickerView != null) {
            resourceId = ViewIds.bar_title;
            HeaderPageView barTitle = (HeaderPageView) ViewBindings.findChildViewById(rootView, resourceId);
            if (barTitle != null) {
                resourceId = ViewIds.constant_content;
                ConstraintLayout constantContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, resourceId);
                if (constantContent != null) {
                    resourceId = ViewIds.et_name;
                    EditText etName = (EditText) ViewBindings.findChildViewById(rootView, resourceId);
                    if (etName != null) {
                        resourceId = ViewIds.iv_head;
                        ImageView ivHead = (ImageView) ViewBindings.findChildViewById(rootView, resourceId);
                        if (ivHead != null) {
                            resourceId = ViewIds.recycler_hobby;
                            RecyclerView recyclerHobby = (RecyclerView) ViewBindings.findChildViewById(rootView, resourceId);
                            if (recyclerHobby != null) {
                                resourceId = ViewIds.tv_birth_value;
                                TextView tvBirthValue = (TextView) ViewBindings.findChildViewById(rootView, resourceId);
                                if (tvBirthValue != null) {
                                    resourceId = ViewIds.tv_btn;
                                    TextView tvBtn = (TextView) ViewBindings.findChildViewById(rootView, resourceId);
                                    if (tvBtn != null) {
                                        resourceId = ViewIds.tv_female;
                                        TextView tvFemale = (TextView) ViewBindings.findChildViewById(rootView, resourceId);
                                        if (tvFemale != null) {
                                            resourceId = ViewIds.tv_male;
                                            TextView tvMale = (TextView) ViewBindings.findChildViewById(rootView, resourceId);
                                            if (tvMale != null) {
                                                // This line is reached only when all ten lookups
                                                // succeed. When several views are absent, the check
                                                // order decides which one is reported: the first
                                                // missing one in that order.
                                                return new PersonalInfoBinding(rootView, aiTimePickerView, barTitle, constantContent, etName, ivHead, recyclerHobby, tvBirthValue, tvBtn, tvFemale, tvMale);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every path that falls out of the nested ifs ends here. The message carries the full
        // resource name that getResourceName gives for the last id tried.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(resourceId));
    }
}
