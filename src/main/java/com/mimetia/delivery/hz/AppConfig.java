/*
 * Holds fixed build constants for the app: debug flag, application id, build type, flavor, and
 * version code and name.
 */
package com.mimetia.delivery.hz;

public final class AppConfig {
    public static final boolean DEBUG_ENABLED = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "com.mimetia.delivery.hz";
    public static final String BUILD_TYPE = "debug";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 120;
    public static final String VERSION_NAME = "1.2";
}
