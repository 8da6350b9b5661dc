// Stand-in for the Umeng sign-in service's platform list under the obfuscated name the app calls.
package com.umeng.socialize.b;

public enum c_2 {
    WEIXIN("com.tencent.mm"),
    SINA("com.sina.weibo"),
    QQ("com.tencent.mobileqq");

    /** The platform's app, which answers the sign-in. */
    public final String packageName;

    c_2(String packageName) {
        this.packageName = packageName;
    }
}
