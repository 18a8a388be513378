package cn.cyroza.staff;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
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
import android.view.ViewParent;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.cyroza.staff.buss.scheme.SchemeJumper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.StaffServer;
import server.ImPaths;
import server.ImServer;
import server.FramePaths;
import server.StaffPaths;
import server.LivePaths;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app under Robolectric with the stand-in server (stubs/server) on a free port
 * of 127.0.0.1, which the app's base-URL setting (system property staff.baseUrl) points at. It
 * launches the launcher activity of the manifest, follows the screens that the app opens, prints
 * what each shows and writes a PNG of it to target/screens. Given -Daccount and -Dpassword, it
 * types them into the login screen and taps its button, as a person would. Given -Dwalk=FILE, it
 * then takes the steps of FILE on the screen on top (see walk).
 * Run: mvn test -Dtest=StartHost -Daccount=... -Dpassword=... [-Dwalk=FILE]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@org.robolectric.annotation.experimental.LazyApplication(org.robolectric.annotation.experimental.LazyApplication.LazyLoad.ON)
public class StartHost {
    public static StaffServer server;
    private static int shots;
    private static Activity lastShown;
    /** The last screen outside the app that a screen asked a result of (a picker), and that screen. */
    private static ShadowActivity.IntentForResult outside;
    private static Activity outsideFor;
    /** The app sent to the background by the step 'away': its screen on top stays stopped until 'notice'. */
    private static boolean away;
    private static Toast lastToast;
    /** The screens the host has opened and not yet closed, the one on top last. */
    private static final List<Screen> screens = new ArrayList<>();

    /** A screen that the host opened: its controller, and the request code that it was started for (-1: none). */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final int requestCode;
        boolean resumed = true;
        /** results of screens closed while another was open over this one: request, result, data */
        final List<Object[]> results = new ArrayList<>();

        Screen(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = StaffServer.start(StaffServer.loadConfig(StaffServer.DEFAULT_CONFIG));
        System.setProperty("staff.baseUrl", server.baseUrl());
        // the mall modules' servers (AppConfig2.SERVER_URL) are under this one too
        System.setProperty("cyroza.server.url", server.baseUrl().replaceAll("/$", ""));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        Activity screen = launch();
        String account = System.getProperty("account");
        if (account != null) {
            screen = login(screen, account, System.getProperty("password", ""));
        }
        String walk = System.getProperty("walk");
        if (walk != null) {
            walk(screen, Files.readAllLines(Paths.get(walk), StandardCharsets.UTF_8));
        }
    }

    /**
     * Takes the steps, one a line, on the screen on top, following the app after each, and returns
     * the screen on top at the end:
     * <ul>
     * <li>{@code open URL}: what the app's web pages do with a link, SchemeJumper.jumpToUrl on the
     * screen on top; a router path (/SOrder/OrderListActivity?key=value) goes on the first host of
     * the app's scheme white list.</li>
     * <li>{@code type ID TEXT}: TEXT (the rest of the line) into the shown EditText whose id name is ID;
     * ID#N (here and in tap) the N-th view of that id, where several share it.</li>
     * <li>{@code enter ID}: the keyboard's action key (enter, search) in the shown EditText whose id name is ID.</li>
     * <li>{@code tap WHAT}: the shown view whose text is WHAT, else whose id name is WHAT; in a list,
     * the row that shows it, through the list's own click; dialogs and popups on top first.</li>
     * <li>{@code hold WHAT}: a long press on the view that tap would find.</li>
     * <li>{@code grant}: the system's permission request that the app made last is allowed (or the drawing over other apps,
     * on the system's settings page that the app opened for it).</li>
     * <li>{@code back}: back on the dialog or screen on top.</li>
     * <li>{@code pick FILE}: the file chosen on the device: the system picker that the app opened for a
     * result hands it back (the camera writes it where the app asked); with none open, it is among the
     * device's pictures or videos (the media store), which the app's own picker lists when it opens.</li>
     * <li>{@code call SERVICE ACTION ARG}: what the shown web page's script does with a native plugin:
     * the call through the page's bridge (_cordovaNative.exec), ARG (the rest of the line) its one
     * argument (a JSON object where it starts with "{").</li>
     * <li>{@code ring JSON}: another account's app calls the user: JSON, its invite, to the meeting server.</li>
     * <li>{@code room GROUP ACCOUNT JSON}: another account's app in a live room: its room SDK's message JSON into the room's IM group.</li>
     * <li>{@code oppo JSON}, {@code coloros JSON}: a pass-through message of the Oppo push channel, to the app's message service.</li>
     * <li>{@code # ...} and empty lines are skipped.</li>
     * </ul>
     * A step whose view is not there stops the walk with an AssertionError naming the step and screen.
     */
    public static Activity walk(Activity screen, List<String> steps) throws Exception {
        return walk(screen, steps, true);
    }

    /**
     * Steps that keep to the screen on top (typing, a tap that changes what it shows or opens a
     * dialog on it): taken as walk takes them, without waiting for a next screen.
     */
    public static Activity stay(Activity screen, List<String> steps) throws Exception {
        return walk(screen, steps, false);
    }

    /**
     * Steps that each open one screen (an open, a tap that starts a screen): taken as walk takes
     * them, the started screen opened as soon as the app asks for it, without waiting 3 s for one
     * more; a step that opens no screen within 3 s stops with an AssertionError.
     */
    public static Activity go(Activity screen, List<String> steps) throws Exception {
        for (String step : steps) {
            screen = stay(screen, List.of(step));
            ShadowActivity.IntentForResult next = null;
            for (long t = 0; t < 3000 && next == null; t += 100) {
                next = shadowOf(screen).getNextStartedActivityForResult();
                if (next == null) {
                    idle(100);
                }
            }
            if (next == null) {
                throw new AssertionError("go: step '" + step + "' opened no screen over " + screen.getClass().getSimpleName());
            }
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            screen = open(next.intent, next.requestCode);
        }
        return screen;
    }

    private static Activity walk(Activity screen, List<String> steps, boolean follow) throws Exception {
        for (String line : steps) {
            String step = line.trim();
            if (step.isEmpty() || step.startsWith("#")) {
                continue;
            }
            System.out.println("-- " + step);
            screen = step(top(screen), step, follow);
        }
        return screen;
    }

