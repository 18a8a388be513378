package notchtools.geek.com.notchtools.a;

/**
 * Stand-in for the NotchTools library's notch result (see ../a_2.java): whether the display has a
 * cutout at its top, and its height in pixels.
 */
public class c {
    private final boolean notch;
    private final int height;

    public c(boolean notch, int height) {
        this.notch = notch;
        this.height = height;
    }

    /** The cutout's height in pixels, 0 without one. */
    public int a() {
        return height;
    }

    /** Whether the display has a cutout. */
    public boolean b() {
        return notch;
    }
}
