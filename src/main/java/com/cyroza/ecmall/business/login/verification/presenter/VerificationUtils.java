/*
 * Static helpers for the verification screens. showVerificationDesc builds styled description
 * text: it colours the first pattern match and, when tips are given, appends a tappable icon that
 * opens the tips in the view's dialog. extractMatch returns that first match as a plain string.
 * showUpgradeCancelDialog asks for confirmation before an account upgrade is abandoned.
 */
package com.cyroza.ecmall.business.login.verification.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.cyroza.ecmall.business.login.verification.contract.CodeInputView;
import com.cyroza.ecmall.business.login.verification.ProblemIconSpan;
import com.cyroza.ecmall.core.util.view.CustomDialog;
import com.cyroza.ecmall.login.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VerificationUtils {
    public static void showVerificationDesc(final Context context, final CodeInputView view, String desc, String tips){
        // A null or empty desc leaves the view untouched, so any earlier description stays.
        if (TextUtils.isEmpty(desc)){
            return;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(desc);

        Pattern pattern2 = Pattern.compile("");

        Matcher matcher2 = pattern2.matcher(desc);

        if (matcher2.find()){
            String mobile = matcher2.group();
            // The colour span covers the matched text from its first occurrence in desc.
            int start =  desc.indexOf(mobile);

            builder.setSpan(new ForegroundColorSpan(Color.parseColor("")),start,start + mobile.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if (!TextUtils.isEmpty(tips)) {

            Drawable d = context.getResources().getDrawable(R.drawable.verification_problem_icon);
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            ProblemIconSpan span = new ProblemIconSpan(d);
            // Two spaces are appended, and both the icon span and the click span cover only the
            // last one, leaving the first as a gap before the icon.
            builder.append("  ");
            builder.setSpan(span, builder.length() - 1, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Color.TRANSPARENT);
                    ds.setUnderlineText(false);
                }

                @SensorsDataInstrumented
                @Override
                public void onClick(View widget) {
                    // The list is built on each tap from the captured tips string and handed to
                    // the view's dialog.
                    List<String> tipsList = Arrays.asList(tips.split(""));
                    view.showDialog(tipsList);
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }
            }, builder.length() - 1, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // Runs whether or not a match or tips were found, as long as desc was non-empty.
        view.setVerificationDesc(builder);
    }


    /**
     * Returns the first match in desc, or an empty string when there is none; desc must not be
     * null, since Pattern.matcher rejects null.
     */
    public static String extractMatch(String desc){
        Pattern pattern = Pattern.compile("");

        Matcher matcher = pattern.matcher(desc);
        String mobileStr = "";
        if (matcher.find()) {
            mobileStr = matcher.group();
        }

        return mobileStr;
    }

    public static void showUpgradeCancelDialog(final Context context){
        CustomDialog.Builder builder=new CustomDialog.Builder(context);
        builder.setMessage("您正在升级门店账号，要中途取消吗？");
        builder.setPositiveButton(context.getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only an Activity context is finished; otherwise confirming does nothing else
                // here.
                if (context instanceof Activity){
                    ((Activity)context).finish();
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.setNegativeButton(context.getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
        Dialog dialog = builder.create();
        // The back key can dismiss the dialog, but a tap outside it cannot.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
