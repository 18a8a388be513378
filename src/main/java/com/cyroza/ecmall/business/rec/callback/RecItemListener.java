/*
 * Receives the ids of a tapped recommended product card.
 */
package com.cyroza.ecmall.business.rec.callback;

import com.cyroza.ecmall.business.rec.bean.base.RecBaseParam;

public interface RecItemListener {
    void onItemClick(RecBaseParam param);
}
