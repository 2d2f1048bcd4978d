// Stands in for the support library's CoordinatorLayout, which SmartRefreshLayout 2.1.0's DesignUtil tests for (Jetifier maps it to androidx's).
package android.support.design.widget;

import android.content.Context;

public class CoordinatorLayout extends androidx.coordinatorlayout.widget.CoordinatorLayout {

    public CoordinatorLayout(Context context) {
        super(context);
    }
}
