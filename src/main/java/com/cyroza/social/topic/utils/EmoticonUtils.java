/*
 * Builds the emoticon keyboard for an input field and inserts or deletes text when its cells are
 * tapped. createEmoticonPageSet turns the emotion map into entities through toEmoticonEntities and
 * puts them in a single page set. Each page view it creates gets an adapter whose display
 * listener, from createDisplayListener, draws each cell and sends taps to one shared click
 * listener. That listener either sends a delete key press to the field or inserts the tapped
 * entity's content at the cursor.
 */
package com.cyroza.social.topic.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.keyboard.view.R;
import com.mx.im.history.view.widget.keyboardutils.GomeSystemEmotionFilter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sj.emoji.EmojiBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import sj.keyboard.adpater.EmoticonsAdapter;
import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.data.EmoticonEntity;
import sj.keyboard.data.EmoticonPageEntity;
import sj.keyboard.data.EmoticonPageSetEntity;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.interfaces.EmoticonDisplayListener;
import sj.keyboard.interfaces.PageViewInstantiateListener;
import sj.keyboard.utils.imageloader.ImageBase;
import sj.keyboard.utils.imageloader.ImageLoader;
import sj.keyboard.widget.EmoticonPageView;
import sj.keyboard.widget.EmoticonsEditText;

public class EmoticonUtils {

    /**
     * Action type that createDisplayListener passes with every tap; the click listener inserts
     * text only for this value.
     */
    public static int EMOTICON_TYPE = 1;

    public static int EMOJI_TYPE = 2;

    /**
     * Delete taps always act. Other taps insert only when the action type is EMOTICON_TYPE and the
     * item yields non-empty content: an emoji's character, or an entity's content when its icon
     * string is not "0".
     */
    private static EmoticonClickListener createEmoticonClickListener(final EditText editText) {
        EmoticonClickListener emoticonClickListener = new EmoticonClickListener() {
            @Override
            public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {
                if (isDelBtn) {
                    delClick(editText);
                } else {
                    if (o == null) {
                        return;
                    }
                    if (actionType == EMOTICON_TYPE) {
                        String content = null;
                        if (o instanceof EmojiBean) {
                            content = ((EmojiBean) o).emoji;
                        } else if (o instanceof EmoticonEntity) {
                            EmoticonEntity emoticonEntity = (EmoticonEntity) o;
                            // An icon string of "0" comes from a map value of 0 in
                            // toEmoticonEntities. Such an entry inserts nothing here and gets no
                            // cell background in the display listener.
                            if (!"0".equals(emoticonEntity.getIconUri())) {
                                content = ((EmoticonEntity) o).getContent();
                            }
                        }
                        if (TextUtils.isEmpty(content)) {
                            return;
                        }
                        // Inserts at the start of the selection without replacing any selected
                        // text.
                        int index = editText.getSelectionStart();
                        Editable editable = editText.getText();
                        editable.insert(index, content);
                    }
                }
            }
        };
        return emoticonClickListener;
    }

    private static void delClick(EditText editText) {
        // Sends a DEL key-down to the field, so its own key handling removes text just as a
        // backspace key would.
        editText.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }

