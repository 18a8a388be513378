/*
 * Host hooks that answer layout and interception flags, receive created fragments with an id and a
 * tag, and finish the host activity with a string map.
 */
package com.cyroza.ecmall.zhibobus.zhubo;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

public interface ZhuBoHostCallback {
    boolean isStatusBarTranslucent(Context context);

    boolean isMainGoodsImageList();

    boolean interceptWxPay();

    boolean interceptShare();

    int getUsedByH5Type();

    void onHostCreateFragment(Activity activity, Fragment fragment, int id, int tag);

    void finishHost(Activity activity, HashMap<String, String> map);
}
