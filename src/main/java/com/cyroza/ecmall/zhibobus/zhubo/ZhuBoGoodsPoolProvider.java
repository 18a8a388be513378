/*
 * Externally supplied hooks that fetch the goods pool config for an account and open the add-goods
 * page with a request code.
 */
package com.cyroza.ecmall.zhibobus.zhubo;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public interface ZhuBoGoodsPoolProvider {

    ZhuboGoodsPoolConfigBean getGoodsPoolConfig(ZhuBoMarker marker, String liveAccountId);

    void openAddGoodsPage(Activity activity, Fragment fragment, ZhuBoShareParams shareParams, int requestCode);

}
