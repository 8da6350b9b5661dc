// Stand-in for the support library's DialogFragment (served only as an AAR): the framework's own.
package android.support.v4.app;

/**
 * Extends the framework's DialogFragment here; the support library's extends its own Fragment.
 */
public class DialogFragment extends android.app.DialogFragment {
}