    private static Activity step(Activity screen, String step, boolean follow) throws Exception {
        String[] words = step.split("\\s+", 3);
        String rest = step.substring(words[0].length()).trim();
        switch (words[0]) {
            case "open": {
                String url = rest;
                if (url.startsWith("/")) {
                    int hosts = screen.getResources().getIdentifier("sch_uri_host_white_release", "array", screen.getPackageName());
                    url = "https://" + screen.getResources().getStringArray(hosts)[0] + url;
                }
                SchemeJumper.jumpToUrl(screen, url);
                break;
            }
            case "type": {
                if (words.length < 2) {
                    throw new AssertionError("walk: step '" + step + "' names no field");
                }
                // the EditText of that id, or the one inside a field view of that id (LoginEditTextView); ID#N the N-th of that id
                View field = words[1].contains("#") ? nth(screen, step, words[1])
                        : find(screen, step, v -> v instanceof EditText && (words[1].equals(name(v)) || inside(v, words[1])));
                field.requestFocus();
                // the focused field is the screen's current focus, as on a device (Robolectric's activity keeps its own)
                org.robolectric.Shadows.shadowOf(screen).setCurrentFocus(field);
                ((EditText) field).setText(words.length > 2 ? words[2] : "");
                break;
            }
            case "enter": {
                // the keyboard's action key (enter, search) in the shown EditText whose id name is ID
                View field = find(screen, step, v -> v instanceof EditText && words[1].equals(name(v)));
                ((EditText) field).onEditorAction(((EditText) field).getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION);
                break;
            }
            case "tap": {
                if (rest.matches("\\w+#\\d+")) {
                    View v = nth(screen, step, rest);
                    look(screen, v);
                    tap(v, true);
                    break;
                }
                // a text, or the link over exactly these words inside a text (a notice's 去确认)
                View v = find(screen, step, w -> w instanceof TextView && (rest.equals(((TextView) w).getText().toString().trim()) || link(w, rest) != null));
                look(screen, v);
                if (link(v, rest) != null) {
                    link(v, rest).onClick(v);
                } else {
                    tap(v, true);
                }
                break;
            }
            case "swipe": {
                // a finger drags the shown text WHAT to the left, from its centre by half the screen's width (a row's swipe menu opens)
                View v = find(screen, step, w -> w instanceof TextView && rest.equals(((TextView) w).getText().toString().trim()));
                View window = v.getRootView();
                int[] at = new int[2];
                v.getLocationInWindow(at);
                float y = at[1] + v.getHeight() / 2f;
                // a second after the last step, as a person's finger comes (the screens take a touch soon after a tap for a double tap)
                idle(1000);
                long t = android.os.SystemClock.uptimeMillis();
                for (int i = 0; i <= 10; i++) {
                    int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : i == 10 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
                    android.view.MotionEvent e = android.view.MotionEvent.obtain(t, t + i * 10, action, at[0] + v.getWidth() / 2f - i * window.getWidth() / 20f, y, 0);
                    window.dispatchTouchEvent(e);
                    e.recycle();
                }
                idle(500);
                break;
            }
            case "hold": {
                // a long press, as on the live room's like area
                find(screen, step, w -> w instanceof TextView && rest.equals(((TextView) w).getText().toString().trim())).performLongClick();
                break;
            }
            case "pull": {
                // a finger drags the shown list of that id name down from its top: its handler begins the refresh (the
                // header's animation, which runs on the clock, left out)
                View frame = find(screen, step, w -> false);
                java.lang.reflect.Field handler = in.srain.cube.views.ptr.PtrFrameLayout.class.getDeclaredField("mPtrHandler");
                handler.setAccessible(true);
                ((in.srain.cube.views.ptr.PtrHandler) handler.get(frame)).onRefreshBegin((in.srain.cube.views.ptr.PtrFrameLayout) frame);
                break;
            }
            case "back": {
                back(screen);
                break;
            }
            case "pick": {
                // the system's picker that the app opened for a result hands back the file chosen in it;
                // with none open, the file is among the device's pictures, which the app's own picker lists
                if (outside == null) {
                    DevicePictures.files.add(new File(rest).getAbsoluteFile());
                    if (rest.endsWith(".mp4")) {
                        // what the device's media reader tells of a video: its size, its length (as the store lists it) and first frame
                        String path = new File(rest).getAbsolutePath();
                        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(path, android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
                        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(path, android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
                        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(path, android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
                        android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(640, 360, android.graphics.Bitmap.Config.ARGB_8888);
                        frame.eraseColor(0xff3366cc);
                        org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(path, 0, frame);
                    }
                    android.content.pm.ProviderInfo media = new android.content.pm.ProviderInfo();
                    media.authority = android.provider.MediaStore.AUTHORITY;
                    Robolectric.buildContentProvider(DevicePictures.class).create(media);
                    break;
                }
                android.net.Uri output = outside.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
                if (output != null) {
                    // the device's camera: the picture taken is the file, written where the app asked for it
                    new File(output.getPath()).getParentFile().mkdirs();
                    Files.copy(Paths.get(rest), Paths.get(output.getPath()), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                }
                shadowOf(outsideFor).callOnActivityResult(outside.requestCode, Activity.RESULT_OK,
                        new Intent().setData(android.net.Uri.fromFile(new File(rest).getAbsoluteFile())));
                outside = null;
                break;
            }
            case "grant": {
                if (outside != null && android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(outside.intent.getAction())) {
                    // the system's settings page for drawing over other apps: the user turns it on for the app, and comes back
                    org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
                    outside = null;
                    break;
                }
                // the system's permission request that the app made: the user allows all that it asks
                if (outside == null || !"android.content.pm.action.REQUEST_PERMISSIONS".equals(outside.intent.getAction())) {
                    throw new AssertionError("walk: step '" + step + "': no permission request is open");
                }
                String[] asked = outside.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
                outsideFor.onRequestPermissionsResult(outside.requestCode, asked, new int[asked.length]);
                outside = null;
                break;
            }
            case "wait": {
                // the app's clock runs on by that many seconds, its timers firing, without waiting for them
                step(Long.parseLong(rest) * 1000);
                break;
            }
            case "fix": {
                // the device's GPS gives a fix at LAT LNG from now on, each time the app's clock runs (as a device goes on giving fixes)
                fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
                fix.setLatitude(Double.parseDouble(words[1]));
                fix.setLongitude(Double.parseDouble(words[2]));
                fix.setAccuracy(5);
                idle(200);
                break;
            }
            case "push": {
                // a pass-through message of the push channel (the vendor channel's stand-in) as its push service hands it to the app,
                // sent by the push server (stamped with the time sent)
                android.content.Context app = RuntimeEnvironment.getApplication();
                app.sendBroadcast(new Intent("com.meizu.flyme.push.intent.MESSAGE").setPackage(app.getPackageName())
                        .putExtra("method", "message").putExtra("content", server.part(FramePaths.class).send(rest)));
                break;
            }
            case "notify": {
                // a notification message of the push channel (the vendor channel's stand-in): TITLE|TEXT|its own JSON
                String[] n = rest.split("\\|", 3);
                android.content.Context app = RuntimeEnvironment.getApplication();
                app.sendBroadcast(new Intent("com.meizu.flyme.push.intent.MESSAGE").setPackage(app.getPackageName())
                        .putExtra("method", "notification").putExtra("notifyId", 7).putExtra("title", n[0])
                        .putExtra("content", n[1]).putExtra("selfDefineContent", n[2]));
                break;
            }
            case "oppo":
            case "coloros": {
                // a pass-through message of the Oppo push channel: HeyTap's push service (oppo) or ColorOS's older one
                // (coloros) starts the app's registered message service with it (its stand-in's extra "content"), sent as by step push
                Class<? extends android.app.Service> service = words[0].equals("oppo")
                        ? com.cyroza.ecmall.push.oppo.OppoAppPushMessageService.class : com.cyroza.ecmall.push.oppo.OppoPushMessageService.class;
                Robolectric.buildService(service, new Intent().putExtra("content", server.part(FramePaths.class).send(rest))).create().startCommand(0, 1);
                break;
            }
            case "customer": {
                // a customer's phone scans the QR code shown in the image view ID (ZXing reads its picture) and opens its link, if a web link
                android.graphics.Bitmap code = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView)
                        find(screen, step, v -> rest.equals(name(v)))).getDrawable()).getBitmap();
                int[] pixels = new int[code.getWidth() * code.getHeight()];
                code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
                String link = new com.google.zxing.MultiFormatReader().decode(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                        new com.google.zxing.RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
                System.out.println("   (" + link + ")");
                if (link.contains("://")) {
                    try (java.io.InputStream in = new java.net.URL(link).openStream()) {
                        in.readAllBytes();
                    }
                }
                break;
            }
            case "beeper": {
                // a customer calls a guide at the store's large screen of that code: the server tells the store's staff over IM
                server.part(StaffPaths.class).customerCalls(rest);
                idle(500);
                break;
            }
            case "ring": {
                // another account's app calls the user: its invite JSON to the meeting server, which tells the called users over IM
                java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + "meeting-control/room/enterAndInvite.do").openConnection();
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                c.getOutputStream().write(rest.getBytes(java.nio.charset.StandardCharsets.UTF_8));
                if (c.getResponseCode() != 200) {
                    throw new AssertionError("walk: step '" + step + "': the meeting server answered " + c.getResponseCode());
                }
                idle(500);
                break;
            }
            case "room": {
                // another account's app in a live room: its room SDK's message JSON ({cmd, data}) into the room's IM group,
                // through the chat SDK's stand-in, sent by that account's user
                // (ACCOUNT a user id that no account of the server has: a viewer's app of its own)
                String[] room = step.split("\\s+", 4);
                java.util.Map<String, String> sender = server.account(room[2]);
                com.tencent.imsdk.TIMManager.getInstance().getConversation(com.tencent.imsdk.TIMConversationType.Group, room[1])
                        .sendMessage(new com.tencent.imsdk.TIMMessage(sender == null ? room[2] : sender.get("gomeUserId"), room[3]));
                break;
            }
            case "live": {
                // another account's app's request to the stand-in's live API (an anchor's app on a second phone): PATH with its form k=v&...
                // (a PATH from / is the live part's own, as the red packet's grab)
                String[] live = step.split("\\s+", 4);
                java.util.Map<String, String> form = new java.util.HashMap<>();
                for (String kv : live[3].split("&")) {
                    form.put(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
                }
                System.out.println("   (" + server.part(LivePaths.class).answer((live[2].startsWith("/") ? "" : "/live-api/") + live[2], form, live[1], null) + ")");
                idle(500);
                break;
            }
            case "say": {
                // another account's app sends a text into an IM conversation (a group's id, or a single chat's: both
                // user ids, the smaller first) through the IM stand-in, which delivers it to the members online
                String[] say = step.split("\\s+", 4);
                server.part(ImPaths.class).im().post(Long.parseLong(server.account(say[2]).get("employeeId")),
                        com.cyroza.im.protobuf.common.ProtoIM.ImMsg.newBuilder().setGroupId(say[1])
                                .setGroupType(say[1].contains("_") ? 1 : 2).setMsgType(1).setMsgBody(say[3]).build());
                idle(500);
                break;
            }
            case "recall": {
                // another account's app recalls its latest text TEXT in an IM conversation through the IM stand-in,
                // which tells the members online
                String[] recall = step.split("\\s+", 4);
                ImServer im = server.part(ImPaths.class).im();
                long uid = Long.parseLong(server.account(recall[2]).get("employeeId"));
                String msgId = im.messages(recall[1]).stream().filter(m -> m.getSenderId() == uid && recall[3].equals(m.getMsgBody()))
                        .reduce((a, b) -> b).map(m -> m.getMsgId()).orElse("");
                if (!im.revoke(uid, recall[1], msgId)) {
                    throw new AssertionError("walk: step '" + step + "': the IM stand-in refused the recall");
                }
                idle(500);
                break;
            }
            case "agent": {
                // the customer service's agent on a consultation's open session (GROUP, cs_<orgi>_<user>): its countdown or its close
                String[] agent = step.split("\\s+", 3);
                if (!server.part(ImPaths.class).im().agent(agent[1], agent[2])) {
                    throw new AssertionError("walk: step '" + step + "': the IM stand-in has no open session " + agent[1]);
                }
                idle(500);
                break;
            }
            case "call": {
                String[] call = step.split("\\s+", 4);
                // the page's script runs while its web view is hidden, as behind the page's error view
                android.webkit.WebView page = (android.webkit.WebView) views(screen.getWindow().getDecorView()).stream()
                        .filter(w -> w instanceof android.webkit.WebView).findFirst()
                        .orElseThrow(() -> new AssertionError("walk: step '" + step + "': no web page on " + screen.getClass().getSimpleName()));
                Object bridge = shadowOf(page).getJavascriptInterface("_cordovaNative");
                java.lang.reflect.Method exec = bridge.getClass().getMethod("exec", String.class, String.class, String.class, String.class);
                exec.setAccessible(true);
                String arg = call.length > 3 ? call[3] : "";
                exec.invoke(bridge, call[1], call[2], "walk", new org.json.JSONArray().put(arg.startsWith("{") ? new org.json.JSONObject(arg) : arg).toString());
                break;
            }
            case "flutter": {
                // what the shown Flutter page's Dart code sends to native: an event under KEY, its arguments JSON
                String[] event = step.split("\\s+", 3);
                if (!(screen instanceof androidx.fragment.app.FragmentActivity) || ((androidx.fragment.app.FragmentActivity) screen).getSupportFragmentManager()
                        .getFragments().stream().noneMatch(f -> f instanceof com.idlefish.flutterboost.containers.FlutterFragment)) {
                    throw new AssertionError("walk: step '" + step + "': no Flutter page is shown");
                }
                org.json.JSONObject json = new org.json.JSONObject(event[2]);
                java.util.Map<String, Object> args = new java.util.HashMap<>();
                for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    args.put(key, json.get(key));
                }
                com.idlefish.flutterboost.FlutterBoost.instance().sendEventToNative(event[1], args);
                break;
            }
            case "away": {
                // the home key: the screen on top is paused and stopped, the app in the background
                Screen top = screens.get(screens.size() - 1);
                top.controller.pause().stop();
                top.resumed = false;
                away = true;
                break;
            }
            case "notice": {
                // the app's latest notice in the system bar is printed and tapped: the app comes back to the front
                List<android.app.Notification> bar = shadowOf((android.app.NotificationManager) RuntimeEnvironment.getApplication()
                        .getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications();
                if (bar.isEmpty()) {
                    throw new AssertionError("walk: step '" + step + "': no notice in the bar");
                }
                android.os.Bundle notice = bar.get(bar.size() - 1).extras;
                System.out.println("   (notice: " + notice.getCharSequence(android.app.Notification.EXTRA_TITLE) + " / " + notice.getCharSequence(android.app.Notification.EXTRA_TEXT) + ")");
                away = false;
                if ("open".equals(rest)) {
                    // opened: the notice's own intent is sent, as a tap in the bar sends it
                    bar.get(bar.size() - 1).contentIntent.send();
                }
                break;
            }
            default:
                throw new AssertionError("walk: unknown step '" + step + "'");
        }
        idle(300);
        return follow ? follow(top(screen)) : top(screen);
    }

    /** The device's media store: the pictures (in Camera) and videos (.mp4, in Movies) that walks picked with no picker open. */
    public static class DevicePictures extends android.content.ContentProvider {
        static final List<File> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            android.database.MatrixCursor c = new android.database.MatrixCursor(projection);
            boolean videos = uri.getPath().contains("video");
            for (int i = 0; (videos || uri.getPath().contains("images")) && i < files.size(); i++) {
                if (files.get(i).getName().endsWith(".mp4") == videos) {
                    c.newRow().add("_id", i + 1).add("_data", files.get(i).getPath()).add("bucket_id", videos ? "movies" : "camera")
                            .add("bucket_display_name", videos ? "Movies" : "Camera").add("date_added", files.get(i).lastModified() / 1000).add("duration", 3000);
                }
            }
            return c;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** Whether a view lies inside the view whose id name is given. */
    private static boolean inside(View v, String idName) {
        for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
            if (((View) p).getId() > 0 && idName.equals(name((View) p))) {
                return true;
            }
        }
        return false;
    }

    /**
     * ID#N: the N-th view (from 1, in the screen's order, shown or not) of that id name in the topmost window
     * that holds it, where several views share one id (the order search's four inputs); it must be shown.
     */
    private static View nth(Activity screen, String step, String idN) {
        String[] p = idN.split("#");
        List<View> windows = windows(screen);
        for (int w = windows.size() - 1; w >= 0; w--) {
            List<View> same = new ArrayList<>();
            for (View v : views(windows.get(w))) {
                if (v.getId() > 0 && p[0].equals(name(v))) {
                    same.add(v);
                }
            }
            int n = Integer.parseInt(p[1]);
            if (!same.isEmpty() && n <= same.size() && same.get(n - 1).isShown()) {
                return same.get(n - 1);
            }
        }
        throw new AssertionError("walk: step '" + step + "': no such view on " + screen.getClass().getSimpleName());
    }

    /** The shown view that matches, else the one whose id name (or picture file) is the step's last word; dialogs and popups on top first. */
    private static View find(Activity screen, String step, java.util.function.Predicate<View> match) {
        String idName = step.substring(step.indexOf(' ') + 1).trim();
        List<View> windows = windows(screen);
        for (int pass = 0; pass < 3; pass++) {
            for (int w = windows.size() - 1; w >= 0; w--) {
                for (View v : views(windows.get(w))) {
                    // one within the screen first (not on a pager's page beside the one shown, nor in a closed
                    // drawer); else a picture of that file name in a photo grid (its image view tagged with the picture's path)
                    if (v.isShown() && (pass < 2 ? match.test(v) && (pass == 1 || v.getGlobalVisibleRect(new android.graphics.Rect()))
                            : v.getId() > 0 && idName.equals(name(v))
                            || v instanceof ImageView && String.valueOf(v.getTag()).endsWith("/" + idName))) {
                        if (!v.getGlobalVisibleRect(new android.graphics.Rect())) {
                            // out of view (a row below the fold): its list or scroll view brings it into view first, as a finger's swipe does
                            v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
                            idle(0);
                        }
                        return v;
                    }
                }
            }
        }
        if (scrollDown(screen)) {
            return find(screen, step, match);
        }
        // at the lists' ends: up again, half a page at a time (a chat's older rows above its newest)
        if (scroll(screen, -1)) {
            return findAbove(screen, step, match);
        }
        throw new AssertionError("walk: step '" + step + "': no such view on " + screen.getClass().getSimpleName());
    }

    /**
     * Scrolls the shown lists and scroll views of the screen and the windows above it down by half their
     * height, as a finger's swipe would, to bring a row below the fold into view; whether any moved.
     */
    public static boolean scrollDown(Activity screen) {
        return scroll(screen, 1);
    }

    /** find, the lists at their ends: scrolled up until the view shows. */
    private static View findAbove(Activity screen, String step, java.util.function.Predicate<View> match) {
        for (View window : windows(screen)) {
            for (View v : views(window)) {
                if (v.isShown() && match.test(v) && v.getGlobalVisibleRect(new android.graphics.Rect())) {
                    return v;
                }
            }
        }
        if (scroll(screen, -1)) {
            return findAbove(screen, step, match);
        }
        throw new AssertionError("walk: step '" + step + "': no such view on " + screen.getClass().getSimpleName());
    }

    /** Scrolls the shown lists and scroll views down (1) or up (-1) by half their height; whether any moved. */
    private static boolean scroll(Activity screen, int direction) {
        List<View> lists = new ArrayList<>();
        for (View window : windows(screen)) {
            for (View v : views(window)) {
                if (v.isShown() && (v instanceof RecyclerView || v instanceof android.widget.ScrollView
                        || v instanceof androidx.core.widget.NestedScrollView || v instanceof android.widget.AbsListView)
                        && v.canScrollVertically(direction)) {
                    lists.add(v);
                }
            }
        }
        boolean moved = false;
        for (View v : lists) {
            if (v instanceof android.widget.AbsListView) {
                ((android.widget.AbsListView) v).scrollListBy(direction * Math.max(1, v.getHeight() / 2));
                moved = true;
                continue;
            }
            int before = v instanceof RecyclerView ? ((RecyclerView) v).computeVerticalScrollOffset() : v.getScrollY();
            v.scrollBy(0, direction * Math.max(1, v.getHeight() / 2));
            moved |= before != (v instanceof RecyclerView ? ((RecyclerView) v).computeVerticalScrollOffset() : v.getScrollY());
        }
        idle(0);
        return moved;
    }

    /**
     * Taps a view as a finger would: the view or the nearest ancestor that takes touches (an OnTouchListener
     * that takes them: a finger's touch) or clicks; a row of an AdapterView through the list's own item click; else
     * a view that handles touches in its own onTouchEvent. Returns the view that takes the tap; with act false,
     * only finds it.
     */
    private static View tap(View v, boolean act) {
        for (View at = v; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            ViewParent parent = at.getParent();
            if (shadowOf(at).getOnTouchListener() != null && (!act || touch(at))) {
                return at;
            }
            if (at.isClickable()) {
                if (act) {
                    press(at);
                }
                return at;
            }
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(at);
                if (act) {
                    list.performItemClick(at, position, list.getItemIdAtPosition(position));
                }
                return at;
            }
            for (int i = parent instanceof ViewGroup ? ((ViewGroup) parent).indexOfChild(at) - 1 : -1; i >= 0; i--) {
                // a touch on a view that takes none falls to a view beneath it at that spot (a label over a picture)
                View below = ((ViewGroup) parent).getChildAt(i);
                if (below.isShown() && below.isClickable() && below.getLeft() <= at.getLeft() && below.getTop() <= at.getTop()
                        && below.getRight() >= at.getRight() && below.getBottom() >= at.getBottom()) {
                    if (act) {
                        press(below);
                    }
                    return below;
                }
            }
            if (parent instanceof RecyclerView) {
                // a row that takes no click of its own: its item view
                if (act) {
                    at.performClick();
                }
                return at;
            }
        }
        // a container that takes no click (a title bar's side, its back arrow without id or word): a finger
        // on it touches the view inside that takes it
        for (View inside : views(v)) {
            if (inside.isClickable() && inside.isEnabled()) {
                if (act) {
                    inside.performClick();
                }
                return inside;
            }
        }
        // else the view, or the one it is in, that handles touches itself with no click listener (a float window)
        for (View at = v; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            if (ownTouch(at) && !at.hasOnClickListeners()) {
                if (act) {
                    touch(at);
                }
                return at;
            }
        }
        if (act) {
            press(v);
        }
        return v;
    }

    /** Whether the view's own class (not the framework's nor a support library's) handles touches in onTouchEvent. */
    private static boolean ownTouch(View v) {
        for (Class<?> c = v.getClass(); c != View.class; c = c.getSuperclass()) {
            try {
                c.getDeclaredMethod("onTouchEvent", android.view.MotionEvent.class);
                return !c.getName().matches("(android|androidx|com\\.google)\\..*");
            } catch (NoSuchMethodException e) {
                // not this class's: its parent's
            }
        }
        return false;
    }

    /** Whether a finger's touch on the view is taken by it: a click, a long press or its touch handling. */
    private static boolean takesTouch(View v) {
        return v.isClickable() || v.isLongClickable() || shadowOf(v).getOnTouchListener() != null || ownTouch(v);
    }

    /** A finger's touch: down, then up, at the view's centre; whether the view took it (else it passes on). */
    private static boolean touch(View v) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        float y = v.getHeight() / 2f;
        android.view.MotionEvent down = android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
        boolean taken = v.dispatchTouchEvent(down);
        down.recycle();
        if (!taken) {
            return false;
        }
        idle(0);
        android.view.MotionEvent up = android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, x, y, 0);
        v.dispatchTouchEvent(up);
        up.recycle();
        return true;
    }

    /**
     * Looks at the view that a tap finds, and the control that takes the tap, as a person sees the screen: prints
     * a line where one could not see the view (out of the window's visible area, shown smaller than 12dp on a side,
     * covered at its centre by another view that takes touches, an empty text or image with no picture), or where
     * the control has no word (of its own, inside it, or in a text over it or beside it within 8dp), a picture of
     * content aside. It only tells: the tap goes on.
     */
    private static void look(Activity screen, View v) {
        View control = tap(v, false);
        String id = v.getId() > 0 ? name(v) : control.getId() > 0 ? name(control) : v.getClass().getSimpleName();
        View window = v.getRootView();
        float dp = v.getResources().getDisplayMetrics().density;
        android.graphics.Rect shown = new android.graphics.Rect();
        android.graphics.Rect frame = frame(screen, window);
        String why = null;
        if (!v.getGlobalVisibleRect(shown) && !pagedOut(v)) {
            why = "out of sight";
        } else if (!pagedOut(v)) {
            shown.offset(frame.left, frame.top);
            View root = screen.getWindow().getDecorView();
            if (!shown.intersect(0, 0, root.getWidth(), root.getHeight())) {
                why = "out of sight, below or beside the screen";
            } else if (shown.width() < 12 * dp || shown.height() < 12 * dp) {
                why = Math.round(shown.width() / dp) + "x" + Math.round(shown.height() / dp) + "dp";
            } else {
                View hit = hit(window, shown.exactCenterX() - frame.left, shown.exactCenterY() - frame.top);
                if (hit != null && hit != v && hit != control && !inside(hit, v) && !inside(v, hit)) {
                    why = "under " + (hit.getId() > 0 ? name(hit) : hit.getClass().getSimpleName());
                } else if (v.getBackground() == null && (v instanceof TextView && ((TextView) v).getText().toString().trim().isEmpty()
                        && java.util.Arrays.stream(((TextView) v).getCompoundDrawables()).allMatch(d -> d == null)
                        || v instanceof ImageView && ((ImageView) v).getDrawable() == null)) {
                    why = "empty, no picture";
                }
            }
        }
        if (why != null) {
            System.out.println("   (tap on " + id + ": not seen: " + why + ")");
        } else if (!worded(control, window, dp)) {
            System.out.println("   (tap on " + id + ": no word)");
        }
    }

    /** Whether the view is on a pager's page beside the one shown, which a person brings into view by paging. */
    private static boolean pagedOut(View v) {
        for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
            if (p instanceof ViewPager) {
                return !v.getGlobalVisibleRect(new android.graphics.Rect());
            }
        }
        return false;
    }

    /** Whether the view is the other or lies inside it. */
    private static boolean inside(View v, View other) {
        for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
            if (p == other) {
                return true;
            }
        }
        return v == other;
    }

    /** The view that a finger at x, y of the view (its own coordinates) reaches: the topmost that takes touches, in touch order. */
    private static View hit(View view, float x, float y) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            List<View> children = new ArrayList<>();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                children.add(group.getChildAt(i));
            }
            // the last drawn first, the raised ones (elevation) before the rest
            children.sort((a, b) -> Float.compare(b.getZ(), a.getZ()));
            for (View child : children) {
                float cx = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float cy = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()) {
                    View hit = hit(child, cx, cy);
                    if (hit != null) {
                        return hit;
                    }
                }
            }
        }
        return takesTouch(view) ? view : null;
    }

    /**
     * Whether a person can tell what the control does: a text of its own, inside it, or in a text view over it or
     * beside it (within 8dp); or it is, or holds, a picture of content (a goods, an avatar, a photo, a code).
     */
    private static boolean worded(View control, View window, float dp) {
        for (View in : views(control)) {
            if (in.isShown() && (worded(in) || content(in))) {
                return true;
            }
        }
        android.graphics.Rect at = new android.graphics.Rect();
        control.getGlobalVisibleRect(at);
        int near = Math.round(8 * dp);
        at.inset(-near, -near);
        for (View text : views(window)) {
            android.graphics.Rect r = new android.graphics.Rect();
            if (worded(text) && text.isShown() && text.getGlobalVisibleRect(r) && android.graphics.Rect.intersects(at, r)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the view is a text that shows words: its own, or its hint while it is empty (a search field). */
    private static boolean worded(View v) {
        return v instanceof TextView && !(((TextView) v).getText().length() > 0 ? ((TextView) v).getText()
                : String.valueOf(((TextView) v).getHint() == null ? "" : ((TextView) v).getHint())).toString().trim().isEmpty();
    }

    /**
     * Whether the view shows a picture of content: one loaded by the image libraries (Fresco's, Glide's), a photo
     * grid's picture, or a picture made in code of more than one colour (a code, a photo), not a placeholder's one solid shape.
     */
    private static boolean content(View v) {
        if (!(v instanceof ImageView)) {
            return false;
        }
        if (v instanceof com.facebook.drawee.view.DraweeView && ((com.facebook.drawee.view.DraweeView<?>) v).hasController()
                || v.getTag() instanceof com.bumptech.glide.request.Request || String.valueOf(v.getTag()).contains("/")) {
            return true;
        }
        try {
            java.lang.reflect.Field keyed = View.class.getDeclaredField("mKeyedTags");
            keyed.setAccessible(true);
            android.util.SparseArray<?> tags = (android.util.SparseArray<?>) keyed.get(v);
            for (int i = 0; tags != null && i < tags.size(); i++) {
                if (tags.valueAt(i) instanceof com.bumptech.glide.request.Request) {
                    return true;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        android.graphics.drawable.Drawable d = ((ImageView) v).getDrawable();
        if (!(d instanceof android.graphics.drawable.BitmapDrawable) || ((android.graphics.drawable.BitmapDrawable) d).getBitmap() == null) {
            return false;
        }
        Bitmap bitmap = ((android.graphics.drawable.BitmapDrawable) d).getBitmap();
        java.util.Set<Integer> colours = new java.util.HashSet<>();
        for (int x = 0; x < bitmap.getWidth(); x += Math.max(1, bitmap.getWidth() / 16)) {
            for (int y = 0; y < bitmap.getHeight(); y += Math.max(1, bitmap.getHeight() / 16)) {
                if (android.graphics.Color.alpha(bitmap.getPixel(x, y)) == 255) {
                    colours.add(bitmap.getPixel(x, y));
                }
            }
        }
        return colours.size() > 1;
    }

    /** A click as a finger's: a disabled view takes the touch and does nothing, and the walk says so. */
    private static void press(View v) {
        if (v.isEnabled()) {
            v.performClick();
        } else {
            System.out.println("   (tap on " + name(v) + (v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "") + ": disabled, nothing happens)");
        }
    }

    /** The link (clickable span) of a text view over exactly these words, null if none. */
    private static android.text.style.ClickableSpan link(View v, String words) {
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
        if (text instanceof android.text.Spanned) {
            android.text.Spanned spanned = (android.text.Spanned) text;
            for (android.text.style.ClickableSpan span : spanned.getSpans(0, text.length(), android.text.style.ClickableSpan.class)) {
                if (words.equals(text.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString())) {
                    return span;
                }
            }
        }
        return null;
    }

    /** Back on the dialog or popup on top, else on the screen. */
    private static void back(Activity screen) {
        List<View> windows = windows(screen);
        View top = windows.get(windows.size() - 1);
        if (top != screen.getWindow().getDecorView()) {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.getWindow() != null && d.getWindow().getDecorView() == top) {
                    d.onBackPressed();
                    return;
                }
            }
            // a popup window: back dismisses it
            top.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
            return;
        }
        screen.onBackPressed();
    }

    /**
     * The screen's window and the windows above it (dialogs, popups), the top one last: those added
     * after the screen's window, and the screen's own dialogs shown before it was (in onCreate),
     * which a device shows over it too; not those of a closed screen, which a device removes.
     */
    static List<View> windows(Activity screen) {
        List<View> all = WindowManagerGlobal.getInstance().getWindowViews();
        View decor = screen.getWindow().getDecorView();
        int from = all.indexOf(decor);
        List<View> above = new ArrayList<>();
        above.add(decor);
        for (int i = 0; from >= 0 && i < all.size(); i++) {
            Activity owner = owner(all.get(i));
            // a window over other apps (a floating player) stays above every screen, whenever it was added
            boolean overlay = all.get(i).getLayoutParams() instanceof android.view.WindowManager.LayoutParams
                    && ((android.view.WindowManager.LayoutParams) all.get(i).getLayoutParams()).type >= android.view.WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW;
            if (i != from && all.get(i).isShown() && (i > from || owner == screen || overlay)
                    && (owner == null || !owner.isFinishing() && !owner.isDestroyed())) {
                above.add(all.get(i));
            }
        }
        return above;
    }

    /** Whether a view of the tree waits for a layout; its parents are marked so that the next layout reaches it. */
    private static boolean layoutRequested(View view) {
        boolean requested = view.isLayoutRequested();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                requested |= layoutRequested(((ViewGroup) view).getChildAt(i));
            }
        }
        if (requested) {
            view.forceLayout();
        }
        return requested;
    }

    /** The screen whose context a window has, null for none. */
    private static Activity owner(View window) {
        for (android.content.Context c = window.getContext(); c instanceof android.content.ContextWrapper;
             c = ((android.content.ContextWrapper) c).getBaseContext()) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
        }
        return null;
    }

    /**
     * The screen on top: closes the finished screens, each handing its result to the screen below
     * it, and resumes the screen that comes back on top.
     */
    public static Activity top(Activity fallback) {
        for (int i = screens.size() - 1; i >= 0; i--) {
            Screen s = screens.get(i);
            if (s.activity().isFinishing() || s.activity().isDestroyed()) {
                screens.remove(i);
                if (!s.activity().isDestroyed()) {
                    if (s.resumed) {
                        s.controller.pause().stop();
                    }
                    s.controller.destroy();
                }
                if (i > 0 && s.requestCode >= 0) {
                    ShadowActivity shadow = shadowOf(s.activity());
                    System.out.println("   (" + s.activity().getClass().getSimpleName() + " closed: request " + s.requestCode + ", result " + shadow.getResultCode() + ")");
                    if (i < screens.size()) {
                        // a screen is still open over the one below: as on a device, it gets the result when it comes back on top
                        screens.get(i - 1).results.add(new Object[]{s.requestCode, shadow.getResultCode(), shadow.getResultIntent()});
                    } else {
                        shadowOf(screens.get(i - 1).activity()).callOnActivityResult(s.requestCode, shadow.getResultCode(), shadow.getResultIntent());
                    }
                }
                // the result may close the screen below too
                i = screens.size();
            }
        }
        if (screens.isEmpty()) {
            return fallback;
        }
        Screen top = screens.get(screens.size() - 1);
        if (!top.results.isEmpty()) {
            for (Object[] r : top.results) {
                shadowOf(top.activity()).callOnActivityResult((int) r[0], (int) r[1], (Intent) r[2]);
            }
            top.results.clear();
            return top(fallback);
        }
        if (!top.resumed && !away) {
            top.controller.restart().resume();
            top.resumed = true;
            idle(200);
        }
        return top.activity();
    }

    /** Starts the launcher activity with the manifest's permissions granted, and follows the app. */
    public static Activity launch() throws Exception {
        // the certificate that an installed app is signed with, as a device has it from the install: before the
        // application's onCreate where the class creates the application lazily (@LazyApplication), else once created
        androidx.test.runner.lifecycle.ApplicationLifecycleMonitorRegistry.getInstance().addLifecycleCallback((created, stage) -> {
            if (stage == androidx.test.runner.lifecycle.ApplicationStage.PRE_ON_CREATE) {
                sign(created);
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        // the map SDK's own servers are not reached from this machine: its maps draw no tiles
        com.amap.api.maps2d.MapsInitializer.setNetworkEnable(false);
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) {
            shadowOf(app).grantPermissions(info.requestedPermissions);
        }
        // the device's id, which a device always has (Settings.Secure.ANDROID_ID)
        if (android.provider.Settings.Secure.getString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID) == null) {
            android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "5a3c1e0f9b7d2468");
        }
        // a device plays the app's sound files: each source that the app sets has a length (a plain media info)
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo());
        sign(app);
        bindableServices(app);
        // the device's shared storage (mounted) and its camera app, whose picture a walk's pick gives
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        android.content.pm.ResolveInfo camera = new android.content.pm.ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // its camera has a flash, whose torch the scan screens offer
        shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_FLASH, true);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // a new start: the screens of an earlier one close
        for (Screen s : screens) {
            s.activity().finish();
        }
        top(null);
        return follow(open(launcher));
    }

    /** The certificate that an installed app is signed with (the host installs it unsigned). */
    private static void sign(Application app) {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new android.content.pm.Signature[]{new android.content.pm.Signature("3082010a0282010100c0ffee")};
    }

    /**
     * The system's part in binding the app's own services: a bindService of a service of the
     * manifest gets that service's binder, the service created (onCreate, onBind) when the app first
     * uses the binder, as the system would create it for the bind. A service of the app's main
     * process is bound for real (Robolectric's real bound services): the app casts its binder.
     */
    private static void bindableServices(Application app) throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES);
        if (info.services == null) {
            return;
        }
        for (android.content.pm.ServiceInfo service : info.services) {
            ComponentName component = new ComponentName(app, service.name);
            Intent bind = new Intent().setComponent(component);
            boolean ownProcess = service.processName != null && !service.processName.equals(app.getApplicationInfo().processName);
            if (service.processName != null && !service.processName.equals(app.getPackageName())) {
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, component, new ServiceBinder(bind, ownProcess));
            }
        }
        System.setProperty("robolectric.bindRealServices", "true");
        if (!(System.getSecurityManager() instanceof ProcessExits)) {
            System.setSecurityManager(new ProcessExits());
        }
    }

    /** The code of the app's services that run in a process of their own. */
    private static final java.util.Set<String> otherProcessCode = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /**
     * The host runs every process of the app in one: an exit that a service in a process of its own
     * makes ends that process only, as on a device, and not the run.
     */
    private static class ProcessExits extends SecurityManager {
        @Override
        public void checkPermission(java.security.Permission perm) {
        }

        @Override
        public void checkPermission(java.security.Permission perm, Object context) {
        }

        @Override
        public void checkExit(int status) {
            for (StackTraceElement e : Thread.currentThread().getStackTrace()) {
                if (otherProcessCode.contains(e.getClassName())) {
                    throw new SecurityException("the exit of a service's own process");
                }
            }
        }
    }

    /** The binder of a service that is created on its first use. */
    private static class ServiceBinder extends android.os.Binder {
        private final Intent intent;
        private final boolean ownProcess;
        private android.os.IBinder binder;

        ServiceBinder(Intent intent, boolean ownProcess) {
            this.intent = intent;
            this.ownProcess = ownProcess;
        }

        private synchronized android.os.IBinder service() {
            if (binder == null) {
                try {
                    @SuppressWarnings("unchecked")
                    Class<? extends android.app.Service> cls = (Class<? extends android.app.Service>) Class.forName(intent.getComponent().getClassName());
                    binder = Robolectric.buildService(cls, intent).create().get().onBind(intent);
                    if (ownProcess) {
                        otherProcessCode.add(cls.getName());
                        if (binder != null) {
                            otherProcessCode.add(binder.getClass().getName());
                        }
                    }
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
            return binder;
        }

        @Override
        public android.os.IInterface queryLocalInterface(String descriptor) {
            android.os.IBinder b = service();
            return b == null ? null : b.queryLocalInterface(descriptor);
        }

        @Override
        protected boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            android.os.IBinder b = service();
            return b != null && b.transact(code, data, reply, flags);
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
    public static Activity follow(Activity screen) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        while (true) {
            // the launcher routes by itself within 5 s; other screens open the next one at once
            long quiet = screen.getClass().getName().endsWith("LaunchActivity") ? 10000 : 3000;
            ShadowActivity.IntentForResult next = null;
            for (long t = 0; t < quiet && next == null; t += 100) {
                idle(100);
                // the started screens, with their request codes, of the whole app
                next = shadowOf(screen).getNextStartedActivityForResult();
            }
            if (next == null) {
                Activity top = top(screen);
                if (top != screen) {
                    // back on the screen below: it may lead on by itself
                    screen = top;
                    continue;
                }
                show(screen);
                return screen;
            }
            shadowOf(app).getNextStartedActivity();
            android.content.pm.ResolveInfo own = app.getPackageName().equals(next.intent.getPackage())
                    ? app.getPackageManager().resolveActivity(next.intent, 0) : null;
            if (next.intent.getComponent() == null && own != null) {
                // a router's path that a screen of the app's own manifest takes
                next.intent.setClassName(app, own.activityInfo.name);
            }
            if (next.intent.getComponent() == null) {
                // the system's or another app's screen (a permission request, the settings): not opened here
                System.out.println("   (outside the app: " + next.intent.getAction() + ")");
                outside = next.requestCode >= 0 || android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(next.intent.getAction()) ? next : null;
                outsideFor = screen;
                continue;
            }
            if (screen != lastShown) {
                show(screen);
            }
            screen = open(next.intent, next.requestCode);
            if (screen instanceof cn.cyroza.staff.launch.ui.UsersCourseActivity && pageToEnd(screen)) {
                // the app's guide: paged to its last page; tap its button as a person would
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

    public static Activity open(Intent intent) throws Exception {
        return open(intent, -1);
    }

    /**
     * Opens the screen that the intent names over the one on top; a screen already open that is
     * started again to the top (singleTask, singleTop, CLEAR_TOP) gets the intent and what was above
     * it closes.
     */
    static Activity open(Intent intent, int requestCode) throws Exception {
        String name = intent.getComponent().getClassName();
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (Screen s : screens) {
                s.activity().finish();
            }
            top(null);
        }
        int launchMode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        boolean toTop = launchMode != android.content.pm.ActivityInfo.LAUNCH_MULTIPLE
                || (intent.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)) != 0;
        for (int i = screens.size() - 1; toTop && i >= 0; i--) {
            if (screens.get(i).activity().getClass().getName().equals(name) && !screens.get(i).activity().isFinishing()) {
                for (int j = screens.size() - 1; j > i; j--) {
                    screens.get(j).activity().finish();
                }
                // as on a device, the screen gets the intent before it comes back on top
                Screen again = screens.get(i);
                again.controller.newIntent(intent);
                Activity a = top(again.activity());
                idle(200);
                return a;
            }
        }
        Screen below = screens.isEmpty() ? null : screens.get(screens.size() - 1);
        boolean covered = below != null && below.resumed && !below.activity().isFinishing();
        if (covered) {
            below.controller.pause();
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        if (covered) {
            // as Android does: the screen below stops once the new one shows (the app never seems to leave the front)
            below.controller.stop();
            below.resumed = false;
        }
        screens.add(new Screen(controller, requestCode));
        idle(200);
        return controller.get();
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

    /** Whether the condition holds within 5 s, the app's main thread and its network threads running meanwhile. */
    public static boolean soon(java.util.function.BooleanSupplier condition) {
        for (int t = 0; t < 50 && !condition.getAsBoolean(); t++) {
            idle(100);
        }
        return condition.getAsBoolean();
    }

    /** Lets the app's main thread run, with time passing for its network threads. */
    public static void idle(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        step(millis);
    }

    /** The device's GPS fix that the walk's step fix gave, if any. */
    private static android.location.Location fix;

    /** Views seen running a set of animations that each repeat without end (the link and PK invites' wave). */
    private static final java.util.Set<View> endless = java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());

    /**
     * Runs the main thread's tasks due within millis, the clock going on to each, as the looper's idleFor
     * does. Robolectric's frames come at once, each moving the clock on, and its view animation runner stops
     * an animation that repeats without end, but not a set of such animations: its frames never end. So the
     * run stops a second past the time (at the time while such a set is on screen), and a view that runs such
     * a set and has left the screen has its animation cleared, as a device draws no such view, so that
     * Robolectric's own idling (a screen opening) ends too.
     */
    static void step(long millis) {
        if (fix != null) {
            fix.setTime(System.currentTimeMillis());
            shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication()
                    .getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(fix);
        }
        org.robolectric.shadows.ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = android.os.SystemClock.uptimeMillis() + millis;
        long margin = endless.stream().anyMatch(View::isAttachedToWindow) ? 0 : 1000;
        while (android.os.SystemClock.uptimeMillis() <= end + margin) {
            if (!looper.isIdle()) {
                looper.runOneTask();
            } else if (android.os.SystemClock.uptimeMillis() < end) {
                long now = android.os.SystemClock.uptimeMillis();
                long next = looper.getNextScheduledTaskTime().toMillis();
                org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofMillis((next > now && next < end ? next : end) - now));
            } else {
                break;
            }
        }
        for (View window : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            for (View v : views(window)) {
                if (v.getAnimation() instanceof android.view.animation.AnimationSet && ((android.view.animation.AnimationSet) v.getAnimation())
                        .getAnimations().stream().anyMatch(a -> a.getRepeatCount() == android.view.animation.Animation.INFINITE)) {
                    endless.add(v);
                }
            }
        }
        for (View v : endless) {
            if (!v.isAttachedToWindow()) {
                v.clearAnimation();
            }
        }
    }

    /** Prints what the screen shows and writes its PNG. */
    public static void show(Activity screen) throws Exception {
        View root = screen.getWindow().getDecorView();
        System.out.println("== screen " + screen.getClass().getSimpleName());
        lastShown = screen;
        List<View> windows = windows(screen);
        for (View window : windows) {
            if (layoutRequested(window) && window.getWidth() > 0) {
                // changed while the screen was stopped (a list's data): laid out as its next frame would
                window.measure(View.MeasureSpec.makeMeasureSpec(window.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(window.getHeight(), View.MeasureSpec.EXACTLY));
                window.layout(window.getLeft(), window.getTop(), window.getRight(), window.getBottom());
            }
            if (window != root) {
                // a dialog or popup on top of the screen
                System.out.println("   -- on top: " + window.getClass().getSimpleName());
            }
            print(window);
        }
        if (ShadowToast.getLatestToast() != lastToast) {
            lastToast = ShadowToast.getLatestToast();
            System.out.println("   toast: " + toastText());
        }
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            for (View window : windows) {
                android.graphics.Rect at = frame(screen, window);
                if (window != root && window.getLayoutParams() instanceof android.view.WindowManager.LayoutParams) {
                    // over the dim that the window asks for
                    android.view.WindowManager.LayoutParams lp = (android.view.WindowManager.LayoutParams) window.getLayoutParams();
                    if ((lp.flags & android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                        canvas.drawColor(android.graphics.Color.argb(Math.round(lp.dimAmount * 255), 0, 0, 0));
                    }
                }
                canvas.save();
                canvas.translate(at.left, at.top);
                window.draw(canvas);
                canvas.restore();
            }
            File dir = new File(System.getProperty("buildDir", "target"), "screens");
            dir.mkdirs();
            File png = new File(dir, String.format("%02d-%s.png", ++shots, screen.getClass().getSimpleName()));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   screenshot: " + png);
        }
    }

    /**
     * Where a window stands on the screen: the host leaves each window at the screen's corner; a dialog or popup is
     * placed by its gravity and offset, as the device's window manager does (a bottom sheet at the bottom).
     */
    private static android.graphics.Rect frame(Activity screen, View window) {
        View root = screen.getWindow().getDecorView();
        int[] at = new int[2];
        window.getLocationOnScreen(at);
        android.graphics.Rect frame = new android.graphics.Rect(at[0], at[1], at[0] + window.getWidth(), at[1] + window.getHeight());
        if (window != root && window.getLayoutParams() instanceof android.view.WindowManager.LayoutParams) {
            android.view.WindowManager.LayoutParams lp = (android.view.WindowManager.LayoutParams) window.getLayoutParams();
            android.view.Gravity.apply(lp.gravity, window.getWidth(), window.getHeight(),
                    new android.graphics.Rect(0, 0, root.getWidth(), root.getHeight()), lp.x, lp.y, frame);
        }
        return frame;
    }

    /** Prints the shown texts, fields and images of a window. */
    private static void print(View window) {
        for (View v : views(window)) {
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
            } else if (v instanceof android.webkit.WebView) {
                // the page that a web view shows: the link it loaded last, and the last answer its script got
                System.out.println("   [" + v.getClass().getSimpleName() + " " + id + "] " + shadowOf((android.webkit.WebView) v).getLastLoadedUrl());
                String js = shadowOf((android.webkit.WebView) v).getLastEvaluatedJavascript();
                if (js != null) {
                    System.out.println("   page js: " + js);
                }
            }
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

