// Stand-in for the Alipay pay service's H5 pay result under the obfuscated name the app calls.
package com.alipay.sdk.j;

public class a_2 {

    private final String resultCode;
    private final String returnUrl;

    public a_2(String resultCode, String returnUrl) {
        this.resultCode = resultCode;
        this.returnUrl = returnUrl;
    }

    public String a() {
        return returnUrl;
    }

    public String b() {
        return resultCode;
    }
}
