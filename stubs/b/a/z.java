// Stand-in for RxJava's ObservableOnSubscribe under the obfuscated name the app calls.
package b.a;

public interface z<T> {

    void a(y<T> emitter) throws Exception;
}
