// Stand-in for the support library's Fragment (served only as an AAR), which the image loader names.
package android.support.v4.app;

/**
 * Empty here; the support library's Fragment is a full fragment.
 */
public class Fragment {
}
