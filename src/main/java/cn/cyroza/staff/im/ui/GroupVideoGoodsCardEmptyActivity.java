/*
 * Invisible relay that opens a goods-card picker and passes its result on to VideoMeetingHelper.
 * onCreate chooses the target screen from the extras and starts it for a result; onActivityResult
 * hands everything to onGoodsCardResult and then finishes, so this screen lives for exactly one
 * round trip.
 */
package cn.cyroza.staff.im.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.cyroza.staff.buss.base.ui.activity.BaseActivity;
import cn.cyroza.staff.im.util.VideoMeetingHelper;

import com.cyroza.mobile.frame.router.Router;

/**
 * 仅用于跳转选择商品卡片activity，当前的此界面仅仅为了接受onActivityResult
 *
 */
public class GroupVideoGoodsCardEmptyActivity extends BaseActivity {
    private String mKeyWord;
    private String mGroupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mKeyWord = extras.getString("keyWord");
            mGroupId = extras.getString("groupId");
        } else {
            mKeyWord = "";
            mGroupId = "";
        }

        // 没有传递groupid时，才用视频通话界面的groupid
        mGroupId = TextUtils.isEmpty(mGroupId) ? VideoMeetingHelper.getInstance().getGroupId() : mGroupId;
        // An empty keyword opens the guide IM screen with the group id under
        // REQUEST_CODE_GOODS_CARD; any keyword opens the guide list under REQUEST_CODE_EXTRA, so
        // the request code tells onGoodsCardResult which picker answered.
        if (TextUtils.isEmpty(mKeyWord)) {
            // 关键字为空，跳转到导购IM界面
            Router.getInstance().build("/guide_GuideImActivity")
                    .withString("groupId", mGroupId)
                    .navigation(this, VideoMeetingHelper.REQUEST_CODE_GOODS_CARD);
        } else {
            //   跳转到引导列表界面
            Router.getInstance().build("/guide/GuideListActivity")
                    .withString("keyWord", mKeyWord)
                    .navigation(this, VideoMeetingHelper.REQUEST_CODE_EXTRA);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Called for every result code, cancellation included, before the screen finishes.
        VideoMeetingHelper.getInstance().onGoodsCardResult(this, requestCode, resultCode, data);
        // 结果交给onGoodsCardResult处理后，将当前界面finish掉即可
        finish();
    }
}
