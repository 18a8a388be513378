/*
 * A LinkMovementMethod that keeps press state on SpecialClickableSpan objects while a finger is on
 * them. On ACTION_DOWN it looks up the span under the touch, marks it pressed and selects its text
 * range. On ACTION_MOVE it drops the press once the finger leaves that span. On any other action
 * it clears the press and selection, and passes the event to LinkMovementMethod only if a span was
 * still pressed. Every event is consumed, and pressedSpan lives on the one shared instance from
 * getShared between events.
 */
package com.cyroza.mobile.widget.view.simplifyspan.senum;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import com.cyroza.mobile.widget.view.simplifyspan.cspan.SpecialClickableSpan;

public class SpecialLinkMovementMethod extends LinkMovementMethod {

    /**
     * Created on the first getShared call and reused after that, so every caller shares the same
     * pressedSpan.
     */
    private static SpecialLinkMovementMethod instance;

    private SpecialClickableSpan pressedSpan;

    public static SpecialLinkMovementMethod getShared() {
        if (instance == null) {
            instance = new SpecialLinkMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pressedSpan = findSpanAt(widget, buffer, event);
            if (pressedSpan != null) {
                pressedSpan.setPressed(true);
                Selection.setSelection(buffer, buffer.getSpanStart(pressedSpan), buffer.getSpanEnd(pressedSpan));
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            SpecialClickableSpan touchedSpan = findSpanAt(widget, buffer, event);
            // Moving onto another span or onto plain text cancels the press. Since only
            // ACTION_DOWN sets pressedSpan, sliding back onto the span does not press it again.
            if (pressedSpan != null && touchedSpan != pressedSpan) {
                pressedSpan.setPressed(false);
                pressedSpan = null;
                Selection.removeSelection(buffer);
            }
        } else {
            if (pressedSpan != null) {
                pressedSpan.setPressed(false);
                // LinkMovementMethod fires the span's click on ACTION_UP, so a press cancelled
                // during a move never reaches it.
                super.onTouchEvent(widget, buffer, event);
            }
            pressedSpan = null;
            Selection.removeSelection(buffer);
        }
        return true;
    }

    private SpecialClickableSpan findSpanAt(TextView textView, Spannable spanText, MotionEvent event) {

        int textX = (int) event.getX();
        int textY = (int) event.getY();

        // Turns view coordinates into layout coordinates by taking off the padding and adding the
        // current scroll.
        textX -= textView.getTotalPaddingLeft();
        textY -= textView.getTotalPaddingTop();

        textX += textView.getScrollX();
        textY += textView.getScrollY();

        Layout layout = textView.getLayout();
        int line = layout.getLineForVertical(textY);
        // getOffsetForHorizontal gives the nearest character offset, so a touch past the end of a
        // line maps to that line's last offset.
        int offset = layout.getOffsetForHorizontal(line, textX);

        SpecialClickableSpan[] spans = spanText.getSpans(offset, offset, SpecialClickableSpan.class);

        // If spans overlap at the offset, the first one returned is used.
        return spans.length > 0 ? spans[0] : null;
    }
}
