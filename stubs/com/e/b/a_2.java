// Stand-in for RxPermissions' Permission under the obfuscated name the app calls.
package com.e.b;

public class a_2 {

    /** name */
    public final String a;
    /** granted */
    public final boolean b;

    public a_2(String name, boolean granted) {
        a = name;
        b = granted;
    }
}
