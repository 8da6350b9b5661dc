// Stand-in for RxJava's Consumer under the obfuscated name the app calls.
package b.a.f;

public interface g<T> {

    void a(T t) throws Exception;
}
