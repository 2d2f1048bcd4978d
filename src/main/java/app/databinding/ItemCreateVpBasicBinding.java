package app.databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of one field of the create form (item_create_vp_basic): the option list, the field name
 * and the required mark.
 */
public final class ItemCreateVpBasicBinding {
    public final ConstraintLayout root;
    public final RecyclerView rvCreateVpFieldItems;
    public final TextView tvCreateFieldName;
    public final TextView tvRequiredSign;

    public ItemCreateVpBasicBinding(ConstraintLayout root, RecyclerView rvCreateVpFieldItems, TextView tvCreateFieldName,
                                    TextView tvRequiredSign) {
        this.root = root;
        this.rvCreateVpFieldItems = rvCreateVpFieldItems;
        this.tvCreateFieldName = tvCreateFieldName;
        this.tvRequiredSign = tvRequiredSign;
    }
}
