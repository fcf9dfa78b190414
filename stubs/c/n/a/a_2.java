// Stand-in for the obfuscated permission library's result: b is true when every asked permission
// was granted.
package c.n.a;

public class a_2 {
    public final boolean b;

    a_2(boolean granted) {
        b = granted;
    }
}
