/*
 * Shows a run of content text led by colored label chips. The inflated layout holds a container
 * for the chips and a LineTextView for the text. setValueView fills the container with one
 * TextView per label and puts a run of spaces, sized from each label's length, in front of the
 * text. Sizes, color and line count are read from XML in the constructor, applied to the text in
 * init, and used again each time a chip is built.
 */
package com.cyroza.ecmall.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.ecmall.widget.R;

import java.util.List;

public class BlendLabelTextView extends LinearLayout {

    private LineTextView contentTv;

    /**
     * Holds the chip views; setValueView clears it on every call.
     */
    private LinearLayout addBkendLabelView;

    Context context;

    /**
     * -1 in the line and size fields means the XML attribute was not set, and the layout's own
     * value is kept. The color is applied only when its XML attribute was set.
     */
    private int contentTextLine = -1;

    private int contentTextColor = -1;

    /**
     * Kept apart from contentTextColor because -1 is also a valid int color (opaque white), so the
     * sentinel alone cannot tell unset from white.
     */
    private boolean contentTextColorSet;

    private float contentTextSize = -1;

    /**
     * Pixel size for chips; when unset, chips use contentTextSize minus 10 px, see getTextView.
     */
    private float labelTextSize = -1;

    public BlendLabelTextView(Context context) {
        this(context, null);
    }

    public BlendLabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BlendLabelTextView);
        contentTextColorSet = array.hasValue(R.styleable.BlendLabelTextView_blTextColor);
        contentTextColor = array.getColor(R.styleable.BlendLabelTextView_blTextColor, -1);
        contentTextLine = array.getInt(R.styleable.BlendLabelTextView_blLine, -1);
        // getDimension returns pixels, which is why init and getTextView apply these sizes with
        // COMPLEX_UNIT_PX.
        contentTextSize = array.getDimension(R.styleable.BlendLabelTextView_blTextSize, -1);
        labelTextSize = array.getDimension(R.styleable.BlendLabelTextView_blLabelTextSize, -1);
        array.recycle();
        init();
    }

    private void init() {
        // Attaches the layout to this view; both ids must exist in it, and content_txt_view must
        // be a LineTextView or the cast fails.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_bkend_label_txt_view, this, true);
        addBkendLabelView = (LinearLayout) view.findViewById(R.id.add_bkend_label_view);
        contentTv = (LineTextView) view.findViewById(R.id.content_txt_view);
        if(contentTextLine != -1) {
            // TextView.setLines sets the view's height in lines; how many lines LineTextView
            // splits the text into is its own line setting.
            contentTv.setLines(contentTextLine);
        }
        if(contentTextColorSet){
            contentTv.setTextColor(contentTextColor);
        }
        if(contentTextSize > 0){
            contentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
        }
    }

    /**
     * The int goes to TextView.setTextSize(float), which reads it as scaled pixels, unlike the
     * pixel sizes taken from XML.
     */
    public void setContentTextSize(int typedValue){
        contentTv.setTextSize(typedValue);
    }

    /**
     * Rebuilds the chips and the text. Entries that are null or have an empty labelText are
     * skipped, but idx still counts them, so if entry 0 is skipped the first shown chip gets a
     * left margin. A null or empty list only clears the chips; a null or empty valueStr adds
     * nothing after the spaces.
     */
    public void setValueView(List<LabelBean> valueList, String valueStr){
        StringBuffer textInfo = new StringBuffer();
        if(valueList != null && valueList.size() > 0){
            addBkendLabelView.removeAllViews();
            for(int idx = 0; idx < valueList.size(); idx ++){
                if(valueList.get(idx) != null && valueList.get(idx).labelText != null && !TextUtils.isEmpty(valueList.get(idx).labelText)){
                    // Example: labels "NEW" and "HOT" add 8 spaces each, 16 in all, before
                    // valueStr.
                    textInfo.append(getLableWidth(valueList.get(idx).labelText.length()));
                    addBkendLabelView.addView(getTextView(valueList.get(idx), idx));
                }
            }
        }else{
            addBkendLabelView.removeAllViews();
        }
        // The starting value is the content view's horizontal text scale, which is 1.0 unless it
        // was changed.
        float topMargin = contentTv.getTextScaleX();
        if(contentTextSize > 0 && labelTextSize > 0 && contentTextSize > labelTextSize){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) addBkendLabelView.getLayoutParams();
            // Example: scale 1.0, content 42 px and labels 30 px give 1 + 6 = 7 px. The cast needs
            // the chip container to sit in a RelativeLayout. A result of 0 or less keeps the
            // layout's own margin.
            int leftMargin = (int) (topMargin + (contentTextSize - labelTextSize) / 2);
            if(leftMargin > 0){
                layoutParams.topMargin = leftMargin;
                addBkendLabelView.setLayoutParams(layoutParams);
            }
        }
        contentTv.setText(textInfo.toString() + (TextUtils.isEmpty(valueStr) ? "" : valueStr));
    }

    /**
     * Builds one chip. Padding and margins are raw pixels: 3 px on each side, except no left
     * margin at index 0. Color strings go through Color.parseColor, which throws
     * IllegalArgumentException for text it cannot parse.
     */
    private TextView getTextView(LabelBean lableBean, int idx){
        TextView textView = new TextView(context);
        LayoutParams params=new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if(idx > 0){
            params.setMargins(3, 0, 3, 0);
        }else{
            params.setMargins(0, 0, 3, 0);
        }
        textView.setLayoutParams(params);
        textView.setPadding(6, 2, 6, 2);
        textView.setText(lableBean.labelText);
        String lblTextColor = (!TextUtils.isEmpty(lableBean.textColor) ? lableBean.textColor : "#333333");
        textView.setTextColor(Color.parseColor(lblTextColor));
        // Size order: the XML label size, else 10 px below the content size, else the TextView
        // default.
        if(labelTextSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
        }else if(contentTextSize > 10){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize - 10);
        }
        // Background order: the bean's color string, then its drawable resource when positive,
        // then a fixed color.
        if(!TextUtils.isEmpty(lableBean.backgroundColor)){
            String lblBackgroundColor = (!TextUtils.isEmpty(lableBean.backgroundColor) ? lableBean.backgroundColor : "#8c2d99");
            textView.setBackgroundColor(Color.parseColor(lblBackgroundColor));
        }else if(lableBean.backgroundRes > 0){
            textView.setBackgroundResource(lableBean.backgroundRes);
        }else{
            textView.setBackgroundColor(Color.parseColor("#8c2d99"));
        }
        return textView;
    }

    public void setTextLine(int lines){
        contentTv.setLines(lines);
    }

    public LineTextView getTextView(){
        return contentTv;
    }

    /**
     * Returns lableTextLenght + 5 spaces, since the loop runs from 0 to lableTextLenght + 4
     * inclusive; a length of 0 gives 5.
     */
    private String getLableWidth(int lableTextLenght){
        StringBuilder builder = new StringBuilder();
        for(int idy = 0; idy <= lableTextLenght + 4; idy ++){
            builder.append(" ");
        }
        return builder.toString();
    }
}
