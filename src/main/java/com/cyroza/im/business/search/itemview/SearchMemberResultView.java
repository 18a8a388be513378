/*
 * Renders one search hit from a DelegateSearchBean as an icon, a main line and a second line, with
 * matched ranges in the theme color and an optional check box. fillData routes type 7 to
 * showLocalMessage and type 6 to showGroupMessage; other types show the name and nick name
 * directly. The plain name is shown even without a highlight, and the group member list is built
 * by the bean itself. getIcon is a separate helper that picks an avatar from the wrapped object.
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
import com.cyroza.im.business.search.bean.DelegateSearchBean;
import com.cyroza.im.business.search.support.model.PinyinSearchUnit;
import com.cyroza.im.config.theme.ThemeManager;
import com.cyroza.im.dao.realm.FriendInfoRealm;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.mim.R;

import org.cyroza.widget.CheckableImageView;
import org.jetbrains.annotations.NotNull;

public class SearchMemberResultView extends LinearLayout {
    private TextView mMessageTitle;
    private SimpleDraweeView mUserIcon;
    private TextView mName;
    private TextView mNickName;
    private CheckableImageView mCheckView;
    ForegroundColorSpan span;


    /**
     * A zero theme center color is treated as unset and replaced by a fixed color before the
     * shared span is made.
     */
    public SearchMemberResultView(Context context) {
        super(context);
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

    private DelegateSearchBean mBean;

    public DelegateSearchBean getBean() {
        return mBean;
    }

    public void fillData(DelegateSearchBean bean) {
        // A null bean or wrapped object hides the row and keeps the earlier bean for getBean.
        if (bean==null||bean.getObj()==null) {
            setVisibility(GONE);
            return;
        }
        this.mBean = bean;
        setVisibility(VISIBLE);
        if (mBean.getType() == 7) {
            showLocalMessage(bean);
            return;
        }else if (mBean.getType() == 6) {
            showGroupMessage(bean);
            return;
        }
        // The name line is visible only when a name unit exists. Its text starts as the plain name
        // and is replaced by the highlighted base text only when the unit length is positive.
        PinyinSearchUnit nameUnit = bean.getName_unit();
        mName.setVisibility(nameUnit== null ? GONE : VISIBLE);
        if (!TextUtils.isEmpty(bean.getName())){
            mName.setText(bean.getName());
        }
        if (nameUnit!=null) {
            SpannableStringBuilder nameSSB = new SpannableStringBuilder(nameUnit.getBaseData());
            if (nameUnit.getLen() > 0) {
                nameSSB.setSpan(span, nameUnit.getStart_index(), nameUnit.getLen() + nameUnit.getStart_index(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mName.setText(nameSSB);
            }
        }
        // The nick name line uses the darker color when it is the only line left, and grey when it
        // sits under a visible name.
        if (mName.getVisibility()==GONE){
            mNickName.setTextColor(0xFF00050A);
        }else{
            mNickName.setTextColor(0xFF919599);
        }
        PinyinSearchUnit nickNameUnit = bean.getNick_name_unit();
        SpannableStringBuilder nickSSB = null;
        if (nickNameUnit!=null) {
            if (nickNameUnit.getLen() > 0) {
                int startIndex = nickNameUnit.getStart_index();
                // For type 5 with a non-empty name, the nick name gets a 4-character prefix, so
                // the highlight shifts by 4: start 2 and length 3 becomes 6 to 9.
                if (bean.getType() == 5&&!TextUtils.isEmpty(bean.getName())) {
                    nickSSB = new SpannableStringBuilder("昵称: " + nickNameUnit.getBaseData());
                    startIndex+="昵称: ".length();
                }else {
                    nickSSB = new SpannableStringBuilder(nickNameUnit.getBaseData());
                }
                    nickSSB.setSpan(span, startIndex, nickNameUnit.getLen() + startIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mNickName.setText(nickSSB);
            }
        }
        // The nick name line stays only when a highlight was built, so a missing unit or a zero
        // length hides it.
        mNickName.setVisibility(nickSSB == null ? GONE : VISIBLE);


        // This path loads the icon without the fixed width and ratio used by the group and local
        // paths.
        ImageLoader2.loadImage(getContext(), mUserIcon,bean.getIcon());

    }

    /**
     * Lays out a group hit from a highlighted group name, a highlighted nick name and the matched
     * members. A unit counts only when its length is positive.
     */
    private void showGroupMessage(DelegateSearchBean bean) {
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
        // When nothing matched the row is hidden. Otherwise both lines start visible, and the
        // branches below hide the second one where needed.
        if (groupNameSSB == null&&nickNameSSB == null&&!membersFlag){
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        mName.setVisibility(VISIBLE);
        mNickName.setVisibility(VISIBLE);
        if (groupNameSSB == null&&nickNameSSB == null){
            // When only members matched, the plain group name (or the nick name when the name is
            // empty) goes on top and the members go below.
            mName.setText(TextUtils.isEmpty(bean.getName())?bean.getNick_name():bean.getName());
            mNickName.setText(getMatchMembersString(span, bean));
        } else if (groupNameSSB != null &&nickNameSSB != null){
            mName.setText(groupNameSSB);
            mNickName.setText(nickNameSSB);
        } else if (nickNameSSB!=null){
            // When only the nick name matched and there is no group name, the nick name moves up
            // with any members below. With a group name, the plain name stays on top and the nick
            // name goes below.
            if (TextUtils.isEmpty(bean.getName())){
                mName.setText(nickNameSSB);
                mNickName.setVisibility(membersFlag ? VISIBLE : GONE);
                if (membersFlag){
                    mNickName.setText(getMatchMembersString(span,bean));
                }
            }else {
                mName.setText(TextUtils.isEmpty(bean.getName())?bean.getNick_name():bean.getName());
                mNickName.setText(nickNameSSB);
            }
        } else{
            // When only the group name matched, it fills the main line, and the second line is
            // hidden even when members matched.
            mName.setText(groupNameSSB);
            mNickName.setVisibility(GONE);
        }
    }

    /**
     * Passes the row's span to the bean, which builds the member text.
     */
    @NotNull
    private SpannableStringBuilder getMatchMembersString(ForegroundColorSpan span, DelegateSearchBean bean) {
        return bean.getMemberSB(span);
    }

    /**
     * Handles only a ChatsForSearchBean, and makes both lines visible. A count above one is shown
     * plain; a single chat gets the first occurrence of a non-empty filter colored, for example
     * "lo" in "hello" colors 3 to 5.
     */
    private void showLocalMessage(DelegateSearchBean bean) {
        Object obj = bean.getObj();
        if (obj instanceof ChatsForSearchBean) {
            ChatsForSearchBean thisBean = ((ChatsForSearchBean) obj);
            String filterStr = thisBean.getFilterStr();
            ImageLoader2.loadImageByRatio(getContext(), mUserIcon, bean.getIcon(), ImageWidth.IMAGE_WIDTH_1_8, AspectRatio.RATIO_1_1);
            mName.setVisibility(VISIBLE);
            mNickName.setVisibility(VISIBLE);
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
     * Shows the check box in multi-select mode. setIsSelect only toggles its checked state.
     */
    public void setIsmult(boolean ismult) {
        mCheckView.setVisibility(ismult?VISIBLE:GONE);
    }

    public void setIsSelect(boolean isSelect) {
        mCheckView.setChecked(isSelect);
    }

    /**
     * Returns the avatar of a Conversation for types 3 and 4. A null wrapped object, any other
     * type or any other object yields the empty string.
     */
    public String getIcon(DelegateSearchBean bean) {
        Object obj = bean.getObj();
        if (obj ==null){
            return ("");

        }
        String icon = "";
        switch (bean.getType()) {
            case 3:
            case 4:
                if (obj != null && obj instanceof Conversation) {
                    icon = ((Conversation) obj).getAvatar();
                }
                break;
            case 5:
                if (obj != null && obj instanceof FriendInfoRealm) {
                    FriendInfoRealm realm = (FriendInfoRealm) obj;
                }
                break;
        }
        return icon;
    }
}
