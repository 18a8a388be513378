/*
 * Binds the header of a friend-circle post: avatar, nickname, optional content and creation time.
 * onItemChange formats the bean's creation time, a string of epoch milliseconds, into one local
 * "yyyy/MM/dd HH:mm:ss" string stored in createTime. isToday, getMonth and getDay each parse that
 * string again on every call. A tap on the avatar goes one of two ways: normal posts send
 * OnHeaderClickEvent with the user id, ad posts open the ad landing page.
 */
package com.cyroza.ecmall.friendcircle.viewmodel;

import android.text.Spannable;
import android.text.TextUtils;

import cn.com.cyroza.dalmevan.utils.GomeDrawee;

import com.cyroza.ecmall.business.bridge.hybrid.HybridNavigator;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.ecmall.friendcircle.event.OnHeaderClickEvent;
import com.cyroza.ecmall.friendcircle.event.OnUserDynamicItemClickEvent;
import com.cyroza.ecmall.friendcircle.viewmodel.viewbean.frienddynamic.DynamicUserInfoViewBean;
import com.mx.brivevel.viewmodel.RecyclerItemViewModel;
import com.mx.brivevel.viewmodel.command.OnClickCommand;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 用户信息，头像，时间
 **/
public class FriendCircleUserInfoViewModel extends RecyclerItemViewModel<DynamicUserInfoViewBean> {
    //头像
    private GomeDrawee drawee;
    //nick name
    private String nickName;
    //是否是广告
    private boolean isAdData;
    //内容
    private Spannable content;
    //是否显示内容
    private boolean isShowContent;
    //广告落地页
    private String iconLandPage;
    //点击事件
    private boolean isOnItemClick;
    //动态id
    private long id;
    //创建时间显示
    private String showTime;
    //创建时间
    private String createTime;
    //月份
    private String monthContent;
    //日期
    private String dayContent;
    //用户id
    private long userId;
    /**
     * Starts true and is only ever read through isRun.
     */
    private boolean isRun = true;

    public String getCreateTime() {
        return createTime;
    }

    public String getMonthContent() {
        // The result is rebuilt from createTime on every call, the same way getDayContent rebuilds
        // it.
        return getMonth();
    }

    public String getDayContent() {
        return getDay();
    }

    public boolean isAdData() {
        return isAdData;
    }

    public boolean isShowContent() {
        return isShowContent;
    }

    public GomeDrawee getDrawee() {
        return drawee;
    }

    public String getNickName() {
        return nickName;
    }

    public String getShowTime() {
        return showTime;
    }

    public boolean isRun() {
        return isRun;
    }

    public Spannable getContent() {
        return content;
    }

    /**
     * Long.valueOf throws NumberFormatException when the creation time is null or not numeric, and
     * then notifyChange is not reached. The format uses the device's default time zone.
     * isShowContent is false only for null content; empty content still counts as shown.
     */
    @Override
    protected void onItemChange(DynamicUserInfoViewBean oldItem, DynamicUserInfoViewBean newItem) {
        //动态id
        id = newItem.getId();
        //是否需要点击跳转
        isOnItemClick = newItem.isOnOnItemClick();
        //头像点击事件
        userId = newItem.getUserId();
        //真实的头像地址
        drawee = GomeDrawee.newBuilder()
                .setUrl(newItem.getHeaderImg())
                .setImageWidth(ImageWidth.IMAGE_WIDTH_1_4)
                .setAspectRatio(AspectRatio.RATIO_1_1)
                .isOnLineSpecialUrl(true)
                .build();
        //用户nick name
        nickName = newItem.getName();
        //内容
        content = newItem.getContent();
        //是否是广告
        isAdData = newItem.isAdData();
        //是否显示内容
        isShowContent = content != null;
        //广告落地页
        iconLandPage = newItem.getIconLandPage();
        //发布动态时间
        showTime = newItem.getShowTime();
        //用于月日展示
        createTime = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(Long.valueOf(newItem.getCreateTime()));
        // Comes last, so observers see createTime and the avatar already rebuilt.
        notifyChange();
    }

    public boolean isToday() {
        // Formats today with the same date pattern as createTime's first part, so the two strings
        // can be compared directly.
        String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date(System.currentTimeMillis()));
        String create = "";
        if (!TextUtils.isEmpty(createTime)) {
            String[] strings = createTime.split(" ");
            // The part before the first space is the date, because createTime always has the form
            // "yyyy/MM/dd HH:mm:ss".
            create = strings[0];
        }
        // An empty createTime gives an empty date part, so the result is then false rather than an
        // error.
        return !TextUtils.isEmpty(create) && !TextUtils.isEmpty(today) && today.equals(create);
    }

    //显示格式为：07/ 或者 12/
    public String getMonth() {
        String month = "";
        if (TextUtils.isEmpty(createTime)) {
            return month;
        }
        if (!TextUtils.isEmpty(createTime)) {
            int firstIndex = createTime.indexOf("/");
            int lastIndex = createTime.lastIndexOf("/");
            // In "yyyy/MM/dd HH:mm:ss" the first slash is at index 4 and the last at 7, so
            // substring(5, 7) gives the two month digits and a "/" is added; with fewer than two
            // slashes the result is empty.
            month = lastIndex - (firstIndex + 1) > 0 ? createTime.substring(firstIndex + 1, lastIndex) : "";
            if (!TextUtils.isEmpty(month)) {
                month += "/";
            }
        }
        return month;
    }

    //显示格式为：02 或者 22
    public String getDay() {
        String day = "";
        if (TextUtils.isEmpty(createTime)) {
            return day;
        }
        if (!TextUtils.isEmpty(createTime)) {
            int firstIndex = createTime.lastIndexOf("/");
            int lastIndex = createTime.indexOf(" ");
            // The last slash is at index 7 and the space at 10, so substring(8, 10) gives the two
            // day digits; with no space, indexOf returns -1 and the result is empty.
            day = (lastIndex - (firstIndex + 1)) > 0 ? createTime.substring(firstIndex + 1, lastIndex) : "";
        }
        return day;
    }

    public OnClickCommand onHeaderClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                // Normal posts report the publisher id as an event; ad posts skip the event and
                // navigate themselves.
                if (!isAdData) {
                    postEvent(new OnHeaderClickEvent(userId));
                } else {
                    if (TextUtils.isEmpty(iconLandPage)) {
                        // An ad with no landing page ignores the tap.
                        return;
                    }
                    // Opens the landing page in the hybrid web screen with a fixed page name.
                    HybridNavigator.openWapSalesWithName(getContext(), iconLandPage, "朋友圈广告");
                }
            }
        };
    }

    //点击整个item的事件
    public OnClickCommand onItemClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                // The flag is read when the tap happens; with the flag false nothing is posted.
                if (isOnItemClick) {
                    postEvent(new OnUserDynamicItemClickEvent(id));
                }
            }
        };
    }
}
