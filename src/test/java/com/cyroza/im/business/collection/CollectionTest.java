package com.cyroza.im.business.collection;

import android.app.Activity;
import android.widget.TextView;

import com.cyroza.im.business.collection.activity.ContentCollectDetailActivity;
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
 * (getsFavorite) newest first, each converted to its kind of row; a collection without content is refused.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CollectionTest {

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
        AddCollectionRequest.DetailBean[] details = {textDetail, fileDetail, null};
        for (int i = 0; i < details.length; i++) {
            AddCollectionRequest request = new AddCollectionRequest();
            request.setSourceType(1);
            request.setDetail(details[i]);
            ContentCollectModel.addCollection(request, callback(answers));
            int answered = i + 1;
            assertTrue(StartHost.soon(() -> answers.size() == answered));
        }
        assertEquals(List.of(200, 200, 422), List.of(((AddCollectionResponse) answers.get(0)).getCode(),
                ((AddCollectionResponse) answers.get(1)).getCode(), answers.get(2)));

        List<Object> pages = new ArrayList<>();
        ContentCollectModel.getCollections(0, callback(pages));
        assertTrue(StartHost.soon(() -> !pages.isEmpty()));
        List<ContentCollectionBean> rows = CollectionBeanConverter.convertList(((CollectionListResponse) pages.get(0)).getFavorites());
        assertEquals(2, rows.size());
        assertEquals(5, rows.get(0).getItemType());
        assertEquals("报价单.pdf", rows.get(0).getFileBean().getName());
        assertEquals(1, rows.get(1).getItemType());
        assertEquals("明天十点到店", rows.get(1).getTextBean().getContent());

        // a row's tap (the list's navigator) opens its detail with the text
        CollectionNavigator.openCollectDetail(home, rows.get(1));
        Activity detail = StartHost.follow(home);
        assertEquals(ContentCollectDetailActivity.class, detail.getClass());
        assertTrue(StartHost.soon(() -> StartHost.views(detail.getWindow().getDecorView()).stream()
                .anyMatch(v -> v.isShown() && v instanceof TextView && "明天十点到店".contentEquals(((TextView) v).getText()))));
    }

    /** Puts the answer (or the error code) into the list. */
    private static <T> ContentCollectModel.ContentCollectionCallback<T> callback(List<Object> into) {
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
