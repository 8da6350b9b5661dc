// Stand-in for the Alipay pay service (a payment service, not rebuilt here): it recognises Alipay H5 pay
// urls and answers unpaid (6001); only a test's own call to answerForTest may change that.
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;
import com.alipay.sdk.util.H5PayResultModel;

public class PayTask {

    private static String resultCode = "6001";

    public PayTask(Activity activity) {
    }

    /**
     * Absent from Alipay's PayTask; as the code is static, it holds for every later h5Pay in the
     * JVM.
     */
    public static void answerForTest(String code) {
        resultCode = code;
    }

    /** The order (the url itself) for an Alipay H5 pay url with a query, else "". */
    public String fetchOrderInfoFromH5PayUrl(String url) {
        Uri uri = Uri.parse(url);
        return uri.getHost() != null && uri.getHost().endsWith("alipay.com") && uri.getQuery() != null ? url : "";
    }

    /** The order's return_url comes back only when paid. */
    public H5PayResultModel h5Pay(String orderInfo, boolean showLoading) {
        String returnUrl = Uri.parse(orderInfo).getQueryParameter("return_url");
        return new H5PayResultModel(resultCode, "9000".equals(resultCode) ? returnUrl : null);
    }
}
