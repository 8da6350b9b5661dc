// Stand-in for the support library's FragmentActivity (served only as an AAR), which the image loader names.
package android.support.v4.app;

/**
 * Adds nothing to Activity here; the support library's one also offers getSupportFragmentManager.
 */
public class FragmentActivity extends android.app.Activity {
}
