package app.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of the first creation step (fragment_edit_vp_base_info); every field is final
 * and assigned once in the constructor.
 */
public final class FragmentEditVpBaseInfoBinding {

    public final LinearLayout root;

    public final TextView btnCreateNext;

    public final RecyclerView rvCreateVpBasic;

    public FragmentEditVpBaseInfoBinding(LinearLayout root, TextView btnCreateNext, RecyclerView rvCreateVpBasic) {
        this.root = root;
        this.btnCreateNext = btnCreateNext;
        this.rvCreateVpBasic = rvCreateVpBasic;
    }
}
