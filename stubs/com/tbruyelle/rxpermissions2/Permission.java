// Stand-in for RxPermissions' Permission (served only as an AAR).
package com.tbruyelle.rxpermissions2;

public class Permission {

    public final String name;
    /**
     * The library's Permission also has shouldShowRequestPermissionRationale, absent here.
     */
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
