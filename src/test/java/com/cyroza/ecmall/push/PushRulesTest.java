package com.cyroza.ecmall.push;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.cyroza.ecmall.push.bean.PushMessage;
import com.cyroza.ecmall.push.bean.ThirdScheme;
import com.cyroza.ecmall.push.utils.PushUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** How the launcher reads the push message that opened it: the channel's extras, else a vendor's scheme link. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushRulesTest {
    private final ThirdScheme vendors = new ThirdScheme.Builder()
            .setHuaWeiScheme("laigouhuaweipush").setHuaWeiHost("push.example").setHuaWeiPath("/laigouhuawei")
            .setOppoScheme("laigouoppopush").setOppoHost("push.example").setOppoPath("/laigouoppo")
            .build();

    @Test
    public void extrasOfTheChannelAreTaken() {
        Intent intent = new Intent().putExtra("MESSAGE_ID", "m1").putExtra("PUSH_SCHEME_URL", "https://store.example/a.html")
                .putExtra("cmpid", "c1").setData(Uri.parse("laigouoppopush://push.example/laigouoppo?message={\"mId\":\"m2\"}"));
        PushMessage message = PushUtils.getPushMessage(RuntimeEnvironment.getApplication(), intent, vendors);
        assertEquals("m1", message.getMessageId());
        assertEquals("https://store.example/a.html", message.getSelfDefineContent());
        assertEquals("c1", message.getCmpid());
    }

    @Test
    public void withoutExtrasAVendorsSchemeLinkIsRead() {
        String json = "{\"mId\":\"m2\",\"surl\":\"https://store.example/b.html\",\"cmpid\":\"c2\"}";
        Intent intent = new Intent().setData(Uri.parse("laigouoppopush://push.example/laigouoppo?message=" + Uri.encode(json)));
        PushMessage message = PushUtils.getPushMessage(RuntimeEnvironment.getApplication(), intent, vendors);
        assertEquals("m2", message.getMessageId());
        assertEquals("https://store.example/b.html", message.getSelfDefineContent());
        assertEquals("c2", message.getCmpid());
    }

    @Test
    public void anotherSchemeOrNoVendorsGivesNoMessage() {
        Intent other = new Intent().setData(Uri.parse("https://store.example/?message={\"mId\":\"m3\"}"));
        assertNull(PushUtils.getPushMessage(RuntimeEnvironment.getApplication(), other, vendors).getSelfDefineContent());
        Intent vendor = new Intent().setData(Uri.parse("laigouoppopush://push.example/laigouoppo?message={\"mId\":\"m3\",\"surl\":\"x\",\"cmpid\":\"\"}"));
        assertNull(PushUtils.getPushMessage(RuntimeEnvironment.getApplication(), vendor, null).getMessageId());
    }
}
