/*
 * Robolectric tests that call push and frame helpers directly, with no server: each test builds
 * its input by hand (an intent, a broadcast, a protobuf login result, a started activity), calls
 * one entry point and asserts what comes out. The tests share the Robolectric application and its
 * main looper. Tests whose work is posted to the main thread idle that looper before asserting.
 * Two tests flip global switches, the event bus registration and the picture loader's cache check,
 * and set them back afterwards. The vendors field gives the scheme, host and path pairs that
 * getPushMessage matches links against.
 */
package com.cyroza.ecmall.push;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cyroza.ecmall.business.bridge.push.PushSkip;
import com.cyroza.ecmall.core.receiver.NetStatusReveiver;
import com.cyroza.ecmall.frame.common.event.EventUtils;
import com.cyroza.ecmall.frame.common.model.NetStatusChangeEvent;
import com.cyroza.ecmall.frame.image.imageload.FrescoHelper;
import com.cyroza.ecmall.gpermission.GomePermissionActivity;
import com.cyroza.ecmall.gpermission.PermissionHelper;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

import com.cyroza.ecmall.push.bean.PushMessage;
import com.cyroza.ecmall.push.bean.ThirdScheme;
import com.cyroza.ecmall.push.gome.JobMessageHandler;
import com.cyroza.ecmall.push.gome.MessageHandler;
import com.cyroza.ecmall.push.utils.PushUtils;

