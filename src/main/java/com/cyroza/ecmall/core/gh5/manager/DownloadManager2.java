/*
 * Schedules plugin file downloads as a single shared instance, with at most seven running at once.
 * Each unfinished item sits in activeList, and also either in runningList with a DownloadHttpTask
 * in taskMap on a fixed thread pool, or in waitingQueue with state 0. submitDownloads drops items
 * already recorded as complete and can cancel the other active items, then passes new ones to
 * startDownload, which runs or queues each one. Every task receives this manager as its
 * DownloadNextListener and calls downloadNext. That call purges cancelled (2) and finished (3)
 * items, records finished ones as complete, and promotes one waiting item. Listener lists are
 * keyed by url and handed to the DownloadHandler that every task reports through.
 */
package com.cyroza.ecmall.core.gh5.manager;

import android.text.TextUtils;

import com.cyroza.ecmall.core.gh5.download.DownloadHandler;
import com.cyroza.ecmall.core.gh5.download.DownloadHttpTask;
import com.cyroza.ecmall.core.gh5.download.DownloadInfo;
import com.cyroza.ecmall.core.util.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager2 implements DownloadHttpTask.DownloadNextListener {
    private static volatile DownloadManager2 instance;
    private ExecutorService executor;
    private final Object downloadLock = new Object();
    private final Object listLock = new Object();
    private final Object executorLock = new Object();

    /* activeList存放未完成的DownloadInfo(即激活的DownloadInfo)，包含状态为0(等待中)和1(下载中)的任务 */
    private List<DownloadInfo> activeList;
    /*准备开始下载的数据，在taskMap中会有对应的DownloadHttpTask*/
    private List<DownloadInfo> runningList;
    /*等待下载的数据，初始状态为0*/
    private ConcurrentLinkedQueue<DownloadInfo> waitingQueue;

    /**
     * Used both as the thread pool size and as the cap on runningList, so at most seven items hold
     * state 1 at any time.
     */
    private static final int MAX_COUNT = 7;
    /**
     * Keyed by url, so two DownloadInfo objects with the same url share one entry, and a later put
     * replaces the earlier task.
     */
    private Map<String, DownloadHttpTask> taskMap;
    /*key为网络url*/
    private Map<String, List<DownloadHandler.DownloadListener>> listenerMap;
    /**
     * The handler is built with the same listenerMap instance that removeDownload clears entries
     * in.
     */
    private DownloadHandler handler;

    {
        // The synchronized wrappers make single calls atomic, but iterating them still needs
        // listLock, which every loop over these collections takes.
        activeList = Collections.synchronizedList(new ArrayList<DownloadInfo>());
        runningList = Collections.synchronizedList(new ArrayList<DownloadInfo>());
        waitingQueue = new ConcurrentLinkedQueue<>();
        taskMap = Collections.synchronizedMap(new HashMap<String, DownloadHttpTask>());
        listenerMap = Collections.synchronizedMap(new HashMap<String, List<DownloadHandler.DownloadListener>>());
        handler = new DownloadHandler(listenerMap);
    }

    private DownloadManager2() {}

    public static DownloadManager2 getInstance() {
        if (instance == null) {
            synchronized (DownloadManager2.class) {
                if (instance == null) {
                    instance = new DownloadManager2();
                }
            }
        }
        return instance;
    }

    private ExecutorService getExecutor() {
        if (executor == null) {
            synchronized (executorLock) {
                if (executor == null) {
                    // The pool is created lazily under executorLock on the first submit, and its
                    // size equals the running cap.
                    executor = Executors.newFixedThreadPool(MAX_COUNT);
                }
            }
        }
        return executor;
    }

    /**
     * @param downloads 本次需要下载的数据
     * @param cancel    true强制取消原来的下载任务，false保留之前的下载任务
     * @return 是否需要添加下载
     */
    public boolean submitDownloads(List<DownloadInfo> downloads, boolean cancel) {
        //移除downloads中已经下载完成的数据
        for (Iterator<DownloadInfo> iterator = downloads.iterator(); iterator.hasNext(); ) {
            DownloadInfo downloadInfo = iterator.next();
            // The match uses DownloadInfo.equals, and it removes items from the caller's own list,
            // which LoadPluginManager depends on when it counts its remaining items.
            if (HybridPlugManager.getCompleteDownloadList().contains(downloadInfo)) {
                iterator.remove();//直接移除downloads中的downloadInfo数据
            }
        }
        synchronized (listLock) {
            //删除activeList中新下载任务中没有的中途下载任务
            Iterator<DownloadInfo> iterator = activeList.iterator();
            while (iterator.hasNext()) {
                DownloadInfo next = iterator.next();
                // With cancel false nothing is removed. With cancel true, every active item
                // missing from downloads gets state 2 and goes through removeDownload, which also
                // stops its task and clears its listeners; listLock is reentrant, so that nested
                // locking works.
                if (!downloads.contains(next) && cancel) {//取消不在本次下载任务列表中的other下载任务
                    next.state = 2;//取消
                    iterator.remove();
                    removeDownload(next);
                }
            }
        }
        // True as soon as one item is not already active, even if startDownload then skips it as
        // invalid or not flagged for download.
        boolean needDownload = false;
        //处理新下载任务
        for (DownloadInfo downloadInfo : downloads) {
            // Items already running or waiting are left as they are, so resubmitting a list never
            // starts a second task for the same item.
            if (!activeList.contains(downloadInfo)) {//不在激活的下载任务列表中，就去开始下载
                needDownload = true;
                startDownload(downloadInfo);
            }
        }
        return needDownload;
    }

    public void startDownload(DownloadInfo downloadInfo) {
        // An item that fails this check enters no list and no state is changed.
        if (downloadInfo.isValid() && downloadInfo.isNeedDownLoad) {
            // The lock order is downloadLock, then listLock, the same as in downloadNext, so the
            // size check and the add cannot interleave with a promotion from the queue.
            synchronized (downloadLock) {
                synchronized (listLock) {
                    // For example, with six items running the seventh starts at once; with seven
                    // running, the eighth is queued with state 0 until downloadNext frees a slot.
                    if (runningList.size() < MAX_COUNT) {
                        downloadInfo.state = 1;//下载中
                        runningList.add(downloadInfo);
                        DownloadHttpTask task = new DownloadHttpTask(downloadInfo, handler, this);
                        taskMap.put(downloadInfo.url, task);//将网络地址和任务对应保存起来
                        getExecutor().submit(task);
                    } else {
                        downloadInfo.state = 0;//等待中
                        waitingQueue.offer(downloadInfo);
                    }
                    // The item is added to activeList in both branches, so later submits see it as
                    // active whether it is running or waiting.
                    activeList.add(downloadInfo);
                }
            }
        } else {
            LogUtils.logDebug("DownloadManager", "下载地址为空,或不需要下载");
        }
    }

    /**
     * Marks the matching item 2 in runningList or waitingQueue and drops its task. The item is
     * also taken out of activeList.
     */
    public void cancelTask(String url) {
        removeRunning(url);
        removeWaiting(url);
    }

    /**
     * Locks the manager instance and also listLock, because the taskMap and runningList iterations
     * must not race with downloadNext.
     */
    private synchronized void removeRunning(String url) {
        synchronized (listLock) {
            // Only the first entry whose key equals url is handled; its task gets the cancel flag
            // and the entry leaves the map.
            Iterator<Map.Entry<String, DownloadHttpTask>> iterator = taskMap.entrySet().iterator();
            while (iterator.hasNext()) {//移除对应的DownloadHttpTask
                Map.Entry<String, DownloadHttpTask> next = iterator.next();
                String s = next.getKey();//DownloadInfo网络url地址
                DownloadHttpTask task = next.getValue();
                if (TextUtils.equals(s, url)) {
                    if (task != null) {
                        task.setCancelled(true);
                    }
                    try {
                        iterator.remove();
                    } catch (Exception e) {
                        LogUtils.logError("DownloadManager", e.getMessage());
                    }
                    break;
                }
            }
        }
        synchronized (listLock) {
            // The matching running item is marked 2 and leaves both runningList and activeList, so
            // a later submit of it starts it again.
            Iterator<DownloadInfo> iterator = runningList.iterator();
            while (iterator.hasNext()) {//标记为取消并移除
                DownloadInfo next = iterator.next();
                if (TextUtils.equals(next.url, url)) {
                    next.state = 2;
                    iterator.remove();
                    activeList.remove(next);
                    break;
                }
            }
        }
    }

    private void removeWaiting(String url) {
        synchronized (listLock) {
            // Waiting items have no task yet, so only the queue and activeList change here.
            Iterator<DownloadInfo> iterator = waitingQueue.iterator();
            while (iterator.hasNext()) {
                DownloadInfo next = iterator.next();
                if (TextUtils.equals(next.url, url)) {
                    next.state = 2;
                    iterator.remove();
                    activeList.remove(next);
                    break;
                }
            }
        }
    }

    public void removeDownload(DownloadInfo info) {
        cancelTask(info.url);
        // Clears the listener list for this url in place, and the map entry itself stays.
        synchronized (listLock) {
            for (Map.Entry<String, List<DownloadHandler.DownloadListener>> entry : listenerMap.entrySet()) {
                String url = entry.getKey();
                if (info.url.equals(url)) {
                    List<DownloadHandler.DownloadListener> listeners = entry.getValue();
                    if (listeners != null) {
                        listeners.clear();
                    }
                }
            }
        }
    }

    /**
     * 当一个下载任务完成，继续开启新的下载任务
     */
    @Override
    public void downloadNext() {
        // Holding downloadLock keeps startDownload from adding to runningList while the sweep and
        // the promotion run.
        synchronized (downloadLock) {
            synchronized (listLock) {
                Iterator<DownloadInfo> iterator = runningList.iterator();
                // Items still in state 1 are kept, and only cancelled or finished items free their
                // slot.
                while (iterator.hasNext()) {//清理已经下载状态为取消(2)或完成(3)的任务
                    DownloadInfo next = iterator.next();
                    if (next.state == 2) {
                        activeList.remove(next);
                        try {
                            iterator.remove();
                        } catch (Exception e) {
                            LogUtils.logError("DownloadManager", e.getMessage());
                        }
                        continue;
                    }
                    if (next.state == 3) {
                        // Adding to the completion list is what makes submitDownloads skip this
                        // item on later calls.
                        HybridPlugManager.getCompleteDownloadList().add(next);
                        activeList.remove(next);
                        try {
                            iterator.remove();
                        } catch (Exception e) {
                            LogUtils.logError("DownloadManager", e.getMessage());
                        }
                    }
                }
            }
            synchronized (listLock) {
                // Only tasks flagged as cancelled are removed, so an entry for a finished task
                // stays until a later put for the same url replaces it.
                Iterator<Map.Entry<String, DownloadHttpTask>> taskIterator = taskMap.entrySet().iterator();
                while (taskIterator.hasNext()) {
                    DownloadHttpTask task = taskIterator.next().getValue();
                    if (task != null && task.isCancelled()) {
                        try {
                            taskIterator.remove();
                        } catch (Exception e) {
                            LogUtils.logError("DownloadManager", e.getMessage());
                        }
                    }
                }
            }
            // At most one waiting item is promoted per call, which matches the one slot a
            // finishing task frees.
            startNextWaiting();//开启下一个等待的线程任务
        }
    }

    /**
     * Only called from downloadNext, with downloadLock and listLock already held, so the size
     * check and the poll are not interleaved with other list changes.
     */
    private void startNextWaiting() {
        if (runningList.size() < MAX_COUNT) {
            if (waitingQueue.size() > 0) {
                DownloadInfo downloadInfo = waitingQueue.poll();
                if (downloadInfo != null) {//下载下一个
                    runningList.add(downloadInfo);
                    String url = downloadInfo.url;
                    // The state is set to 1 and a fresh task is mapped before submitting,
                    // mirroring the running branch of startDownload.
                    downloadInfo.state = 1;
                    DownloadHttpTask task = new DownloadHttpTask(downloadInfo, handler, this);//重新添加一个DownloadHttpTask
                    taskMap.put(url, task);
                    getExecutor().submit(task);
                }
            }
        } else {
            LogUtils.logDebug("DownloadManager", "已达到最大下载数量：" + runningList.size());
        }
    }

    public void addListener(DownloadHandler.DownloadListener listener) {
        // Hands the handler one listener, and null detaches it, as LoadPluginManager does once a
        // load ends.
        handler.setDownloadListener(listener);
    }

}
