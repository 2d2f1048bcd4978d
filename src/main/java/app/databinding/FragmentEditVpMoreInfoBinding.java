package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of the second creation step (fragment_edit_vp_more_info): the base picture
 * upload and the base description; every field is final and assigned once in the constructor.
 */
public final class FragmentEditVpMoreInfoBinding {

    public final View root;

    public final TextView btnChangePrev;

    public final TextView btnGenVp;

    public final EditText etBasedTxt;

    public final ImageView ivAddImgSign;

    public final ImageView ivAvatarProgress;

    public final ImageView ivProgress;

    public final ImageView ivUploadBasePic;

    public FragmentEditVpMoreInfoBinding(View root, TextView btnChangePrev, TextView btnGenVp, EditText etBasedTxt,
                                         ImageView ivAddImgSign, ImageView ivAvatarProgress, ImageView ivProgress,
                                         ImageView ivUploadBasePic) {
        this.root = root;
        this.btnChangePrev = btnChangePrev;
        this.btnGenVp = btnGenVp;
        this.etBasedTxt = etBasedTxt;
        this.ivAddImgSign = ivAddImgSign;
        this.ivAvatarProgress = ivAvatarProgress;
        this.ivProgress = ivProgress;
        this.ivUploadBasePic = ivUploadBasePic;
    }
}
