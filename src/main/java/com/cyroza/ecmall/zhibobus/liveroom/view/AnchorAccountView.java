/*
 * Declares one callback that receives an anchor account info object, which callers must pass
 * non-null.
 */
package com.cyroza.ecmall.zhibobus.liveroom.view;

import androidx.annotation.NonNull;

import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZBAnchorAccountInfo;

public interface AnchorAccountView {

    void showAnchorAccount(@NonNull ZBAnchorAccountInfo accountInfo);
}
