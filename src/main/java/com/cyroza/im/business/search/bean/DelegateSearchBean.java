/*
 * Holds one row of a mixed search-result list: a section header, a "more" footer, or a result in
 * one of five categories. It carries display names with their pinyin search units, an icon, an id,
 * and per-member search units built by addMembers. After matching, match_members holds the hits,
 * and getMemberSB renders them as a highlighted "包含: " line. getViewType puts the header and
 * footer flags ahead of the category, so a list adapter can choose a layout from one int.
 */
package com.cyroza.im.business.search.bean;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.cyroza.im.business.search.support.model.PinyinSearchUnit;
import com.cyroza.im.model.entity.Conversation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DelegateSearchBean implements Serializable {

    /**
     * When both isHeader and isFooter are set, getViewType reports the header.
     */
    private boolean isHeader;
    private boolean isFooter;
    private int type;
    /**
     * Untyped payload. Only getName(int) reads it, and only as a Conversation when type is
     * TYPE_SHOP.
     */
    private Object obj;

    private String name;
    private String nick_name;
    private PinyinSearchUnit name_unit;
    private PinyinSearchUnit nick_name_unit;

    /**
     * Set from outside after matching. A null or empty list means no member matched, and
     * getMemberSB requires it to be non-null.
     */
    private List<PinyinSearchUnit> match_members;

    //扩展属性
    private String icon;
    private List<PinyinSearchUnit> members;
    /**
     * Overwritten on each addMembers call, so after several members it holds the last uid.
     */
    private String mID;

    /**
     * Header and footer view types share one int range with the category types 3–7 in getViewType,
     * so the values must stay distinct.
     */
    public static final int TYPE_HEADER_TEXT = 1;
    public static final int TYPE_MORE_TEXT = 2;

    public static final int TYPE_SHOP = 3;           // 店铺类型
    public static final int TYPE_MEI_MESSAGE = 4;
    public static final int TYPE_FRIENDS = 5;        // 好友类型
    public static final int TYPE_GROUP = 6;          // 群聊类型
    public static final int TYPE_LOCAL_MESSAGE = 7;  // 聊天记录类型

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean isHeader) {
        this.isHeader = isHeader;
    }

    public DelegateSearchBean(int type, Object obj) {
        this.type = type;
        this.obj = obj;
    }

    public boolean isFooter() {
        return isFooter;
    }

    public void setFooter(boolean isFooter) {
        this.isFooter = isFooter;
    }

    public int getType() {
        return type;
    }

    /**
     * Any type outside 3–7, including the header and footer values, gives an empty string.
     */
    public String getTypeName() {
        String str = "";
        switch (type) {
            case TYPE_SHOP:
                str = "店铺";
                break;
            case TYPE_MEI_MESSAGE:
                str = "消息号";
                break;
            case TYPE_FRIENDS:
                str = "好友";
                break;
            case TYPE_GROUP:
                str = "群聊";
                break;
            case TYPE_LOCAL_MESSAGE:
                str = "聊天记录";
                break;
        }
        return str;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public int getViewType() {
        if (isHeader)
            return TYPE_HEADER_TEXT;
        if (isFooter)
            return TYPE_MORE_TEXT;
        return type;
    }

    /**
     * Only a TYPE_SHOP row whose payload is a Conversation yields text: the group name followed
     * directly by its pinyin. Every other case returns an empty buffer.
     */
    public StringBuffer getName(int mode) {
        StringBuffer sb = new StringBuffer();
        switch (type) {
            case TYPE_SHOP:
                if (obj == null
                        || !(obj instanceof Conversation))
                    break;
                Conversation cc = (Conversation) obj;
                sb.append(cc.getGroupName());
                sb.append(cc.getGroupNamePinYin());
                break;
            default:
                break;
        }
        return sb;
    }


    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        // A nick name equal to a non-empty name is dropped. Setting the name first is therefore
        // what makes this check work; setting it later does not undo an equal nick.
        if(!TextUtils.isEmpty(name) && name.equals(nick_name))
            return;
        this.nick_name = nick_name;
    }

    public String getName() {
        return name;
    }

    public String getUseAbleName(){
        // Falls back to nick_name when name is null or empty; the result can still be null.
        return TextUtils.isEmpty(name)?nick_name:name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public PinyinSearchUnit getName_unit() {
        return name_unit;
    }

    public void setName_unit(PinyinSearchUnit name_unit) {
        this.name_unit = name_unit;
    }

    public PinyinSearchUnit getNick_name_unit() {
        return nick_name_unit;
    }

    public void setNick_name_unit(PinyinSearchUnit nick_name_unit) {
        this.nick_name_unit = nick_name_unit;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public List<PinyinSearchUnit> getMembers() {
        return members;
    }

    public void setMembers(List<PinyinSearchUnit> members) {
        this.members = members;
    }

    /**
     * Clears the list in place before dropping it, so any other holder of the same list, such as a
     * DelegateSearchCopyBean, also sees it emptied.
     */
    public void clearMembers() {
        if (members != null) {
            members.clear();
            members = null;
        }
    }

    /**
     * Adds up to three units for one member, in this order: name as type 1, nick as type 3 unless
     * it equals the name, and oname as type 2 unless it equals either. The oname unit's ori_name
     * is the nick, or else the name. Example: name "Li", nick "Li", oname "Leo" gives Li(type 1)
     * and Leo(type 2, ori "Li").
     */
    public void addMembers(String uid, String name, String oname, String nick_name) {
        if (members == null) {
            members = new ArrayList<PinyinSearchUnit>();
        }

        mID = uid;

        Set<String> sets = new HashSet<String>();
        if (!TextUtils.isEmpty(name)) {
            sets.add(name);
            PinyinSearchUnit unit = new PinyinSearchUnit(name);
            unit.setType(1);
            unit.setUid(uid);
            members.add(unit);
        }

        if (!TextUtils.isEmpty(nick_name) && !sets.contains(nick_name)) {
            sets.add(nick_name);
            PinyinSearchUnit unit = new PinyinSearchUnit(nick_name);
            unit.setType(3);
            unit.setUid(uid);
            members.add(unit);
        }

        if (!TextUtils.isEmpty(oname) && !sets.contains(oname)) {
            PinyinSearchUnit unit = new PinyinSearchUnit(oname);
            unit.setType(2);
            unit.setUid(uid);
            unit.setOri_name(!TextUtils.isEmpty(nick_name)?nick_name:name);
            members.add(unit);
        }
    }

    public String getID() {
        return mID;
    }

    public void setID(String iD) {
        mID = iD;
    }

    public List<PinyinSearchUnit> getMatch_members() {
        return match_members;
    }

    public void setMatch_members(List<PinyinSearchUnit> match_members) {
        this.match_members = match_members;
    }

    /**
     * Prefers the name unit's matched text, then the nick's. It returns null when neither unit
     * exists or both have empty text.
     */
    public String getSearchString() {
        if (name_unit != null) {
            String str = name_unit.getMathString();
            if (!TextUtils.isEmpty(str))
                return str;
        }

        if (nick_name_unit != null) {
            String str = nick_name_unit.getMathString();
            if (!TextUtils.isEmpty(str))
                return str;
        }

        return null;
    }

    /**
     * Works like GroupSearchAdapter.buildMemberText, but with a caller-chosen colour. A null span
     * falls back to the fixed colour. Each unit gets its own span copied from that colour, so the
     * passed span is never attached itself.
     */
    public SpannableStringBuilder getMemberSB(ForegroundColorSpan span) {
        ForegroundColorSpan highlightSpan;

        if (span == null)
            highlightSpan = new ForegroundColorSpan(0xffB20FD3);
        else
            highlightSpan = span;

        String uidPre = "";
        String match = "包含: ";
        int offset = match.length();
        SpannableStringBuilder sb = new SpannableStringBuilder(match);
        for (PinyinSearchUnit unit : getMatch_members()) {
            int len = sb.length();

            if (TextUtils.isEmpty(unit.getUid()) || !uidPre.equals(unit.getUid())) {
                if (unit.getType() == 1) {
                    sb.append(unit.getBaseData()).setSpan(new ForegroundColorSpan(highlightSpan.getForegroundColor()), len + unit.getStart_index(), len + unit.getLen() + unit.getStart_index(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    if (!TextUtils.isEmpty(unit.getOri_name()))
                        sb.append(unit.getOri_name()).append("(");

                    len = sb.length();
                    sb.append(unit.getBaseData()).setSpan(new ForegroundColorSpan(highlightSpan.getForegroundColor()), len + unit.getStart_index(), len + unit.getLen() + unit.getStart_index(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    if (!TextUtils.isEmpty(unit.getOri_name()))
                        sb.append(")");
                }

            }

            uidPre = unit.getUid();
        }
        return sb;
    }

    /**
     * Returns true when no member matched, that is, when the list is null or empty.
     */
    public boolean matchMember() {
        return (match_members == null || match_members.isEmpty());
    }
}
