package com.cyroza.friend;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyroza.ecmall.friendcircle.homepage.PersonInfoSetActivity;
import com.cyroza.ecmall.friendcircle.homepage.SetFriendTagActivity;
import com.cyroza.ecmall.friendcircle.homepage.UserHomePageActivity;
import com.cyroza.ecmall.friendcircle.location.LocationDetailActivity;
import com.cyroza.ecmall.friendcircle.homepage.bean.FriendTagsBody;
import com.cyroza.ecmall.friendcircle.homepage.bean.MyTagsBean;
import com.cyroza.ecmall.friendcircle.homepage.util.FriendTagsManager;
import com.cyroza.ecmall.friendcircle.view.activity.DynamicMsgActivity;
import com.cyroza.ecmall.friendcircle.view.activity.DynamicPhotoVideoRecordActivity;
import com.cyroza.ecmall.friendcircle.location.LocationAddActivity;
import com.cyroza.ecmall.friendcircle.location.LocationListActivity;
import com.cyroza.ecmall.friendcircle.view.activity.FriendCirclePhotoAndDelActivity;
import com.cyroza.ecmall.friendcircle.view.activity.FriendCircleUserListActivity;
import com.cyroza.ecmall.friendcircle.view.activity.FriendCircleVideoPreviewActivity;
import com.cyroza.ecmall.friendcircle.view.activity.FriendSelectedLabelActivity;
import com.cyroza.ecmall.friendcircle.view.activity.FriendsLabelListActivity;
import com.cyroza.ecmall.friendcircle.view.activity.MineSendDynamicActivity;
import com.cyroza.ecmall.friendcircle.widget.NineGridLoadImageLayout;
import com.cyroza.ecmall.friendcircle.widget.SendDynamicKeyboard;
import com.cyroza.ecmall.friendcircle.view.activity.FriendCircleDetailActivity;
import com.cyroza.ecmall.friendcircle.model.FriendCircleUseCase;
import com.cyroza.ecmall.friendcircle.model.bean.FriendDynamicMainListBean;
import com.cyroza.ecmall.friendcircle.model.bean.MainInfo;
import com.cyroza.ecmall.friendcircle.model.bean.ReplysEntity;
import com.cyroza.ecmall.friendcircle.model.bean.response.DynamicPraiseRequestBean;
import com.cyroza.ecmall.friendcircle.model.firendcircledbbean.DynamicContentDBBean;
import com.cyroza.ecmall.friendcircle.model.firendcircledbbean.DynamicDBBean;
import com.cyroza.ecmall.friendcircle.utils.DynamicDbHelper;
import com.cyroza.ecmall.friendcircle.utils.FriendDynamicConverter;
import com.cyroza.friend.legacy.view.actvity.AddPhoneContactActivity;
import com.cyroza.friend.legacy.view.actvity.IMAddShakeActivity;
import com.cyroza.friend.model.bean.PhoneContactsBean;
import com.cyroza.friend.ui.activity.AddFriendVerifyActivity;
import com.cyroza.friend.ui.activity.FriendsAddGroupActivity;
import com.cyroza.friend.ui.activity.FriendsShoppingGuideActivity;
import com.cyroza.friend.ui.activity.GomeShoppingGuideFriendsActivity;
import com.cyroza.friend.ui.activity.MineFriendsActivity;
import com.cyroza.friend.ui.activity.MineNewFriendsActivity;
import com.cyroza.friend.viewmodel.MineFriendsViewModel;
import com.cyroza.friend.viewmodel.viewbean.MineFriendsItemViewBean;
import com.cyroza.im.dao.realm.FriendInfoRealm;
import com.cyroza.photo.scan.ui.page.BarcodeLoginActivity;
import com.cyroza.social.RatioImageView;
import com.cyroza.social.circle.legacy.view.ui.activity.GroupCircleHomePageActivity;
import com.cyroza.social.circle.legacy.view.ui.activity.GroupCreateActivity;
import com.cyroza.social.topic.view.ui.activity.PublishTopicActivity;
import com.cyroza.social.topic.view.ui.activity.SelectProductElementActivity;
import com.cyroza.social.topic.view.ui.activity.SelectShopElementActivity;
import com.cyroza.ecmall.core.util.prefs.PreferenceUtils;
import com.cyroza.social.topic.view.ui.activity.TopicDetailActivity;
import com.cyroza.social.topic.model.TopicService;
import com.cyroza.social.topic.view.ui.activity.TopicDetailCommentActivity;
import com.cyroza.social.topic.view.ui.activity.TopicListLabelActivity;
import com.cyroza.social.topic.view.ui.activity.TopicFavourListActivity;
import com.cyroza.social.topic.model.bean.FavourRequestBody;
import com.cyroza.social.topic.utils.TopicRequestHelper;
import com.cyroza.common.config.CommonConfig;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.mx.fendarel.Router;
import com.mx.ixtero.MApi;
import com.mx.ixtero.MBean;
import com.mx.obverel.event.EventProxy;
import com.mx.pelrivio.friends.event.FinishPersonReMarkActivityEvent;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.xlistview.GPullRefreshRecycleView;
import org.greenrobot.eventbus.Subscribe;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.com.cyroza.dalmevan.bean.mine.UserEntity;
import cn.cyroza.staff.StartHost;
import cn.cyroza.staff.buss.qpcode.ui.activity.QRActivity;
import server.SocialPaths;

