// Stand-in for OkHttp's Call under the obfuscated name the app's HTTP callbacks take.
package c;

public class e_2 {
}
