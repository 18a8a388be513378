/*
 * Contract for a rank view: it receives the account entry and the rank list as separate objects,
 * plus a failure callback without arguments.
 */
package com.cyroza.ecmall.zhibobus.liveroom.view;

import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveRankAccount;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveRankListInfo;

public interface LiveRankView {
    void showRankAccount(LiveRankAccount mAccountInfo);

    void showRankList(LiveRankListInfo mRankListInfo);

    void rankListFailed();
}