    /**
     * 构建默认的表情签集合
     */
    public static PageSetAdapter createEmoticonPageSet(final EmoticonsEditText editText) {

        // One listener is shared by every page's adapter and display listener, so every tap on
        // every page edits the same field.
        final EmoticonClickListener emoticonClickListener = createEmoticonClickListener(editText);

        PageSetAdapter pageSetAdapter = new PageSetAdapter();

        // One page set with 3 lines and 8 per row. instantiateItem uses the row value as the
        // grid's column count. The delete button takes the last slot on each page, and the entries
        // come from the emotion map.
        EmoticonPageSetEntity gomePageSetEntity
                = new EmoticonPageSetEntity.Builder()
                .setLine(3)
                .setRow(8)
                .setEmoticonList(toEmoticonEntities(GomeSystemEmotionFilter.getGomeEmoticonMap()))
                .setIPageViewInstantiateItem(new PageViewInstantiateListener<EmoticonPageEntity>() {
                    // Builds a page's view only on its first request and stores it on the page
                    // entity, so later calls for that page return the cached view.
                    @Override
                    public View instantiateItem(ViewGroup container, int position, EmoticonPageEntity pageEntity) {
                        if (pageEntity.getRootView() == null) {
                            EmoticonPageView pageView = new EmoticonPageView(container.getContext());
                            pageView.setNumColumns(pageEntity.getRow());
                            pageEntity.setRootView(pageView);
                            // If the adapter cannot be built, the error is printed and the page's
                            // view is returned without an adapter.
                            try {
                                EmoticonsAdapter emoticonsAdapter = new EmoticonsAdapter<Object>(container.getContext(), pageEntity, emoticonClickListener);
                                emoticonsAdapter.setItemHeightMaxRatio(2.4);
                                emoticonsAdapter.setOnDisPlayListener(createDisplayListener(emoticonClickListener));
                                pageView.getEmoticonsGridView().setAdapter(emoticonsAdapter);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return pageEntity.getRootView();
                    }
                })
                .setShowDelBtn(EmoticonPageEntity.DelBtnStatus.LAST)
                .setIconUri(ImageBase.Scheme.DRAWABLE.toUri("kys"))
                .build();
        pageSetAdapter.add(gomePageSetEntity);
        return pageSetAdapter;
    }

    /**
     * Binds one cell. The delete button and any entity whose icon string is not "0" get the
     * emoticon background. The cell then shows either the delete icon or the image loaded from the
     * entity's icon string, and a tap is forwarded to the given listener with EMOTICON_TYPE.
     */
    public static EmoticonDisplayListener<Object> createDisplayListener(final EmoticonClickListener emoticonClickListener) {
        return new EmoticonDisplayListener<Object>() {
            @Override
            public void onBindView(int position, ViewGroup parent, EmoticonsAdapter.ViewHolder viewHolder, Object object, final boolean isDelBtn) {
                // The cast works for null, but any non-null item that is not an EmoticonEntity
                // throws ClassCastException here.
                final EmoticonEntity emoticonEntity = (EmoticonEntity) object;
                if (emoticonEntity == null && !isDelBtn) {
                    return;
                }
                if (isDelBtn || (emoticonEntity != null && !"0".equals(emoticonEntity.getIconUri()))) {
                    viewHolder.ly_root.setBackgroundResource(R.drawable.bg_emoticon);
                }

                if (isDelBtn) {
                    viewHolder.iv_emoticon.setImageResource(com.cyroza.social.R.drawable.delete_expression);
                } else {
                    try {
                        // The icon string is the map's integer value written as text. If loading
                        // fails, the error is printed and the cell keeps its previous image.
                        ImageLoader.getInstance(viewHolder.iv_emoticon.getContext()).displayImage(emoticonEntity.getIconUri(), viewHolder.iv_emoticon);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // The listener is set again on every bind, so a reused cell always reports its
                // current entity and its current delete flag.
                viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {

                        if (emoticonClickListener != null) {
                            emoticonClickListener.onEmoticonClick(emoticonEntity, EMOTICON_TYPE, isDelBtn);
                        }
                        // The click is reported to the analytics helper after it has been
                        // forwarded.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        };
    }

    /**
     * An empty map gives null, not an empty list. Each entry becomes an entity whose content is
     * the key and whose icon string is the value as text, e.g. the Integer 12 becomes "12" and a
     * null value becomes "null". Entities follow the map's iteration order.
     */
    private static ArrayList<EmoticonEntity> toEmoticonEntities(Map<String, Integer> gomeEmotionMap) {
        boolean hasNext = gomeEmotionMap.entrySet().iterator().hasNext();
        if (!hasNext) {
            return null;
        }
        ArrayList<EmoticonEntity> gomeEmoticons = new ArrayList<>();
        Iterator iterator = gomeEmotionMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry next = (Map.Entry) iterator.next();
            Object key = next.getKey();
            Object value = next.getValue();
            EmoticonEntity emoticonEntity = new EmoticonEntity();
            emoticonEntity.setContent((String) key);
            emoticonEntity.setIconUri(value + "");
            gomeEmoticons.add(emoticonEntity);
        }
        return gomeEmoticons;
    }


}
