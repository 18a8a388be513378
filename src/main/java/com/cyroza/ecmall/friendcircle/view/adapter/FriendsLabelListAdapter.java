/*
 * Backs a ListView of the current user's friend labels, where each row is a swipe-to-reveal item.
 * setLabels stores the caller's list and refreshes. getView then binds each row: it first prunes
 * from the label any friend with no local FriendInfoRealm record, then shows the name with the
 * remaining count and a comma-joined line of names built from Realm and bean fields. The delete
 * button and swipeTouchListener both reach deleteLabel, which asks the server and, on success,
 * drops the label from the DAO and the list before refreshing. Taps on the row content go to the
 * OnItemClickListener by position.
 */
package com.cyroza.ecmall.friendcircle.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.cyroza.dalmevan.api.Callback;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.common.db.CommonRealmProvider;
import com.cyroza.ecmall.friendcircle.R;
import com.cyroza.ecmall.friendcircle.model.api.FriendCircleService;
import com.cyroza.ecmall.friendcircle.model.bean.CircleFriendLabel;
import com.cyroza.ecmall.friendcircle.model.bean.response.DeleteFriendLabelResponse;
import com.cyroza.ecmall.friendcircle.utils.CircleFriendLabelDao;
import com.cyroza.im.dao.realm.FriendInfoRealm;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.pelrivio.friends.FriendInfoBean;
import com.mx.pelrivio.request.FriendsApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.realm.Realm;

import java.util.Iterator;
import java.util.List;

import org.cyroza.widget.SwipeMenuLayout;

import retrofit2.Response;
import retrofit2.Retrofit;

public class FriendsLabelListAdapter extends BaseAdapter {

    private Context context;
    /**
     * This is the caller's own list, not a copy, so pruning in getView and removal in deleteLabel
     * change the caller's data too.
     */
    private List<CircleFriendLabel> labels;
    private boolean isDeleting;
    private LayoutInflater inflater;
    /**
     * Optional; while it is null, taps on a row's content area are ignored.
     */
    private OnItemClickListener itemClickListener;

