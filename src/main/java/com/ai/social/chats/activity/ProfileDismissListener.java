/*
 * Shared click listeners that close a dialog, one instance per mode from 0 to 4. onClick switches
 * on the mode, and each of its five branches ends by dismissing the dialog. The dialog passed in
 * must therefore not be null.
 */
package com.ai.social.chats.activity;

import android.content.DialogInterface;

import com.ai.social.common.LoginActivity;
import com.ai.social.home.HomeVPCategoryFragment;
import com.ai.social.settings.bindemail.DisplayEmailFragment;
import com.ai.social.settings.fragment.RankListFragment;

public final class ProfileDismissListener implements DialogInterface.OnClickListener {
    public static final ProfileDismissListener ROLE_LIST_DISMISS = new ProfileDismissListener(0);
    public static final ProfileDismissListener LOGIN_DISMISS = new ProfileDismissListener(1);
    public static final ProfileDismissListener HOME_CATEGORY_DISMISS = new ProfileDismissListener(2);
    public static final ProfileDismissListener EMAIL_DISMISS = new ProfileDismissListener(3);
    public static final ProfileDismissListener RANK_LIST_DISMISS = new ProfileDismissListener(4);
    
    /** 0.RoleListActivity 1.LoginActivity 2.HomeVPCategoryFragment 3.DisplayEmailFragment 4.RankListFragment */
    public final int mode;

    /**
     * Modes 0 to 3 have their own cases. The 4 used by RANK_LIST_DISMISS, and any out-of-range
     * value, goes to the default branch, which still dismisses the dialog.
     */
    public ProfileDismissListener(int mode) {
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Whichever branch runs, the click's which argument is ignored, so the positive, negative
        // and neutral buttons behave alike.
        switch (mode) {
            case 0:
                RoleListActivity.Companion companion = RoleListActivity.Companion;
                dialog.dismiss();
                break;
            case 1:
                dialog.dismiss();
                break;
            case 2:
                boolean guideAnimShown = HomeVPCategoryFragment.Companion.getGuideAnimShown();
                dialog.dismiss();
                break;
            case 3:
                dialog.dismiss();
                break;
            default:
                int zero = RankListFragment.ZERO;
                dialog.dismiss();
                break;
        }
    }
}
