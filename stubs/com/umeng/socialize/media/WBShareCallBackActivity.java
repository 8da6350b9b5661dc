// Stand-in for the Umeng sign-in service's Weibo share callback screen: it takes the answer and closes.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishes without reading its intent; Umeng's screen hands the Weibo answer on.
        finish();
    }
}
