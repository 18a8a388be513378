/*
 * List adapter that shows question and answer pairs. In each answer, the link found by
 * LoginViewUtils.parseLink becomes a clickable span, and tapping it dials through PhoneUtils.call.
 * Every row uses the same span object, which reads the link to dial from the tag of the tapped
 * view. getView therefore writes each row's link into that tag before the row can be tapped. Rows
 * reuse recycled views through a ViewHolder kept in the view's tag.
 */
package com.cyroza.ecmall.business.login.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyroza.ecmall.business.login.bean.CheckReason;
import com.cyroza.ecmall.business.login.util.LoginViewUtils;
import com.cyroza.ecmall.login.R;
import com.cyroza.mobile.frame.gutils.PhoneUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class BindAccountAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<CheckReason> reasons;
    private String solutionLink;
    private ViewHolder holder;

    public BindAccountAdapter(Context context, List<CheckReason> reasons) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.reasons = reasons;
    }

    @Override
    public int getCount() {
        // A null list shows zero rows.
        return reasons == null ? 0 : reasons.size();
    }

    @Override
    public Object getItem(int position) {
        return reasons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckReason reason = reasons.get(position);
        // A new row is inflated only when no recycled view is supplied; otherwise its holder comes
        // back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.tips_item_view, parent, false);
            holder.question = (TextView) convertView.findViewById(R.id.tv_ask);
            holder.solution = (TextView) convertView.findViewById(R.id.tv_answer);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.question.setText(reason.question);
        // solutionLink is a single field, so it holds the link parsed from whichever row was bound
        // last; the row's own link goes into its solution view's tag, which the click dials.
        solutionLink = LoginViewUtils.parseLink(reason.solution);
        // Gives -1 when there is no link, no answer text, or the link is not found in the text.
        // For example, with answer "Please dial 123" and link "123", linkStart is 12 and the span
        // covers 12 to 15.
        int linkStart = (solutionLink == null || reason.solution == null) ? -1 : reason.solution.indexOf(solutionLink);
        // Written even when null, so a recycled view never keeps the link from an earlier row.
        holder.solution.setTag(solutionLink);
        if (linkStart >= 0) {
            SpannableString solutionText = new SpannableString(reason.solution);
            solutionText.setSpan(linkSpan, linkStart, linkStart + solutionLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A ClickableSpan receives taps only when the TextView uses LinkMovementMethod.
            holder.solution.setMovementMethod(LinkMovementMethod.getInstance());
            holder.solution.setText(solutionText);
        } else {
            // Without a link, the answer is shown as plain text with no span.
            holder.solution.setText(reason.solution);
        }

        return convertView;
    }

    /**
     * At click time this dials the link stored in the clicked view's tag, and it draws the link text without an
     * underline.
     */
    ClickableSpan linkSpan = new ClickableSpan() {
        @SensorsDataInstrumented
        @Override
        public void onClick(View widget) {
            /**
             * 跳转调用*/
            PhoneUtils.call(context, (String) widget.getTag());
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            //去掉下划线。
            ds.setUnderlineText(false);
        }
    };

    class ViewHolder {
        TextView question;
        TextView solution;
    }
}
