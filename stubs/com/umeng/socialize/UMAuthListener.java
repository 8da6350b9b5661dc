// Stand-in for the Umeng sign-in service's listener (a sign-in service, not rebuilt here).
package com.umeng.socialize;

import com.umeng.socialize.b.c_2;
import java.util.Map;

public interface UMAuthListener {

    void onStart(c_2 platform);

    void onComplete(c_2 platform, int action, Map<String, String> data);

    void onError(c_2 platform, int action, Throwable t);

    void onCancel(c_2 platform, int action);
}
