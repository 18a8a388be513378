/*
 * Assembles the PageSetAdapter behind the chat emoticon keyboard from three kinds of page set: a
 * built-in emoticon set, one set per downloaded face package read from Realm, and a set of the
 * user's custom expressions led by an add cell. Each set carries a PageViewInstantiateListener
 * that builds its grid page once, caches it on the page entity and attaches an EmoticonsAdapter
 * whose display listener binds cells and clicks. Custom expression cells also drive a popup
 * preview: a long press starts it and finger moves across the grid swap it, coordinated through
 * two static fields. Refreshing and page detection expect the custom set at adapter index 1, right
 * after the built-in set.
 */
package com.cyroza.im.chat.widget.keyboardutils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.com.cyroza.dalmevan.utils.DensityUtils;

import com.cyroza.im.chat.chat.utils.ImageLoadHelper;
import com.cyroza.im.chat.customexpression.model.CustomExpressionEntity;
import com.cyroza.im.chat.customexpression.popup.CustomExpressionPopupWindow;
import com.cyroza.im.chat.customexpression.service.CustomExpressionService;
import com.cyroza.im.chat.customexpression.utils.CustomExpressionSorter;
import com.cyroza.im.chat.face.bean.Face;
import com.cyroza.im.chat.face.bean.FaceGroup;
import com.cyroza.im.chat.face.utils.FaceStorage;
import com.cyroza.im.common.utils.json.JsonUtils2;
import com.cyroza.im.dao.IMDBHelper;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.util.ListUtils;
import com.mx.im.history.view.widget.keyboardutils.GomeSystemEmotionFilter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.realm.Realm;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import sj.keyboard.adpater.EmoticonsAdapter;
import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.data.EmoticonEntity;
import sj.keyboard.data.EmoticonPageEntity;
import sj.keyboard.data.EmoticonPageSetEntity;
import sj.keyboard.data.PageSetEntity;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.interfaces.EmoticonDisplayListener;
import sj.keyboard.interfaces.PageViewInstantiateListener;
import sj.keyboard.utils.imageloader.ImageBase;
import sj.keyboard.utils.imageloader.ImageLoader;
import sj.keyboard.widget.EmoticonPageView;
import sj.keyboard.widget.EmoticonsFuncView;

public class EmoticonPageSetFactory {
    /**
     * Returns a new adapter holding only the built-in emoticon set.
     */
    public static PageSetAdapter createSystemEmoticonAdapter(EmoticonClickListener emoticonClickListener) {
        PageSetAdapter pageSetAdapter = new PageSetAdapter();
        addSystemEmoticonPage(pageSetAdapter, emoticonClickListener);
        return pageSetAdapter;
    }

    /**
     * Puts the built-in set at index 0, then appends one set per downloaded face package, in the
     * order the Realm query returns the groups.
     */
    public static PageSetAdapter createAdapterWithFacePackages(Context context, EmoticonsFuncView emoticonsFuncView, EmoticonClickListener systemEmoticonClickListener,
                                                               EmoticonClickListener facePackagesClickListener) {
        PageSetAdapter pageSetAdapter = new PageSetAdapter();
        addSystemEmoticonPage(pageSetAdapter, systemEmoticonClickListener);
        addFacePackagePages(pageSetAdapter, facePackagesClickListener);
        return pageSetAdapter;
    }

    /**
     * Inserts the custom expression set at index 1, between the built-in set and the face
     * packages, the slot that refreshCustomExpressionPage and isCustomPageSelected read back. If
     * the expression service returns null, no custom set is added.
     */
    public static PageSetAdapter createFullAdapter(Context context, EmoticonsFuncView emoticonsFuncView, EmoticonClickListener systemEmoticonClickListener,
                                                   EmoticonClickListener facePackagesClickListener, EmoticonClickListener customExpressionClickListener) {
        PageSetAdapter pageSetAdapter = EmoticonPageSetFactory.createAdapterWithFacePackages(
                context, emoticonsFuncView, systemEmoticonClickListener, facePackagesClickListener);
        EmoticonPageSetFactory.addCustomExpressionPage(context, emoticonsFuncView, pageSetAdapter, customExpressionClickListener, 1);
        return pageSetAdapter;
    }

