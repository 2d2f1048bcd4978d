// Stands in for the support library's AppBarLayout, which SmartRefreshLayout 2.1.0's DesignUtil names (Jetifier maps it to material's AppBarLayout).
package android.support.design.widget;

import android.content.Context;

public class AppBarLayout extends com.google.android.material.appbar.AppBarLayout {

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    public AppBarLayout(Context context) {
        super(context);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        super.addOnOffsetChangedListener(
                (com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener) (layout, offset) ->
                        listener.onOffsetChanged(this, offset));
    }
}
