/*
 * Shows a row made of an icon, a title, a content text, an arrow and a line view. The row is set
 * up from XML attributes in init and changed later through the setters. Content can be set as
 * plain text through setContent or as HTML through setText.
 */
package com.cyroza.ecmall.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyroza.ecmall.widget.R;

public class IconTextLabel extends LinearLayout {

    private ImageView icon;
    private TextView title;
    private TextView content;
    private ImageView arrowView;
    private View lineView;

    /**
     * This constructor runs init with no attributes, so the attribute defaults apply.
     */
    public IconTextLabel(Context ct) {
        super(ct);
        init(ct, null);
    }

    public IconTextLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Inflates the layout into this view, so run it once per instance, as the constructors do; the
     * ids below must exist in the layout.
     */
    public void init(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.IconTextLabel);
        LayoutInflater.from(context).inflate(R.layout.icon_text_lable, this);
        icon = (ImageView) findViewById(R.id.icon);
        title = (TextView) findViewById(R.id.title);
        content = (TextView) findViewById(R.id.content);
        arrowView = (ImageView) findViewById(R.id.arrow);
        lineView = findViewById(R.id.line);
        String titleText = array.getString(R.styleable.IconTextLabel_mygome_titleText);
        String contentText = array.getString(R.styleable.IconTextLabel_mygome_content);
        String contentColor = array.getString(R.styleable.IconTextLabel_mygome_content_color);
        title.setText(titleText);
        content.setText(contentText);
        // A color string that Color.parseColor cannot read is logged, and the layout's color
        // stays.
        if(!TextUtils.isEmpty(contentColor)){
            try {
                content.setTextColor(Color.parseColor(contentColor));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Line and arrow default to visible. A hidden line is GONE and frees its space. A hidden
        // arrow is INVISIBLE, so it keeps its space and the content does not shift.
        if (!array.getBoolean(R.styleable.IconTextLabel_mygome_line, true)) {
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }
        if (!array.getBoolean(R.styleable.IconTextLabel_mygome_arrow, true)) {
            arrowView.setVisibility(View.INVISIBLE);
        } else {
            arrowView.setVisibility(View.VISIBLE);
        }
        // An id of 0 means the icon attribute was not set, and the icon is removed from the
        // layout.
        int id = array.getResourceId(R.styleable.IconTextLabel_mygome_icon, 0);
        if (id != 0) {
            icon.setImageResource(id);
        } else {
            icon.setVisibility(View.GONE);
        }
        array.recycle();
    }

    public void setArrowVisible(boolean ifVisible) {

        arrowView.setVisibility(ifVisible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Text is parsed as HTML, so tags such as <b> style it; use setContent for plain text.
     */
    public void setText(String text) {
        content.setText(Html.fromHtml(text));
    }

    /**
     * The value goes to TextView.setTextSize(float), which reads it as scaled pixels.
     */
    public void setTextSize(int px) {
        content.setTextSize(px);
    }

    public void setContentColor(String color) {
        if(!TextUtils.isEmpty(color)){
            try {
                content.setTextColor(Color.parseColor(color));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets plain text, with no HTML parsing.
     */
    public void setContent(String text) {
        if(content != null){
            content.setText(text);
        }
    }
}
