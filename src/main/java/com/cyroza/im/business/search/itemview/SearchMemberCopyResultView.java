/*
 * Renders one search hit as an icon, a main line and a second line, with an optional check box for
 * multi-select. Matched characters are colored in the theme color. fillData stores the bean and
 * routes it by type: type 7 goes to showLocalMessage, type 6 goes to showGroupMessage, and any
 * other type builds both lines from the bean's name and nick name match units. Highlights reuse
 * the one span made in the constructor, except in the member list.
 */
package com.cyroza.im.business.search.itemview;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.im.business.search.bean.ChatsForSearchBean;
import com.cyroza.im.business.search.bean.DelegateSearchCopyBean;
import com.cyroza.im.business.search.support.model.PinyinSearchUnit;
import com.cyroza.im.config.theme.ThemeManager;
import com.cyroza.mim.R;

import org.cyroza.widget.CheckableImageView;
import org.jetbrains.annotations.NotNull;

public class SearchMemberCopyResultView extends LinearLayout {
    private TextView mMessageTitle;
    private SimpleDraweeView mUserIcon;
    private TextView mName;
    private TextView mNickName;
    private CheckableImageView mCheckView;
    /**
     * The highlight span is created once per view and attached to each freshly built builder.
     */
    ForegroundColorSpan span;


