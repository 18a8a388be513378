/*
 * RecyclerView adapter for the in-meeting chat list. Each row shows "sender: body" with the sender
 * part tinted, a placeholder label for non-text message types, and a send-status icon.
 * setListNotify swaps in a new list. Binding hides rows that are marked hidden, that come from one
 * fixed sender id, or whose type has no label.
 */
package com.cyroza.rtc.ui;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.rtc.R;
import com.cyroza.rtc.model.RTCMessage;
import com.cyroza.rtc.ui.videolayout.IMSmallStatusView;

import java.util.ArrayList;
import java.util.List;

public class MsgAdapter extends RecyclerView.Adapter<MsgAdapter.ViewHolder> {

    private List<RTCMessage> mList = null;

    public MsgAdapter() {
        mList = new ArrayList<RTCMessage>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null entry leaves the recycled row as it was last bound.
        RTCMessage msg = mList.get(position);
        if (msg != null) {
            holder.goods_item.setVisibility(View.VISIBLE);
            String headerStr = msg.getSenderName();
            String body = "";
            int start;
            // The header becomes "name: " and start is its length, used to tint the name part; for
            // example, "Ann" gives "Ann: " and start 5.
            if(!TextUtils.isEmpty(headerStr)){
                headerStr = headerStr+": ";
                start = headerStr.length();
            } else {
                headerStr = "";
                start = 0;
            }
            // Hiding sets the row to GONE instead of removing it, so positions stay aligned with
            // mList.
            if(msg.getSenderId() == 3364558010l || msg.getWhetherHide() == 1){//隐藏的消息不展示
                holder.goods_item.setVisibility(View.GONE);
                return;
            }
            // Type 1 is shown as its own text. Other types get a label from returnMsgType, which
            // is also written back into the message, replacing its body.
            if(msg.getMsgType() != 1){
                body = returnMsgType(msg.getMsgType());
                if (TextUtils.isEmpty(body)) {
                    holder.goods_item.setVisibility(View.GONE);
                    return;
                }
                msg.setMsgBody(body);
            }
            String str_msg = headerStr + msg.getMsgBody();
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str_msg);
            if (start > 0) {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.rgb(207, 232, 255));
                // The span ends at start - 1, so it covers the name and colon but not the trailing
                // space; for "Ann: " it tints indexes 0 to 3.
                spannableStringBuilder.setSpan(foregroundColorSpan, 0, start - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.body.setText(spannableStringBuilder);
            setStatus(holder.im_status_view,msg);
        }
    }

    /**
     * Status -2 shows failed and -1 shows in progress; 0 and every other value show none.
     */
    private void setStatus(IMSmallStatusView statueView,RTCMessage msg) {
        statueView.setVisibility(View.VISIBLE);
        switch (msg.getStatus()){
            case -2:
                statueView.setStatus(IMSmallStatusView.Status.FAILED);
                break;
            case -1:
                statueView.setStatus(IMSmallStatusView.Status.IN_PROGRESS);
                break;
            case 0:
                statueView.setStatus(IMSmallStatusView.Status.NONE);
                break;
            default:
                statueView.setStatus(IMSmallStatusView.Status.NONE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Copies the given list's items into the adapter's own list but raises no change event, so the
     * caller must call a notify method afterwards for the RecyclerView to redraw.
     */
    public void setListNotify(List<RTCMessage> list) {
        mList.clear();
        mList.addAll(list);
    }

    /**
     * Returns an empty string for any type not listed, which makes onBindViewHolder hide the row.
     */
    private String returnMsgType(int msgType) {
        String msgTitleName = "";
        switch (msgType){
            case 3:
                msgTitleName = "[图片]";
                break;
            case 4:
                msgTitleName = "[视频]";
                break;
            case 87:
                msgTitleName = "[套购商品]";
                break;
            case 89:
                msgTitleName = "[评价邀请]";
                break;
            case 94:
                msgTitleName = "[订单信息]";
                break;
            case 95:
                msgTitleName = "[商品]";
                break;
            default:
        }
        return msgTitleName;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout goods_item;
        TextView body;
        IMSmallStatusView im_status_view;

        public ViewHolder(View view) {
            super(view);
            goods_item = (LinearLayout) view.findViewById(R.id.goods_item);
            body = (TextView) view.findViewById(R.id.txt_body);
            im_status_view = (IMSmallStatusView) view.findViewById(R.id.im_status_view);
        }
    }
}
