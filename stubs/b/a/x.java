// Stand-in for RxJava's Observable under the obfuscated name the app calls: hands on to RxJava 2.
package b.a;

import b.a.f.g;
import io.reactivex.*;

public class x<T> {

    private final Observable<T> observable;

    public x(Observable<T> observable) {
        this.observable = observable;
    }

    public static <T> x<T> a(final z<T> source) {
        return new x<>(Observable.<T>create(emitter -> source.a(new y<>(emitter))));
    }

    public x<T> c(Scheduler scheduler) {
        return new x<>(observable.subscribeOn(scheduler));
    }

    public x<T> a(Scheduler scheduler) {
        return new x<>(observable.observeOn(scheduler));
    }

    public void j(final g<? super T> consumer) {
        observable.subscribe(consumer::a);
    }
}
