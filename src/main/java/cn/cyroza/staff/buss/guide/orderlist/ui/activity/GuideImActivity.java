/*
 * Reads the launch extras, picks a mode code and stores it as the total in OrderListCache, then
 * hosts a GuidePaggerFragment that receives that code. The modes are "1" for a group call, "3" for
 * a live room and "0" otherwise. A group call also sets VideoMeetingHelper up for goods cards.
 * When a result carrying RESULT_GOODS_CARD comes back, the activity passes it to its caller,
 * forwards it to VideoMeetingHelper for group-call launches, and closes.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.cyroza.staff.buss.base.ui.activity.BaseActivity;
import cn.cyroza.staff.buss.guide.R;
import cn.cyroza.staff.buss.guide.orderlist.state.OrderListCache;
import cn.cyroza.staff.buss.guide.orderlist.ui.fragment.GuidePaggerFragment;
import cn.cyroza.staff.im.util.VideoMeetingHelper;

import com.cyroza.mobile.frame.router.annotation.IActivity;

@IActivity(html = "/guide_GuideImActivity", value = "/guide_GuideImActivity")
public class GuideImActivity extends BaseActivity {

    /**
     * Set to true only when a non-empty groupId extra was supplied; onActivityResult and
     * isWapCall() read it.
     */
    private boolean isWapCall = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gu_im_activity_list_layout);
        if(savedInstanceState != null){
            savedInstanceState.remove("android:support:fragments");
        }
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            String groupId = bundle.getString("groupId");
            String isGroupOwer = bundle.getString("isGroupOwner");
            String liveRoomId = bundle.getString("liveRoomId");
            String storeId = bundle.getString("storeId");
            // groupId takes priority over liveRoomId: if both are present the mode is "1" and
            // liveRoomId is ignored.
            if(!TextUtils.isEmpty(groupId)){
                isWapCall = true;
                VideoMeetingHelper.getInstance().setGoodsCardActive(true);
                VideoMeetingHelper.getInstance().setGroupId(groupId);
                // A missing or empty isGroupOwner becomes "N"; any other value is passed through
                // unchanged as the online state.
                VideoMeetingHelper.getInstance().setOnlineState(TextUtils.isEmpty(isGroupOwer)?"N":isGroupOwer);
                OrderListCache.getInstance().setTotal("1");
            }
            else if(!TextUtils.isEmpty(liveRoomId)){
                OrderListCache.getInstance().setTotal("3");
                // For live rooms the room id goes into the cache keyword and the storeId into the
                // sort order slot.
                OrderListCache.getInstance().setKeyword(liveRoomId);
                OrderListCache.getInstance().setSortOrder(storeId);
            }
            else{
                // Mode "0" is the fallback when no groupId or liveRoomId is present, and also when
                // there are no extras at all.
                OrderListCache.getInstance().setTotal("0");
            }
        }else{
            OrderListCache.getInstance().setTotal("0");
        }


        GuidePaggerFragment guidePaggerFragment = new GuidePaggerFragment();
        Bundle extras = new Bundle();
        // The fragment reads its mode from this argument; reading it back from the cache keeps it
        // equal to whichever branch ran above.
        extras.putString("type_jmp_guide", OrderListCache.getInstance().getTotal());
        guidePaggerFragment.setArguments(extras);
        getSupportFragmentManager().beginTransaction().add(R.id.gu_im_layout, guidePaggerFragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //返回结果，关闭当前Activity
        if(resultCode == VideoMeetingHelper.RESULT_GOODS_CARD){
            // The result is set before finish so the caller receives the same code and data.
            setResult(resultCode, data);
            if(isWapCall){
                // The helper's own REQUEST_CODE_GOODS_CARD is passed, not the requestCode that
                // arrived here.
                VideoMeetingHelper.getInstance().onGoodsCardResult(this, VideoMeetingHelper.REQUEST_CODE_GOODS_CARD, resultCode, data);
            }
            finish();
        }

    }

    public boolean isWapCall(){
        return this.isWapCall;
    }



}
