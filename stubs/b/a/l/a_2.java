// Stand-in for RxJava's Schedulers under the obfuscated name the app calls.
package b.a.l;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public class a_2 {

    public static Scheduler b() {
        return Schedulers.io();
    }
}
