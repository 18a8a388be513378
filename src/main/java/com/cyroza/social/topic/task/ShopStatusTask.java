package com.cyroza.social.topic.task;

import android.content.Context;

import com.cyroza.ecmall.core.app.AppUrls;
import com.cyroza.ecmall.core.task.ProgressTask;
import com.cyroza.social.topic.task.bean.ShopStatusInfo;

/**
 * Asks whether the signed-in user has a shop of his own and its state (the path is named here: no
 * file names it).
 */
public class ShopStatusTask extends ProgressTask<ShopStatusInfo> {

    public ShopStatusTask(Context context, boolean isShowProgress) {
        super(context, isShowProgress);
    }

    @Override
    public String getServerUrl() {
        return AppUrls.SERVER_URL + "/mobile/shop/shopStatus.jsp";
    }

    @Override
    public Class<ShopStatusInfo> getTClass() {
        return ShopStatusInfo.class;
    }
}
