/*
 * Runs on a pool thread and decides, for one flushed stack, whether to send it now or store it in
 * the database. Without a network the entries are saved. On Wi-Fi, an idle PollingUploader starts
 * a batch chain with the stack, while a busy one lets the stack go out alone. On other connections
 * only stacks flagged with failed logs are sent, and the rest are saved. Rejected or failed sends
 * fall back to LogDispatcher.persistStack.
 */
package com.cyroza.ecmall.core.log.statistics.upload;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.util.Log;

import com.cyroza.ecmall.core.log.statistics.LogStatistics;
import com.cyroza.ecmall.core.log.statistics.bean.LogStack;
import com.cyroza.ecmall.core.log.statistics.gdb.GDHelper;
import com.cyroza.ecmall.core.log.statistics.membership.MembershipInfo;
import com.cyroza.ecmall.core.log.statistics.utils.LogProcessUtil;
import com.cyroza.ecmall.core.log.statistics.utils.Utils;
import com.cyroza.mobile.frame.gutils.NetworkUtils;
import com.google.gson.Gson;

import java.util.List;

public class UploadTask implements Runnable {
    private LogStack stack;

    public UploadTask(LogStack stack) {
        this.stack = stack;
    }

    @Override
    public void run() {
        // A null stack is ignored rather than failing on the pool thread.
        if (stack != null) {
            uploadOrStore(stack);
        }
    }

    private void uploadOrStore(LogStack stack) {
        // 1.无网络，直接存db
        // 2.4G：
        //   1）有错误log，走上传接口；
        //   2）无错误log，直接存db
        // 3.wifi:
        //   1)有库，优先上报老数据
        //   2)单条LOG数据上传，数据库批量上传
        if (!NetworkUtils.isNetworkAvailable(LogStatistics.getInstance().getApplication())) { // no net
            Log.d("syn", "无网络，直接保存数据库");
            GDHelper.getInstance().saveLogs(stack.getSteps());
        } else {
            if (NetworkUtils.isWifiConnected(LogStatistics.getInstance().getApplication())) { // wifi
                if (PollingUploader.getInstance().isIdle()) {
                    Log.d("syn", "wifi ，轮询上报");
                    PollingUploader.getInstance().startPolling(stack);
                } else {
                    Log.d("syn", "wifi ，单日志上报");
                    // A chain is already running, so this stack is sent by itself instead of
                    // starting a second chain.
                    uploadStack(stack);
                }
            } else { // 4g
                Log.d("syn", "非 wifi");
                if (stack.isHasFailedLog()) {
                    Log.d("syn", "有错误日志，上传本条日志");
                    uploadStack(stack);
                } else {
                    Log.d("syn", "无错误日志，直接保存数据库");
                    GDHelper.getInstance().saveLogs(stack.getSteps());
                }
            }
        }
    }

    /**
     * 上报event流栈,包含流栈头和多个event
     */
    private void uploadStack(final LogStack stack) {
        Gson gson = new Gson();
        Log.d("UpLogTask", "上报数据：" + gson.toJson(stack));
        // No stored entries are passed, so nothing is deleted from the database after this upload.
        List<LogStack> requestStack = LogProcessUtil.getLogStack(null, stack);
        if (requestStack == null || requestStack.isEmpty()) return;
        LogStatistics.getInstance().getUploader().upload(requestStack, new Callback<MembershipInfo>() {
            @Override
            public void onResponse(Call<MembershipInfo> call, Response<MembershipInfo> response) {
                // On success the member level is recorded as the mode and the stack is not saved;
                // a disabled session ends handling there.
                if (response.isSuccessful()) {
                    LogStatistics.getInstance().setMode(response.body().getLevelCode());
                    if (Utils.isDisableUpLog(response.body().sessionId)) {
                        Log.d("UpLogTask", "屏蔽上传日志, 上报结束");
                        return;
                    }
                } else {
                    LogDispatcher.persistStack(stack);
                }
            }

            @Override
            public void onFailure(Call<MembershipInfo> call, Throwable t) {
                // A failed call saves the stack's entries so a later Wi-Fi polling chain can send
                // them.
                LogDispatcher.persistStack(stack);
            }
        });
    }

}
