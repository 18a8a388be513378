/*
 * Drains stored log entries to the server in batches of up to 50 while on Wi-Fi. startPolling
 * sends the fresh stack together with stored entries of its type. Each successful response deletes
 * the uploaded rows and triggers continueUpload, which loads the next batch through loadNextBatch.
 * The chain stops when pendingTypes is empty, when Wi-Fi drops, when an upload fails, or once 10
 * seconds have passed since the start. pendingTypes is the shared state: a non-empty list means a
 * chain is running, and every stop path clears it so isIdle reports true again.
 */
package com.cyroza.ecmall.core.log.statistics.upload;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.util.Log;

import com.cyroza.ecmall.core.log.statistics.LogStatistics;
import com.cyroza.ecmall.core.log.statistics.bean.LogEntity;
import com.cyroza.ecmall.core.log.statistics.bean.LogStack;
import com.cyroza.ecmall.core.log.statistics.gdb.GDHelper;
import com.cyroza.ecmall.core.log.statistics.membership.MembershipInfo;
import com.cyroza.ecmall.core.log.statistics.utils.LogProcessUtil;
import com.cyroza.ecmall.core.log.statistics.utils.Utils;
import com.cyroza.mobile.frame.gutils.NetworkUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.async.AsyncOperation;

/**
 * desc: 数据库轮询上传任务
 */
public class PollingUploader {


    protected PollingUploader() {
    }

    private static volatile PollingUploader instance;
    /**
     * Guards the database query and queueing in startPolling together with the check in isIdle.
     */
    private static final Object lock = new Object();

    public static PollingUploader getInstance() {
        if (instance == null) {
            synchronized (PollingUploader.class) {
                if (instance == null) {
                    instance = new PollingUploader();
                }
            }
        }
        return instance;
    }

    // 待上传日志的类型
    private final List<Integer> pendingTypes = Collections.synchronizedList(new ArrayList<Integer>());

    public boolean isIdle() {
        synchronized (lock) {
            return pendingTypes.isEmpty();
        }
    }

    private long lastStartTime;

    /**
     * 开始轮询上传任务
     *
     * @param stack 网络正常可直接上传的日志栈
     */
    public void startPolling(LogStack stack) {
        // Starts the 10-second budget that continueUpload checks before each further batch.
        lastStartTime = System.currentTimeMillis();
        Log.d("PollingUpLogTaskSyn", "轮询上报开始");
        List<LogEntity> list = null;
        synchronized (lock) {
            // Tops the batch up to 50 entries. A stack of 12 entries pulls up to 38 stored entries
            // of the same type, and if all 38 come back, more may remain, so needMore stays true.
            // A stack of 50 or more queries nothing and leaves needMore true.
            int deltaSize = 50 - stack.getSteps().size();
            boolean needMore = true;
            if (deltaSize > 0) {
                list = GDHelper.getInstance().queryLog(deltaSize, stack.getType());
                needMore = list.size() >= deltaSize;
            }
            // The type and needMore go to LogProcessUtil.queueLog along with pendingTypes, the
            // list that loadNextBatch later drains.
            LogProcessUtil.queueLog(stack.getType(), pendingTypes, needMore);
        }
        // Runs outside the lock because the upload and its callbacks complete asynchronously. list
        // is still null when no stored entries were queried.
        uploadBatch(list, stack);
    }

    private void continueUpload() {
        // Once 10 000 ms have passed since startPolling, the chain stops even if stored rows
        // remain.
        if (System.currentTimeMillis() - lastStartTime >= 10 * 1000) {
            pendingTypes.clear();
            Log.d("PollingUpLogTaskSyn", "轮询上报超时, 上报结束");
            return;
        }
        // Further batches are sent only on Wi-Fi; on any other connection the chain stops and the
        // rows stay stored.
        if (NetworkUtils.isWifiConnected(LogStatistics.getInstance().getApplication())) {
            List<LogEntity> list = loadNextBatch();
            // Continuation batches carry no fresh stack, so on failure persistStack receives null.
            // The stored rows have not been deleted at that point, so they are simply kept.
            uploadBatch(list, null);
        } else {
            Log.d("PollingUpLogTaskSyn", "轮询上报结束");
            pendingTypes.clear();
        }
    }

