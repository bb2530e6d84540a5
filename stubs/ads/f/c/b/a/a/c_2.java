// Stand-in for an AdMob SDK internal feature entry (name, version) that f0 declares; nothing reads it.
package f.c.b.a.a;

public class c_2 {

    public c_2(String name, long version) {
    }
}