    /**
     * Builds the same single built-in set as createSystemEmoticonAdapter.
     */
    public static PageSetAdapter createSystemEmoticonAdapterWithExtras(Context context, EmoticonsFuncView emoticonsFuncView, EmoticonClickListener systemEmoticonClickListener,
                                                                       EmoticonClickListener facePackagesClickListener, EmoticonClickListener customExpressionClickListener) {
        PageSetAdapter pageSetAdapter = new PageSetAdapter();
        EmoticonPageSetFactory.addSystemEmoticonPage(pageSetAdapter, systemEmoticonClickListener);
        return pageSetAdapter;
    }

    /**
     * Builds the custom expression set: the add cell, then one cell per stored expression after
     * the sorter has ordered them by update time, then places it at the given index through
     * addPageSet.
     */
    private static void addCustomExpressionPage(Context context, EmoticonsFuncView emoticonsFuncView, PageSetAdapter pageSetAdapter, EmoticonClickListener emoticonClickListener, int index) {
        ArrayList<EmoticonEntity> emoticonList = new ArrayList<>();
        // The add cell always comes first, so it lands at position 0 of the set's first page; the
        // display listener recognises it by its content string and the long-press code by that
        // position.
        EmoticonEntity add = new EmoticonEntity();
        add.setIconUri(ImageBase.Scheme.DRAWABLE.toUri("im_add_member"));
        add.setContent("add_emotion");
        emoticonList.add(add);

        List<CustomExpressionEntity> allCustomExpression = CustomExpressionService.INSTANCE.getAllExpression();
        CustomExpressionSorter.sortByUpdateTime(allCustomExpression);
        // With a null result the method returns before building anything, so the adapter gets no
        // custom set and no add cell.
        if(allCustomExpression == null)
            return;
        for (CustomExpressionEntity customExpression : allCustomExpression) {
            EmoticonEntity emoticonEntity = new EmoticonEntity();
            emoticonEntity.setIconUri(customExpression.getUrl());
            // Content holds the whole entity as JSON; the custom display listener parses it back
            // to get the local path, md5 and url.
            emoticonEntity.setContent(JsonUtils2.toJson(customExpression));
            emoticonList.add(emoticonEntity);
        }
        // Two lines of four columns give 8 cells per page, the figure computeCustomExpressionIndex
        // uses to turn a page and cell into a list index.
        EmoticonPageSetEntity pageSetEntity
                = new EmoticonPageSetEntity.Builder()
                .setLine(2)
                .setRow(4)
                .setEmoticonList(emoticonList)
                .setIPageViewInstantiateItem(createCustomExpressionPageInstantiator(emoticonsFuncView, pageSetAdapter, context, emoticonList, emoticonClickListener))
                .setIconUri(ImageBase.Scheme.DRAWABLE.toUri("im_collection_emotion_logo"))
                .build();
        addPageSet(pageSetAdapter, pageSetEntity, index);
    }

    /**
     * An index above 0 inserts at that slot; 0 or a negative index appends at the end, so index 0
     * cannot place a set first.
     */
    private static void addPageSet(PageSetAdapter pageSetAdapter, EmoticonPageSetEntity pageSetEntity, int index) {
        if (index > 0) {
            pageSetAdapter.add(index, pageSetEntity);
        } else {
            pageSetAdapter.add(pageSetEntity);
        }
    }

