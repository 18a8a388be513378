/*
 * Keeps one picture viewer's settings in a shared instance that with() returns, filled in by
 * chained setters and then shown by show(). show() builds a full-screen dialog with a ViewPager;
 * each page gets an ImageView loaded by the ImageLoadEngine, an optional progress view hidden once
 * the load ends, a tap that closes the dialog and a long press passed to the listener. Page
 * changes update shownIndex, which saveImage reads to copy that picture from Glide's cache into
 * the file getFilePath names. The listeners, callback and engine are read when events fire or
 * pages are made, so setting them after show() still takes effect.
 */
package com.cyroza.mobile.widget.watchimage;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.cyroza.mobile.widget.watchimage.engine.ImageLoadEngine;
import com.cyroza.mobile.widget.watchimage.listener.ImageLongClickListener;
import com.cyroza.mobile.widget.watchimage.listener.PageSelectedListener;
import com.cyroza.mobile.widget.watchimage.listener.WatchImageCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The big picture viewer: the pictures set on it shown full screen in a pager from the start index,
 * with a custom view over them, the progress layout until a picture loads; a long press hands the
 * picture on; saveImage keeps the shown picture in the pictures folder (getFilePath).
 * One viewer is shown at a time, so with() gives the one being set up or shown.
 */
public class WatchImageManager {
    /**
     * Shared by every with() call; its settings carry over from one show() to the next while the
     * same Context is passed.
     */
    private static WatchImageManager current;

    private final Context context;
    /**
     * Never null: it starts empty and setImageUrls turns null into an empty list, so getCount and
     * saveImage can read it directly.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * May be null or shorter than imageUrls; pages past its end load without a thumbnail.
     */
    private ArrayList<String> thumbUrls;
    private int startIndex;
    /**
     * The page the pager shows; set in show() and on each page change, and read by saveImage.
     */
    private int shownIndex;
    private View customView;
    /**
     * A layout resource id; 0 means no progress view is added to pages.
     */
    private int progressLayout;
    private ImageLoadEngine engine = new ImageLoadEngine();
    private PageSelectedListener pageSelectedListener;
    private WatchImageCallback watchImageCallback;
    private ImageLongClickListener imageLongClickListener;

    private WatchImageManager(Context context) {
        this.context = context;
    }

    public static synchronized WatchImageManager with(Context context) {
        // Contexts are compared by identity, so any other Context object gets a fresh manager with
        // every setting back at its default.
        if (current == null || current.context != context) {
            current = new WatchImageManager(context);
        }
        return current;
    }

    public WatchImageManager setImageUrls(ArrayList<String> imageUrls) {
        this.imageUrls = imageUrls == null ? new ArrayList<String>() : imageUrls;
        return this;
    }

    public WatchImageManager setThumbUrls(ArrayList<String> thumbUrls) {
        this.thumbUrls = thumbUrls;
        return this;
    }

    public WatchImageManager setStartIndex(int startIndex) {
        this.startIndex = startIndex;
        return this;
    }

    public WatchImageManager setCustomView(View customView) {
        this.customView = customView;
        return this;
    }

    public WatchImageManager setPageSelectedListener(PageSelectedListener listener) {
        this.pageSelectedListener = listener;
        return this;
    }

    public WatchImageManager setProgressLayout(int progressLayout) {
        this.progressLayout = progressLayout;
        return this;
    }

    public WatchImageManager setImageLoadEngine(ImageLoadEngine engine) {
        this.engine = engine;
        return this;
    }

    public WatchImageManager setWatchImageCallback(WatchImageCallback callback) {
        this.watchImageCallback = callback;
        return this;
    }

    public WatchImageManager setImageLongClickListener(ImageLongClickListener listener) {
        this.imageLongClickListener = listener;
        return this;
    }

