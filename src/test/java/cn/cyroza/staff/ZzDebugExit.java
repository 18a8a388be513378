package cn.cyroza.staff;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
@RunWith(RobolectricTestRunner.class)
public class ZzDebugExit {
    @Test public void run() throws Exception {
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkExit(int status) { new Throwable("EXIT " + status).printStackTrace(System.out); throw new SecurityException("exit"); }
            @Override public void checkPermission(java.security.Permission p) {}
        });
        StartHost.startServer();
        StartHost.login(StartHost.launch(), "staff01", "Staff#2024");
    }
}
