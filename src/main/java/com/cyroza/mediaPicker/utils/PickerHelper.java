/*
 * Process-wide selection state for the picker: selected photos, result, cache and preview lists,
 * the preview index, and the picker activities to close. Grid screens call selectPhoto or
 * togglePhoto to change selectedPhotos; selectPhoto also refreshes the registered
 * PhotoGridAdapter. deliverPickResult or deliverVideoResult then passes results to the
 * PickListenerHolder listener and closes every registered activity. Most lists are created lazily
 * on first access. release clears the selection and results and drops the singleton, so the next
 * getInstance returns a fresh, empty instance.
 */
package com.cyroza.mediaPicker.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.cyroza.mediaPicker.adapter.PhotoGridAdapter;
import com.cyroza.mediaPicker.entity.Photo;
import com.cyroza.mediaPicker.listener.OnSelectedCountListener;
import com.cyroza.mediaPicker.listener.SelectionMarkerListener;
import com.cyroza.photopicker.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PickerHelper implements Serializable {
    private static PickerHelper instance;
    /**
     * Must be set before selectPhoto, which calls it without a null check.
     */
    private PhotoGridAdapter adapter;
    /**
     * 选中的照片
     */
    private List<Photo> selectedPhotos;
    /**
     * Holds either a copy of the selection (snapshotSelection) or the result list itself
     * (applyPosition).
     */
    private List<Photo> photoCache;
    /**
     * 点击之后返回的结果
     */
    private List<Photo> resultPhotos;
    private boolean multiSelect;
    private boolean allowEmpty;
    private boolean hasHeader;
    /**
     * 预览时的照片
     */
    private List<Photo> previewPhotos;
    private int currentIndex;

    /**
     * Defaults to true and is only stored and read here.
     */
    private boolean finishOnPick = true;
    private OnSelectedCountListener photoListener;
    private SelectionMarkerListener videoListener;
    /**
     * Activities that finishActivities closes. They are added in order, and duplicates are
     * ignored.
     */
    private List<Activity> activities;

    public static PickerHelper getInstance() {
        if (instance != null) {
            return instance;
        } else {
            instance = new PickerHelper();
            return instance;
        }
    }

    public void setAdapter(PhotoGridAdapter adapter) {
        this.adapter = adapter;
    }

    public List<Photo> getPhotoCache() {
        if (photoCache == null) {
            photoCache = new ArrayList<>();
        }
        return photoCache;
    }

    public void setPhotoCache(List<Photo> cachePhotos) {
        photoCache = cachePhotos;
    }

    public void addActivity(Activity activity) {
        if (activities == null) {
            activities = new ArrayList<>();
        }
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * Creating an empty list keeps finishActivities free of a null list.
     */
    public void removeActivity(Activity activity) {
        if (activities == null) {
            activities = new ArrayList<>();
        }
        activities.remove(activity);
    }

    /**
     * The cap applies only to unselected items. With maxCount 9 and 9 selected, tapping a new
     * photo shows the toast and returns, while tapping a selected one still removes it. A new item
     * is numbered size+1, so the third pick gets 3. Removal leaves other items' numbers as they
     * are.
     */
    public void selectPhoto(Context context, int maxCount, Photo item, int position, boolean isPreview,
                            boolean isNotifyedOne, boolean isPhotoUpdate) {
        if (selectedPhotos == null) {
            selectedPhotos = new ArrayList<>();
        }
        if (!item.isSelected() && selectedPhotos.size() >= maxCount) {
            Toast.makeText(context, context.getString(R.string.picker_over_max_count_tips, maxCount),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (selectedPhotos.contains(item)) {
            removeSelectedPhoto(item, position);
            // Preview and photo-update callers redraw the whole grid; others redraw only the
            // tapped item.
            if (isPreview || isPhotoUpdate) {
                adapter.notifyDataSetChanged();
            } else {
                if (isNotifyedOne) {
                    adapter.notifyItemChanged(position);
                } else {
                    // With a header occupying adapter index 0, grid position 4 becomes adapter
                    // item 5. isNotifyedOne uses the position as given.
                    adapter.notifyItemChanged(hasHeader ? position + 1 : position);
                }
            }
        } else {
            item.setNumber((selectedPhotos.size()+1));
            addSelectedPhoto(item, position);
            if (isNotifyedOne) {
                adapter.notifyItemChanged(position);
            } else {
                adapter.notifyItemChanged(hasHeader ? position + 1 : position);
            }
        }
    }

    /**
     * Selection change without any adapter refresh, toast or numbering. Adding past the limit is
     * silently ignored, but a selected item can always be removed.
     */
    public void togglePhoto(Photo item, int position, int limit) {
        if (selectedPhotos == null) {
            selectedPhotos = new ArrayList<>();
        }
        if (selectedPhotos.size() < limit || item.isSelected()) {
            if (selectedPhotos.contains(item)) {
                removeSelectedPhoto(item, position);
            } else {
                addSelectedPhoto(item, position);
            }
        }
    }

    public void addSelectedPhoto(Photo item, int position) {
        if (!selectedPhotos.contains(item)) {
            selectedPhotos.add(item);
        }
    }

    public void removeSelectedPhoto(Photo item, int position) {
        selectedPhotos.remove(item);
    }

    /**
     * Reports 0 without creating the list.
     */
    public int getSelectedCount() {
        return selectedPhotos == null ? 0 : selectedPhotos.size();
    }

    public List<Photo> getSelectedPhotos() {
        if (selectedPhotos == null) {
            selectedPhotos = new ArrayList<>();
            return selectedPhotos;
        } else {
            return selectedPhotos;
        }
    }

    public List<Photo> getResultPhotos() {
        if (resultPhotos == null) {
            resultPhotos = new ArrayList<>();
        }
        return resultPhotos;
    }

    public void setResultPhotos(List<Photo> resultPhotos) {
        this.resultPhotos = resultPhotos;
    }

    /**
     * Resets the index to 0 and stores a new list. Later selection changes do not alter the cache
     * list, though the Photo objects are shared.
     */
    public void snapshotSelection() {
        setCurrentIndex(0);
        List<Photo> photos = getSelectedPhotos();
        List<Photo> cache = new ArrayList<>();
        for (int i = 0; i < photos.size(); i++) {
            cache.add(photos.get(i));
        }
        setPhotoCache(cache);
    }

    public void applyPosition(int currentIndex) {
        setCurrentIndex(currentIndex);
        // The cache becomes the same list object as resultPhotos, not a copy.
        setPhotoCache(getResultPhotos());
    }

    public void setPreviewPhotos(List<Photo> photos) {
        previewPhotos = photos;
    }

    public List<Photo> getPreviewPhotos() {
        return previewPhotos;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    /**
     * Three cases. isEmpty sends an empty path list and closes. No selection sends null paths and
     * closes, but only when allowEmpty is set; otherwise nothing happens and the screens stay
     * open. Otherwise paths go out in selection order, e.g. photos picked A then B give [A, B].
     */
    public void deliverPickResult(Context context, boolean isEmpty) {
        List<String> paths = new ArrayList<>();
        if (isEmpty) {
            if (PickListenerHolder.getInstance().getListener() != null) {
                PickListenerHolder.getInstance().getListener().onPhotoPick(isEmpty, paths, multiSelect);
            }
            finishActivities();
        } else {
            if (selectedPhotos == null || selectedPhotos.size() <= 0) {
                if (allowEmpty) {
                    if (PickListenerHolder.getInstance().getListener() != null) {
                        PickListenerHolder.getInstance().getListener().onPhotoPick(isEmpty, null, multiSelect);
                    }
                    finishActivities();
                }
            } else {
                for (Photo photo : selectedPhotos) {
                    paths.add(photo.getPath());
                }
                if (PickListenerHolder.getInstance().getListener() != null) {
                    PickListenerHolder.getInstance().getListener().onPhotoPick(isEmpty, paths, multiSelect);
                }
                finishActivities();
            }
        }
    }

    /**
     * Closes the activities even when no listener is registered.
     */
    public void deliverVideoResult(String path, long duration) {
        if (PickListenerHolder.getInstance().getListener() != null) {
            PickListenerHolder.getInstance().getListener().onPhotoVedio(path, duration);
        }
        finishActivities();

    }

    /**
     * Calls onBackPressed on each activity in registration order, then forgets them all, so a
     * second call does nothing.
     */
    public void finishActivities() {
        if (activities == null) {
            activities = new ArrayList<>();
        }
        for (Activity activity : activities) {
            activity.onBackPressed();
        }
        activities.clear();
    }

    /**
     * The new instance created by the next getInstance has no adapter, activities or cache from
     * this one.
     */
    public void release() {
        if (selectedPhotos != null) {
            selectedPhotos.clear();
            selectedPhotos = null;
        }
        if (resultPhotos != null) {
            resultPhotos.clear();
            resultPhotos = null;
        }
        if (photoListener != null) {
            photoListener = null;
        }
        if (videoListener != null) {
            videoListener = null;
        }
        instance = null;
    }

    public void setMultiSelect(boolean flag) {
        multiSelect = flag;
    }

    public void setAllowEmpty(boolean allowEmpty) {
        this.allowEmpty = allowEmpty;
    }

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    public boolean getFinishOnPick() {
        return finishOnPick;
    }

    public void setFinishOnPick(boolean finishOnPick) {
        this.finishOnPick = finishOnPick;
    }
}
