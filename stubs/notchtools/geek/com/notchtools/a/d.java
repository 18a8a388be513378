package notchtools.geek.com.notchtools.a;

/**
 * Stand-in for the NotchTools library's callback (see ../a_2.java): receives the notch result.
 */
public interface d {
    void a(c result);
}
