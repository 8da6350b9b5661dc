// Stand-in for the support library's PagerAdapter (served only as an AAR): the framework's own adapter.
package android.support.v4.view;

/**
 * Built on the framework's internal adapter; the support library's PagerAdapter stands alone.
 */
public abstract class PagerAdapter extends com.android.internal.widget.PagerAdapter {
}