    public SearchMemberCopyResultView(Context context) {
        super(context);
        // A zero center color from the theme is treated as unset and replaced by a fixed color, so
        // highlights are never fully transparent.
        int centerColor = ThemeManager.getInstance().getCenterColor();
        if (centerColor==0){
            centerColor=0xFFB20FD3;
        }
        span = new ForegroundColorSpan(centerColor);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.im_search_member_itemview, this);
        setOrientation(VERTICAL);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mCheckView = findViewById(R.id.check_view);
        mUserIcon = findViewById(R.id.user_icon);
        mName = findViewById(R.id.user_name);
        mNickName = findViewById(R.id.nick_name);
    }

    private DelegateSearchCopyBean mBean;

    public DelegateSearchCopyBean getBean() {
        return mBean;
    }

    public void fillData(DelegateSearchCopyBean bean) {
        // A null bean, or a bean with no wrapped object, hides the whole row. The previously
        // stored bean stays in place, so getBean keeps returning it.
        if (bean==null||bean.getObj()==null) {
            setVisibility(GONE);
            return;
        }
        this.mBean = bean;
        setVisibility(VISIBLE);
        // Both text lines are reset to visible before routing, because an earlier bind of this row
        // may have hidden either one. The group path relies on this reset in the branches that do
        // not set visibility.
        mName.setVisibility(VISIBLE);
        mNickName.setVisibility(VISIBLE);
        if (mBean.getType() == 7) {
            showLocalMessage(bean);
            return;
        }else if (mBean.getType() == 6) {
            showGroupMessage(bean);
            return;
        }
        PinyinSearchUnit nick_name_unit = bean.getNick_name_unit();

        // The nick name line shows only when a match unit exists. In that case its base text is
        // shown with the matched range colored; for example, start 2 and length 3 colors
        // characters 2 to 4.
        mNickName.setVisibility(nick_name_unit==null ? GONE : VISIBLE);
        if (nick_name_unit!=null) {
            SpannableStringBuilder nickNameSSB = new SpannableStringBuilder(nick_name_unit.getBaseData());
            if (nick_name_unit.getLen() > 0) {
                nickNameSSB.setSpan(span, nick_name_unit.getStart_index(), nick_name_unit.getLen() + nick_name_unit.getStart_index(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mNickName.setText(nickNameSSB);
        }else {
            mNickName.setText(bean.getNick_name());
        }
        PinyinSearchUnit nameUnit = bean.getName_unit();
        // The name line follows the same rule. With no unit it keeps its old text, since it is
        // hidden anyway.
        mName.setVisibility(nameUnit== null ? GONE : VISIBLE);
        if (nameUnit!=null) {
            SpannableStringBuilder nameSSB = new SpannableStringBuilder(nameUnit.getBaseData());
            if (nameUnit.getLen() > 0) {
                nameSSB.setSpan(span, nameUnit.getStart_index(), nameUnit.getLen() + nameUnit.getStart_index(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mName.setText(nameSSB);
        }
        ImageLoader2.loadImageByRatio(getContext(), mUserIcon, bean.getIcon(), ImageWidth.IMAGE_WIDTH_1_8, AspectRatio.RATIO_1_1);

    }

    /**
     * Lays out a group hit from three possible matches: the group name unit, the nick name unit
     * and the matched member list. A unit counts only when its length is positive, so a
     * zero-length unit is treated like a missing one.
     */
    private void showGroupMessage(DelegateSearchCopyBean bean) {
        ImageLoader2.loadImageByRatio(getContext(), mUserIcon, bean.getIcon(), ImageWidth.IMAGE_WIDTH_1_8, AspectRatio.RATIO_1_1);
        boolean membersFlag = bean.getMatch_members() != null && !bean.getMatch_members().isEmpty();
        PinyinSearchUnit nickNameUnit = bean.getNick_name_unit();
        PinyinSearchUnit groupNameUnit = bean.getName_unit();
        SpannableStringBuilder groupNameSSB = null;
        SpannableStringBuilder nickNameSSB = null;
        if (groupNameUnit!=null&&groupNameUnit.getLen() > 0&& groupNameUnit.getLen() > 0){
            groupNameSSB = new SpannableStringBuilder(groupNameUnit.getBaseData());
            groupNameSSB.setSpan(span,groupNameUnit.getStart_index() , groupNameUnit.getLen() +groupNameUnit. getStart_index(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (nickNameUnit!=null&&nickNameUnit.getLen() > 0&& nickNameUnit.getLen() > 0){
            nickNameSSB =new SpannableStringBuilder(nickNameUnit.getBaseData());
            nickNameSSB.setSpan(span,nickNameUnit.getStart_index() , nickNameUnit.getLen() +nickNameUnit. getStart_index(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // With no highlighted name and no matched member there is nothing to show, so the row is
        // hidden.
        if (groupNameSSB == null&&nickNameSSB == null&&!membersFlag){
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // When only members matched, the main line shows the plain group name (or the nick name
        // when the name is empty) and the second line lists the members.
        if (groupNameSSB == null&&nickNameSSB == null){
            mName.setText(TextUtils.isEmpty(bean.getName())?bean.getNick_name():bean.getName());
            mNickName.setText(getMatchMembersString(bean));
        } else if (groupNameSSB != null &&nickNameSSB != null){
            mName.setText(groupNameSSB);
            mNickName.setText(nickNameSSB);
        } else if (nickNameSSB!=null){
            // When only the nick name matched and there is no group name, the highlighted nick
            // name moves up and the members, if any, fill the second line. Otherwise the plain
            // name stays on top and the nick name goes below.
            if (TextUtils.isEmpty(bean.getName())){
                mName.setText(nickNameSSB);
                mNickName.setVisibility(membersFlag ? VISIBLE : GONE);
                if (membersFlag){
                    mNickName.setText(getMatchMembersString(bean));
                }
            }else {
                mName.setText(TextUtils.isEmpty(bean.getName())?bean.getNick_name():bean.getName());
                mNickName.setText(nickNameSSB);
            }
        } else{
            // When only the group name matched, it takes the main line, and the member list fills
            // the second line if any members matched.
            mName.setText(groupNameSSB);
            mNickName.setVisibility(membersFlag ? VISIBLE : GONE);
            if (membersFlag){
                mNickName.setText(getMatchMembersString(bean));
            }
        }
    }

    @NotNull
    private SpannableStringBuilder getMatchMembersString(DelegateSearchCopyBean bean) {
        String lastUid = "";
        String includeStr = "包含:";
        int length = includeStr.length();
        SpannableStringBuilder memberSSB = new SpannableStringBuilder(includeStr);
        for (PinyinSearchUnit searchUnit : bean.getMatch_members()) {
            // A unit whose non-empty uid equals the uid of the unit just before it is skipped, so
            // back-to-back matches for one member appear once. An empty uid never counts as a
            // repeat.
            if (!TextUtils.isEmpty(searchUnit.getUid())&&lastUid.equals(searchUnit.getUid())){
                lastUid = searchUnit.getUid();
                continue;
            }
            lastUid = searchUnit.getUid();
            // a span instance can only cover one range in a builder, so each member gets its own
            memberSSB.append(searchUnit.getBaseData())
                    .setSpan(new ForegroundColorSpan(span.getForegroundColor()),length+ searchUnit.getStart_index(), length+searchUnit.getLen() + searchUnit.getStart_index(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            length = length + searchUnit.getBaseData().length();
        }
        return memberSSB;
    }

    /**
     * Handles only a ChatsForSearchBean. The main line gets the bean's usable name and the second
     * line gets the count text.
     */
    private void showLocalMessage(DelegateSearchCopyBean bean) {
        Object obj = bean.getObj();
        if (obj instanceof ChatsForSearchBean) {
            ChatsForSearchBean thisBean = ((ChatsForSearchBean) obj);
            String filterStr = thisBean.getFilterStr();
            ImageLoader2.loadImageByRatio(getContext(), mUserIcon, bean.getIcon(), ImageWidth.IMAGE_WIDTH_1_8, AspectRatio.RATIO_1_1);
            // Above one chat, the count text is shown plain. For a single chat, the first
            // occurrence of the filter is colored; for example, "lo" in "hello" colors 3 to 5. An
            // empty filter or no occurrence leaves the text uncolored.
            if (thisBean.getChatsCount() > 1) {
                mNickName.setText(((ChatsForSearchBean) obj).getChatsNum());
            } else {
                SpannableStringBuilder chatsNumBuilder = new SpannableStringBuilder(thisBean.getChatsNum());
                int index=-1;
                if (!TextUtils.isEmpty(filterStr)){
                    index = ((ChatsForSearchBean) obj).getChatsNum().indexOf(filterStr);
                }
                if (index>=0) {
                    chatsNumBuilder.setSpan(span, index, index + filterStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                mNickName.setText(chatsNumBuilder);
            }
            mName.setText(bean.getUseAbleName());
        }
    }

    /**
     * Shows or hides the check box for multi-select. setIsSelect only changes the checked state,
     * so it has no visible effect while the box is hidden.
     */
    public void setIsmult(boolean ismult) {
        mCheckView.setVisibility(ismult?VISIBLE:GONE);
    }

    public void setIsSelect(boolean isSelect) {
        mCheckView.setChecked(isSelect);
    }
}
