/*
 * Lists followed users for forwarding, grouped under letter headers, with a checkbox in select
 * mode. Sections are identified by the character code of each item's header: getSectionForPosition
 * reads it from one item, getPositionForSection scans for the first item with that code, and
 * getItemView shows the header text only on that first row. updateSelection maps each user to its
 * single-chat session id through IMSDKManager so it can be matched against forward targets, which
 * carry group ids.
 */
package com.cyroza.im.chat.forward.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageUrlBuilder;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.fxbim.ui.adapter.UIBaseAdapter;
import com.cyroza.im.chat.forward.bean.MultiFwdBean;
import com.cyroza.im.user.bean.UserBean;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.util.ListUtils;
import com.mx.pelrivio.remark.RemarkManager;
import com.obdelin.imlibrary.IMSDKManager;

import java.util.List;

import org.cyroza.widget.CheckableImageView;

public class UserAttentionListAdapter extends SelectableListAdapter<UserBean> implements SectionIndexer {

    public UserAttentionListAdapter(Context context) {
        super(context);
    }

    /**
     * Checks users whose single-chat session id matches any target's group id; outside select mode
     * or with no targets all are unchecked, then the list redraws. User ids are parsed with
     * Long.parseLong, so a non-numeric id throws NumberFormatException.
     */
    public void updateSelection(List<MultiFwdBean> selected) {
        if (selectMode && !ListUtils.isEmpty(selected)) {
            for (UserBean itemData : getItems()) {
                itemData.setChecked(false);
                for (MultiFwdBean multiFwdBean : selected) {
                    // The user id is turned into the single-chat session id, which is the value
                    // forward targets carry as their group id.
                    String singleSessionId = IMSDKManager.getInstance()
                            .getGroupIdBySuc(Long.parseLong(itemData.getUserId()));
                    if (multiFwdBean.getGroupId().equals(singleSessionId) && !itemData.isChecked()) {
                        itemData.setChecked(true);
                    }
                }
            }
        } else {
            for (UserBean itemData : getItems()) {
                itemData.setChecked(false);
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.im_item_user_list, parent, false);
            viewHolder = new UserAttentionListAdapter.ViewHolder();
            viewHolder.user_header = (TextView) convertView.findViewById(R.id.user_header);
            viewHolder.civ_user_check = UIBaseAdapter.ViewHolder.get(convertView, R.id.civ_user_check);
            viewHolder.user_icon = (SimpleDraweeView) convertView.findViewById(R.id.user_icon);
            viewHolder.user_name = (TextView) convertView.findViewById(R.id.user_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (UserAttentionListAdapter.ViewHolder) convertView.getTag();
        }
        UserBean item = getItem(position);
        int section = getSectionForPosition(position);

        if (item != null) {
            // Only the first row of a section shows its header: with headers A, A, B the header is
            // visible on rows 0 and 2 and gone on row 1.
            if (position == getPositionForSection(section)) {
                viewHolder.user_header.setVisibility(View.VISIBLE);
                viewHolder.user_header.setText(item.getHeader());
            } else {
                viewHolder.user_header.setVisibility(View.GONE);
            }
            viewHolder.civ_user_check.setVisibility(selectMode ? View.VISIBLE : View.GONE);
            viewHolder.civ_user_check.setChecked(item.isChecked());
            String userPic = item.getUserPic();
            if (!TextUtils.isEmpty(userPic)) {
                // The icon tag holds the URL last loaded; a load happens when the tag is null or
                // differs, so rebinding the same user does not reload the picture.
                if (viewHolder.user_icon.getTag() == null) {
                    viewHolder.user_icon.setTag(userPic);

                    //自定义封装加载方式
                    ImageUrlBuilder.loadImage(context,
                            viewHolder.user_icon,
                            userPic,
                            ImageWidth.IMAGE_WIDTH_1_4,
                            AspectRatio.RATIO_1_1
                    );

                } else {
                    if (!viewHolder.user_icon.getTag().equals(userPic)) {
                        viewHolder.user_icon.setTag(userPic);

                        //自定义封装加载方式
                        ImageUrlBuilder.loadImage(context,
                                viewHolder.user_icon,
                                userPic,
                                ImageWidth.IMAGE_WIDTH_1_4,
                                AspectRatio.RATIO_1_1
                        );
                    }
                }
            } else {
                // No picture: placeholder, and a cleared tag so the next real URL loads.
                viewHolder.user_icon.setImageResource(R.drawable.common_no_user_hint);
                viewHolder.user_icon.setTag(null);
            }

            // A non-empty remark replaces the shown name and is written into the bean's user name;
            // otherwise the bean's own name is shown.
            String localName = RemarkManager.getInstance().getRemarkAsync(Long.parseLong(item.getUserId()));
            if (!TextUtils.isEmpty(localName)) {
                viewHolder.user_name.setText(localName);
                item.setUserName(localName);
            } else {
                viewHolder.user_name.setText(item.getUserName());
            }

        }
        return convertView;
    }

    /**
     * No section array is provided; sections are exposed only as character codes through the two
     * methods below.
     */
    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * Plain holder kept in the row's tag so child views are found once per inflated row.
     */
    static final class ViewHolder {
        TextView user_header;
        CheckableImageView civ_user_check;
        SimpleDraweeView user_icon;
        TextView user_name;
    }

    /**
     * 根据分类的首字母获取其第一次出现该首字母的位置
     */
    @Override
    public int getPositionForSection(int section) {
        // Linear scan in list order, comparing the upper-cased first header character to the
        // section code; returns -1 when no item matches. Example: section 66 matches the first
        // header starting with b or B.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = getItems().get(i).getHeader();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 根据ListView当前位置获取分类的首字母的Char ascii值
     */
    @Override
    public int getSectionForPosition(int position) {
        // Returns the header's first character as its char code, e.g. header "C" gives 67.
        return getItem(position).getHeader().charAt(0);
    }
}
