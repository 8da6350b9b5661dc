// Stand-in for the Umeng sign-in service's platform list.
package com.umeng.socialize.bean;

/**
 * Three platforms only; Umeng's SHARE_MEDIA has many more, such as QZONE.
 */
public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"),
    SINA("com.sina.weibo"),
    QQ("com.tencent.mobileqq");

    /** The platform's app, which answers the sign-in. */
    public final String packageName;

    SHARE_MEDIA(String packageName) {
        this.packageName = packageName;
    }
}