    /**
     * Reads all FaceGroup rows, copies their ids out, then for each downloaded package queries its
     * Face rows by packageId and turns them into one appended page set.
     */
    private static void addFacePackagePages(PageSetAdapter pageSetAdapter, EmoticonClickListener emoticonClickListener) {
        List<String> packageIds = new ArrayList<>();
        Realm realmInstance = IMDBHelper.getIMRealmInstance();
        List<FaceGroup> groups = realmInstance.where(FaceGroup.class).findAll();
        if (!ListUtils.isEmpty(groups)) {
            for (FaceGroup facePackage : groups) {
                packageIds.add(facePackage.getId());
            }
        }
        if (ListUtils.isEmpty(packageIds)) {
            return;
        }
        for (String id : packageIds) {
            // Packages that FaceStorage doesn't report as downloaded get no page set.
            if (!FaceStorage.getInstance().isFaceDownloaded(id)) {
                continue;
            }
            List<Face> faces = realmInstance.where(Face.class).equalTo("packageId", id).findAll();
            String packageLogo = null;
            EmoticonPageSetEntity.Builder builder = new EmoticonPageSetEntity.Builder();
            builder.setLine(2);
            builder.setRow(4);
            // A package with no Face rows still gets a set, with no emoticon list and a null logo.
            if (!ListUtils.isEmpty(faces)) {
                List<EmoticonEntity> emoticonList = new ArrayList<>();
                builder.setEmoticonList(emoticonList);
                List<String> cachedFiles = new ArrayList<>();
                for (Face face : faces) {
                    EmoticonEntity emoticonEntity = new EmoticonEntity();
                    cachedFiles.add(face.getIcon());
                    emoticonEntity.setIconUri(face.getIcon());
                    // The face name becomes the content handed to the click listener.
                    emoticonEntity.setContent(face.getName());
                    emoticonList.add(emoticonEntity);
                }
                // The set's tab icon comes from the first face's package logo.
                packageLogo = faces.get(0).getPackageLogo();
            }
            // This entity only carries line, row and list; addFacePackagePage rebuilds it with the
            // page instantiator and tab icon.
            EmoticonPageSetEntity<EmoticonEntity> pageSetEntity = new EmoticonPageSetEntity<EmoticonEntity>(builder);
            addFacePackagePage(pageSetAdapter, emoticonClickListener, pageSetEntity, packageLogo);
        }
    }

    /**
     * Removes whatever set is at index 1 and rebuilds the custom set from the service's current
     * list into that same slot. Index 1 holds the custom set only when the adapter came from
     * createFullAdapter and that call added one.
     */
    public static void refreshCustomExpressionPage(Context context, PageSetAdapter pageSetAdapter, EmoticonsFuncView emoticonsFuncView, EmoticonClickListener emoticonClickListener) {
        pageSetAdapter.remove(1);
        addCustomExpressionPage(context, emoticonsFuncView, pageSetAdapter, emoticonClickListener, 1);
    }

    private static void addFacePackagePage(PageSetAdapter pageSetAdapter, EmoticonClickListener emoticonClickListener, EmoticonPageSetEntity<EmoticonEntity> pageSetEntity, String packageLogo) {
        if (pageSetEntity == null) {
            return;
        }

        // The logo is treated as a file path through the FILE scheme; pages use
        // BigEmoticonsAdapter created by reflection, with no display listener passed in.
        pageSetEntity = new EmoticonPageSetEntity.Builder()
                .setLine(pageSetEntity.getLine())
                .setRow(pageSetEntity.getRow())
                .setEmoticonList(pageSetEntity.getEmoticonList())
                .setIPageViewInstantiateItem(createPageViewInstantiator(BigEmoticonsAdapter.class, emoticonClickListener))
                .setIconUri(ImageBase.Scheme.FILE.toUri(packageLogo))
                .build();
        pageSetAdapter.add(pageSetEntity);
    }

