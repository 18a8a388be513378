/*
 * Checks that collections added through the model come back from the list call newest first, each
 * converted into a row of its own kind. A collection without content is refused, and opening a
 * text row's detail shows its text. The first test adds a text, a file and an empty collection,
 * then lists, converts, and opens one row. It then hands the logged-in screen to a second step,
 * which adds a picture and a merged record to the same server. That step checks the picture's size
 * on the converted row and the emotion images on the merged row's view. Both steps share one
 * callback factory that collects answers and error codes into a single list.
 */
package com.cyroza.im.business.collection;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyroza.im.business.collection.activity.ContentCollectDetailActivity;
import com.cyroza.im.business.collection.adapter.ContentCollectionAdapter;
import com.cyroza.im.business.collection.util.CollectionNavigator;

import com.cyroza.im.business.collection.bean.ContentCollectionBean;
import com.cyroza.im.business.collection.http.ContentCollectModel;
import com.cyroza.im.business.collection.http.bean.AddCollectionRequest;
import com.cyroza.im.business.collection.http.bean.AddCollectionResponse;
import com.cyroza.im.business.collection.http.bean.CollectionListResponse;
import com.cyroza.im.business.collection.util.CollectionBeanConverter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import cn.cyroza.staff.StartHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Contents collected from the chats (the chat's createFavorite) come back in the collection list
 * (getsFavorite) newest first, each converted to its kind of row; a collection without content is refused; a
 * picture keeps its size and a merged row shows its emotions.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CollectionTest {

    /**
     * One host server is started for the whole class, so the collections made in the first step
     * are still there when the second step lists.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StartHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartHost.stopServer();
    }

    @Test
    public void collectAndList() throws Exception {
        // The logged-in home screen is kept as the context for the navigator, the adapter and the
        // helper below.
        Activity home = StartHost.login(StartHost.launch(), "staff01", "Staff#2024");
        AddCollectionRequest.DetailBean.TextBean text = new AddCollectionRequest.DetailBean.TextBean();
        text.setText("明天十点到店");
        AddCollectionRequest.DetailBean textDetail = new AddCollectionRequest.DetailBean();
        textDetail.setContentType(1);
        textDetail.setTextBean(text);
        AddCollectionRequest.DetailBean.FileBean file = new AddCollectionRequest.DetailBean.FileBean();
        file.setFileName("报价单.pdf");
        file.setAttachId("a100");
        file.setSourceSize(1536);
        AddCollectionRequest.DetailBean fileDetail = new AddCollectionRequest.DetailBean();
        fileDetail.setContentType(5);
        fileDetail.setFileBean(file);
        List<Object> answers = new ArrayList<>();
        // The null third detail stands for a collection without content, which the server is
        // expected to refuse through onError with code 422.
        AddCollectionRequest.DetailBean[] details = {textDetail, fileDetail, null};
        for (int i = 0; i < details.length; i++) {
            AddCollectionRequest request = new AddCollectionRequest();
            request.setSourceType(1);
            request.setDetail(details[i]);
            ContentCollectModel.addCollection(request, callback(answers));
            // Copied into an effectively final local so the lambda can read it; waiting after each
            // request before sending the next keeps answers in request order, so indexes 0, 1 and
            // 2 match text, file and null.
            int answered = i + 1;
            assertTrue(StartHost.soon(() -> answers.size() == answered));
        }
        // The first two entries are response objects and the third is the Integer code that
        // onError put in; for example, the refused request appears as 422 itself, not as a
        // response.
        assertEquals(List.of(200, 200, 422), List.of(((AddCollectionResponse) answers.get(0)).getCode(),
                ((AddCollectionResponse) answers.get(1)).getCode(), answers.get(2)));

        List<Object> pages = new ArrayList<>();
        ContentCollectModel.getCollections(0, callback(pages));
        assertTrue(StartHost.soon(() -> !pages.isEmpty()));
        List<ContentCollectionBean> rows = CollectionBeanConverter.convertList(((CollectionListResponse) pages.get(0)).getFavorites());
        // Only two rows come back, because the refused request stored nothing.
        assertEquals(2, rows.size());
        // Newest first: the file, added second, is row 0 and the text, added first, is row 1.
        assertEquals(5, rows.get(0).getItemType());
        assertEquals("报价单.pdf", rows.get(0).getFileBean().getName());
        assertEquals(1, rows.get(1).getItemType());
        assertEquals("明天十点到店", rows.get(1).getTextBean().getContent());

        // a row's tap (the list's navigator) opens its detail with the text
        CollectionNavigator.openCollectDetail(home, rows.get(1));
        // Picks up the screen that the navigator started from home.
        Activity detail = StartHost.follow(home);
        assertEquals(ContentCollectDetailActivity.class, detail.getClass());
        // Polled, because the detail screen's text is asked for only after the screen is shown.
        assertTrue(StartHost.soon(() -> StartHost.views(detail.getWindow().getDecorView()).stream()
                .anyMatch(v -> v.isShown() && v instanceof TextView && "明天十点到店".contentEquals(((TextView) v).getText()))));
        // Runs on the same server, so its listing also holds the two collections made above, under
        // the two newer ones.
        pictureSizeAndMergedEmotions(home);
    }

    /**
     * A picture collected at 300x200 comes back 300 wide and 200 high; a merged row's first line, like its second,
     * shows its emotion code as an emotion.
     */
    private static void pictureSizeAndMergedEmotions(Activity home) {
        AddCollectionRequest.DetailBean.ImExtraBean size = new AddCollectionRequest.DetailBean.ImExtraBean();
        size.setAttachWidth(300);
        size.setAttachHeight(200);
        AddCollectionRequest.DetailBean picture = new AddCollectionRequest.DetailBean();
        picture.setContentType(2);
        // The image bean is left empty; the width and height travel only in the extra bean, so the
        // converter must carry them onto the row's image bean for the check below to pass.
        picture.setImageBean(new AddCollectionRequest.DetailBean.ImageBean());
        picture.setImExtraBean(size);
        List<AddCollectionRequest.DetailBean.MergerBean.MergerConentListBean> lines = new ArrayList<>();
        // Each line holds one emotion code, so each rendered line should carry exactly one image
        // span.
        for (String text : new String[]{"好的[微笑]", "收到[微笑]"}) {
            AddCollectionRequest.DetailBean.MergerBean.MergerConentListBean line = new AddCollectionRequest.DetailBean.MergerBean.MergerConentListBean();
            line.setNickName("张三");
            line.setContent(text);
            lines.add(line);
        }
        AddCollectionRequest.DetailBean.MergerBean merged = new AddCollectionRequest.DetailBean.MergerBean();
        merged.setMergerConentList(lines);
        AddCollectionRequest.DetailBean mergedDetail = new AddCollectionRequest.DetailBean();
        mergedDetail.setContentType(7);
        mergedDetail.setMergerBean(merged);
        List<Object> answers = new ArrayList<>();
        for (AddCollectionRequest.DetailBean detail : new AddCollectionRequest.DetailBean[]{picture, mergedDetail}) {
            AddCollectionRequest request = new AddCollectionRequest();
            request.setSourceType(1);
            request.setDetail(detail);
            // Counted before the call, so the wait checks only for this request's answer.
            int answered = answers.size() + 1;
            ContentCollectModel.addCollection(request, callback(answers));
            assertTrue(StartHost.soon(() -> answers.size() == answered));
        }
        List<Object> pages = new ArrayList<>();
        ContentCollectModel.getCollections(0, callback(pages));
        assertTrue(StartHost.soon(() -> !pages.isEmpty()));
        List<ContentCollectionBean> rows = CollectionBeanConverter.convertList(((CollectionListResponse) pages.get(0)).getFavorites());
        // Index 1 is the picture, because the merged record was added after it and comes first.
        ContentCollectionBean.ImageBean image = rows.get(1).getImageBean();
        assertEquals(List.of(300, 200), List.of(image.getAttachWidth(), image.getAttachHeight()));

        ContentCollectionAdapter adapter = new ContentCollectionAdapter(home);
        adapter.setItems(rows);
        // Position 0 is the merged record; a null convertView makes the adapter build a fresh row,
        // and the FrameLayout serves only as the parent.
        View row = adapter.getView(0, null, new FrameLayout(home));
        for (int id : new int[]{com.cyroza.mim.R.id.tv_first_content, com.cyroza.mim.R.id.tv_second_content}) {
            CharSequence shown = ((TextView) row.findViewById(id)).getText();
            // One ImageSpan per line means the emotion code in that line was drawn as an emotion
            // image.
            assertEquals(1, ((Spanned) shown).getSpans(0, shown.length(), ImageSpan.class).length);
        }
    }

    /** Puts the answer (or the error code) into the list. */
    private static <T> ContentCollectModel.ContentCollectionCallback<T> callback(List<Object> into) {
        // Success and failure go into the same list, so callers tell them apart by type: a
        // response object or an Integer code.
        return new ContentCollectModel.ContentCollectionCallback<T>() {
            @Override
            public void onSuccess(T response) {
                into.add(response);
            }

            @Override
            public void onError(int code, String message) {
                into.add(code);
            }
        };
    }
}