    // On touch release, closes the swipe menu, or deletes the label when it is the last row.
    public View.OnTouchListener swipeTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    // A release on a view without a parent is ignored, with no delete and no
                    // close.
                    if (v == null || v.getParent() == null) {
                        break;
                    }
                    // The tag chain must already exist: the touched view's tag is the row's
                    // SwipeMenuLayout, whose own tag is the row position, and getView sets both.
                    SwipeMenuLayout parentSwipeMenuLayout = (SwipeMenuLayout) v.getTag();
                    isDeleting = true;
                    int parentPos = (Integer) parentSwipeMenuLayout.getTag();
                    // Only the last row deletes on release. For example, with 3 labels, releasing
                    // on row 2 deletes its label, while rows 0 and 1 just snap the menu shut.
                    if (parentPos != (labels.size() - 1)) {
                        parentSwipeMenuLayout.quickClose();
                    } else {
                        deleteLabel(labels.get(parentPos).getId(), parentPos, parentSwipeMenuLayout);
                        isDeleting = false;
                    }
                    break;
                default:
                    break;
            }
            // Returning true for every action consumes the whole gesture, so a click listener on
            // the same view is not reached through this touch.
            return true;
        }
    };

    public void setOnItemClickListener(OnItemClickListener l) {
        this.itemClickListener = l;
    }

    public FriendsLabelListAdapter(Context context) {
        this.context = context;
        // The inflater is taken from the context once and reused for every new row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setLabels(List<CircleFriendLabel> labels) {
        this.labels = labels;
        notifyDataSetChanged();
    }

    public List<CircleFriendLabel> getLabels() {
        return this.labels;
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0, so getItem and getView are not asked for rows until
        // setLabels supplies some.
        return labels == null || labels.size() == 0 ? 0 : labels.size();
    }

    @Override
    public Object getItem(int position) {
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever a label above a row is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // New rows cache their views in a ViewHolder stored as the tag, and recycled rows reuse
        // it.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_friend_label_list, null);
            holder.swipe_layout = (SwipeMenuLayout) convertView.findViewById(R.id.swipe_layout);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_friend_label_name);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_friend_label_names);
            holder.tv_delete = (TextView) convertView.findViewById(R.id.tv_tag_friend_delete);
            holder.ll_content = (LinearLayout) convertView.findViewById(R.id.ll_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CircleFriendLabel label = labels.get(position);
        // Each bind removes, in place, every friend with no FriendInfoRealm row matching its
        // userId, so the label itself shrinks and the count shows only locally known friends.
        if (label.getFriends() != null) {
            List<FriendInfoBean> list = label.getFriends();
            if (list != null && list.size() != 0) {
                for (Iterator<FriendInfoBean> iterator = list.iterator(); iterator.hasNext(); ) {
                    FriendInfoBean info = iterator.next();
                    FriendInfoRealm friendInfo = CommonRealmProvider.getRealm().where(FriendInfoRealm.class)
                            .equalTo("userId", info.getUserId() + "").findFirst();
                    if (friendInfo == null) {
                        iterator.remove();
                    }
                }
            }
            // Example: a label "Family" with 3 friends, one of them unknown locally, ends with 2
            // entries and shows "Family (2)".
            int labelNum = list.size();
            holder.tv_title.setText(label.getName() + " (" + labelNum + ")");
        } else {
            // A null friend list is shown as a count of zero.
            holder.tv_title.setText(label.getName() + " (0)" + "");
        }

        // Each name is, in order of preference, the local remark, else the local user's nickname.
        // A friend with no Realm row falls back to the bean's remark, then its nick. A friend with
        // none of these adds nothing.
        List<FriendInfoBean> fList = label.getFriends();
        if (fList != null && fList.size() > 0) {
            StringBuilder names = new StringBuilder();
            Realm realm = CommonRealmProvider.getRealm();
            for (FriendInfoBean friendInfoBean : fList) {
                FriendInfoRealm friendRealm = realm.where(FriendInfoRealm.class)
                        .equalTo("userId", friendInfoBean.getUserId() + "").findFirst();
                if (friendRealm != null) {
                    if (!TextUtils.isEmpty(friendRealm.getRemark())) {
                        String remark = friendRealm.getRemark() + ",";
                        names.append(remark);
                    } else {
                        UserRealm user = realm.where(UserRealm.class)
                                .equalTo("userId", friendInfoBean.getUserId() + "").findFirst();
                        if (user != null) {
                            if (!TextUtils.isEmpty(user.getNickname())) {
                                String nickName = user.getNickname() + ",";
                                names.append(nickName);
                            } else {
                                names.append("");
                            }
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(friendInfoBean.getRemark())) {
                        String remark = friendInfoBean.getRemark() + ",";
                        names.append(remark);
                    } else if (!TextUtils.isEmpty(friendInfoBean.getNick())) {
                        String nick = friendInfoBean.getNick() + ",";
                        names.append(nick);
                    } else {
                        names.append("");
                    }
                }
            }
            String resultNames = names.toString();
            // Every appended name ends in a comma, so only the final one is cut; for example,
            // "Ann,Bob," becomes "Ann,Bob".
            if (resultNames.endsWith(",")) {
                resultNames = resultNames.substring(0, (resultNames.length() - 1));
            }
            holder.tv_content.setText(resultNames);
        } else {
            holder.tv_content.setText("");
        }

        // The position stored here is what swipeTouchListener reads back.
        holder.swipe_layout.setTag(position);
        // A recycled row may still be swiped open from its earlier item, so it is closed before it
        // shows this label.
        if (holder.swipe_layout.isExpand) {
            holder.swipe_layout.quickClose();
        }
        // This gives the delete handlers the swipe layout to close after the request succeeds.
        holder.tv_delete.setTag(holder.swipe_layout);
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SwipeMenuLayout tempTreeViewSwipe = (SwipeMenuLayout) v.getTag();
                // The position used here is the one captured at bind time; after a deletion,
                // notifyDataSetChanged rebinds the rows, so the listeners get fresh positions.
                deleteLabel(labels.get(position).getId(), position, tempTreeViewSwipe);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    /**
     * Deletes the label on the server for the current user. Only a successful response updates the
     * DAO, removes the label with that id and refreshes. A null or unsuccessful response returns
     * silently, while a network failure shows a toast.
     */
    private void deleteLabel(long id, final int pos, final SwipeMenuLayout tempTreeViewSwipe) {
        // The request carries the current user id together with the label id.
        String cust_no = CommonConfig.getUserId();
        FriendsApi.getService(FriendCircleService.class)
                .deleteFriendLabel(cust_no, id)
                .enqueue(new Callback<DeleteFriendLabelResponse>() {
                    @Override
                    public void onResponse(Response<DeleteFriendLabelResponse> response, Retrofit retrofit) {
                        if (response == null) return;
                        if (!response.isSuccessful()) return;
                        // The stored copy is deleted before the in-memory list, and only after the
                        // server confirms.
                        CircleFriendLabelDao.getInstance().deleteLabel(id);
                        // Matching by id rather than by pos removes the right label even if
                        // positions shifted while the request was in flight; only the first match
                        // is removed.
                        for (Iterator<CircleFriendLabel> it = labels.iterator(); it.hasNext(); ) {
                            if (it.next().getId() == id) {
                                it.remove();
                                break;
                            }
                        }
                        // Closes the menu the delete came from, then rebinds all rows to the
                        // shortened list.
                        tempTreeViewSwipe.quickClose();
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        ToastUtils.showText("删除失败");
                    }
                });
    }

    /**
     * Per-row view references, kept in the row's tag so that recycled rows skip findViewById.
     */
    static class ViewHolder {

        SwipeMenuLayout swipe_layout;
        TextView tv_title;
        TextView tv_content;
        TextView tv_delete;
        LinearLayout ll_content;

    }

    /**
     * Receives the adapter position of the row whose content area was tapped.
     */
    public interface OnItemClickListener {

        void onItemClick(int position);
    }

}