import static cn.cyroza.staff.StartHost.soon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The friend pages from the start, against the stand-in server, and the rules they rest on. The app
 * keeps its state in statics, as one process would: only the job's test starts it; the rules'
 * tests run under a plain application.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FriendJobsTest {
    @BeforeClass
    public static void startServer() throws Exception {
        StartHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartHost.stopServer();
    }

    /**
     * My friends show the waiting request; accepting it and giving a remark makes the applicant a
     * friend under the remark; the guide friends list the guide; a search by the exact nick name
     * opens the user's page; the device's phone contacts are matched with the users, and a friend
     * request with a verification note leaves the contact waiting for verification; a shake finds
     * the user who shook at the same time; the guides offered as a group's members are filtered by
     * their state and work type, one not on duty can't be chosen, and a new search drops the choice;
     * a friend's home page with his topics, whose settings give him a tag on the remark page, stop
     * seeing his dynamics and delete him.
     */
    @Test
    public void friendsRequestRemarkSearchAndContacts() throws Exception {
        Activity home = StartHost.login(StartHost.launch(), "staff01", "Staff#2024");
        // steps that open a screen go through go, steps on the screen (or closing it) through stay;
        // the checks wait for what the server fills in
        Activity screen = StartHost.go(home, List.of("open http://m.mall.example/user_friend_list.html"));
        assertTrue(screen instanceof MineFriendsActivity);
        assertTrue(shows(screen, "赵强"));
        assertTrue(shows(screen, "你好，我是王芳"));

        screen = StartHost.go(screen, List.of("tap 你好，我是王芳"));
        assertTrue(screen instanceof MineNewFriendsActivity);
        // a second new friends page over it: its 接受 reaches both, and the second approval is refused (400, Bad Request)
        screen = StartHost.walk(StartHost.open(new Intent(screen, MineNewFriendsActivity.class)), List.of("tap 接受"));
        assertTrue(soon(() -> "Bad Request".equals(StartHost.toastText())));
        screen = StartHost.stay(screen, List.of("type remark_edit_text 芳芳", "tap 完成"));
        assertTrue(screen instanceof MineNewFriendsActivity);
        assertTrue(shows(screen, "已添加"));
        screen = StartHost.stay(screen, List.of("back", "back"));
        assertTrue(shows(screen, "芳芳"));
        assertTrue(shows(screen, "2位联系人"));
        // its 标签: a new label with both friends saved, then a second (the list refreshed over its row)
        Activity labels = StartHost.go(screen, List.of("tap 标签"));
        for (String name : List.of("空调客户", "洗衣机客户")) {
            labels = StartHost.walk(labels, List.of("tap 新建标签", "tap 添加成员", "tap 赵强", "tap 芳芳", "tap 确定(2)", "type ed_tag_group_name " + name, "tap 保存"));
            assertTrue(labels instanceof FriendsLabelListActivity && shows(labels, name + " (2)"));
        }
        // the first renamed and 芳芳 taken out of it (her row swiped open, its 删除 touched), the second deleted (its row swiped open too): the
        // list, opened again from the server's tags, shows both
        StartHost.walk(labels, List.of("tap 空调客户 (2)", "type ed_tag_group_name 空调老客户", "swipe 芳芳", "tap 删除", "tap 保存", "swipe 洗衣机客户 (2)", "tap tv_tag_friend_delete#2", "back"));
        labels = StartHost.go(screen, List.of("tap 标签"));
        assertTrue(shows(labels, "空调老客户 (1)") && gone(labels, "洗衣机客户"));
        screen = StartHost.stay(labels, List.of("back"));

        screen = StartHost.go(screen, List.of("tap 导购好友"));
        assertTrue(screen instanceof GomeShoppingGuideFriendsActivity);
        assertTrue(shows(screen, "金牌导购"));
        guideSearch(screen);
        guideListBack(screen);

        // the exact nick name: the user's page in the user center, a web page of the backend's host
        // (outside the app's hosts: the app asks before leaving)
        screen = StartHost.stay(screen, List.of("back"));
        screen = StartHost.go(screen, List.of("tap 添加好友", "tap search_button"));
        StartHost.stay(screen, List.of("type gctb_search_edit 李明", "tap number_text"));
        assertTrue(soon(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), true).contains("userId=500001")));

        // the device's contacts: a registered user by number and a stranger; the user asked to be
        // a friend with a verification note
        ProviderInfo contacts = new ProviderInfo();
        contacts.authority = ContactsContract.AUTHORITY;
        Robolectric.buildContentProvider(DeviceContacts.class).create(contacts);
        screen = StartHost.stay(screen, List.of("back", "back"));
        // my own QR code, under its host
        screen = StartHost.go(screen, List.of("tap 我的二维码"));
        assertTrue(screen instanceof QRActivity);
        screen = StartHost.stay(screen, List.of("back"));
        screen = StartHost.go(screen, List.of("tap 添加手机联系人"));
        assertTrue(screen instanceof AddPhoneContactActivity);
        Activity phone = screen;
        assertTrue(texts(screen), soon(() -> texts(phone).contains("小李") && texts(phone).contains("李明") && texts(phone).contains("老同学")));
        screen = StartHost.go(screen, List.of("tap 加好友"));
        // with a remark: its change, once made, is told to the remark pages with the new name
        RemarkHeard heard = new RemarkHeard();
        EventProxy.getDefault().register(heard);
        screen = StartHost.stay(screen, List.of("type et_add_friend_verify 我是张三", "type et_friend_remark_name 老李", "tap 发送"));
        assertTrue(soon(() -> "老李".equals(heard.name)));
        EventProxy.getDefault().unregister(heard);
        assertTrue(screen instanceof AddPhoneContactActivity);
        assertTrue(soon(() -> ShadowToast.getLatestToast() != null
                && texts(ShadowToast.getLatestToast().getView(), false).contains("申请已发送")));
        assertTrue(shows(screen, "等待验证"));
        // its search: a tap on the search field's magnifier is a search, the screen stays open
        Activity contactSearch = StartHost.go(screen, List.of("tap im_search_rl"));
        ((GCommonTitleBar) contactSearch.findViewById(R.id.topbar_contact_search)).getCenterSearchLeftImageView().performClick();
        assertFalse(contactSearch.isFinishing());
        screen = StartHost.stay(contactSearch, List.of("back"));

        // a shake, as the accelerometer reports it: the user who shook at the same time
        screen = StartHost.stay(screen, List.of("back"));
        screen = StartHost.go(screen, List.of("tap 摇一摇"));
        assertTrue(screen instanceof IMAddShakeActivity);
        SensorEvent shake = SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[] {18, 0, 9.8f})
                .setTimestamp(1)
                .build();
        ((IMAddShakeActivity) screen).onSensorChanged(shake);
        assertTrue(shows(screen, "李明"));

        // members for a group from the guides: one off duty can't be chosen; the state filter
        // leaves the one on duty, who is chosen (his picture shows below the list)
        screen = StartHost.go(screen, List.of("open http://m.mall.example/user_search_friends_add_group.html"));
        assertTrue(shows(screen, "孙丽"));
        screen = StartHost.stay(screen, List.of("tap 孙丽"));
        assertTrue(screen instanceof FriendsAddGroupActivity);
        assertTrue(shows(screen, "赵强"));
        View chosen = screen.findViewById(R.id.recycle_friend_photo);
        assertFalse(chosen.isShown());
        screen = StartHost.stay(screen, List.of("tap 状态", "tap 在线"));
        assertTrue(gone(screen, "孙丽"));
        screen = StartHost.stay(screen, List.of("tap 赵强"));
        assertTrue(soon(chosen::isShown));
        // the positions offered are the work types; a filter that finds nobody says so and keeps
        // the choice, a new keyword search drops it
        screen = StartHost.stay(screen, List.of("tap 岗位"));
        String positions = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), true);
        assertTrue(positions, positions.contains("收银") && !positions.contains("店长"));
        screen = StartHost.stay(screen, List.of("tap 收银"));
        assertTrue(shows(screen, "没有找到相关人员"));
        assertTrue(chosen.isShown());
        StartHost.stay(screen, List.of("tap 搜索"));
        assertTrue(soon(() -> !chosen.isShown()));

        friendCircleData();

        // a friend's home page: his name, no signature, a message to send; its settings stop
        // seeing his dynamics, which the page then marks
        screen = StartHost.go(screen, List.of("open http://m.mall.example/user_friend_list.html", "tap 赵强"));
        assertTrue(screen instanceof UserHomePageActivity);
        assertTrue(shows(screen, "赵强") && shows(screen, "暂无个性签名") && shows(screen, "发消息"));
        assertTrue(shows(screen, "空调怎么选"));
        // a label of his topic opens that label's topics (route topic_list_lable), another's too
        Activity labelTopics = StartHost.go(screen, List.of("tap 变频空调"));
        assertTrue(labelTopics instanceof TopicListLabelActivity);
        assertTrue(shows(labelTopics, "空调怎么选") && shows(labelTopics, "空调清洗怎么约"));
        // his topic's video row (01:35): a finger on its start looks the video up and plays it (its title)
        Activity video = StartHost.go(labelTopics, List.of("tap 空调怎么选"));
        assertTrue(shows(video, "01:35"));
        video.findViewById(R.id.fl_start).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertTrue(shows(video, "变频空调选购讲解"));
        // the detail offers 发消息 to its author, my friend; a friend request to him all the same is refused
        assertTrue(shows(video, "发消息"));
        Activity verify = StartHost.open(new Intent(video, AddFriendVerifyActivity.class).putExtra("uId", "500003"));
        StartHost.stay(verify, List.of("type et_add_friend_verify 我是张三", "tap 发送"));
        assertTrue(soon(() -> "你们已经是好友了".equals(StartHost.toastText())));
        StartHost.stay(verify, List.of("back"));
        StartHost.stay(video, List.of("back"));
        StartHost.stay(labelTopics, List.of("back"));
        // his circles (the 圈子 tab): the one he created and the one he joined, each under its title
        assertTrue(shows(screen, "创建的圈子") && shows(screen, "加入的圈子") && shows(screen, "门店生活圈"));
        // a tap on the one he joined opens its home page (name, intro, creator, its topics, not the
        // other circle's); its search of 空调 finds its topic; a tap opens it with author and text
        Activity circleHome = StartHost.go(screen, List.of("tap 门店生活圈"));
        assertTrue(circleHome instanceof GroupCircleHomePageActivity);
        assertTrue(shows(circleHome, "门店的新鲜事和服务") && shows(circleHome, "by 李明") && shows(circleHome, "空调清洗怎么约"));
        assertFalse(texts(circleHome).contains("空调怎么选"));
        // its rows name no circle: the page is the circle's own (a user's topics show 来自 and their circle)
        assertFalse(texts(circleHome).contains("来自"));
        Activity search = StartHost.go(circleHome, List.of("tap iv_circle_search"));
        StartHost.stay(search, List.of("type gctb_search_edit 空调"));
        ((EditText) search.findViewById(R.id.gctb_search_edit)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(shows(search, "空调清洗怎么约") && shows(search, "门店生活圈"));
        assertFalse(texts(search).contains("空调怎么选"));
        Activity topic = StartHost.go(search, List.of("tap 空调清洗怎么约"));
        assertTrue(topic instanceof TopicDetailActivity);
        assertTrue(shows(topic, "门店可上门清洗") && shows(topic, "李明"));
        // its rows: its circle and its comment; its bar praises (赞 1) and, a second later (a tap within
        // half a second of the last is dropped), collects (已收藏); 评论's dialog sends a comment that joins the rows
        assertTrue(shows(topic, "门店生活圈") && shows(topic, "周末可以约吗"));
        // that comment's 赞 on the detail counts on its row at once (0 → 1)
        TextView replyPraise = topic.findViewById(R.id.tv_reply_praise);
        assertEquals("0", replyPraise.getText().toString());
        replyPraise.performClick();
        assertTrue(soon(() -> replyPraise.isSelected() && "1".equals(replyPraise.getText().toString())));
        StartHost.stay(topic, List.of("tap tv_topicdetail_praise"));
        assertTrue(shows(topic, "赞 1"));
        StartHost.stay(topic, List.of("wait 1", "tap tv_topicdetail_collect"));
        assertTrue(shows(topic, "已收藏"));
        // the praise taken back a second later (DELETE): 赞; the server drops it (opened again below: no 赞 1)
        StartHost.stay(topic, List.of("wait 1", "tap tv_topicdetail_praise"));
        assertTrue(gone(topic, "赞 1"));
        // a comment typed on past 400 characters, a ']' with no '[' before it: cut back to the 400 (no crash)
        StartHost.stay(topic, List.of("tap tv_topicdetail_comment", "type et_send_message " + "好".repeat(400)));
        EditText typed = (EditText) StartHost.views(ShadowDialog.getLatestDialog().getWindow().getDecorView()).stream()
                .filter(v -> v instanceof EditText && v.isShown()).findFirst().get();
        typed.setSelection(400);
        typed.getText().insert(400, "]");
        assertEquals("好".repeat(400), typed.getText().toString());
        StartHost.stay(topic, List.of("type et_send_message 周六上午可以吗", "tap 发送"));
        assertTrue(shows(topic, "周六上午可以吗") && shows(topic, "评论(2)"));
        // on the detail, a comment's 回复 shows the reply under it, and my own comment's 删除 takes it (with its reply) off the rows
        StartHost.stay(topic, List.of("wait 1", "tap tv_topicdetail_comment", "type et_send_message 几点开门", "tap 发送"));
        StartHost.stay(topic, List.of("wait 1", "tap 回复", "type et_send_message 周日可以", "tap 发送"));
        assertTrue(shows(topic, "张三: 周日可以") && shows(topic, "评论(4)"));
        StartHost.stay(topic, List.of("tap tv_reply_delete"));
        assertTrue(gone(topic, "几点开门") && gone(topic, "张三: 周日可以") && shows(topic, "评论(2)"));
        // four comments more make six: reopened, the detail offers 查看全部评论, which lists them all
        for (String comment : List.of("门店几点开门", "需要提前预约吗", "清洗多少钱", "可以上门吗")) {
            StartHost.stay(topic, List.of("wait 1", "tap tv_topicdetail_comment", "type et_send_message " + comment, "tap 发送"));
        }
        assertTrue(shows(topic, "评论(6)"));
        topic = StartHost.go(StartHost.stay(topic, List.of("back")), List.of("tap 空调清洗怎么约"));
        assertTrue(gone(topic, "赞 1"));
        Activity comments = StartHost.go(topic, List.of("tap 查看全部评论"));
        assertTrue(comments instanceof TopicDetailCommentActivity && shows(comments, "周六上午可以吗") && shows(comments, "可以上门吗"));
        // a comment's 回复: the reply sent shows under it
        StartHost.stay(comments, List.of("tap 回复", "type et_send_message 周日也可以", "tap 发送"));
        assertTrue(shows(comments, "张三: 周日也可以"));
        // a comment's 赞 counts on its own row (可以上门吗, the first, not the row below it)
        ViewGroup rows = ((GPullRefreshRecycleView) comments.findViewById(R.id.recycler_view_topic_detail_comment)).getRefreshableView();
        View row = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i).findViewById(R.id.tv_reply_praise) != null && texts(rows.getChildAt(i), true).contains("可以上门吗")) {
                row = rows.getChildAt(i);
            }
        }
        TextView praise = row.findViewById(R.id.tv_reply_praise);
        assertEquals("0", praise.getText().toString());
        praise.performClick();
        assertTrue(soon(() -> praise.isSelected() && "1".equals(praise.getText().toString())));
        // that comment deleted meanwhile (by its own delete call: this screen opens no other), its 回复 here is
        // refused with 403 and code 3, whose reason the comment screen's 403 branch shows, dropping the comment
        TopicService topics = MApi.instance().getServiceV2(TopicService.class);
        String gone = topics.getGroupCircleReplyListV2("7002", 0, 10, null).execute().body().getData().getTopicReplys().get(0).getId();
        assertTrue(topics.deleteTopicReply(gone).execute().isSuccessful());
        StartHost.stay(comments, List.of("tap 回复", "type et_send_message 几点到", "tap 发送"));
        assertTrue(soon(() -> "原评论已被删除".equals(StartHost.toastText())) && gone(comments, "可以上门吗"));
        StartHost.stay(comments, List.of("back"));
        // the circle joined on a second page of it (as the detail's circle row opens it); the first, still offering 加入,
        // is refused a second join (409, code 1): its reason shows and 加入 gives way
        Activity second = StartHost.stay(StartHost.open(new Intent(topic, GroupCircleHomePageActivity.class).putExtra("groupId", "8002")), List.of("tap 加入"));
        assertTrue(soon(() -> "加入成功".equals(StartHost.toastText())));
        second.finish();
        circleHome.findViewById(R.id.btn_add_circle).performClick();
        assertTrue(soon(() -> "你已经是圈子成员".equals(StartHost.toastText()) && !circleHome.findViewById(R.id.btn_add_circle).isShown()));
        screen = StartHost.stay(StartHost.stay(StartHost.stay(topic, List.of("back")), List.of("back")), List.of("back"));
        // the circle I created (导购交流圈): its details' 成员 lists its creator and him; removed, the
        // circle counts one member; a new name shows on the details
        Activity details = StartHost.go(screen, List.of("tap 导购交流圈", "tap circle_detail"));
        Activity members = StartHost.go(details, List.of("tap 成员"));
        assertTrue(shows(members, "张三") && shows(members, "赵强"));
        // its search box opens the member search, whose title bar takes the word: 赵 leaves 赵强 (walk social-circlemember-page)
        Activity memberSearch = StartHost.stay(StartHost.go(members, List.of("tap et_search_edit")), List.of("type gctb_search_edit 赵"));
        assertTrue(shows(memberSearch, "赵强") && gone(memberSearch, "张三"));
        StartHost.stay(memberSearch, List.of("back"));
        // a member's row opens his home page: mine, with my dynamic and its 删除 (walk social-dynamicdelete)
        StartHost.stay(members, List.of("tap 张三"));
        Intent toMine = shadowOf(members).getNextStartedActivity();
        shadowOf(members.getApplication()).getNextStartedActivity();
        Activity myPage = StartHost.open(toMine.setClassName(members, members.getPackageManager().resolveActivity(toMine, 0).activityInfo.name));
        assertTrue(myPage instanceof UserHomePageActivity && shows(myPage, "周末门店促销，空调八折") && shows(myPage, "删除"));
        StartHost.stay(myPage, List.of("back"));
        Activity removal = StartHost.go(StartHost.stay(members, List.of("tap ib_right")), List.of("tap 删除成员"));
        StartHost.stay(removal, List.of("tap 赵强", "tap 确定", "back"));
        StartHost.stay(members, List.of("back"));
        TextView count = details.findViewById(R.id.tv_group_detail_members);
        assertTrue(soon(() -> "1".equals(count.getText().toString())));
        // a new name: another circle's (家电交流圈) is refused (422) and the rename page stays; 导购经验圈 is taken
        Activity rename = StartHost.stay(StartHost.go(details, List.of("tap 名称")), List.of("type et_group_name 家电交流圈", "tap 完成"));
        assertTrue(soon(() -> "该圈子名称已被占用，请重新输入".equals(StartHost.toastText())) && !rename.isFinishing());
        StartHost.stay(rename, List.of("type et_group_name 导购经验圈", "tap 完成"));
        assertTrue(shows(details, "导购经验圈") && gone(details, "导购交流圈"));
        screen = StartHost.stay(StartHost.stay(details, List.of("back")), List.of("back"));
        // his friend circle, by day: the dynamic he shares, not his locked one; a tap opens it
        assertTrue(shows(screen, "新到的海尔冰箱，欢迎到店看看") && shows(screen, "03/"));
        assertFalse(texts(screen).contains("只给自己看的备忘"));
        assertEquals(0, ((ViewPager) screen.findViewById(R.id.viewpager)).getCurrentItem());
        // my praise of it (given above) counts 1; a tap on the praise takes it back
        Activity circle = screen;
        TextView praises = (TextView) ((ViewGroup) circle.findViewById(R.id.rl_praise)).getChildAt(1);
        assertTrue(praises.isShown() && "1".equals(praises.getText().toString()));
        StartHost.stay(circle, List.of("tap rl_praise"));
        assertTrue(soon(() -> !((ViewGroup) circle.findViewById(R.id.rl_praise)).getChildAt(1).isShown()));
        // the place he sent it from opens the place's page: its name and address
        Activity place = StartHost.go(screen, List.of("tap 城南自营店"));
        assertTrue(place instanceof LocationDetailActivity && shows(place, "城南自营店") && shows(place, "北京市丰台区南三环西路18号"));
        StartHost.stay(place, List.of("back"));
        Activity detail = StartHost.go(screen, List.of("tap 新到的海尔冰箱，欢迎到店看看"));
        assertTrue(detail instanceof FriendCircleDetailActivity);
        screen = StartHost.stay(detail, List.of("back"));
        // its 评论: the detail opens with the reply keyboard; the reply sent is listed under it
        Activity replied = StartHost.go(screen, List.of("tap 评论"));
        StartHost.stay(replied, List.of("type et_send_message 什么时候到货的？", "tap 发送"));
        assertTrue(shows(replied, "张三：什么时候到货的？"));
        screen = StartHost.stay(replied, List.of("back"));
        Activity page = screen;
        View noWatch = screen.findViewById(R.id.iv_user_nowatchhim);
        assertFalse(noWatch.isShown());
        screen = StartHost.go(screen, List.of("tap iv_home_page_more"));
        assertTrue(screen instanceof PersonInfoSetActivity);
        // its remark page: a new tag given to him there shows once saved
        Activity remark = StartHost.go(screen, List.of("tap rl_person_re_mark"));
        Activity tags = StartHost.go(remark, List.of("tap rl_re_tag"));
        assertTrue(tags instanceof SetFriendTagActivity);
        StartHost.stay(tags, List.of("type et_tag_name 同事", "tap 添加", "tap 保存"));
        assertTrue(shows(remark, "同事"));
        StartHost.stay(remark, List.of("back"));
        View him = screen.findViewById(R.id.iv_noiswatchhim);
        StartHost.stay(screen, List.of("tap iv_noiswatchhim"));
        assertTrue(soon(him::isSelected));
        StartHost.stay(screen, List.of("back"));
        assertTrue(soon(noWatch::isShown));
        // deleting the friend, confirmed, closes the settings; the page then offers to add him
        screen = StartHost.go(page, List.of("tap iv_home_page_more"));
        StartHost.stay(screen, List.of("tap btn_delete_friend", "tap 确定"));
        assertTrue(shows(page, "加好友"));

        // my own home page, by the route the topic rows take: its settings open the dynamic
        // messages and my QR code
        Router.getDefault().newRoute().from(page).uri("user/userHomePagerOpen")
                .appendParameter("userId", Long.parseLong(CommonConfig.getUserId())).buildAndRoute();
        Intent route = shadowOf(page).getNextStartedActivity();
        shadowOf(page.getApplication()).getNextStartedActivity();
        screen = StartHost.open(route.setClassName(page, page.getPackageManager().resolveActivity(route, 0).activityInfo.name));
        assertTrue(shows(screen, "张三"));
        assertTrue(screen instanceof UserHomePageActivity && screen != page);
        // my own dynamic there, deleted once confirmed on a second copy of the page over it, each
        // page sending the delete (walk social-dynamicdelete)
        Activity myPageAgain = StartHost.open(new Intent(route));
        assertTrue(shows(myPageAgain, "周末门店促销，空调八折"));
        StartHost.stay(myPageAgain, List.of("tap 删除", "tap 确定"));
        assertTrue(gone(myPageAgain, "周末门店促销，空调八折"));
        myPageAgain.finish();
        screen = StartHost.go(screen, List.of("tap iv_home_page_more"));
        assertTrue(screen instanceof PersonInfoSetActivity);
        Activity messages = StartHost.go(screen, List.of("tap 动态消息"));
        assertTrue(messages instanceof DynamicMsgActivity);
        screen = StartHost.go(StartHost.stay(messages, List.of("back")), List.of("tap 我的二维码"));
        assertTrue(screen instanceof QRActivity);

        // a topic published in my approved circle (8003) (steps that the router's calls above left
        // started are let go first): its title and text pass the word check, the picture is
        // uploaded, the topic opens and the circle's topics show it
        while (shadowOf(screen).getNextStartedActivityForResult() != null
                || shadowOf(screen.getApplication()).getNextStartedActivity() != null) {
            // let go
        }
        Activity group = StartHost.open(new Intent(screen, GroupCircleHomePageActivity.class).putExtra("groupId", "8003"));
        Activity publish = StartHost.walk(group, List.of("pick src/test/resources/walks/orders-returnpicture.png",
                "pick src/test/resources/walks/orders-scantext.png", "tap btn_circle_send_topic", "tap v_selected", "tap v_selected#3", "tap 完成(2/9)"));
        // a text holding a sensitive word is refused, the word named, and the publisher stays
        StartHost.stay(publish, List.of("type et_input_topic_theme 门店新品到货", "type et_input_topic_content 代开发票", "tap tv_publish"));
        assertTrue(soon(() -> "内容含有敏感词：代开发票".equals(StartHost.toastText())));
        Activity published = StartHost.walk(publish, List.of("type et_input_topic_content 本周新到一批变频空调", "tap tv_publish"));
        assertTrue(published instanceof TopicDetailActivity && shows(published, "本周新到一批变频空调"));
        // its second picture tapped opens the picture viewer over both pictures at that one
        StartHost.stay(published, List.of("tap iv_topic_detail_image#2"));
        assertTrue(soon(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), true).contains("2/2")));
        ShadowDialog.getLatestDialog().dismiss();
        StartHost.stay(published, List.of("back"));
        assertTrue(shows(group, "门店新品到货"));
        // its more menu offers me, the circle's owner, 加精: its title row shows 精华 at once; the circle
        // opened again (the detail's circle row) lists it under 精华 too; there 删除, confirmed, deletes it at
        // the server and the detail closes; a comment then sent on the first detail is refused, the topic gone
        Activity ownTopic = StartHost.go(group, List.of("tap 门店新品到货"));
        assertTrue(shows(ownTopic, "门店新品到货") && !texts(ownTopic).contains("精华"));
        StartHost.stay(ownTopic, List.of("tap iv_titlebar_more", "tap 加精"));
        assertTrue(soon(() -> "加精成功".equals(StartHost.toastText())) && shows(ownTopic, "精华"));
        Activity again = StartHost.go(ownTopic, List.of("tap tv_topic_detail_circle_name"));
        assertTrue(soon(() -> texts(again).split("门店新品到货", -1).length == 3));
        Activity essence = StartHost.go(again, List.of("tap 门店新品到货"));
        StartHost.stay(essence, List.of("tap iv_titlebar_more", "tap 删除", "tap 确定"));
        assertTrue(soon(() -> "删除成功".equals(StartHost.toastText())) && essence.isFinishing());
        StartHost.stay(StartHost.stay(again, List.of("back")), List.of("tap tv_topicdetail_comment", "type et_send_message 还有货吗", "tap 发送"));
        assertTrue(soon(() -> "话题不存在".equals(StartHost.toastText())));
        // and its own 删除 is refused, the topic lost (403, code 2): the detail shows it gone and stays
        StartHost.stay(ownTopic, List.of("tap iv_titlebar_more", "tap 删除", "tap 确定"));
        assertTrue(soon(() -> "该话题已被删除".equals(StartHost.toastText())) && !ownTopic.isFinishing() && gone(ownTopic, "本周新到一批变频空调"));
        StartHost.stay(ownTopic, List.of("back"));
        // the publisher's 圈子 row: my circles → 创建圈子 → a name, category 导购 → 提交: another circle's name (家电交流圈) is refused
        // (409, code 2) and the page stays; a new name makes the topic's circle; a label made in the label search goes
        // with the topic; the category lists the new circle
        Activity create = StartHost.walk(group, List.of("tap btn_circle_send_topic", "tap v_selected", "tap 完成(1/9)", "tap rl_select_group",
                "tap 创建圈子", "type im_group_name 家电交流圈", "tap choose_group_classification", "tap 导购", "tap 提交"));
        assertTrue(soon(() -> "该圈子名称已被占用，请重新输入".equals(StartHost.toastText())) && create instanceof GroupCreateActivity);
        publish = StartHost.walk(create, List.of("type im_group_name 空调安装交流圈", "tap 提交"));
        assertTrue(publish instanceof PublishTopicActivity && shows(publish, "空调安装交流圈"));
        // its 商品: with my delivery area kept (as the app's location keeps it), the goods picker lists my
        // collected goods; the one picked and confirmed is the topic's
        PreferenceUtils.getPreferences(publish).edit().putString("sonDivisionCode", "110105001").putString("divisionCode", "110105")
                .putString("parentDivisionCode", "110100").putString("parentParentDivisionCode", "110000").commit();
        Activity goods = StartHost.walk(publish, List.of("tap rl_add_product"));
        assertTrue(goods instanceof SelectProductElementActivity && shows(goods, "晨光牌电水壶"));
        assertTrue(StartHost.walk(goods, List.of("tap 晨光牌电水壶", "tap ll_confirm")) == publish && shows(publish, "晨光牌电水壶"));
        // its 店铺 opens the shop picker on my collected shops; the one ticked and confirmed is the topic's
        Activity shops = StartHost.walk(publish, List.of("tap rl_add_shop"));
        assertTrue(shops instanceof SelectShopElementActivity && shows(shops, "星河厨电旗舰店"));
        assertTrue(StartHost.walk(shops, List.of("tap 城南家电专营店", "tap ll_confirm")) == publish && shows(publish, "城南家电专营店") && shows(publish, "晨光牌电水壶"));
        // the new circle awaits review: the topic is refused there (403, code 1), the circle let go; in my approved 8003 (导购经验圈 now) it goes
        StartHost.walk(publish, List.of("type et_input_topic_theme 空调以旧换新", "tap rl_add_label",
                "type et_search_label 门店活动", "tap 搜索", "tap rl_add_label", "type et_search_label 变频", "tap 变频空调", "tap tv_publish"));
        assertTrue(soon(() -> "该圈子审核未通过，请选择其他圈子！".equals(StartHost.toastText())) && gone(publish, "空调安装交流圈"));
        published = StartHost.walk(publish, List.of("tap rl_select_group", "tap 导购经验圈", "tap tv_publish"));
        // the shop's row, under the picture (shown whole) and the goods, as a finger scrolls it up
        RecyclerView detailRows = ((GPullRefreshRecycleView) published.findViewById(R.id.rv_topic_detail)).getRefreshableView();
        detailRows.scrollToPosition(detailRows.getAdapter().getItemCount() - 1);
        assertTrue(shows(published, "城南家电专营店"));
        StartHost.stay(published, List.of("back"));
        assertTrue(shows(group, "空调以旧换新") && shows(group, "门店活动") && shows(group, "变频空调"));
        Activity created = StartHost.walk(group, List.of("tap tv_circle_category", "tap 空调安装交流圈"));
        // the new circle awaits review: a new name for it is refused (403, code 1) and the rename page stays
        Activity unapproved = StartHost.stay(StartHost.go(created, List.of("tap circle_detail", "tap 名称")), List.of("type et_group_name 空调维修交流圈", "tap 完成"));
        assertTrue(soon(() -> "该圈子审核未通过！".equals(StartHost.toastText())) && !unapproved.isFinishing());
        StartHost.stay(StartHost.stay(unapproved, List.of("back")), List.of("back"));
        StartHost.stay(StartHost.stay(created, List.of("back")), List.of("back"));
        // a topic praised (type 1) lists me among its favours (no file opens the list: started as its code reads)
        FavourRequestBody like = new FavourRequestBody();
        like.setId("7001");
        like.setType(1);
        Result<MBean> liked = new Result<>();
        TopicRequestHelper.getInstance().likeTopic(like, liked);
        liked.await();
        assertTrue(shows(StartHost.open(new Intent(screen, TopicFavourListActivity.class).putExtra("topicId", "7001")), "张三"));

        // a link shared to 动态: the compose screen shows its card; a place found in the place
        // list's search and picked; then a new place added from the search's last row (its address
        // needed, its kind picked); text, card and the new place, published and kept by the
        // server, head my page's 朋友圈
        screen = StartHost.go(screen, List.of("open /wap/BaseWapActivity?wap_url=https://store.example/staff-info.html",
                "call SharePlugin showNativeShareComponent {\"universalParam\":{\"channelSelect\":{\"channelList\":[\"gmoments\"],\"scenceCode\":\"01\"},\"source\":{\"source\":\"1\"},"
                        + "\"targetMessage\":{\"type\":\"link\",\"title\":\"门店好物\",\"wapShareUrl\":\"https://store.example/goods.html\"}}}",
                "tap 动态"));
        assertTrue(screen instanceof MineSendDynamicActivity && shows(screen, "门店好物"));
        Activity places = StartHost.go(StartHost.stay(screen, List.of("type et_send_message 今天店里新到一批空调")), List.of("tap 所在位置"));
        places = StartHost.stay(places, List.of("type gctb_search_edit 自营"));
        assertTrue(places instanceof LocationListActivity && shows(places, "北京市丰台区南三环西路18号") && gone(places, "城北体验店"));
        screen = StartHost.top(StartHost.stay(places, List.of("tap 城南自营店")));
        assertTrue(screen instanceof MineSendDynamicActivity && shows(screen, "城南自营店"));
        places = StartHost.stay(StartHost.go(screen, List.of("tap tv_location_title")), List.of("type gctb_search_edit 奥森公园"));
        Activity add = StartHost.go(places, List.of("tap location_add_row_name"));
        add = StartHost.stay(add, List.of("tap 完成"));
        assertTrue(add instanceof LocationAddActivity && !add.isFinishing());
        add = StartHost.go(StartHost.stay(add, List.of("type location_add_address 科荟路33号")), List.of("tap location_add_category"));
        add = StartHost.top(StartHost.stay(add, List.of("tap 生活服务")));
        assertTrue(shows(add, "奥森公园") && shows(add, "生活服务"));
        screen = StartHost.top(StartHost.stay(add, List.of("tap 完成")));
        assertTrue(screen instanceof MineSendDynamicActivity && shows(screen, "奥森公园"));
        screen = StartHost.stay(screen, List.of("tap 发布"));
        assertFalse(screen instanceof MineSendDynamicActivity);
        Router.getDefault().newRoute().from(screen).uri("user/userHomePagerOpen")
                .appendParameter("userId", Long.parseLong(CommonConfig.getUserId())).buildAndRoute();
        route = shadowOf(screen).getNextStartedActivity();
        Activity mine = StartHost.open(route.setClassName(screen, page.getPackageManager().resolveActivity(route, 0).activityInfo.name));
        assertTrue(shows(mine, "今天店里新到一批空调") && shows(mine, "门店好物") && shows(mine, "奥森公园"));

        // a picture shared to 动态, tapped in the grid: at full size (1/1) 删除 removes it; the grid
        // keeps only its add cell
        screen = StartHost.go(mine, List.of("open /wap/BaseWapActivity?wap_url=https://store.example/staff-info.html",
                "call SharePlugin showNativeShareComponent {\"universalParam\":{\"channelSelect\":{\"channelList\":[\"gmoments\"],\"scenceCode\":\"01\"},\"source\":{\"source\":\"1\"},"
                        + "\"targetMessage\":{\"type\":\"image\",\"bigImage\":[\"https://store.example/goods/p1.jpg\"],\"wapShareUrl\":\"https://store.example/goods.html\"}}}",
                "tap 动态", "tap iv_dynamic_media"));
        assertTrue(screen instanceof FriendCirclePhotoAndDelActivity && shows(screen, "1/1"));
        screen = StartHost.top(StartHost.stay(screen, List.of("tap 删除", "tap 删除")));
        assertTrue(screen instanceof MineSendDynamicActivity);
        assertEquals(1, ((SendDynamicKeyboard) screen.findViewById(R.id.keyboard)).getMediaPreviewListAdapter().getItemCount());
        // a video on the device: the picker's folder Movies lists it; its preview's 完成 makes it the
        // grid's video cell, which opens the video's preview; its delete drops it
        Activity videos = StartHost.go(StartHost.stay(screen, List.of("pick src/test/resources/walks/social2-video.mp4")),
                List.of("tap iv_dynamic_media"));
        videos = StartHost.go(StartHost.stay(videos, List.of("tap 所有图片", "tap Movies")), List.of("tap social2-video.mp4"));
        screen = StartHost.top(StartHost.stay(videos, List.of("tap 完成")));
        Activity preview = StartHost.go(screen, List.of("tap iv_dynamic_media"));
        assertTrue(preview instanceof FriendCircleVideoPreviewActivity);
        ((GCommonTitleBar) preview.findViewById(R.id.title_bar)).getRightImageButton().performClick();
        screen = StartHost.top(preview);
        assertEquals(1, ((SendDynamicKeyboard) screen.findViewById(R.id.keyboard)).getMediaPreviewListAdapter().getItemCount());
        // the add cell: the app's photo picker lists the device's picture; picked, it joins the grid
        Activity pictures = StartHost.go(StartHost.stay(screen, List.of("pick src/test/resources/walks/orders-returnpicture.png")),
                List.of("tap iv_dynamic_media"));
        screen = StartHost.top(StartHost.stay(pictures, List.of("tap v_selected", "tap 完成(1/9)")));
        assertEquals(2, ((SendDynamicKeyboard) screen.findViewById(R.id.keyboard)).getMediaPreviewListAdapter().getItemCount());

        // 谁可以看 → 私密 → 完成: the row shows 私密; published, the server keeps it shown to no
        // friend (showType 2, no friends)
        screen = StartHost.go(StartHost.stay(screen, List.of("type et_send_message 只给自己看的备忘")), List.of("tap 谁可以看"));
        screen = StartHost.top(StartHost.stay(screen, List.of("tap 私密", "tap 完成")));
        assertTrue(screen instanceof MineSendDynamicActivity && shows(screen, "私密"));
        StartHost.stay(screen, List.of("tap 发布"));
        // the pictures go up first, then the dynamic: published, the screen closes
        assertTrue(StartHost.soon(screen::isFinishing));
        Result<FriendDynamicMainListBean> myList = new Result<>();
        new FriendCircleUseCase().getFriendMynamicMainList(myList, 0, 10);
        DynamicDBBean kept = FriendDynamicConverter.convertMainListBean(myList.await()).get(0);
        assertEquals("只给自己看的备忘", kept.getContents().get(0).getText());
        assertEquals(2, kept.getShowType());
        // the picture went up first: the dynamic carries the address the upload gave
        assertTrue(kept.getContents().get(1).getUrl(), kept.getContents().get(1).getUrl().startsWith("http"));
        // and my home page's row draws the server's copy of it (the picture's blue, not the placeholder)
        Activity below = StartHost.top(screen);
        Router.getDefault().newRoute().from(below).uri("user/userHomePagerOpen")
                .appendParameter("userId", Long.parseLong(CommonConfig.getUserId())).buildAndRoute();
        route = shadowOf(below).getNextStartedActivity();
        Activity ownPage = StartHost.stay(StartHost.open(route.setClassName(below, page.getPackageManager().resolveActivity(route, 0).activityInfo.name)),
                List.of("tap 朋友圈"));
        assertTrue(soon(() -> {
            View tile = StartHost.views(ownPage.getWindow().getDecorView()).stream()
                    .filter(v -> v instanceof NineGridLoadImageLayout && v.isShown()).findFirst()
                    .flatMap(grid -> StartHost.views(grid).stream().filter(v -> v instanceof RatioImageView && v.getHeight() > 0).findFirst())
                    .orElse(null);
            if (tile == null) {
                return false;
            }
            Bitmap drawn = Bitmap.createBitmap(tile.getWidth(), tile.getHeight(), Bitmap.Config.ARGB_8888);
            tile.draw(new Canvas(drawn));
            int colour = drawn.getPixel(2, tile.getHeight() / 2);
            return Color.blue(colour) > 0xB0 && Color.red(colour) < 0x80;
        }));

        // the device's video published: its cover (the first frame) goes up, then the video; the
        // server keeps both with its size and length, and my dynamics read them back
        screen = StartHost.go(screen, List.of("open /wap/BaseWapActivity?wap_url=https://store.example/staff-info.html",
                "call SharePlugin showNativeShareComponent {\"universalParam\":{\"channelSelect\":{\"channelList\":[\"gmoments\"],\"scenceCode\":\"01\"},\"source\":{\"source\":\"1\"},"
                        + "\"targetMessage\":{\"type\":\"link\",\"title\":\"门店好物\",\"wapShareUrl\":\"https://store.example/goods.html\"}}}",
                "tap 动态"));
        videos = StartHost.go(StartHost.stay(screen, List.of("type et_send_message 空调演示视频")), List.of("tap iv_dynamic_media"));
        videos = StartHost.go(StartHost.stay(videos, List.of("tap 所有图片", "tap Movies")), List.of("tap social2-video.mp4"));
        screen = StartHost.top(StartHost.stay(videos, List.of("tap 完成")));
        StartHost.stay(screen, List.of("tap 发布"));
        assertTrue(StartHost.soon(screen::isFinishing));
        myList = new Result<>();
        new FriendCircleUseCase().getFriendMynamicMainList(myList, 0, 10);
        DynamicContentDBBean movie = FriendDynamicConverter.convertMainListBean(myList.await()).get(0).getContents().get(1);
        assertTrue(movie.getUrl().endsWith(".mp4") && movie.getCoverImage().startsWith("http") && "3000".equals(movie.getLength()));

        // 谁可以看 → 部分可见 → 从通讯录选择: 王芳 (芳芳) picked, 确定(1) → 存为标签 shows her on the
        // label screen; named and saved, the label comes back with her; published, the dynamic is
        // shown to her only
        screen = StartHost.go(screen, List.of("open /wap/BaseWapActivity?wap_url=https://store.example/staff-info.html",
                "call SharePlugin showNativeShareComponent {\"universalParam\":{\"channelSelect\":{\"channelList\":[\"gmoments\"],\"scenceCode\":\"01\"},\"source\":{\"source\":\"1\"},"
                        + "\"targetMessage\":{\"type\":\"link\",\"title\":\"门店好物\",\"wapShareUrl\":\"https://store.example/goods.html\"}}}",
                "tap 动态"));
        Activity picker = StartHost.go(StartHost.stay(StartHost.go(StartHost.stay(screen, List.of("type et_send_message 冰箱到货了")),
                List.of("tap 谁可以看")), List.of("tap 部分可见")), List.of("tap 从通讯录选择"));
        Activity label = StartHost.go(StartHost.stay(picker, List.of("tap 芳芳", "tap 确定(1)")), List.of("tap 存为标签"));
        assertTrue(label instanceof FriendSelectedLabelActivity && shows(label, "标签成员(1)") && shows(label, "芳芳"));
        screen = StartHost.top(StartHost.stay(label, List.of("type ed_tag_group_name 冰箱客户", "tap 保存")));
        assertTrue(shows(screen, "冰箱客户") && shows(screen, "芳芳"));
        screen = StartHost.top(StartHost.stay(screen, List.of("tap 完成")));
        StartHost.stay(screen, List.of("tap 发布"));
        myList = new Result<>();
        new FriendCircleUseCase().getFriendMynamicMainList(myList, 0, 10);
        kept = FriendDynamicConverter.convertMainListBean(myList.await()).get(0);
        assertEquals("冰箱到货了", kept.getContents().get(0).getText());
        Activity shownTo = StartHost.open(new Intent(screen, FriendCircleUserListActivity.class).putExtra("dynamicId", kept.getDynamicId()));
        assertTrue(shows(shownTo, "王芳"));

        // a computer's login code (pc1), the gallery's fourth picture, read by 扫一扫 opens 电脑端登录确认; 确认登录 logs
        // the computer in (恭喜您登录成功！) and the server has the code done (3)
        Activity barcodeLogin = StartHost.walk(shownTo, List.of("pick src/test/resources/walks/social-barcodelogin.png",
                "open http://m.mall.example/user_friend_list.html", "tap 添加好友", "tap 扫一扫", "tap scan_history", "back", "tap scan_gallery", "tap iv_photo#4", "tap 完成"));
        assertTrue(shows(barcodeLogin, "电脑端登录确认"));
        StartHost.walk(barcodeLogin, List.of("tap 确认登录"));
        assertEquals("恭喜您登录成功！", StartHost.toastText());
        assertEquals(3, ((Map<?, ?>) StartHost.server.part(SocialPaths.class)
                .answer("/mobile/order/cart/getQRCodeStatus.jsp", Map.of("key", "pc1"), null, null)).get("qRCodeStatus"));
        // the code, once used, scanned again: refused as used (二维码已使用), no login page opens
        Activity rescan = StartHost.walk(barcodeLogin, List.of("open http://m.mall.example/user_friend_list.html", "tap 添加好友",
                "tap 扫一扫", "tap scan_history", "back", "tap scan_gallery", "tap iv_photo#4", "tap 完成"));
        assertEquals("二维码已使用", StartHost.toastText());
        assertFalse(StartHost.top(rescan) instanceof BarcodeLoginActivity);

        // a user creates at most 5 circles: with 导购交流圈, 空调安装交流圈 and three more, a sixth is refused (409, code 1), the create page staying
        List<String> creates = new ArrayList<>(List.of("tap btn_circle_send_topic", "tap v_selected", "tap 完成(1/9)"));
        for (String name : List.of("冰箱保养交流圈", "洗衣机交流圈", "厨电交流圈", "彩电交流圈")) {
            creates.addAll(List.of("tap rl_select_group", "tap 创建圈子", "type im_group_name " + name, "tap choose_group_classification", "tap 导购", "tap 提交"));
        }
        Activity sixth = StartHost.walk(StartHost.open(new Intent(StartHost.top(rescan), GroupCircleHomePageActivity.class).putExtra("groupId", "8003")), creates);
        assertTrue(soon(() -> "创建的圈子已达上限".equals(StartHost.toastText())) && sixth instanceof GroupCreateActivity);
        recordWithoutFile(sixth);
    }

    /** The guide friends' search: 周七, whom no guide is called, lists none (无结果); 赵 finds 赵强. */
    private static void guideSearch(Activity guides) throws Exception {
        Activity search = StartHost.stay(StartHost.go(guides, List.of("tap im_search_rl")), List.of("type gctb_search_edit 周七", "enter gctb_search_edit"));
        assertTrue(soon(() -> "无结果".equals(StartHost.toastText())) && gone(search, "赵强"));
        StartHost.stay(search, List.of("type gctb_search_edit 赵", "enter gctb_search_edit"));
        assertTrue(shows(search, "赵强"));
        StartHost.stay(search, List.of("back"));
    }

    /** The shopping guides' list: its title bar's 返回 closes it. */
    private static void guideListBack(Activity below) throws Exception {
        Activity list = StartHost.open(new Intent(below, FriendsShoppingGuideActivity.class));
        StartHost.stay(list, List.of("tap 返回"));
        assertTrue(list.isFinishing());
    }

    /** The remark name that the remark pages are told of. */
    public static class RemarkHeard {
        String name;

        @Subscribe
        public void onRemark(FinishPersonReMarkActivityEvent event) {
            name = event.getReMarkName();
        }
    }

    /**
     * A video recorded whose file was not written (the camera stand-in records none: its callback's
     * send, with a path that does not exist): no crash, no endless progress dialog; the camera stays.
     */
    private static void recordWithoutFile(Activity below) throws Exception {
        Activity record = StartHost.open(new Intent(below, DynamicPhotoVideoRecordActivity.class));
        Method send = DynamicPhotoVideoRecordActivity.class.getDeclaredMethod("sendVideo", Long.class, String.class);
        send.setAccessible(true);
        send.invoke(record, 3000L, record.getCacheDir() + "/not-written.mp4");
        assertFalse(record.isFinishing() || ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
        StartHost.stay(record, List.of("back"));
    }

    /**
     * The friend circle's data, as its list reads it (its screens are not in yet): my circle holds
     * mine and my friend's dynamics, not his locked one, nor the one he shows to another friend
     * only, nor a stranger's (the list asks for its newest page: from 0, 10 rows); kept on the device, a
     * dynamic locked there leaves the kept list; a praise comes back in the dynamic's detail; refusals come as
     * the status 400 with their reason.
     */
    private static void friendCircleData() throws Exception {
        FriendCircleUseCase useCase = new FriendCircleUseCase();
        Result<FriendDynamicMainListBean> page = new Result<>();
        useCase.getFriendMynamicMainList(page, 0, 10);
        List<DynamicDBBean> kept = FriendDynamicConverter.convertMainListBean(page.await());
        assertEquals(List.of(2L, 1L), ids(kept));
        assertEquals("新到的海尔冰箱，欢迎到店看看", kept.get(1).getContents().get(0).getText());
        assertEquals("赵强", kept.get(1).getUser().getNickName());

        Result<Boolean> saved = new Result<>();
        DynamicDbHelper.getInstance().saveDynamicList(kept, saved);
        assertTrue(saved.await());
        Result<Boolean> locked = new Result<>();
        DynamicDbHelper.getInstance().setDynamicLocked(2, true, locked);
        assertTrue(locked.await());
        Result<List<DynamicDBBean>> loaded = new Result<>();
        DynamicDbHelper.getInstance().loadAllDynamics("", loaded);
        assertEquals(List.of(1L), ids(loaded.await()));
        // the user's praise kept twice (a double tap) counts once; taken back twice, none is left
        assertEquals(1, praiseTwice(true));
        assertEquals(0, praiseTwice(false));

        DynamicPraiseRequestBean praise = new DynamicPraiseRequestBean();
        praise.entryId = "1";
        Result<MBean> praised = new Result<>();
        useCase.praiseDynamic("1", praise, praised);
        assertEquals(0, praised.await().code);
        useCase.setCalls(new ArrayList<>());
        Result<DynamicDBBean> detail = new Result<>();
        useCase.getDynamicDetail(detail, 1);
        assertTrue(detail.await().isPraise());
        assertEquals(1, detail.await().getSupportNum());
        // a dynamic gone (deleted meanwhile) is refused a praise, and another's dynamic its deletion: the reasons shown
        Result<MBean> gone = new Result<>();
        useCase.praiseDynamic("999", praise, gone);
        assertEquals("400 动态不存在", gone.refusal());
        Result<MBean> others = new Result<>();
        useCase.deleteDynamic(1, others);
        assertEquals("400 只能删除自己的动态", others.refusal());
    }

    /** The kept dynamic 1's praise count once the user's praise is kept, or taken back, twice. */
    private static int praiseTwice(boolean praise) throws Exception {
        for (int i = 0; i < 2; i++) {
            Result<Boolean> done = new Result<>();
            if (praise) {
                DynamicDbHelper.getInstance().addPraise(1, done);
            } else {
                DynamicDbHelper.getInstance().cancelPraise(1, done);
            }
            assertTrue(done.await());
        }
        Result<List<DynamicDBBean>> loaded = new Result<>();
        DynamicDbHelper.getInstance().loadAllDynamics("", loaded);
        return loaded.await().get(0).getSupportNum();
    }

    private static List<Long> ids(List<DynamicDBBean> dynamics) {
        List<Long> ids = new ArrayList<>();
        for (DynamicDBBean d : dynamics) {
            ids.add(d.getDynamicId());
        }
        return ids;
    }

    /** What a call of the friend circle's data hands its subscriber, waited for. */
    private static class Result<T> extends ResultSubscriber<T> {
        private T value;
        private String error;

        @Override
        public void onSuccess(T result) {
            value = result;
        }

        @Override
        public void onError(int code, String message) {
            error = code + " " + message;
        }

        @Override
        public void onFailure(Throwable t) {
            error = String.valueOf(t);
        }

        T await() throws InterruptedException {
            assertEquals(null, refusal());
            return value;
        }

        /** The refusal, code and reason, that the call ended with. */
        String refusal() throws InterruptedException {
            for (int i = 0; i < 100 && value == null && error == null; i++) {
                Thread.sleep(30);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return error;
        }
    }

    /**
     * A contact's header: one for all registered contacts, else the upper-case pinyin letter of the
     * name in the phone; "#" for a name that starts with no letter.
     */
    @Test
    @Config(application = Application.class)
    public void contactHeaders() {
        PhoneContactsBean.PhoneContactBean registered = new PhoneContactsBean.PhoneContactBean();
        registered.isRegistered = true;
        registered.nameInPhone = "小李";
        registered.user = new PhoneContactsBean.User();
        registered.user.nickname = "李明";
        assertEquals(PhoneContactsBean.PhoneContactBean.HEADER_REGISTERED, registered.getHeaderForContact());
        assertEquals("X", registered.getHeaderWithoutGomeUser());
        assertEquals("L", registered.getHeaderByUserNameFirst());

        PhoneContactsBean.PhoneContactBean stranger = new PhoneContactsBean.PhoneContactBean();
        stranger.nameInPhone = "123";
        assertEquals("#", stranger.getHeaderForContact());
        assertFalse(stranger.isFriend());
        stranger.newFriendShip();
        assertTrue(stranger.isFriend());
    }

    /**
     * A friend's tags as saved: chosen names of kept tags go by their ids, new names by name; a
     * choice of the same names as his tags is no change.
     */
    @Test
    @Config(application = Application.class)
    public void friendTagChoice() {
        ArrayList<MyTagsBean.Tag> kept = new ArrayList<>(List.of(tag(1, "同事"), tag(2, "老乡")));
        FriendTagsBody body = FriendTagsManager.getInstance().buildTagBody(kept, new ArrayList<>(List.of("老乡", "球友")));
        assertEquals("2", body.tagIds);
        assertEquals("球友", body.tagNames);
        ArrayList<MyTagsBean.Tag> his = new ArrayList<>(List.of(tag(2, "老乡")));
        assertTrue(FriendTagsManager.getInstance().containsAllTags(his, new ArrayList<>(List.of("老乡"))));
        assertFalse(FriendTagsManager.getInstance().containsAllTags(his, new ArrayList<>(List.of("老乡", "球友"))));
    }

    private static MyTagsBean.Tag tag(long id, String name) {
        MyTagsBean.Tag tag = new MyTagsBean.Tag();
        tag.setId(id);
        tag.setName(name);
        return tag;
    }

    /** Friend rows: the remark over the nick name, the letter shown on the first row of each letter. */
    @Test
    @Config(application = Application.class)
    public void friendRowsByLetter() {
        List<FriendInfoRealm> friends = new ArrayList<>();
        friends.add(friend("1", "A", null));
        friends.add(friend("2", "A", "阿二"));
        friends.add(friend("3", "B", null));
        List<MineFriendsItemViewBean> rows = MineFriendsViewModel.translateFriend2FriendItem(friends);
        assertTrue(rows.get(0).isShowTitle);
        assertFalse(rows.get(1).isShowTitle);
        assertTrue(rows.get(2).isShowTitle);
        assertEquals("阿二", rows.get(1).name);
    }

    /**
     * The kept dynamics: the counts fall back to the sizes of the lists when the server leaves them
     * out; an empty page of a user's dynamics keeps his kept ones; a user kept out of the circle
     * leaves the circle's kept list.
     */
    @Test
    @Config(application = Application.class)
    public void keptDynamics() throws Exception {
        MainInfo info = new MainInfo();
        info.id = 71;
        info.userId = 7;
        info.replys.add(new ReplysEntity());
        info.replys.add(new ReplysEntity());
        info.praiseUsers.add(new UserEntity());
        DynamicDBBean counted = FriendDynamicConverter.convertMainInfo(info);
        assertEquals(2, counted.getCommentNum());
        assertEquals(1, counted.getSupportNum());
        info.replyQuantity = 5;
        assertEquals(5, FriendDynamicConverter.convertMainInfo(info).getCommentNum());

        DynamicDbHelper db = DynamicDbHelper.getInstance();
        Result<Boolean> saved = new Result<>();
        db.saveUserDynamics(List.of(counted), 7, saved);
        assertTrue(saved.await());
        Result<Boolean> empty = new Result<>();
        db.saveUserDynamics(new ArrayList<>(), 7, empty);
        assertFalse(empty.await());
        Result<List<DynamicDBBean>> mine = new Result<>();
        db.loadUserDynamics(7, mine);
        assertEquals(List.of(71L), ids(mine.await()));

        Result<Boolean> circle = new Result<>();
        db.saveDynamicList(List.of(FriendDynamicConverter.convertMainInfo(info)), circle);
        assertTrue(circle.await());
        Result<Boolean> forbidden = new Result<>();
        db.forbidUser(7, forbidden);
        assertTrue(forbidden.await());
        Result<List<DynamicDBBean>> shown = new Result<>();
        db.loadAllDynamics("", shown);
        assertEquals(List.of(), ids(shown.await()));
    }

    private static FriendInfoRealm friend(String id, String letter, String remark) {
        FriendInfoRealm f = new FriendInfoRealm();
        f.setUserId(id);
        f.setFirstLetter(letter);
        f.setRemark(remark);
        return f;
    }

    private static String texts(Activity screen) {
        return texts(screen.getWindow().getDecorView(), true);
    }

    private static boolean shows(Activity screen, String text) {
        return soon(() -> texts(screen).contains(text));
    }

    private static boolean gone(Activity screen, String text) {
        return soon(() -> !texts(screen).contains(text));
    }

    /** The texts under the view, of the views shown only or of all (a toast's view is not shown). */
    private static String texts(View root, boolean shownOnly) {
        StringBuilder all = new StringBuilder();
        List<View> views = new ArrayList<>();
        views.add(root);
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            if (v instanceof ViewGroup) {
                for (int c = 0; c < ((ViewGroup) v).getChildCount(); c++) {
                    views.add(((ViewGroup) v).getChildAt(c));
                }
            } else if (v instanceof TextView && (v.isShown() || !shownOnly)) {
                all.append(((TextView) v).getText()).append('\n');
            }
        }
        return all.toString();
    }

    /** The device's contacts, as the contacts provider gives the phone numbers. */
    public static class DeviceContacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{"1", "139 0000 0001", "小李", null});
            c.addRow(new Object[]{"2", "13700000009", "老同学", null});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
