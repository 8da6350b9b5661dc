// Stand-in for the support library's ViewPager (served only as an AAR): the framework's own pager.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

public class ViewPager extends com.android.internal.widget.ViewPager {

    /**
     * The only constructor here; the support ViewPager also takes a Context alone.
     */
    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
