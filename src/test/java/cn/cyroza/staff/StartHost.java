package cn.cyroza.staff;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.StaffServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app under Robolectric with the stand-in server (stubs/server) on a free port
 * of 127.0.0.1, which the app's base-URL setting (system property staff.baseUrl) points at. It
 * launches the launcher activity of the manifest, follows the screens that the app opens, prints
 * what each shows and writes a PNG of it to target/screens. Given -Daccount and -Dpassword, it
 * types them into the login screen and taps its button, as a person would.
 * Run: mvn test -Dtest=StartHost -Daccount=... -Dpassword=...
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartHost {
    static StaffServer server;
    private static int shots;
    private static Activity lastShown;
    private static Toast lastToast;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StaffServer.start(StaffServer.loadConfig(StaffServer.DEFAULT_CONFIG));
        System.setProperty("staff.baseUrl", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The stand-in server of this run. */
    public static StaffServer server() {
        return server;
    }

    @Test
    public void start() throws Exception {
        Activity screen = launch();
        String account = System.getProperty("account");
        if (account != null) {
            login(screen, account, System.getProperty("password", ""));
        }
    }

    /** Starts the launcher activity with the manifest's permissions granted, and follows the app. */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) {
            shadowOf(app).grantPermissions(info.requestedPermissions);
        }
        // the device's id, which a device always has (Settings.Secure.ANDROID_ID)
        if (android.provider.Settings.Secure.getString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID) == null) {
            android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "5a3c1e0f9b7d2468");
        }
        bindableServices(app);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return follow(open(launcher));
    }

    /**
     * The system's part in binding the app's own services: the app's bindService of a service of
     * its manifest reaches that service, created as the system would, with the binder of its onBind.
     */
    private static void bindableServices(Application app) throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES);
        if (info.services == null) {
            return;
        }
        for (android.content.pm.ServiceInfo service : info.services) {
            ComponentName component = new ComponentName(app, service.name);
            @SuppressWarnings("unchecked")
            Class<? extends android.app.Service> cls = (Class<? extends android.app.Service>) Class.forName(service.name);
            try {
                android.os.IBinder binder = Robolectric.buildService(cls, new Intent().setComponent(component)).create().get()
                        .onBind(new Intent().setComponent(component));
                if (binder != null) {
                    shadowOf(app).setComponentNameAndServiceForBindService(component, binder);
                }
            } catch (RuntimeException e) {
                // a service that can't be bound: a bind of it gets no binder, as on a device
            }
        }
    }

    /** Types the account and password into the login screen, taps its login button, follows the app. */
    public static Activity login(Activity screen, String account, String password) throws Exception {
        EditText name = null;
        EditText secret = null;
        Button button = null;
        for (View v : views(screen.getWindow().getDecorView())) {
            if (v instanceof EditText && v.isShown()) {
                int variation = ((EditText) v).getInputType() & InputType.TYPE_MASK_VARIATION;
                boolean isPassword = variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
                        || variation == InputType.TYPE_NUMBER_VARIATION_PASSWORD
                        || ((EditText) v).getTransformationMethod() instanceof PasswordTransformationMethod;
                if (isPassword && secret == null) {
                    secret = (EditText) v;
                } else if (!isPassword && name == null) {
                    name = (EditText) v;
                }
            } else if (v instanceof Button && v.isShown() && ((Button) v).getText().toString().contains("登录")) {
                button = (Button) v;
            }
        }
        if (name == null || secret == null || button == null) {
            throw new AssertionError("no login form on " + screen.getClass().getSimpleName());
        }
        name.setText(account);
        secret.setText(password);
        idle(500);
        System.out.println("-- tap \"" + button.getText() + "\" as " + account);
        button.performClick();
        return follow(screen);
    }

    /** Waits for the screen that the app opens next and shows each; returns the last one. */
    static Activity follow(Activity screen) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        while (true) {
            // the launcher routes by itself within 5 s; other screens open the next one at once
            long quiet = screen.getClass().getName().endsWith("LaunchActivity") ? 10000 : 3000;
            Intent next = null;
            for (long t = 0; t < quiet && next == null; t += 100) {
                idle(100);
                next = shadowOf(app).getNextStartedActivity();
            }
            if (next == null) {
                show(screen);
                return screen;
            }
            if (screen != lastShown) {
                show(screen);
            }
            screen = open(next);
            if (pageToEnd(screen)) {
                // a guide: paged to its last page; tap its button as a person would
                show(screen);
                for (View v : views(screen.getWindow().getDecorView())) {
                    if (v instanceof Button && v.isShown()) {
                        System.out.println("-- tap \"" + ((Button) v).getText() + "\"");
                        v.performClick();
                        break;
                    }
                }
            }
        }
    }

    static Activity open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(cls, intent).setup().get();
        idle(200);
        return a;
    }

    private static boolean pageToEnd(Activity screen) {
        for (View v : views(screen.getWindow().getDecorView())) {
            if (v instanceof ViewPager && ((ViewPager) v).getAdapter() != null && v.isShown()) {
                ViewPager pager = (ViewPager) v;
                pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
                idle(200);
                return true;
            }
        }
        return false;
    }

    /** Lets the app's main thread run, with time passing for its network threads. */
    public static void idle(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Prints what the screen shows and writes its PNG. */
    public static void show(Activity screen) throws Exception {
        View root = screen.getWindow().getDecorView();
        System.out.println("== screen " + screen.getClass().getSimpleName());
        lastShown = screen;
        for (View v : views(root)) {
            if (!v.isShown()) {
                continue;
            }
            String id = v.getId() > 0 ? name(v) : "";
            if (v instanceof EditText) {
                EditText edit = (EditText) v;
                // what the field shows: a password as its dots
                CharSequence text = edit.getTransformationMethod() == null ? edit.getText()
                        : edit.getTransformationMethod().getTransformation(edit.getText(), edit);
                System.out.println("   [" + v.getClass().getSimpleName() + " " + id + "] " + new StringBuilder(text) + " (hint: " + edit.getHint() + ")");
            } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                System.out.println("   [" + v.getClass().getSimpleName() + " " + id + "] " + ((TextView) v).getText());
            } else if (v instanceof ImageView) {
                System.out.println("   [" + v.getClass().getSimpleName() + " " + id + "]");
            }
        }
        if (ShadowToast.getLatestToast() != lastToast) {
            lastToast = ShadowToast.getLatestToast();
            System.out.println("   toast: " + toastText());
        }
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File(System.getProperty("buildDir", "target"), "screens");
            dir.mkdirs();
            File png = new File(dir, String.format("%02d-%s.png", ++shots, screen.getClass().getSimpleName()));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   screenshot: " + png);
        }
    }

    /** The text of the latest toast, also of one that shows its own view. */
    public static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        StringBuilder text = new StringBuilder();
        for (View v : views(toast.getView())) {
            if (v instanceof TextView) {
                text.append(((TextView) v).getText());
            }
        }
        return text.toString();
    }

    private static String name(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return "#" + Integer.toHexString(v.getId());
        }
    }

    public static List<View> views(View root) {
        List<View> all = new ArrayList<>();
        all.add(root);
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i) instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) all.get(i);
                for (int c = 0; c < g.getChildCount(); c++) {
                    all.add(g.getChildAt(c));
                }
            }
        }
        return all;
    }
}