    /**
     * Shows the viewer over the screen of the view that was tapped.
     */
    public void show(View fromView) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(context);
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageUrls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                FrameLayout page = new FrameLayout(context);
                // Inflated with page as parent only for its layout params (attach is false); it is
                // added after the image, so it draws on top of it.
                final View progress = progressLayout == 0 ? null : LayoutInflater.from(context).inflate(progressLayout, page, false);
                final ImageView image = new ImageView(context);
                page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                if (progress != null) {
                    page.addView(progress);
                }
                final String url = imageUrls.get(position);
                // For example, with two thumbnails, position 3 gets null and the page loads only
                // the full picture.
                String thumb = thumbUrls != null && position < thumbUrls.size() ? thumbUrls.get(position) : null;
                // The engine's result hides the progress view on success and on failure alike,
                // then passes the result on; save results do not come through here, only through
                // saveImage.
                engine.load(image, thumb, url, new WatchImageCallback() {
                    @Override
                    public void callBack(boolean success, String description, String imageUrl, int state, String imagePath) {
                        if (progress != null) {
                            progress.setVisibility(View.GONE);
                        }
                        if (watchImageCallback != null) {
                            watchImageCallback.callBack(success, description, imageUrl, state, imagePath);
                        }
                    }

                    @Override
                    public void onFileSaveComplet(boolean isSuccess, String filePath) {
                    }
                });
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                image.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (imageLongClickListener != null) {
                            imageLongClickListener.onLongClick(v, position, url);
                        }
                        // Returning true consumes the long press even when no listener is set, so
                        // no tap follows it and the dialog stays open.
                        return true;
                    }
                });
                // The page view itself is the key object that instantiateItem returns, which is
                // why isViewFromObject compares by identity.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Kept here so saveImage copies the picture now on screen rather than the start
                // one.
                shownIndex = position;
                if (pageSelectedListener != null) {
                    pageSelectedListener.onPageSelected(position);
                }
            }
        });
        // Clamps the start index into the list: with 5 pictures, 9 becomes 4 and -2 becomes 0;
        // with none, min gives -1 and max lifts it to 0.
        shownIndex = Math.max(0, Math.min(startIndex, imageUrls.size() - 1));
        pager.setCurrentItem(shownIndex);
        root.addView(pager);
        if (customView != null) {
            // A View can have only one parent, so a custom view left in an earlier viewer's root
            // is removed first; otherwise addView would throw when show() runs again.
            if (customView.getParent() != null) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }
            // Added after the pager, so it draws above the pictures.
            root.addView(customView);
        }
        dialog.setContentView(root);
        dialog.show();
    }

    /**
     * Where saveImage keeps the picture of this address.
     */
    public String getFilePath(String imageUrl) {
        // getExternalFilesDir returns null when external storage is unavailable, and the app's
        // internal files directory is used instead.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // Named by the hex of the address's hashCode, so the same address always maps to the same
        // file and a second save overwrites it; a null address hashes as "null", and a hash of -1
        // gives ffffffff.jpg.
        return new File(dir, Integer.toHexString(String.valueOf(imageUrl).hashCode()) + ".jpg").getAbsolutePath();
    }

    /**
     * Keeps the shown picture (from the image cache) at its getFilePath, then tells the callback.
     */
    public void saveImage(final Context context) {
        // With no pictures there is nothing to save, and the callback is not told.
        if (imageUrls.isEmpty()) {
            return;
        }
        final String url = imageUrls.get(shownIndex);
        final String path = getFilePath(url);
        // Posting to the main looper makes the callback run on the UI thread, whichever thread
        // finishes the copy.
        final Handler main = new Handler(Looper.getMainLooper());
        // Glide's submit().get() blocks until the file is ready, so the fetch and copy run on
        // their own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean saved;
                try {
                    // Gives the file behind the address in Glide's disk cache, fetching it first
                    // if it is not there.
                    File cached = Glide.with(context).asFile().load(url).submit().get();
                    try (InputStream in = new FileInputStream(cached); OutputStream out = new FileOutputStream(path)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        // read returns -1 at the end of the file, which stops the loop; each pass
                        // writes only the n bytes just read.
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    }
                    saved = true;
                } catch (Exception e) {
                    saved = false;
                }
                final boolean result = saved;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // The callback is read when the post runs, so the one set at that moment
                        // receives the result.
                        if (watchImageCallback != null) {
                            watchImageCallback.onFileSaveComplet(result, path);
                        }
                    }
                });
            }
        }).start();
    }
}
