/*
 * Holds the same search-row data as DelegateSearchBean, with the payload typed as Conversation. It
 * can be built from a DelegateSearchBean, taking over its flags, names, lists, id and icon. It has
 * no text-building methods. Its addMembers orders and links member units differently from
 * DelegateSearchBean's.
 */
package com.cyroza.im.business.search.bean;

import android.text.TextUtils;

import com.cyroza.im.business.search.support.model.PinyinSearchUnit;
import com.cyroza.im.model.entity.Conversation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class  DelegateSearchCopyBean implements Serializable {

	private boolean isHeader;
	private boolean isFooter;
	private int type;
	/**
	 * Typed payload; the copy constructor casts into it.
	 */
	private Conversation obj;

	private String name;
	private String nick_name;
	private PinyinSearchUnit name_unit;
    private PinyinSearchUnit nick_name_unit;

	private List<PinyinSearchUnit> match_members;
	
	//扩展属性
	private String icon;
    private List<PinyinSearchUnit> members;
    private String mID;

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
	/**
	 * The cast throws ClassCastException when the source payload is a non-null object of another
	 * type. The member lists are shared, not duplicated, so clearing them on either bean empties
	 * both. nick_name_unit is not copied and stays null.
	 */
	public DelegateSearchCopyBean(DelegateSearchBean bean){
		this.isFooter = bean.isFooter();
		this.isHeader = bean.isHeader();
		this.obj = (Conversation) bean.getObj();
		this.type = bean.getType();
		this.name = bean.getName();
		this.nick_name = bean.getNick_name();
		this.name_unit = bean.getName_unit();
		this.match_members = bean.getMatch_members();
		this.members = bean.getMembers();
		this.mID = bean.getID();
		this.icon = bean.getIcon();
	}
	/**
	 * Leaves every name, unit, list and id null until set.
	 */
	public DelegateSearchCopyBean(int type, Conversation obj) {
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
	
	public String getTypeName(){
		String str = "";
		switch(type){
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

	public Conversation getObj() {
		return obj;
	}

	public void setObj(Conversation obj) {
		this.obj = obj;
	}

	/**
	 * The header wins over the footer, and otherwise the category type is returned.
	 */
	public int getViewType() {
		if(isHeader)
			return TYPE_HEADER_TEXT;
		if(isFooter)
			return TYPE_MORE_TEXT;
		return type;
	}


    public String getNick_name() {
        return nick_name;
    }

    /**
     * Stores the nick as given, even when it equals the name.
     */
    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getName() {
        return name;
    }

    public String getUseAbleName(){
		// Returns name when non-empty, otherwise nick_name, which may be null.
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

	public void clearMembers() {
		if(members != null){
			members.clear();
			members = null;
		}
	}

	/**
	 * Adds name as type 1, then oname as type 2 unless it equals name, then nick as type 3 unless
	 * it equals name or oname. Both later units use name as ori_name, even when name is empty.
	 * Example: name "Li", oname "Leo", nick "Leo" gives Li(type 1) and Leo(type 2, ori "Li"); the
	 * nick is skipped.
	 */
	public void addMembers(String uid, String name, String oname, String nick_name) {
		if(members == null){
			members = new ArrayList<PinyinSearchUnit>();
		}
		
		// Overwritten on every call, so it ends as the last member's uid.
		mID = uid;

        Set<String> sets = new HashSet<String>();
		if(!TextUtils.isEmpty(name)){
            sets.add(name);
			PinyinSearchUnit unit = new PinyinSearchUnit(name);
			unit.setType(1);
            unit.setUid(uid);
			members.add(unit);
		}

        if (!TextUtils.isEmpty(oname) && !sets.contains(oname)) {
            sets.add(oname);
            PinyinSearchUnit unit = new PinyinSearchUnit(oname);
            unit.setType(2);
            unit.setOri_name(name);
            unit.setUid(uid);
            members.add(unit);
		}


		if (!TextUtils.isEmpty(nick_name) && !sets.contains(nick_name)) {
			PinyinSearchUnit unit = new PinyinSearchUnit(nick_name);
			unit.setType(3);
            unit.setUid(uid);
            unit.setOri_name(name);
			members.add(unit);
		}
	}
	
	public String getID() {
		return mID;
	}

	public void setID(String iD) {
		mID = iD;
	}

	/**
	 * Shared with the source bean when built by the copy constructor.
	 */
	public List<PinyinSearchUnit> getMatch_members() {
		return match_members;
	}

	public void setMatch_members(List<PinyinSearchUnit> match_members) {
		this.match_members = match_members;
	}
}
