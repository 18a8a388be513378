/*
 * Prepares the data for a group QR-code screen. onCreate reads the group id, name, source type and
 * icon from the host Activity's intent and asks GroupInfoHelper for fresh group info. It then
 * renders a 350×350 QR bitmap of a group-code page URL carrying the encoded id and a sign built
 * from the creation time. The tips text shows the date seven days after that same time. The
 * context must be an Activity, and the getters only hold values after onCreate.
 */
package com.cyroza.im.business.group.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

import cn.com.cyroza.dalmevan.utils.ZxingUtil;

import cn.com.cyroza.dalmevan.utils.GomeDrawee;
import com.cyroza.common.urls.AppUrls;
import com.cyroza.im.business.group.bean.GroupInfoBody;
import com.cyroza.im.dao.GroupInfoHelper;
import com.cyroza.mim.R;
import com.cyroza.mobile.core.callback.ResultSubscriber;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GroupQRCodeViewModel {
    private Context context;
    private String nick;
    private boolean smallPicVisible;
    private boolean showTitleBar;
    private String groupQRTips;
    private Drawable qrCodeBg;
    /**
     * Captured once in onCreate and shared by the QR sign and the displayed date, so both derive
     * from the same instant.
     */
    private long currentTimeMillis;
    private GomeDrawee circleIconDrawee;
    private String circleIconUrl;
    private String sourceType = "";
    private String mGroupIcon;

    public GroupQRCodeViewModel(Context context) {
        this.context = context;
    }

    public void onCreate() {
        showTitleBar = true;
        //为二维码实效使用当前时间戳
        currentTimeMillis = System.currentTimeMillis();
        // Must follow the timestamp assignment, since getDisplayTime reads currentTimeMillis.
        groupQRTips = getDisplayTime();

        Intent intent = ((Activity) context).getIntent();
        String gromeId = "";
        if (null != intent) {
            gromeId = intent.getStringExtra("groupId");
            nick = intent.getStringExtra("nickName");
            sourceType = intent.getStringExtra("sourceType");
            mGroupIcon = intent.getStringExtra("groupUrl");
            // On success, nick becomes groupName, or groupChatName when groupName is empty, and
            // the icon is replaced; errors keep the intent's values. The QR bitmap depends only on
            // the id, not on this result.
            GroupInfoHelper.getInstance().loadGroupInfo(gromeId, new ResultSubscriber<GroupInfoBody>() {
                @Override
                public void onSuccess(GroupInfoBody response) {
                    nick = TextUtils.isEmpty(response.groupName) ? response.groupChatName : response.groupName;
                    mGroupIcon = response.groupIcon;
                }

                @Override
                public void onError(int code, String msg) {

                }

                @Override
                public void onFailure(Throwable t) {

                }
            });
        }

        // False only when sourceType is exactly "circle"; a missing extra yields null, which still
        // gives true.
        smallPicVisible = !"circle".equals(sourceType);

        // When the intent is null, gromeId stays "" and the QR encodes an empty id.
        qrCodeBg = new BitmapDrawable(context.getResources(), getQRCode(gromeId));


    }

    private Bitmap getQRCode(String gromeId) {
        gromeId = Base64.encodeToString(gromeId.getBytes(),Base64.NO_WRAP);

        String qrTime = currentTimeMillis+"";
        qrTime = Base64.encodeToString(qrTime.getBytes(), Base64.NO_WRAP);
        try {
            // Base64 output can contain '+', '/' and '=', which carry meaning in a query string,
            // so both values are URL-encoded as well.
            gromeId = URLEncoder.encode(gromeId,"utf-8");
            qrTime = URLEncoder.encode(qrTime,"utf-8");
        } catch (UnsupportedEncodingException e) {
        }
        String qrCodeUrl = AppUrls.buildMobileUrl("") + "appGroupCode.html?groupId=" + gromeId + "&sign=" + qrTime;
        return ZxingUtil.createQRImage(qrCodeUrl, 350, 350);
    }

    public String getNick() {
        return nick;
    }

    public String getGroupQRTips() {
        return context.getString(R.string.im_formatter_group_qr_tips, groupQRTips);
    }

    public Drawable getQrCodeBg() {
        return qrCodeBg;
    }

    public boolean isShowTitleBar() {
        return showTitleBar;
    }

    public String getGroupIcon() {
        return mGroupIcon;
    }

    public boolean isSmallPicVisible() {
        return smallPicVisible;
    }

    public GomeDrawee getCircleIconDrawee() {
        return circleIconDrawee;
    }

    /**
     * Formats month and day only. 7*24*60*60*1000 is 604,800,000 ms, within int range, added to
     * the long creation time to give the date exactly seven days later.
     */
    private String getDisplayTime() {
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日", Locale.CHINA);
        return format.format(new Date(currentTimeMillis+7*24*60*60*1000));
    }
}
