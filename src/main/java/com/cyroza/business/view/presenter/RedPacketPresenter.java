/*
 * Drives the red packet screen: opening a packet and loading a page of its claim records, each
 * through this presenter's own RedPacketModelImpl and reported to a RedPacketListener.
 */
package com.cyroza.business.view.presenter;

import com.cyroza.business.view.bean.BVRedPacketListRequest;
import com.cyroza.business.view.bean.BVRedPacketListResponse;
import com.cyroza.business.view.bean.BVRedPacketRequest;
import com.cyroza.business.view.bean.BVRedPacketResponse;
import com.cyroza.business.view.callback.LoadResultCallback;
import com.cyroza.business.view.view.RedPacketListener;

public class RedPacketPresenter {

    private RedPacketListener view;
    private RedPacketModelImpl redPacketModel;
    public RedPacketPresenter(RedPacketListener RedPacketView) {
        this.view = RedPacketView;
        redPacketModel = new RedPacketModelImpl();
    }

    public void loadRedPacket(String activityNo, String userNo, String liveNo) {
        // The three identifiers go into the request as they are passed in.
        BVRedPacketRequest request = new BVRedPacketRequest(activityNo, userNo, liveNo);
        redPacketModel.getRedPacket(request, new LoadResultCallback<BVRedPacketResponse.BVRedPacketBean>() {
            @Override
            public void loadDataSuccess(BVRedPacketResponse.BVRedPacketBean redPacketBean) {
                //拆红包成功
                if (view == null) return;
                // A successful call is not enough: the bean must also report isGetRedPacket.
                // Otherwise the listener gets a failure with an empty code and an empty message.
                // The model never produces that pair, because its generic failure always carries
                // text.
                if (redPacketBean != null && redPacketBean.isGetRedPacket) {
                    view.onRedPacketLoaded(redPacketBean);
                } else {
                    //拆红包失败
                    view.onRedPacketFailed("", "");
                }
            }
            @Override
            public void loadDataFail(String code, String msg) {
                if (view == null) return;
                view.onRedPacketFailed(code, msg);
            }
        });
    }


    public void loadRedPacketList(String liveRoomNo, int pageIndex, int pageSize) {
        // pageIndex and pageSize pass straight through, with no range check here.
        BVRedPacketListRequest request = new BVRedPacketListRequest(liveRoomNo, pageIndex, pageSize);
        redPacketModel.getRedPacketList(request, new LoadResultCallback<BVRedPacketListResponse.BVRedPacketListBean>() {
            @Override
            public void loadDataSuccess(BVRedPacketListResponse.BVRedPacketListBean data) {
                if (view == null) return;
                // Receives the whole page bean; merging it with earlier pages is left to the
                // listener.
                view.onRedPacketListLoaded(data);
            }

            @Override
            public void loadDataFail(String code, String msg) {
                if (view == null) return;
                view.onRedPacketOpenFailed(code, msg);
            }
        });
    }
}
