/*
 * Contract for sending batches of log stacks. The callback receives the server's MembershipInfo,
 * and the upload classes act on its level and session id.
 */
package com.cyroza.ecmall.core.log.statistics.membership;

import retrofit2.Callback;

import com.cyroza.ecmall.core.log.statistics.bean.LogStack;

import java.util.List;

public interface LogUploadService {
    void upload(List<LogStack> steps, Callback<MembershipInfo> membershipInfoCallback);
}
