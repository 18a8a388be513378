/*
 * Posts a merchant id to the shop category endpoint and parses the reply into a list of
 * ShopProductCategroy; ShopCategroyProxy subclasses it inline to fill its popup.
 */
package com.cyroza.ecmall.core.gh5.task;

import android.content.Context;

import com.cyroza.ecmall.core.app.AppConfig2;
import com.cyroza.ecmall.core.gh5.bean.ShopMessage;
import com.cyroza.ecmall.core.gh5.bean.ShopProductCategroy;
import com.cyroza.ecmall.core.task.ProgressTask;

import java.util.ArrayList;

public class ShopCategroyTask extends ProgressTask<ArrayList<ShopProductCategroy>> {


    public ShopCategroyTask(Context context, String merchantId) {
        super(context, false);
        this.merchantId = merchantId;
    }

    private String merchantId;


    @Override
    public String builder() {
        return ShopMessage.buildSHopRequest(merchantId);
    }

    @Override
    public ArrayList<ShopProductCategroy> parser(String json) {
        return ShopProductCategroy.parseCategroyAllResponse(json);
    }


    /**
     * The endpoint is AppConfig2.SERVER_URL plus a fixed path, fixed once when the class is
     * initialized.
     */
    public static final String URL_SHOP_HOME_SHOP_CATEGROY = AppConfig2.SERVER_URL + "/mall/shopAllCategorys.jsp";

    @Override
    public String getServerUrl() {
        return URL_SHOP_HOME_SHOP_CATEGROY;
    }
}
