/*
 * Callback contract for red packet requests, with one success callback for the list and one for a
 * single packet, plus separate failure callbacks for loading and opening, each carrying code and
 * message.
 */
package com.cyroza.business.view.view;

import com.cyroza.business.view.bean.BVRedPacketListResponse;
import com.cyroza.business.view.bean.BVRedPacketResponse;

public interface RedPacketListener {


    void onRedPacketListLoaded(BVRedPacketListResponse.BVRedPacketListBean redPacketList);

    void onRedPacketLoaded(BVRedPacketResponse.BVRedPacketBean response);

    void onRedPacketFailed(String code, String msg);

    void onRedPacketOpenFailed(String code, String msg);

}
