// Stand-in for RxAndroid's AndroidSchedulers (served only as an AAR): runs work on the main thread.
package io.reactivex.android.schedulers;

import android.os.*;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public class AndroidSchedulers {

    public static Scheduler mainThread() {
        // A new Scheduler on each call; RxAndroid returns one shared main-thread scheduler.
        return Schedulers.from(command -> new Handler(Looper.getMainLooper()).post(command));
    }
}
