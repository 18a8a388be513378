/*
 * Renders a list of praising users as bold names in a fixed blue, each name a clickable span that
 * opens that user's homepage. setPraiseUser resolves each display name through getRemarkName,
 * which prefers a remark over the nickname, and joins the names with full-width commas. Each span
 * carries the user id as its payload, and onClick parses that payload back into a long.
 */
package com.cyroza.ecmall.friendcircle.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.com.cyroza.dalmevan.bean.mine.UserEntity;

import com.cyroza.ecmall.business.bridge.friendcircle.FriendCircleNavigator;
import com.cyroza.ecmall.core.widget.LineTextView;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.widget.view.simplifyspan.SimplifySpanBuilder;
import com.cyroza.mobile.widget.view.simplifyspan.listener.SpanClickListener;
import com.cyroza.mobile.widget.view.simplifyspan.unit.SpanTextUnit;
import com.mx.pelrivio.remark.RemarkManager;

import java.util.List;

public class FriendSimplifySpanTextView  extends LineTextView implements SpanClickListener {
    SimplifySpanBuilder simplifySpanBuild;
    private Context context;

    public FriendSimplifySpanTextView(Context context) {
        this(context, null);
    }

    public FriendSimplifySpanTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FriendSimplifySpanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setTextColor(0xFF576B95);
        setTextBold(true);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
    }

    /**
     * A null or empty list leaves the current text unchanged.
     */
    public void setPraiseUser(List<UserEntity> praiseUser) {
        if (!ListUtils.isEmpty(praiseUser)) {
            simplifySpanBuild = new SimplifySpanBuilder(context, this);
            int length = praiseUser.size();
            // The first pass finds the last user with a non-empty name, so no trailing comma is
            // added. Example: names A, empty, B give lastNamed 2 and render "A，B".
            int lastNamed = -1;
            for (int j = 0; j < length; j++) {
                if (!TextUtils.isEmpty(getRemarkName(praiseUser.get(j).id, praiseUser.get(j).nickname))) {
                    lastNamed = j;
                }
            }
            for (int i = 0; i < length; i++) {
                UserEntity userEntity = praiseUser.get(i);
                String remarkName = getRemarkName(userEntity.id, userEntity.nickname);
                if (!TextUtils.isEmpty(remarkName)) {
                    if (i == lastNamed) {
                        // Tapping is enabled, and the user id string becomes the span payload
                        // passed back to onClick.
                        simplifySpanBuild.append(new SpanTextUnit(remarkName).setTextBold().setClickable(false, 0xFFECECEC, this, String.valueOf(userEntity.getId()))
                                .setTextColor(0xFF576B95));
                    } else {
                        simplifySpanBuild.append(new SpanTextUnit(remarkName).setTextBold().setClickable(false, 0xFFECECEC, this, String.valueOf(userEntity.getId()))
                                .setTextColor(0xFF576B95)).append("，");
                    }
                }
            }
            setText(simplifySpanBuild.build());
        }
    }

    @Override
    public void onClick(TextView tv, String content, String hexStringColor) {
        // The parameter named hexStringColor receives the user id payload, which Long.parseLong
        // turns back into the id.
        FriendCircleNavigator.openUserHomepage(tv.getContext(), Long.parseLong(hexStringColor));
    }

    /**
     * 备注，用户昵称
     */
    private String getRemarkName(long userId, String nickName) {
        // A non-empty remark takes precedence; otherwise the nickname is used, and it may itself
        // be empty.
        String remarkName = RemarkManager.getInstance().getRemarkAsync(userId);
        if (TextUtils.isEmpty(remarkName)) {
            remarkName = nickName;
        }
        return remarkName;
    }
}
