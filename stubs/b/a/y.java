// Stand-in for RxJava's ObservableEmitter under the obfuscated name the app calls.
package b.a;

import io.reactivex.ObservableEmitter;

public class y<T> {

    private final ObservableEmitter<T> emitter;

    y(ObservableEmitter<T> emitter) {
        this.emitter = emitter;
    }

    public void a(T value) {
        emitter.onNext(value);
    }
}
