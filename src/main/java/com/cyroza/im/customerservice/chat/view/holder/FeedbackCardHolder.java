/*
 * Renders a feedback card: a title, a row of tag checkboxes in a FlowView where at most one tag is
 * selected at a time, an optional text box and a commit button. Selection is stored as isSelect on
 * the bean's own Commont items, and the adapter's current commont mirrors the selected one. The
 * text box is shown only while the selected tag has iswrite set. Commit checks that a tag is
 * chosen and, for iswrite tags, that text was typed. It then posts a FeedbackMsgEvent followed by
 * a DelMsgEvent that removes the card.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.conversationlist.util.ViewVisibilityHelper;
import com.cyroza.im.customerservice.chat.bean.msg.CardFeedback;
import com.cyroza.im.customerservice.chat.view.event.DelMsgEvent;
import com.cyroza.im.customerservice.chat.view.event.FeedbackMsgEvent;
import com.cyroza.im.customerservice.chat.view.holder.view.CheckBoxFlowAdapter;
import com.cyroza.mobile.widget.flow.adapter.FlowViewHolder;
import com.cyroza.mim.R;
import com.cyroza.mobile.widget.flow.FlowView;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.obverel.event.EventProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 评价卡片
 */

public class FeedbackCardHolder extends BaseMessageHolder {
    private TextView timeView2;
    private TextView titleView;
    private FlowView tagFlow;
    private EditText feedbackEdit;
    private Button commitButton;

    @Override
    public void bind(Object viewBean, int position) {
        BaseViewBean baseViewBean = (BaseViewBean) viewBean;
        bindData(baseViewBean, position);
    }

    public FeedbackCardHolder(Context context, View rootView) {
        super(context,rootView);
    }

    @Override
    protected void initView(View rootView) {
        // super.initView is not called here, so only these five views are set up by this holder.
        timeView2 = (TextView) rootView.findViewById(R.id.tv_timestamp);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        tagFlow = (FlowView) rootView.findViewById(R.id.tv_commont_tag);
        feedbackEdit = (EditText) rootView.findViewById(R.id.et_feedback_content);
        commitButton = (Button) rootView.findViewById(R.id.tv_commit);
    }

    @Override
    public void bindData(BaseViewBean baseViewBean, int msgPosition) {
        // Only showTime is run from the base class; super.bindData is not called.
        showTime(timeView2, baseViewBean);
        CardFeedback cardFeedback = (CardFeedback) baseViewBean;
        CardFeedback.CardFeedbackExtra feedbackExtra = cardFeedback.feedbackExtra;
        // With no extra the method returns before any view is reset, so the views keep whatever
        // the previous bind left in them.
        if (feedbackExtra == null) {
            return;
        }
        // Hidden first; the preselection loop in bindTags shows it again if a selected tag has
        // iswrite.
        feedbackEdit.setVisibility(View.GONE);
        ViewVisibilityHelper.setTextOrHide(titleView, feedbackExtra.title);
        bindTags(tagFlow, feedbackExtra, feedbackEdit, baseViewBean, msgPosition);
    }

    /**
     * flow adapter
     */
    private void bindTags(FlowView flowView, CardFeedback.CardFeedbackExtra feedbackExtra,
                          final EditText etFeedbackContent, final BaseViewBean viewBean, final int position) {
        // A null or empty commentitem list hides the flow view, and the commit button keeps
        // whatever listener it had before.
        if (feedbackExtra.commentitem != null && feedbackExtra.commentitem.size() != 0) {
            ViewVisibilityHelper.setTextOrHide(titleView, feedbackExtra.title);
            flowView.setVisibility(View.VISIBLE);
            final List<CardFeedback.Commont> tagItems = feedbackExtra.commentitem;
            // A new adapter is built on each bind over the bean's own list, so isSelect changes
            // write into the message and survive later binds.
            final CheckBoxFlowAdapter<CardFeedback.Commont, FlowViewHolder> mAdapter = new CheckBoxFlowAdapter<CardFeedback.Commont, FlowViewHolder>(tagItems);
            // Restores an earlier choice: if several items have isSelect, the last one ends as the
            // adapter's commont and decides whether the text box shows.
            for (CardFeedback.Commont item : tagItems) {
                if (item.isSelect) {
                    mAdapter.setCommont(item);
                    ViewVisibilityHelper.setViewVisible(etFeedbackContent, item.iswrite);
                }
            }
            mAdapter.setLoadData(new CheckBoxFlowAdapter.LoadData<CardFeedback.Commont>() {
                @Override
                public void onLoadData(final int position, CardFeedback.Commont commont, final CheckBox cb) {
                    cb.setText(commont.name);
                    cb.setText(commont.name);
                    // setChecked runs before this binding's listener is attached, so restoring the
                    // state does not run the selection logic below.
                    cb.setChecked(commont.isSelect);
                    cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Recomputes the single selection: with tags A, B, C, checking B
                            // (position 1) leaves only B selected and makes it the commont;
                            // unchecking B clears only B, so commont ends null.
                            mAdapter.setCommont(null);
                            for (int i = 0; i < tagItems.size(); i++) {
                                if (isChecked) {
                                    tagItems.get(i).isSelect = (i == position);
                                } else {
                                    if (i == position) {
                                        tagItems.get(i).isSelect = false;
                                    }
                                }
                                if (tagItems.get(i).isSelect) {
                                    mAdapter.setCommont(tagItems.get(i));
                                }
                            }

                            // The text box is shown only while the selected tag has iswrite set;
                            // otherwise it is hidden and the typed text is cleared.
                            CardFeedback.Commont selected = mAdapter.getCommont();
                            if (selected != null && selected.iswrite) {
                                etFeedbackContent.setVisibility(View.VISIBLE);
                            } else {
                                etFeedbackContent.setText("");
                                etFeedbackContent.setVisibility(View.GONE);
                            }
                            // Redraws every checkbox so the other tags show their cleared
                            // isSelect.
                            mAdapter.notifyDataSetChanged();
                            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                        }
                    });
                }
            });
            flowView.setAdapter(mAdapter);

            // The typed text is cleared on every bind, so text is not kept when the card is bound
            // again.
            etFeedbackContent.setText("");
            commitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    CardFeedback.Commont commont = mAdapter.getCommont();
                    String content = etFeedbackContent.getText().toString();
                    // Commit is refused, with a toast, when no tag is selected or when an iswrite
                    // tag has empty text; tracking still runs before the return.
                    if (commont == null || (commont != null && commont.iswrite && TextUtils.isEmpty(content))) {
                        ToastUtils.showText("请填一下乐乐需要改善的内容吧!");
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    FeedbackMsgEvent event = new FeedbackMsgEvent();
                    event.commentitemid = commont.id;
                    event.opertype = 10;
                    // A tag named Slow with text late gives Slow:late; with empty text the tag
                    // name alone is sent.
                    event.content = TextUtils.isEmpty(content) ? commont.name : (commont.name + ":" + content);
                    // The feedback event goes out before the DelMsgEvent, and both use the bean
                    // and position captured at bind time.
                    EventProxy.getDefault().post(event);
                    //删除卡片
                    EventProxy.getDefault().post(new DelMsgEvent(viewBean, position));
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else {
            flowView.setVisibility(View.GONE);
        }
    }

}