    /**
     * 加载一批用来上传的定点上报日志
     */
    private List<LogEntity> loadNextBatch() {
        // The recursion ends here once every queued type has been dropped. Returning null gives
        // uploadBatch no entries and no stack.
        if (pendingTypes.isEmpty()) {
            Log.d("PollingUpLogTaskSyn", "轮询上报结束");
            return null;
        }
        int type = pendingTypes.get(0);
        List<LogEntity> list = GDHelper.getInstance().queryLog(50, type);
        // When the query is empty, the type is dropped and the next type is tried at once, so one
        // call can skip several empty types. Fewer than 50 rows means this is the type's last
        // batch, so the type is dropped while its rows are still returned. A full batch of 50
        // keeps the type at the head for another round.
        if (list == null || list.isEmpty()) {
            // 数据库为空
            pendingTypes.remove(0);
            Log.d("synDB", "type: " + type + "的数据没有，删除之");
            return loadNextBatch();
        } else if (list.size() < 50) {
            // 数据不足
            pendingTypes.remove(0);
            Log.d("synDB", "type: " + type + "的数据不足，删除之");
        } else {
            Log.d("synDB", "type: " + type + "数据充足");
        }
        return list;
    }

    private void uploadBatch(final List<LogEntity> logs, final LogStack stack) {
        // Builds the request from the stored entries and the fresh stack; if that yields nothing,
        // nothing is sent.
        List<LogStack> requestStack = LogProcessUtil.getLogStack(logs, stack);
        if (requestStack == null || requestStack.isEmpty()) return;
        try {
            // Serializing for the debug log also acts as a check. If Gson fails here, the fresh
            // stack is saved and polling stops before any request is made.
            Gson gson = new Gson();
            Log.d("synDB", "开始上报" + gson.toJson(requestStack));
        } catch (ArrayIndexOutOfBoundsException e) {
            // thrown by Gson
            Log.e("synDB", "开始上报, gson err");
            LogDispatcher.persistStack(stack);
            pendingTypes.clear();
            return;
        } catch (IncompatibleClassChangeError e) {
            Log.e("synDB", "开始上报, gson err");
            LogDispatcher.persistStack(stack);
            pendingTypes.clear();
            return;
        }
        LogStatistics.getInstance().getUploader().upload(requestStack, new Callback<MembershipInfo>() {
            @Override
            public void onResponse(Call<MembershipInfo> call, Response<MembershipInfo> response) {
                // Success needs an HTTP success, a body and a "Y" member flag; anything else is
                // handled like a failed upload.
                if (response.isSuccessful()
                        && response.body() != null
                        && response.body().isValid()) {
                    // Records the member level as the mode on every accepted response.
                    LogStatistics.getInstance().setMode(response.body().getLevelCode());
                    // When the session id disables uploading, every stored LogEntity is deleted
                    // asynchronously. The chain then ends whether or not the delete succeeds.
                    if (Utils.isDisableUpLog(response.body().sessionId)) {
                        Log.d("PollingUpLogTaskSyn", "屏蔽上传日志");
                        GDHelper.getInstance().deleteAllAsyn(LogEntity.class, new GDHelper.DbCrudListener() {
                            @Override
                            public void doSuccess(Object result) {
                                Log.d("PollingUpLogTaskSyn", "删除数据库日志成功, 轮询上报结束");
                                pendingTypes.clear();
                            }

                            @Override
                            public void doFail(Object params, AsyncOperation operation) {
                                Log.d("PollingUpLogTaskSyn", "删除数据库日志失败, 轮询上报结束");
                                pendingTypes.clear();
                            }
                        });
                        return;
                    }
                    // continueUpload runs only after the uploaded rows are deleted, so the next
                    // query no longer sees them. A failed delete ends the chain.
                    if (logs != null && !logs.isEmpty()) {
                        GDHelper.getInstance().deleteList(logs, new GDHelper.DbCrudListener() {
                            @Override
                            public void doSuccess(Object result) {
                                continueUpload();
                            }

                            @Override
                            public void doFail(Object params, AsyncOperation operation) {
                                Log.d("PollingUpLogTaskSyn", "轮询上报结束");
                                pendingTypes.clear();
                            }
                        });
                    } else {
                        // Nothing was taken from the database for this batch, so there is nothing
                        // to delete before continuing.
                        continueUpload();
                    }
                } else {
                    // Only the fresh stack is saved; the stored rows in logs were never deleted,
                    // so they stay for a later chain.
                    LogDispatcher.persistStack(stack);
                    Log.d("PollingUpLogTaskSyn", "上次失败1，轮询上报结束");
                    pendingTypes.clear();
                }
            }

            @Override
            public void onFailure(Call<MembershipInfo> call, Throwable t) {
                // A failed call gets the same handling as a rejected response.
                LogDispatcher.persistStack(stack);
                Log.d("PollingUpLogTaskSyn", "上次失败2，轮询上报结束");
                pendingTypes.clear();
            }
        });
    }

}
