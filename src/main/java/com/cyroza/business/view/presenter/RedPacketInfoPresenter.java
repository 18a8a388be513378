/*
 * Builds a detail request from the user id, access token and red packet number, runs it through
 * this presenter's own model and passes success or failure to a RedPacketInfoListener.
 */
package com.cyroza.business.view.presenter;

import com.cyroza.business.view.bean.BVRedPacketInfoRequest;
import com.cyroza.business.view.bean.BVRedPacketInfoResponse;
import com.cyroza.business.view.callback.LoadResultCallback;
import com.cyroza.business.view.view.RedPacketInfoListener;

public class RedPacketInfoPresenter {

	private RedPacketInfoListener view;
	private RedPacketInfoModelImpl redPacketInfoModel;
	public RedPacketInfoPresenter(RedPacketInfoListener RedPacketInfoView) {
		this.view = RedPacketInfoView;
		redPacketInfoModel = new RedPacketInfoModelImpl();
	}

	public void loadRedPacketInfo(String userId, String accessToken,String redPacketNo) {

		BVRedPacketInfoRequest request = new BVRedPacketInfoRequest(userId,accessToken,redPacketNo);
		redPacketInfoModel.getRedPacketInfo(request, new LoadResultCallback<BVRedPacketInfoResponse.BVRedPacketInfoBean>() {
            @Override
            public void loadDataSuccess(BVRedPacketInfoResponse.BVRedPacketInfoBean redPacketInfoBean) {
                // Checked when the result arrives, because that happens after loadRedPacketInfo
                // has returned.
                if (view != null) {
                    view.getRedPacketInfoSuccess(redPacketInfoBean);
                }
            }

            @Override
            public void loadDataFail(String code, String msg) {
                if (view != null) {
                    // Code and message pass through unchanged; the code is empty when the reply
                    // carried no message.
                    view.getRedPacketInfoFailed(code, msg);
                }
            }
        });
	}

}