    private static void addSystemEmoticonPage(PageSetAdapter pageSetAdapter, final EmoticonClickListener emoticonClickListener) {
        // Three lines of eight columns, 24 cells a page, with delete button mode FOLLOW and cells
        // in the icon map's iteration order.
        EmoticonPageSetEntity<EmoticonEntity> pageSetEntity = new EmoticonPageSetEntity.Builder()
                .setLine(3)
                .setRow(8)
                .setEmoticonList(toEmoticonEntities(GomeSystemEmotionFilter.getGomeEmoticonMap()))
                .setIPageViewInstantiateItem(new PageViewInstantiateListener<EmoticonPageEntity>() {
                    @Override
                    public View instantiateItem(ViewGroup container, int position, EmoticonPageEntity pageEntity) {
                        // The page view is built once and cached on the page entity; later calls
                        // for the same page return the cached view.
                        if (pageEntity.getRootView() == null) {
                            EmoticonPageView pageView = new EmoticonPageView(container.getContext());
                            pageView.setNumColumns(pageEntity.getRow());
                            pageEntity.setRootView(pageView);
                            try {
                                EmoticonsAdapter<EmoticonEntity> pageAdapter = null;
                                pageAdapter = new EmoticonsAdapter<>(container.getContext(), pageEntity, emoticonClickListener);
                                // Equal min and max pin each item to 60dp high; the 2.4 max ratio
                                // is passed through to the library adapter.
                                pageAdapter.setItemHeightMaxRatio(2.4);
                                // Uses the generic display listener, so null slots from
                                // toEmoticonEntities stay blank and the delete slot shows the
                                // delete icon.
                                pageAdapter.setOnDisPlayListener(EmoticonPageSetFactory.createEmoticonDisplayListener(emoticonClickListener));
                                pageAdapter.setItemHeightMax(DensityUtils.dipTopx(container.getContext(), 60f));
                                pageAdapter.setItemHeightMin(DensityUtils.dipTopx(container.getContext(), 60f));
                                pageView.getEmoticonsGridView().setAdapter(pageAdapter);
                                pageView.getEmoticonsGridView().setGravity(Gravity.CENTER_VERTICAL);

                            } catch (Exception e) {
                                // A failure is only printed; the page view is already cached, so
                                // it is returned without an adapter.
                                e.printStackTrace();
                            }

                        }
                        return pageEntity.getRootView();
                    }
                })
                .setShowDelBtn(EmoticonPageEntity.DelBtnStatus.FOLLOW)
                .setIconUri(ImageBase.Scheme.DRAWABLE.toUri("im_system_emotion_logo"))
                .build();
        pageSetAdapter.add(pageSetEntity);
    }

    /**
     * Converts the key-to-number map into grid entries in the map's iteration order. An empty map
     * yields null rather than an empty list. Each Integer value is stored as its decimal string in
     * the icon URI, for example 7 becomes "7".
     */
    private static ArrayList<EmoticonEntity> toEmoticonEntities(Map<String, Integer> emoticonMap) {
        Set<Map.Entry<String, Integer>> set = emoticonMap.entrySet();
        if (set.isEmpty()) {
            return null;
        }

        ArrayList<EmoticonEntity> emoticonEntities = new ArrayList<>();
        for (Iterator<Map.Entry<String, Integer>> iterator = set.iterator(); iterator.hasNext(); ) {
            Map.Entry<String, Integer> entry = iterator.next();
            Object key = entry.getKey();
            Object value = entry.getValue();
            // keys containing "null" stand for empty grid slots
            if (key != null && ((String) key).contains("null")) {
                key = null;
                // Adds a null element so the slot keeps its place; both display listeners return
                // early for null entries unless it is the delete slot.
                emoticonEntities.add((EmoticonEntity) key);
            } else {
                EmoticonEntity emoticon = new EmoticonEntity();
                // The key becomes the content passed to click listeners.
                emoticon.setContent((String) key);
                emoticon.setIconUri(value + "");
                emoticonEntities.add(emoticon);
            }

        }


        return emoticonEntities;
    }

