/*
 * Builds and shows a toast with a custom view: an optional image above a line of text, placed some
 * way up from the bottom of the screen. The shorter overloads all end in the five-argument
 * showToast and never show an image. The resource-id overload resolves the string first.
 */
package com.cyroza.ecmall.core.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyroza.ecmall.widget.R;

/**
 * 自定义吐司类型，有图片和文字两部分
 */
public class ToastUtil2
{

    /**
     * 显示自定义吐司
     * 
     * @param context
     * @param content
     *            toast文本
     * @param withImg
     *            是否显示图片
     * @param backGround
     *            图片背景
     * @param duration
     *            吐司显示时间:使用系统吐司时长
     */
    public static void showToast(Context context, String content, boolean withImg, Drawable backGround, int duration)
    {

        // A null context returns without showing anything.
        if (context == null)
        {
            return;
        }
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_comm_toast, null);
        ImageView imageViewToast = (ImageView) layout.findViewById(R.id.imageview_toast);
        if (!withImg)
        {
            imageViewToast.setVisibility(View.GONE);
        }
        else
        {
            imageViewToast.setVisibility(View.VISIBLE);
        }
        // The drawable is set only when the image is visible. With a null drawable, the view keeps
        // whatever its layout gives it.
        if (withImg && backGround != null)
        {
            imageViewToast.setBackgroundDrawable(backGround);
        }

        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        final int screenHeight = display.getHeight();
        TextView textContent = (TextView) layout.findViewById(R.id.textview_toast);
        // Appending an empty string turns null content into the text "null" rather than passing
        // null to the view.
        textContent.setText(content + "");

        Toast toast = new Toast(context);

        // The bottom offset is about 27% of the screen height, using integer math; for a
        // 1900-pixel screen, 1900 * 254 / 950 = 508 pixels.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, screenHeight * 254 / 950);
        toast.setDuration(duration);
        toast.setView(layout);
        toast.show();
    }

    public static void showToast(Context context, String content)
    {
        // A duration of 0 is the same as Toast.LENGTH_SHORT.
        showToast(context, content, false, null, 0);
    }

    public static void showToast(Context context, String content, int duration)
    {
        showToast(context, content, false, null, duration);
    }

    public static void showToast(Context context, int resId)
    {
        // This check is needed before getResources, which would fail on a null context.
        if (context == null)
        {
            return;
        }
        String content = context.getResources().getString(resId);
        showToast(context, content);
    }

}
