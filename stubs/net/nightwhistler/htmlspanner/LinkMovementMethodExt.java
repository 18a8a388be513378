/*
 * Only a finger lifting with a handler set is examined: the touch point, shifted by padding and
 * scroll, gives the character offset under it, a span of spanClass there goes before a link, and
 * any other touch is left to LinkMovementMethod.
 */
package net.nightwhistler.htmlspanner;

import android.os.Handler;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Stand-in (see HtmlSpanner): a tap on a span of spanClass goes to the handler as message 2 with
 * the span, a tap on a link as message 3 with its address.
 */
public class LinkMovementMethodExt extends LinkMovementMethod {
    public Handler handler;
    public Class spanClass;

    public static LinkMovementMethodExt getInstance(Handler handler, Class spanClass) {
        LinkMovementMethodExt method = new LinkMovementMethodExt();
        method.handler = handler;
        method.spanClass = spanClass;
        return method;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || handler == null) {
            return super.onTouchEvent(widget, buffer, event);
        }
        Layout layout = widget.getLayout();
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        Object[] spans = spanClass == null ? new Object[0] : buffer.getSpans(offset, offset, spanClass);
        if (spans.length > 0) {
            handler.obtainMessage(2, spans[0]).sendToTarget();
            return true;
        }
        URLSpan[] links = buffer.getSpans(offset, offset, URLSpan.class);
        if (links.length > 0) {
            handler.obtainMessage(3, links[0].getURL()).sendToTarget();
            return true;
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
