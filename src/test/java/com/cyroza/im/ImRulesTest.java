package com.cyroza.im;

import android.app.Application;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Environment;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.cyroza.im.chat.chat.utils.ChatMessageFactory;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.TextViewBean;
import com.cyroza.im.chat.customexpression.model.CustomExpressionEntity;
import com.cyroza.im.chat.customexpression.utils.CustomExpressionSorter;
import com.cyroza.im.chat.searchconversation.utils.SearchFormatUtils;
import com.cyroza.im.common.utils.TextCheckUtils;
import com.cyroza.im.config.config.IMConfigManager;
import com.cyroza.im.manager.NotificationSoundManager;
import com.cyroza.im.manager.mutils.ImLogger;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.inner.XLog;
import com.cyroza.im.protobuf.customer.CustomerPacker;
import com.cyroza.im.service.ChatUseCase;
import com.cyroza.mim.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A chat search's row texts, the checks of a share message's colours and of a link before the app opens it, the
 * custom expressions' order, a text message's row, the order of merged rows, a customer-service message's packing
 * a new message's alert and where an error record goes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImRulesTest {

    /**
     * A file's size truncates to its unit (a negative one shows 0B); a length pads each field to two digits, with
     * hours from 3600 seconds on; a message of today shows its time, of yesterday 昨天, of this year its month and
     * day, of another year the year too; the keyword matches as it is typed, a dot or a bracket in it too.
     */
    @Test
    public void rowTexts() {
        assertEquals("0B", SearchFormatUtils.formatFileSize(-1));
        assertEquals("1023B", SearchFormatUtils.formatFileSize(1023));
        assertEquals("1KB", SearchFormatUtils.formatFileSize(1536));
        assertEquals("5MB", SearchFormatUtils.formatFileSize(5 * 1024 * 1024 + 1000));
        assertEquals("2GB", SearchFormatUtils.formatFileSize(2L * 1024 * 1024 * 1024));
        assertEquals("00:00", SearchFormatUtils.formatDuration(0));
        assertEquals("00:09", SearchFormatUtils.formatDuration(9));
        assertEquals("01:15", SearchFormatUtils.formatDuration(75));
        assertEquals("01:02:05", SearchFormatUtils.formatDuration(3725));

        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, 0);
        time.set(Calendar.MINUTE, 5);
        assertEquals("00:05", SearchFormatUtils.formatChatTime(time.getTimeInMillis()));
        time.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals("昨天", SearchFormatUtils.formatChatTime(time.getTimeInMillis()));
        time.add(Calendar.YEAR, -1);
        assertEquals(time.get(Calendar.YEAR) + "-" + (time.get(Calendar.MONTH) + 1) + "-" + time.get(Calendar.DAY_OF_MONTH),
                SearchFormatUtils.formatChatTime(time.getTimeInMillis()));

        assertEquals(0, spans(SearchFormatUtils.highlightKeyword("冰箱和冰柜", "冰.")));
        assertEquals(1, spans(SearchFormatUtils.highlightKeyword("冰箱(新", "(")));
        assertEquals(0, spans(SearchFormatUtils.highlightKeyword("冰箱", " ")));
    }

    /**
     * A share card's colour is taken only as # with 6 or 8 hex digits, else -1 (the card keeps its own); a link
     * opens in the app only over http(s) on a host under the shop's or its partner's domain, or the short domain
     * itself (the converted link first, the raw one when there is none); any other asks first.
     */
    @Test
    public void shareAndLinkChecks() {
        new IMConfigManager.Builder(RuntimeEnvironment.getApplication()).debug(false);
        assertEquals(Color.RED, TextCheckUtils.parseColorSafe("#FF0000"));
        assertEquals(0x80FF0000, TextCheckUtils.parseColorSafe("#80FF0000"));
        assertEquals(-1, TextCheckUtils.parseColorSafe("#F00"));
        assertEquals(-1, TextCheckUtils.parseColorSafe("red"));
        assertEquals(-1, TextCheckUtils.parseColorSafe(null));

        assertTrue(TextCheckUtils.isTrustedUrl("", "https://m.mainshop.example/item/1"));
        assertTrue(TextCheckUtils.isTrustedUrl("http://a.partnershop.example/x", ""));
        assertTrue(TextCheckUtils.isTrustedUrl("", "https://shortshop.example/s1"));
        assertFalse(TextCheckUtils.isTrustedUrl("", "https://mainshop.example/"));
        assertFalse(TextCheckUtils.isTrustedUrl("", "https://evil.example/?to=.mainshop.example"));
        assertFalse(TextCheckUtils.isTrustedUrl("https://m.mainshop.example/", "ftp://m.mainshop.example/"));
        assertFalse(TextCheckUtils.isTrustedUrl("", ""));
    }

    /**
     * The custom expressions sort newest first: 32 of them from two syncs, so that many share an update time, sort
     * without breaking the sort's contract, each sync's in the order they came.
     */
    @Test
    public void customExpressionsNewestFirst() {
        List<CustomExpressionEntity> list = new ArrayList<>(), newer = new ArrayList<>(), older = new ArrayList<>();
        for (char sync : "10100110111001011011001110000101".toCharArray()) {
            CustomExpressionEntity item = new CustomExpressionEntity();
            item.setUpdateTime(sync == '1' ? 2000L : 1000L);
            (sync == '1' ? newer : older).add(item);
            list.add(item);
        }
        CustomExpressionSorter.sortByUpdateTime(list);
        newer.addAll(older);
        assertEquals(newer, list);
    }

    /**
     * A text message whose extra names its type in words, not as a number (another client's), is shown as its
     * text: the type reads as absent.
     */
    @Test
    public void textWithWordType() {
        XMessage message = new XMessage();
        message.setMsgType(1);
        message.setGroupType(1);
        message.setMsgBody("你好");
        message.setExtra("{\"type\":\"text\"}");
        assertEquals("你好", ((TextViewBean) ChatMessageFactory.getInstance().createViewBean(message)).getContent());
    }

    /**
     * A fetched message whose time falls between the chat's two oldest rows is merged between them.
     */
    @Test
    public void mergedRowsKeepTimeOrder() {
        List<BaseViewBean> rows = new ArrayList<>(), fetched = new ArrayList<>();
        for (long time : new long[]{10, 20, 30, 15}) {
            BaseViewBean row = new BaseViewBean();
            row.setTimestamp(time);
            (time == 15 ? fetched : rows).add(row);
        }
        new ChatUseCase().mergeViewBeans(rows, fetched);
        assertEquals(15, rows.get(1).getTimestamp());
    }

    /** A customer-service message with no extra is packed for sending. */
    @Test
    public void customerMessageWithoutExtraPacks() {
        assertNotNull(CustomerPacker.buildCustomerMsgBytes("{\"msgId\":\"m1\",\"msgType\":1,\"msgBody\":\"你好\"}"));
    }

    /**
     * A new message's alert plays at the ring volume's share of its maximum, and one after the phone went silent
     * loads no ringtone.
     */
    @Test
    public void alertFollowsRingerMode() throws Exception {
        NotificationSoundManager alert = NotificationSoundManager.getInstance();
        alert.setContext(RuntimeEnvironment.getApplication());
        alert.play();
        AudioManager audio = field(alert, "audioManager");
        ShadowSoundPool pool = shadowOf((SoundPool) field(alert, "soundPool"));
        audio.setStreamVolume(AudioManager.STREAM_RING, 3, 0);
        pool.clearPlayed();
        alert.play();
        pool.notifyResourceLoaded(R.raw.defaultringtone, true);
        assertEquals(3f / audio.getStreamMaxVolume(AudioManager.STREAM_RING),
                pool.getResourcePlaybacks(R.raw.defaultringtone).get(0).leftVolume, 0.001f);

        int loaded = field(alert, "soundId");
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        alert.play();
        assertEquals(loaded, (int) field(alert, "soundId"));
    }

    /** An interface's error record, which holds the IM token, is written into the app's own files folder, not onto the card. */
    @Test
    public void errorRecordStaysInApp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ImLogger.logErrorRecord(new XLog(1L, 2, 2, -1L));
        File dir = new File(ImLogger.errorLogDir);
        for (int i = 0; i < 50 && (dir.list() == null || dir.list().length == 0); i++) {
            Thread.sleep(100);
        }
        assertTrue(dir.list().length > 0);
        assertEquals("files", dir.getParentFile().getName());
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws Exception {
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    private static int spans(SpannableString text) {
        return text.getSpans(0, text.length(), ForegroundColorSpan.class).length;
    }
}
