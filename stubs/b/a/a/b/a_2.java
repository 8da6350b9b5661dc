// Stand-in for RxAndroid's AndroidSchedulers under the obfuscated name the app calls.
package b.a.a.b;

import android.os.*;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public class a_2 {

    public static Scheduler a() {
        return Schedulers.from(command -> new Handler(Looper.getMainLooper()).post(command));
    }
}
