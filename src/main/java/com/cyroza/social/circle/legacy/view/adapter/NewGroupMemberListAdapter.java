/*
 * Shows group members under headings, with members of status 0 headed as the creator. In normal
 * mode, setMembers sorts each new list and replaces the rows. There, getView shows a heading when
 * it differs from the previous row's and also shows group nicknames. In append mode, lists are
 * added to the end unsorted, rows 0 and 1 get fixed headings, and nicknames are hidden.
 * findFirstPositionOfInitial finds the first non-creator row whose header starts with a given
 * letter.
 */
package com.cyroza.social.circle.legacy.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageUrlBuilder;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.friend.bean.NewGroupMember;
import com.cyroza.social.R;

import java.util.Collections;
import java.util.List;

public class NewGroupMemberListAdapter extends BaseAdapter {

	private final Context context;
	private final int layoutResId;
	private final boolean appendMode;
	private final LayoutInflater inflater;
	/**
	 * Null until the first setMembers, which gives zero rows. The first list passed is kept as
	 * this object, so later calls change that caller's list in place.
	 */
	private List<NewGroupMember> members;
	
	public NewGroupMemberListAdapter(Context context, int layoutResId, boolean appendMode) {
		super();
		this.context = context;
		this.layoutResId = layoutResId;
		this.appendMode = appendMode;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView != null) {
			holder = (Holder) convertView.getTag();
		} else {
			convertView = inflater.inflate(layoutResId, null);
			holder = new Holder();
			convertView.setTag(holder);
			holder.ll_header_container = (LinearLayout) convertView.findViewById(R.id.ll_header_container);
			holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.img_avatar);
			holder.tvHeader = (TextView) convertView.findViewById(R.id.header);
			holder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
			holder.tvNickName = (TextView) convertView.findViewById(R.id.tv_nickname);
		}

		NewGroupMember user = getMember(position);
		
		if(!appendMode){
    		String header = user.getHeader().trim();
    		// Status 0 maps to the creator heading, for this row and the previous one alike. With
    		// statuses 0, 1, 1 and headers B, A, A, row 0 shows the creator heading, row 1 shows A
    		// and row 2 shows none.
    		if(user.getStatus()==0){
    			header="创建人";
    		}
    		try {
    			String previousHeader = "";
    			if(position > 0){
    			    previousHeader = getMember(position - 1).getHeader().trim();
    			    if(getMember(position - 1).getStatus()==0){
    			    	previousHeader="创建人";
        			}
    			}
    			if (header == null || header.equals(previousHeader)) {
    				holder.ll_header_container.setVisibility(View.GONE);
    			} else {
    				if("".equals(header)) {
    					holder.ll_header_container.setVisibility(View.GONE);
    				} else {
    					holder.ll_header_container.setVisibility(View.VISIBLE);
        				holder.tvHeader.setText(header);
    				}
    			}
    		} catch(Exception e) {
    			e.printStackTrace();
    		}
		} else {
		    // Append mode labels rows by position only: row 0 gets the creator heading, row 1 the
		    // member heading, and later rows get none, whatever the data.
		    if(position == 0) {
		        holder.ll_header_container.setVisibility(View.VISIBLE);
		        holder.tvHeader.setText("创建人");
		    } else if(position == 1) {
		        holder.ll_header_container.setVisibility(View.VISIBLE);
		        holder.tvHeader.setText("圈子成员");
		    } else {
		        holder.ll_header_container.setVisibility(View.GONE);	    
		    }
		}
		
		holder.tv_username.setText(user.getUserName());
		
		// 显示群昵称
		if(!TextUtils.isEmpty(user.getGroupNickName()) && !appendMode) {
		    holder.tvNickName.setVisibility(View.VISIBLE);
		    holder.tvNickName.setText("群昵称:" + user.getGroupNickName());
		} else {
		    holder.tvNickName.setVisibility(View.GONE);
		}

		ImageUrlBuilder.loadImage(context, holder.avatar, user.getUserPic(), ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
		
		return convertView;
	}

	@Override
	public int getCount() {
		return members == null ? 0 : members.size();
	}

	@Override
	public Object getItem(int position) {
		return getMember(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public NewGroupMember getMember(int position) {
		return members.get(position);
	}

	public void setMembers(List<NewGroupMember> members) {
		// Non-append mode sorts the incoming list in place before copying it into the rows.
		notifyDataSetInvalidated();
		if (!appendMode) {
			Collections.sort(members);
			if (this.members == null) {
				this.members = members;
			} else {
				this.members.clear();
				this.members.addAll(members);
			}
		} else {
			if(this.members == null) {
				this.members = members;
			} else {
				// Append mode keeps earlier rows and adds the new ones at the end, unsorted.
				this.members.addAll(members);
			}
		}
		notifyDataSetChanged();
	}
	
	public List<NewGroupMember> getMembers(){
		return this.members;
	}

	public int findFirstPositionOfInitial(int initial) {
		// initial is compared as a char code after upper-casing the header's first letter. For
		// example, 66 ('B') matches the header "bob". Creator rows and empty headers are skipped,
		// and -1 means no match.
		for (int i = 0; i < getCount(); i++) {
			if (members.get(i).getStatus() == 0) {				
			}else{
				// 空的首字母无法比较
				if (!TextUtils.isEmpty(members.get(i).getHeader())
						&& members.get(i).getHeader().toUpperCase().charAt(0) == initial) {
					return i;
				}
			}
			
		}
		return -1;
	}

	private class Holder {
		public SimpleDraweeView avatar;
		public TextView tvHeader;
		public TextView tv_username;
		public TextView tvNickName;
		public LinearLayout ll_header_container;
	}
}
