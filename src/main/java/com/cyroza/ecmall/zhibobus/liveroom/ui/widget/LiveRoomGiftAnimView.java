/*
 * Queues gift animation files and plays them one at a time in the player view inflated from the
 * layout. playGiftAnim first looks for a locally stored file for the id; if one is found it is
 * appended to the shared synchronized list, otherwise a download is started and its result is
 * appended when it arrives. The head of the list is the entry being played: startGiftAnim plays it
 * on a new thread, and the player's completion or failure callback removes it and calls
 * startGiftAnim again for the next entry. Nothing starts while the landscape flag is set, and
 * queued entries stay in place.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.liveroom.bean.LiveGiftAnim;
import com.cyroza.ecmall.zhibobus.liveroom.ui.animview.LiveRoomAnimDownloadManager;
import com.cyroza.ecmall.zhibobus.liveroom.utils.FileUtils2;
import com.cyroza.mobile.frame.gutils.ListUtils;
import com.cyroza.ecmall.zhibobus.utils.VLog2;
import com.tencent.qgame.animplayer.AnimConfig;
import com.tencent.qgame.animplayer.AnimView;
import com.tencent.qgame.animplayer.inter.IAnimListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 描述:直播间礼物播放的动画view
 */
public class LiveRoomGiftAnimView extends LinearLayout {
    private static final String TAG = LiveRoomGiftAnimView.class.getSimpleName();
    private AnimView mAnimView;
    /**
     * Touched by the caller's thread, the playback threads, the player callbacks and the download
     * callback, so each read-then-modify step locks on the list itself.
     */
    private List<LiveGiftAnim> mAnimFiles = Collections.synchronizedList(new ArrayList<>());
    private boolean mIsLandscape;
    private Context mContext;

    public LiveRoomGiftAnimView(Context context) {
        this(context, null);
    }

    public LiveRoomGiftAnimView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveRoomGiftAnimView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView(LayoutInflater.from(context).inflate(R.layout.zb_live_room_gift_anim, this, true));
    }

    private void initView(View inflate) {
        mAnimView = (AnimView) inflate.findViewById(R.id.zb_live_room_gift_anim_view);
        mAnimView.setAnimListener(new IAnimListener() {
            @Override
            public void onVideoStart() {
                VLog2.debug("gift", "onVideoStart: ");
            }

            @Override
            public void onVideoRender(int frameIndex, @Nullable AnimConfig config) {

            }

            // Drops the finished head and moves on: with [A, B] queued, A finishing leaves [B] and
            // starts B, while an empty list skips the removal and startGiftAnim then does nothing.
            @Override
            public void onVideoComplete() {
                VLog2.debug("gift", "onVideoComplete: ");
                synchronized (mAnimFiles) {
                    if (!ListUtils.isEmpty(mAnimFiles)) {
                        mAnimFiles.remove(0);
                    }
                }
                startGiftAnim();
            }

            @Override
            public void onVideoDestroy() {
                VLog2.debug("gift", "onVideoStart: ");
            }

            @Override
            public boolean onVideoConfigReady(@NotNull AnimConfig config) {
                return true;
            }

            // Handled like completion, so a file that fails to play does not stall the queue; the
            // head is dropped and the next entry is tried.
            @Override
            public void onFailed(int errorType, @Nullable String errorMsg) {
                VLog2.debug("gift", "onFailed: type:" + errorType + "msg:" + errorMsg);
                synchronized (mAnimFiles) {
                    if (!ListUtils.isEmpty(mAnimFiles)) {
                        mAnimFiles.remove(0);
                    }
                }
                startGiftAnim();
            }
        });
    }

    public void playGiftAnim(String animId) {
        getGiftAnimFile(animId);
    }

    private void startGiftAnim() {
        // These checks run before a thread is created, so an empty queue, a missing player or
        // landscape mode costs nothing; the list is checked again under the lock inside the thread
        // because a callback may empty it in between.
        if (mAnimView != null && !ListUtils.isEmpty(mAnimFiles) && !mIsLandscape) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    File file;
                    synchronized (mAnimFiles) {
                        if (ListUtils.isEmpty(mAnimFiles)) {
                            return;
                        }
                        file = mAnimFiles.get(0).file;
                    }
                    // Called outside the lock so that callers adding to the queue are not blocked
                    // while playback starts.
                    mAnimView.startPlay(file);
                }
            }).start();
        }
    }

    private void getGiftAnimFile(String animId) {
        boolean added;
        // Size is compared under the lock so only this call's addition counts: 2 entries before
        // and a found file gives 3, so added is true.
        synchronized (mAnimFiles) {
            int before = mAnimFiles.size();
            addFileIfExists(animId);
            added = mAnimFiles.size() > before;
        }
        if (added) {
            startGiftAnim();
        } else {
            // No local file was queued, so a download is requested with play set to true.
            downloadGiftAnim(animId, true);
        }
    }

    private void addFileIfExists(String animId) {
        LiveGiftAnim file = FileUtils2.loadGiftAnim(mContext, animId);
        if (file != null) {
            mAnimFiles.add(file);
        }
    }

    public void downloadGiftAnim(String animId, boolean play) {
        final LiveRoomGiftAnimView that = this;
        // If the id's files are already extracted, this returns without downloading or queueing
        // anything, even when play is true.
        boolean animExtracted = FileUtils2.isAnimExtracted(mContext, animId);
        if (animExtracted) {
            return;
        }
        // The callback queues the downloaded animation and tries to start playback only when play
        // is true and the result is non-null; with play false the result is not queued.
        LiveRoomAnimDownloadManager.getInstance().startDownload(mContext, animId, anim -> {
            if (that.mAnimFiles != null && anim != null) {
                if (play) {
                    that.mAnimFiles.add(anim);
                    that.startGiftAnim();
                }
            }
        });
    }

    /**
     * Setting false does not resume held entries by itself; playback restarts on the next
     * startGiftAnim call, from a new request or a finished download.
     */
    public void setScreenOrientationStatus(boolean isLandscape) {
        mIsLandscape = isLandscape;
    }

    /**
     * Cancels all pending downloads through the shared manager; queued entries and the current
     * playback are left as they are.
     */
    public void release() {
        LiveRoomAnimDownloadManager.getInstance().cancelAll();
    }
}
