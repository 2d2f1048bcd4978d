package app.databinding;

import android.widget.FrameLayout;

import databinding.ProfileCardBinding;

/**
 * Views of the profile-card row at the top of a conversation (item_conversation_profile): the row
 * and its included profile card.
 */
public final class ItemConversationProfileBinding {
    public final FrameLayout root;
    public final ProfileCardBinding layoutProfile;

    public ItemConversationProfileBinding(FrameLayout root, ProfileCardBinding layoutProfile) {
        this.root = root;
        this.layoutProfile = layoutProfile;
    }
}