    /**
     * Set by a long press on a custom expression cell and cleared on finger up or cancel; while
     * true, drags across the grid move the preview. Being static, it is shared by every custom
     * page and instantiator.
     */
    private static boolean longPressActive;
    /**
     * Grid position whose preview is showing, so a move only re-shows the popup once the finger
     * reaches a different cell.
     */
    private static int longPressPosition;

    /**
     * Binds custom expression cells: image loading, click reporting, and the long press and
     * finger-up handling that open and close the shared preview popup.
     */
    private static EmoticonDisplayListener createCustomExpressionDisplayListener(final CustomExpressionPopupWindow poupWindow,
                                                                                 final EmoticonPageView pageView, final EmoticonsFuncView emoticonsViewPage,
                                                                                 final PageSetAdapter pageSetAdapter,
                                                                                 final ArrayList<EmoticonEntity> emoticonList,
                                                                                 final EmoticonClickListener onEmoticonClickListener) {
        return new EmoticonDisplayListener() {
            @Override
            public void onBindView(final int position, ViewGroup parent, EmoticonsAdapter.ViewHolder holder, Object obj, boolean isDelong) {
                final EmoticonEntity emoticonEntity = (EmoticonEntity) obj;
                // Null slots get no layout setup and no listeners.
                if (emoticonEntity == null) {
                    return;
                }
                holder.ly_root.setBackgroundResource(R.color.white);
                // Every cell's image is a centered 68dp square with 2dp padding on each side.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dipTopx(pageView.getContext(), 68f), DensityUtils.dipTopx(pageView.getContext(), 68f));
                layoutParams.gravity = Gravity.CENTER;
                holder.iv_emoticon.setLayoutParams(layoutParams);
                holder.iv_emoticon.setPadding(DensityUtils.dipTopx(pageView.getContext(), 2f), DensityUtils.dipTopx(pageView.getContext(), 2f), DensityUtils.dipTopx(pageView.getContext(), 2f), DensityUtils.dipTopx(pageView.getContext(), 2f));
                // The add cell shows the local drawable and never loads from the network.
                if ("add_emotion".equals(emoticonEntity.getContent())) {
                    holder.iv_emoticon.setImageResource(R.drawable.im_add_member);
                } else {
                    CustomExpressionEntity customExpression;
                    String content;
                    String url;
                    String md5 = null;
                    String localPath = null;
                    url = emoticonEntity.getIconUri();
                    content = emoticonEntity.getContent();
                    // When content parses as CustomExpressionEntity, its local path, md5 and url
                    // replace the icon URI; otherwise only the icon URI is used, with md5 and
                    // local path left null.
                    if (!TextUtils.isEmpty(content) && (customExpression = JsonUtils2.parseObject(content, CustomExpressionEntity.class)) != null) {
                        localPath = customExpression.getLocalPath();
                        md5 = customExpression.getMd5();
                        url = customExpression.getUrl();
                    }
                    if (!TextUtils.isEmpty(url) && url.startsWith("//")) {
                        url = "http:" + url;
                    }

                    ImageLoadHelper.displayImageAndCache(holder.iv_emoticon, md5, localPath, url, true);

                }


                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        if (onEmoticonClickListener != null) {
                            // Reports the entity with the fixed value 1 and false for the delete
                            // flag, the add cell included.
                            onEmoticonClickListener.onEmoticonClick(emoticonEntity, 1, false);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                holder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Skips only the add cell, which is position 0 while the custom set's
                        // first page is current; on later pages position 0 is a real expression
                        // and does open the preview.
                        if (!isCustomPageSelected(pageSetAdapter, emoticonsViewPage) || position > 0) {
                            longPressActive = true;
                            longPressPosition = position;
                            // Stops the grid's parent from intercepting touches, so the drag that
                            // follows moves the preview instead of swiping pages.
                            pageView.getEmoticonsGridView().getParent().requestDisallowInterceptTouchEvent(true);
                            // Turns the page-local position into an index in the popup's list,
                            // which was built from the same emoticonList with the add cell first.
                            int expressionIndex = computeCustomExpressionIndex(pageSetAdapter, emoticonsViewPage, position);
                            View expressionView = pageView.getEmoticonsGridView().getChildAt(position);
                            showPopupAtPosition(expressionView, poupWindow, expressionIndex);
                        }
                        // Returning true consumes the long press, so lifting the finger does not
                        // also fire the click.
                        return true;
                    }
                });

                holder.rootView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Only ACTION_UP resets here; the grid's own listener also handles cancel.
                        // Returning false leaves click and long-click detection running.
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            longPressActive = false;
                            pageView.getEmoticonsGridView().getParent().requestDisallowInterceptTouchEvent(false);
                            poupWindow.dismiss();
                        }
                        return false;
                    }
                });
            }
        };
    }

    /**
     * Binds cells of the built-in set: loads each icon through the library ImageLoader, shows the
     * delete icon in the delete slot, and reports clicks.
     */
    public static EmoticonDisplayListener<Object> createEmoticonDisplayListener(final EmoticonClickListener emoticonClickListener) {
        return new EmoticonDisplayListener<Object>() {
            @Override
            public void onBindView(int position, ViewGroup parent, EmoticonsAdapter.ViewHolder holder, Object obj, final boolean isDelong) {
                final EmoticonEntity emoticonEntity = (EmoticonEntity) obj;
                // A null entry is skipped unless it is the delete slot, where obj may be null.
                if (emoticonEntity == null && !isDelong) {
                    return;
                }

                holder.ly_root.setBackgroundResource(com.keyboard.view.R.drawable.bg_emoticon);


                if (isDelong) {
                    holder.iv_emoticon.setImageResource(R.drawable.delete_expression);
                } else {
                    try {
                        // An IOException from the loader is only printed.
                        ImageLoader.getInstance(holder.iv_emoticon.getContext()).displayImage(emoticonEntity.getIconUri(), holder.iv_emoticon);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        if (emoticonClickListener != null) {
                            // For the delete slot the entity may be null and isDelong is true.
                            emoticonClickListener.onEmoticonClick(emoticonEntity, 1, isDelong);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        };
    }

    /**
     * Same reflective instantiator with no display listener, so the adapter keeps its own binding.
     */
    public static PageViewInstantiateListener<EmoticonPageEntity> createPageViewInstantiator(final Class clazz, final EmoticonClickListener emoticonClickListener) {
        return createReflectivePageViewInstantiator(clazz, emoticonClickListener, null);
    }

    /**
     * Builds each page's grid once, with an adapter of the given class created by reflection and
     * an optional display listener, and caches the view on the page entity.
     */
    public static PageViewInstantiateListener<EmoticonPageEntity> createReflectivePageViewInstantiator(final Class clazz, final EmoticonClickListener onEmoticonClickListener,
                                                                                                        final EmoticonDisplayListener<Object> emoticonDisplayListener) {
        return new PageViewInstantiateListener<EmoticonPageEntity>() {
            @Override
            public View instantiateItem(ViewGroup container, int position, EmoticonPageEntity pageEntity) {
                if (pageEntity.getRootView() == null) {
                    EmoticonPageView pageView = new EmoticonPageView(container.getContext());
                    pageView.setNumColumns(pageEntity.getRow());
                    pageEntity.setRootView(pageView);
                    try {
                        // newInstance2 with no arguments invokes the first constructor
                        // getConstructors returns with an empty argument list, so that constructor
                        // must take no parameters; otherwise the call throws, the error is printed
                        // and the cached page has no adapter.
                        Object obj = newInstance2(clazz);
                        EmoticonsAdapter<EmoticonEntity> pageAdapter = null;
                        pageAdapter = (EmoticonsAdapter<EmoticonEntity>) obj;
                        if (emoticonDisplayListener != null) {
                            pageAdapter.setOnDisPlayListener(emoticonDisplayListener);
                        }
                        pageView.getEmoticonsGridView().setAdapter(pageAdapter);
                        // The cast expects RelativeLayout params on the grid; it gets a 15dp top
                        // margin and fills the page.
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)pageView.getEmoticonsGridView().getLayoutParams();
                        layoutParams.topMargin = DensityUtils.dipTopx(container.getContext(),15f);
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        pageView.getEmoticonsGridView().setLayoutParams(layoutParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                return pageEntity.getRootView();
            }
        };
    }

    /**
     * Creates one preview popup for the whole custom set, then returns an instantiator that builds
     * each page's grid with the custom display listener and a touch listener that moves the
     * preview while a long press is active.
     */
    public static PageViewInstantiateListener<EmoticonPageEntity> createCustomExpressionPageInstantiator(final EmoticonsFuncView emoticonsViewPage,
                                                                                                         final PageSetAdapter pageSetAdapter,
                                                                                                         Context context,
                                                                                                         final ArrayList<EmoticonEntity> emoticonList,
                                                                                                         final EmoticonClickListener onEmoticonClickListener) {

        // Wraps every entry, add cell included, so popup indices match grid positions counted
        // across pages.
        ArrayList<CustomExpressionEntity> customExpressionList = new ArrayList<>();
        if (emoticonList != null && !emoticonList.isEmpty()) {
            for (EmoticonEntity emoticonEntity : emoticonList) {
                CustomExpressionEntity customExpression = new CustomExpressionEntity(emoticonEntity);
                customExpressionList.add(customExpression);
            }
        }
        // One popup per instantiator, shared by all pages of this set and dismissed on every
        // finger up.
        final CustomExpressionPopupWindow popupWindow = new CustomExpressionPopupWindow(customExpressionList, context);
        return new PageViewInstantiateListener<EmoticonPageEntity>() {
            @Override
            public View instantiateItem(ViewGroup container, int position, final EmoticonPageEntity pageEntity) {
                if (pageEntity.getRootView() == null) {
                    final EmoticonPageView pageView = new EmoticonPageView(container.getContext());
                    pageView.setNumColumns(pageEntity.getRow());
                    pageEntity.setRootView(pageView);
                    try {
                        // 25dp top margin and 25dp row spacing; the transparent selector hides the
                        // press highlight.
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)pageView.getEmoticonsGridView().getLayoutParams();
                        layoutParams.topMargin = DensityUtils.dipTopx(container.getContext(),25f);
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        pageView.getEmoticonsGridView().setLayoutParams(layoutParams);
                        pageView.getEmoticonsGridView().setSelector(new ColorDrawable(Color.TRANSPARENT));
                        pageView.getEmoticonsGridView().setVerticalSpacing(DensityUtils.dipTopx(container.getContext(),25f));

                        EmoticonsAdapter<EmoticonEntity> pageAdapter = new EmoticonsAdapter<>(container.getContext(), pageEntity, onEmoticonClickListener);
                        pageAdapter.setOnDisPlayListener(createCustomExpressionDisplayListener(popupWindow, pageView, emoticonsViewPage, pageSetAdapter, emoticonList, onEmoticonClickListener));
                        pageView.getEmoticonsGridView().setAdapter(pageAdapter);
                        pageView.getEmoticonsGridView().setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                switch (event.getAction()) {
                                    case MotionEvent.ACTION_MOVE:
                                        if (longPressActive) {
                                            // pointToPosition returns -1 when the finger is
                                            // outside any cell.
                                            int position = pageView.getEmoticonsGridView().pointToPosition((int) event.getX(), (int) event.getY());
                                            if (longPressPosition != position) {
                                                // A valid target is any cell but the add cell on the
                                                // set's first page, and any cell other than -1 on
                                                // other pages. Example: on the second page, dragging
                                                // from cell 2 to cell 5 re-shows the preview at
                                                // index 8 + 5 = 13.
                                                if ((isCustomPageSelected(pageSetAdapter, emoticonsViewPage)
                                                        && position > 0) || (!isCustomPageSelected(pageSetAdapter, emoticonsViewPage)
                                                        && position >= 0)) {
                                                    popupWindow.dismiss();
                                                    int expressionIndex = computeCustomExpressionIndex(pageSetAdapter, emoticonsViewPage, position);
                                                    View expressionView = pageView.getEmoticonsGridView().getChildAt(position);
                                                    showPopupAtPosition(expressionView, popupWindow, expressionIndex);
                                                    longPressPosition = position;
                                                }
                                            }
                                        }
                                        break;
                                    case MotionEvent.ACTION_CANCEL:
                                    case MotionEvent.ACTION_UP:
                                        // Ends the drag session started by the long press and lets
                                        // the pager swipe again.
                                        longPressActive = false;
                                        pageView.getEmoticonsGridView().getParent().requestDisallowInterceptTouchEvent(false);
                                        popupWindow.dismiss();
                                        break;
                                }
                                // Returns false so the grid still scrolls and dispatches clicks
                                // itself.
                                return false;
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                return pageEntity.getRootView();
            }

        };
    }

    /**
     * Shows the popup above the cell, offset upward by twice the cell's measured height plus 36dp.
     * Example: a 200px cell at density 3 gives 400 + 108 = 508, so the popup is shown at y -508
     * relative to the cell.
     */
    private static void showPopupAtPosition(View expressionView, CustomExpressionPopupWindow popupWindow, int index) {
        int verticalOffsetTopHeight = (expressionView.getMeasuredHeight() * 2 + DensityUtils.dipTopx(expressionView.getContext(), 36f));
        popupWindow.showExpression(index, expressionView, 0, -verticalOffsetTopHeight);
    }

    private static boolean isCustomPageSelected(PageSetAdapter pageSetAdapter, EmoticonsFuncView emoticonsViewPage) {
        // True only when the pager's current item is the first page of the set at index 1; later
        // pages of that set return false.
        return pageSetAdapter.getPageSetStartPosition(pageSetAdapter.get(1)) == emoticonsViewPage.getCurrentItem();
    }

    // index of the item within the custom expression list, 8 items per page
    private static int computeCustomExpressionIndex(PageSetAdapter pageSetAdapter, EmoticonsFuncView emoticonsViewPage, int pagePosition) {
        int customExpressionIndex = 0;
        // Finds the custom set by its tab icon URI rather than by index. Example: set starts at
        // pager item 3, current item 5 and cell 6 give page 2 and index 2 * 8 + 6 = 22. If no set
        // carries that icon, 0 is returned.
        String customExpressionIconUri = ImageBase.Scheme.DRAWABLE.toUri("im_collection_emotion_logo");
        ArrayList<PageSetEntity> pageSetEntityList = pageSetAdapter.getPageSetEntityList();
        if (pageSetEntityList != null) {
            for (PageSetEntity pageSetEntity : pageSetEntityList) {
                if (customExpressionIconUri.equals(pageSetEntity.getIconUri())) {
                    int page = emoticonsViewPage.getCurrentItem() - pageSetAdapter.getPageSetStartPosition(pageSetEntity);
                    customExpressionIndex = page * 8 + pagePosition;
                    break;
                }
            }
        }
        return customExpressionIndex;
    }

    /**
     * Shortcut for the constructor at position 0 of getConstructors.
     */
    public static Object newInstance2(Class clazz, Object... args) throws Exception {
        return newInstanceAt(clazz, 0, args);
    }

    /**
     * getConstructors lists only public constructors, in no order the language guarantees. The
     * args must match that constructor's parameters; a pos past the array end throws
     * ArrayIndexOutOfBoundsException, and reflection errors propagate to the caller.
     */
    public static Object newInstanceAt(Class clazz, int pos, Object... args) throws Exception {
        Constructor constructor = clazz.getConstructors()[pos];
        return constructor.newInstance(args);
    }
}
