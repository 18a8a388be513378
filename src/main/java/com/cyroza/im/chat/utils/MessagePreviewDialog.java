/*
 * Shows one chat message enlarged in a bottom-anchored dialog. The message is first converted by
 * TextConverter, then its emotions are rendered as spans by GomeSystemEmotionFilter. A single
 * shared instance holds the most recently created dialog, and isShowing reports only on that
 * dialog. Tapping the surrounding view or making a short, nearly still touch on the text closes
 * the dialog. Longer drags scroll the text instead.
 */
package com.cyroza.im.chat.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cyroza.ecmall.core.text.TextConverter;
import com.cyroza.ecmall.core.app.AppConfig3;
import com.cyroza.mim.R;
import com.mx.im.history.view.widget.keyboardutils.GomeSystemEmotionFilter;

public class MessagePreviewDialog {
    /**
     * Lazily created by getInstance. There is one instance for the whole process.
     */
    private static MessagePreviewDialog instance;
    /**
     * Replaced on every show call. A dialog from an earlier call is no longer tracked.
     */
    private Dialog dialog;
    Spannable contentSpannable;

    private MessagePreviewDialog() {
    }

    /**
     * Double-checked creation inside a class lock, so concurrent first calls still create only one
     * instance.
     */
    public static MessagePreviewDialog getInstance() {
        if (instance == null) {
            synchronized (MessagePreviewDialog.class) {
                if (instance == null) {
                    instance = new MessagePreviewDialog();
                }
            }
        }
        return instance;
    }

    public void show(final Context context, final String messageContent) {
        // A new dialog is built each time, even if one from an earlier call is still open.
        dialog = new Dialog(context, R.style.ChatWatchImageStyle);
        View view = View.inflate(context, R.layout.im_chat_preview_message_layout, null);
        final TextView contentView = (TextView) view.findViewById(R.id.tv_chatcontent);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        String delStr = TextConverter.getInstance().convert(messageContent);
        // EnlargeFontSet defaults to false. When it is true, both the emotion spans and the text
        // are sized at 24, and at 20 otherwise, so the emotions stay matched to the text size.
        Boolean isOpenLargeTextSize = AppConfig3.getPreference("EnlargeFontSet", Boolean.valueOf(false));
        if (isOpenLargeTextSize) {
            contentSpannable = GomeSystemEmotionFilter.getEmotionSpannable(context, delStr, 24);
            contentView.setTextSize(24);
        } else {
            contentSpannable = GomeSystemEmotionFilter.getEmotionSpannable(context, delStr, 20);
            contentView.setTextSize(20);
        }
        contentView.setText(contentSpannable, TextView.BufferType.SPANNABLE);

        // Lets long content scroll inside the TextView. The touch listener below returns false, so
        // scrolling still receives every event.
        contentView.setMovementMethod(new ScrollingMovementMethod());

        contentView.setOnTouchListener(new View.OnTouchListener() {
            // These values persist across events of one gesture. The DOWN event records the start
            // time and position, and the UP event compares against them.
            long downTime = 0;
            long upTime = 0;
            long timeSlide = 0;
            float x;
            float y;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                TextView widget = (TextView) view;
                int count = motionEvent.getPointerCount();// 屏幕手指数量
                CharSequence text = widget.getText();
                String printText = text.toString();
                // Multi-touch gestures and non-spannable text are passed straight through without
                // any dismiss handling.
                if (!(text instanceof Spannable) || count > 1) {
                    return false;
                }
                int action = motionEvent.getAction();
                Spannable buffer = (Spannable) text;
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // 按下的时候更新时间和移动范围
                        downTime = System.currentTimeMillis();
                        x = motionEvent.getX();
                        y = motionEvent.getY();
                        break;

                    case MotionEvent.ACTION_UP:
                        upTime = System.currentTimeMillis();
                        float xOffset = Math.abs(motionEvent.getX() - x);// Reduce error for screen
                        float yOffset = Math.abs(motionEvent.getY() - y);// Reduce error for screen
                        // Dismisses only when both axes moved 10 px or less. A drag of more than
                        // 10 px on either axis keeps the dialog open.
                        if (xOffset <= 10 && yOffset <= 10) {
                            dialog.dismiss();
                        }
                        // A press shorter than 200 ms counts as a quick tap. The stored times are
                        // reset so the next gesture starts from zero.
                        timeSlide = upTime - downTime;
                        if (timeSlide < 200) {
                            downTime = 0;
                            upTime = 0;
                            timeSlide = 0;
                            int touchX = (int) motionEvent.getX();
                            int touchY = (int) motionEvent.getY();
                            // Converts the touch point to layout coordinates by removing the
                            // padding and adding the scroll offset. For example, a touch at y=50
                            // with 10 px top padding and 300 px scrolled maps to y=340 in the
                            // layout.
                            touchX -= widget.getTotalPaddingLeft();
                            touchY -= widget.getTotalPaddingTop();
                            touchX += widget.getScrollX();
                            touchY += widget.getScrollY();
                            Layout layout = widget.getLayout();
                            int line = layout.getLineForVertical(touchY);
                            layout.getOffsetForHorizontal(line, touchX);
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        dialog.setContentView(view);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.watch_image_style);
        dialog.show();
    }

    /**
     * Returns false before the first show. Afterwards it reflects only the dialog created by the
     * latest show call.
     */
    public boolean isShowing() {
        if (dialog == null) {
            return false;
        } else {
            return dialog.isShowing();
        }
    }
}
