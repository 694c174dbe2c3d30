// Stand-in for the design support library's CoordinatorLayout, the type SmartRefreshLayout 2 (built against the old support library) checks its content for; not the real library. Nothing here lays one out.
package android.support.design.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class CoordinatorLayout extends FrameLayout {
    public CoordinatorLayout(Context context) {
        super(context);
    }
}