import gome.im.client.coder.GomeMsgPBCoder.GomeMsg;
import org.apache.mina.core.service.IoHandlerAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * How the launcher reads the push message that opened it: the channel's extras, else a vendor's scheme
 * link; how the app's network receiver hands a connectivity change on; and, of the frame beside it, the permission
 * screen's close and the picture loader's offline cache check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushRulesTest {
    /**
     * Only the Huawei and Oppo triples are set; every link in the tests uses the Oppo triple
     * (laigouoppopush, push.example, /laigouoppo).
     */
    private final ThirdScheme vendors = new ThirdScheme.Builder()
            .setHuaWeiScheme("laigouhuaweipush").setHuaWeiHost("push.example").setHuaWeiPath("/laigouhuawei")
            .setOppoScheme("laigouoppopush").setOppoHost("push.example").setOppoPath("/laigouoppo")
            .build();

    @Test
    public void extrasOfTheChannelAreTaken() {
        // The intent carries both the extras and an Oppo link with another id (m2), so reading m1
        // back shows the extras are taken over the link.
        Intent intent = new Intent().putExtra("MESSAGE_ID", "m1").putExtra("PUSH_SCHEME_URL", "https://store.example/a.html")
                .putExtra("cmpid", "c1").setData(Uri.parse("laigouoppopush://push.example/laigouoppo?message={\"mId\":\"m2\"}"));
        // The extras map one to one: MESSAGE_ID to the message id, PUSH_SCHEME_URL to the
        // self-defined content, cmpid to cmpid.
        PushMessage message = PushUtils.getPushMessage(RuntimeEnvironment.getApplication(), intent, vendors);
        assertEquals("m1", message.getMessageId());
        assertEquals("https://store.example/a.html", message.getSelfDefineContent());
        assertEquals("c1", message.getCmpid());
    }

    @Test
    public void withoutExtrasAVendorsSchemeLinkIsRead() {
        // The link's message parameter is JSON whose mId, surl and cmpid become the message id,
        // self-defined content and cmpid.
        String json = "{\"mId\":\"m2\",\"surl\":\"https://store.example/b.html\",\"cmpid\":\"c2\"}";
        // Uri.encode keeps the whole JSON as one query value, so its quotes, colons and slashes
        // are not read as parts of the URI.
        Intent intent = new Intent().setData(Uri.parse("laigouoppopush://push.example/laigouoppo?message=" + Uri.encode(json)));
        PushMessage message = PushUtils.getPushMessage(RuntimeEnvironment.getApplication(), intent, vendors);
        assertEquals("m2", message.getMessageId());
        assertEquals("https://store.example/b.html", message.getSelfDefineContent());
        assertEquals("c2", message.getCmpid());
    }

    @Test
    public void anotherSchemeOrNoVendorsGivesNoMessage() {
        // An https link with the same message parameter matches no vendor scheme; a message object
        // still comes back, only with null fields, so the call on it does not throw.
        Intent other = new Intent().setData(Uri.parse("https://store.example/?message={\"mId\":\"m3\"}"));
        assertNull(PushUtils.getPushMessage(RuntimeEnvironment.getApplication(), other, vendors).getSelfDefineContent());
        Intent vendor = new Intent().setData(Uri.parse("laigouoppopush://push.example/laigouoppo?message={\"mId\":\"m3\",\"surl\":\"x\",\"cmpid\":\"\"}"));
        // A link that matches the Oppo triple still gives no id when the vendor set passed in is
        // null, because there is nothing to match it against.
        assertNull(PushUtils.getPushMessage(RuntimeEnvironment.getApplication(), vendor, null).getMessageId());
    }

    /** The network receiver, registered as the list fragments do, posts each change: the network's type, or -1 and unusable. */
    @Test
    public void connectivityChangeIsPostedWithTypeAndAvailability() {
        Application app = RuntimeEnvironment.getApplication();
        // Registered on the application for CONNECTIVITY_ACTION, so each broadcast below reaches
        // the receiver.
        app.registerReceiver(new NetStatusReveiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        NetListener listener = new NetListener();
        // The listener is on the bus before any broadcast; otherwise the posted events would be
        // lost and the count would be 0.
        EventUtils.register(listener);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network, which the first event must report as TYPE_WIFI and available.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling here lets the receiver handle the first broadcast while the Wi-Fi info is still
        // set; without it, both broadcasts could be read after the change to null.
        shadowOf(Looper.getMainLooper()).idle();
        // No active network, which the second event reports as type -1 and not available.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // Taken off the bus before asserting, so a later test's events don't reach this listener.
        EventUtils.unregister(listener);
        assertEquals(2, listener.events.size());
        assertEquals(ConnectivityManager.TYPE_WIFI, listener.events.get(0).networkType);
        assertTrue(listener.events.get(0).networkAvailable);
        assertEquals(-1, listener.events.get(1).networkType);
        assertFalse(listener.events.get(1).networkAvailable);
    }

    /** The push connection's login result, read off the wire by both handlers: "login_success" (any case) is message 4, anything else 5. */
    @Test
    public void loginResultSuccessIsMessageFourElseFive() throws Exception {
        final List<Integer> seen = new ArrayList<>();
        // A handler on the main looper records the what of each message that the push handlers
        // send it.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                seen.add(msg.what);
            }
        };
        // Both handlers get the same four results, so the expected list is the pattern 4, 4, 5, 5
        // once per handler.
        for (IoHandlerAdapter io : new IoHandlerAdapter[]{new MessageHandler("t", "s", handler), new JobMessageHandler("t", "s", handler)}) {
            for (String result : new String[]{"login_success", "LOGIN_SUCCESS", "login_failed", null}) {
                GomeMsg.BodyType.Builder body = GomeMsg.BodyType.newBuilder();
                // For the null case the login result is built without a result field, so the field
                // is unset rather than holding a value.
                body.setLoginResult(result == null ? GomeMsg.LoginResult.newBuilder() : GomeMsg.LoginResult.newBuilder().setResult(result));
                GomeMsg msg = GomeMsg.newBuilder().setType(GomeMsg.MsgType.LOGIN_RESULT).setBody(body).build();
                // The message is serialized and parsed again so the handler gets it as it would
                // off the wire; the session argument is null.
                io.messageReceived(null, GomeMsg.parseFrom(msg.toByteArray()));
            }
        }
        // Messages sent to the handler arrive only when the main looper runs, so nothing is in the
        // list before this.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(4, 4, 5, 5, 4, 4, 5, 5), seen);
    }

    /** A tapped push is routed to its payload's link, not to its skip type's code. */
    @Test
    public void pushSkipOpensThePayloadLink() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The third argument is the payload link; the next started activity must carry it as
        // activityHtmlUrl.
        PushSkip.pushSkip(screen, PushSkip.SKIP_TYPE_NORMAL, "https://store.example/p.html", PushSkip.PUSH_NEW_CENTER, "", "");
        assertEquals("https://store.example/p.html", shadowOf(screen).getNextStartedActivity().getStringExtra("activityHtmlUrl"));
    }

    /** Asked for with no listener, the permission screen (back blocked on it) closes once the user grants all. */
    @Test
    public void permissionScreenWithoutListenerClosesWhenAllAreGranted() {
        String[] asked = {android.Manifest.permission.CAMERA};
        // The listener is set through a static setter; clearing it makes the screen take its
        // no-listener path.
        GomePermissionActivity.setGomePermissionListener(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GomePermissionActivity.class)
                .putExtra(GomePermissionActivity.INTENT_KEY_MULTIPLE_PERMISSIONS, asked);
        GomePermissionActivity screen = Robolectric.buildActivity(GomePermissionActivity.class, intent).setup().get();
        // Granted in the shadow application first, so any permission check during the result sees
        // camera granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // A result of 0 is PackageManager.PERMISSION_GRANTED for the one permission asked.
        screen.onRequestPermissionsResult(PermissionHelper.REQUEST_CODE, asked, new int[]{0});
        assertTrue(screen.isFinishing());
    }

    /** Offline with the cache check on, a picture in the disk cache (its index not read yet, as after a restart) is loaded. */
    @Test
    public void offlineAPictureInTheDiskCacheIsLoaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The same config is used for both initializations, so the second pipeline reads the same
        // disk cache directory.
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(app).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build();
        Fresco.initialize(app, config);
        String url = "https://store.example/cached.png";
        // Three bytes are stored under a SimpleCacheKey built from the URL, which is the key the
        // later load looks for.
        Fresco.getImagePipelineFactory().getMainFileCache().insert(new SimpleCacheKey(url), out -> out.write(new byte[]{1, 2, 3}));
        Fresco.shutDown();
        Fresco.initialize(app, config);
        // A null active network makes the device offline for the load.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SimpleDraweeView view = new SimpleDraweeView(app);
        FrescoHelper.setCacheCheckEnabled(true);
        try {
            FrescoHelper.loadImage(app, view, url, null, null, null, false);
        } finally {
            // The cache check is a global switch; the finally block turns it off even if loadImage
            // throws, so other tests see the default.
            FrescoHelper.setCacheCheckEnabled(false);
        }
        // A controller on the view shows the loader went ahead with the image and did not give up
        // offline.
        assertNotNull(view.getController());
    }

    /**
     * Public and static so EventBus can create the subscriber call; events are kept in the order
     * they are posted.
     */
    public static class NetListener {
        final List<NetStatusChangeEvent> events = new ArrayList<>();

        @Subscribe
        public void onEvent(NetStatusChangeEvent event) {
            events.add(event);
        }
    }
}
