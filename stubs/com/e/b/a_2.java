// Stand-in for RxPermissions' Permission under the obfuscated name the app calls.
package com.e.b;

public class a_2 {

    public final String a;
    public final boolean b;

    public a_2(String name, boolean granted) {
        a = name;
        b = granted;
    }
}
