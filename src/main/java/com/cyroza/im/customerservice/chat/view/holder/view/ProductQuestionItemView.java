package com.cyroza.im.customerservice.chat.view.holder.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyroza.im.config.callback.ConfigRegistry;
import com.cyroza.im.customerservice.chat.bean.extra.message.ThinkQuestionNewMessage;
import com.cyroza.im.customerservice.chat.view.event.BotEvent;
import com.cyroza.im.customerservice.chat.view.event.OperTypeEvent;
import com.cyroza.im.customerservice.chat.view.event.OrderEvent;
import com.cyroza.im.customerservice.chat.view.event.SendTextEvent;
import com.cyroza.mim.R;
import com.mx.obverel.event.EventProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * Vertical list of one tab's question titles, placed as a ViewPager page. It hands vertical drags
 * to the parent once the list can scroll no further, and horizontal drags always. Tapping a title
 * acts according to its opertype.
 */
public class ProductQuestionItemView extends RecyclerView {
    public ProductQuestionItemView(Context context) {

        super(context);
        initView();
    }

    public ProductQuestionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ProductQuestionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Touch position at ACTION_DOWN, which later moves are measured from.
     */
    private float downX, downY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // isTop is true while the list can still scroll toward its start, and isBottom while it
        // can scroll toward its end.
        boolean isTop = canScrollVertically(-1);
        boolean isBottom = canScrollVertically(1);

        float curX = e.getX();
        float curY = e.getY();

        switch (e.getAction()) {

            case MotionEvent.ACTION_DOWN:
                downX = curX;
                downY = curY;

                // If the list can scroll either way, the parent is asked not to intercept at
                // first, so this list sees the gesture before the ViewPager decides.
                if (isTop || isBottom)
                    getParent().requestDisallowInterceptTouchEvent(true);

                break;
            case MotionEvent.ACTION_MOVE:
                float dx = curX - downX;
                float dy = curY - downY;

                // A mostly horizontal move is released to the parent so the pager can change tabs.
                // A mostly vertical move that the list can still follow returns true, so the list
                // takes the gesture from its item views.
                if (Math.abs(dx) > Math.abs(dy)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                } else if (Math.abs(dx) < Math.abs(dy)) {
                    //回到上面
                    if (!isTop && dy > 0) {

                        // dy > 0 is a downward drag. When the list cannot scroll back toward its
                        // start, the parent gets the gesture.
                        getParent().requestDisallowInterceptTouchEvent(false);
                        return false;
                    }
                    //回到下面
                    if (!isBottom && dy < 0) {
                        // An upward drag when the list cannot scroll further toward its end is
                        // likewise released to the parent.
                        getParent().requestDisallowInterceptTouchEvent(false);
                        return false;
                    }
                    //中间地带
                    return true;

                }
                // Equal dx and dy fall through here, as do actions other than down and move. These
                // get RecyclerView's default interception.
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    public void initView() {
        // Pager layout params because ProductQuestionNewView adds these views directly as
        // ViewPager pages.
        setLayoutParams(new ViewPager.LayoutParams());
        setLayoutManager(new LinearLayoutManager(getContext()));
        // Dividers are 0.5 dp thick, converted to pixels by MYItemDecoration.
        addItemDecoration(new MYItemDecoration(getContext(), R.color.gray_line_color, 0.5f));
    }

    /**
     * Read by the adapter at bind time and replaced by each fillData call.
     */
    private List<ThinkQuestionNewMessage.QuestionItem> mList;

    public void fillData(final ThinkQuestionNewMessage.Question question) {
        if (question == null || question.list == null || question.list.size() == 0) {
            setVisibility(GONE);
            return;
        }
        mList = question.list;
        // Each call installs a new adapter over mList instead of updating the existing one.
        setAdapter(new Adapter() {
            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = View.inflate(getContext(), R.layout.im_activity_chat_think_card_new_item_card, null);
                return new ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                ThinkQuestionNewMessage.QuestionItem item = mList.get(position);
                TextView tv = (TextView) holder.itemView.findViewById(R.id.im_activity_chat_think_item_text);
                tv.setText(item.title);

                // The item is stored as the view's tag, so a recycled row's listener always reads
                // the item it currently shows.
                holder.itemView.setTag(item);
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        ThinkQuestionNewMessage.QuestionItem data = (ThinkQuestionNewMessage.QuestionItem) v.getTag();
                        if (data != null)
                            jumpQuestion(v.getContext(), data);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return mList.size();
            }
        });
    }

    private void jumpQuestion(Context context, ThinkQuestionNewMessage.QuestionItem questionItem) {
        // A blank title ignores the tap for every opertype, including URL jumps.
        if (TextUtils.isEmpty(questionItem.title)) {
            return;
        }
        switch (questionItem.opertype) {
            case 1://URL,没有跳转的模型
                ConfigRegistry.getInstance().getJumper().jump(context, questionItem.url);
                break;
            case 2://发送消息内容，并接通人工客服；
                // The text is posted before OrderEvent, so the message goes out before the human
                // agent is requested.
                EventProxy.getDefault().post(new SendTextEvent(questionItem.title));
                EventProxy.getDefault().post(new OrderEvent());
                break;
            case 3://发送消息内容，并转BOT；
                // The BOT switch is posted before the text, the reverse of the order in case 2.
                BotEvent botEvent = new BotEvent();
                botEvent.bot = questionItem.bot;
                EventProxy.getDefault().post(botEvent);
                EventProxy.getDefault().post(new SendTextEvent(questionItem.title));
                break;
            case 4://转BOT，并按技能组发送操作类型消息；
                BotEvent event = new BotEvent();
                event.bot = questionItem.bot;
                EventProxy.getDefault().post(event);

                // Instead of a SendTextEvent, the title and skill id travel together in one
                // OperTypeEvent.
                OperTypeEvent operTypeEvent = new OperTypeEvent();
                operTypeEvent.content = questionItem.title;
                operTypeEvent.skillid = questionItem.skillid;
                EventProxy.getDefault().post(operTypeEvent);
                break;
            // Unknown opertype values do nothing.
            default:
                break;
        }
    }

    /**
     * Draws a divider under every item but the last, inside the gap that getItemOffsets reserves.
     */
    private static class MYItemDecoration extends ItemDecoration {

        /**
         * 分割线宽度(px)
         */
        private final int lineWidth;
        /**
         * 画笔
         */
        private final Paint mPaint;

        /**
         * 构造函数.
         *
         * @param color 分割线颜色资源id
         * @param width 分割线宽度(dp)
         */
        public MYItemDecoration(Context context, int color, float width) {
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setColor(context.getResources().getColor(color));
            mPaint.setStyle(Paint.Style.FILL);
            // The width is converted from dp to pixels once, here, and reused for drawing and
            // offsets.
            this.lineWidth = dip2px(width);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            final int childCount = parent.getChildCount();
            final int left = parent.getPaddingLeft();
            final int right = parent.getWidth() - parent.getPaddingRight();
            // The last attached child is skipped. Each line starts at a child's bottom edge, fills
            // the reserved gap, and spans the width inside the padding.
            for (int i = 0; i < childCount - 1; i++) {
                final View child = parent.getChildAt(i);
                final int top = child.getBottom();
                final int bottom = top + lineWidth;

                c.drawRect(left, top, right, bottom, mPaint);
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
            // RecyclerView's default item-offset method calls this overload with the item's layout
            // position. With 3 items, positions 0 and 1 reserve lineWidth below them, and position
            // 2 reserves nothing.
            int itemCount = parent.getAdapter().getItemCount() - 1;
            if (itemPosition == itemCount) {
                outRect.set(0, 0, 0, 0);
            } else {
                outRect.set(0, 0, 0, lineWidth);
            }
        }

        public static int dip2px(float dpValue) {
            final float scale = Resources.getSystem().getDisplayMetrics().density;
            // Uses the system display density and rounds half up. At density 3, 0.5 dp gives
            // 0.5*3+0.5 = 2.0, so 2 px. At density 1.5 it gives 1.25, so 1 px.
            return (int) (dpValue * scale + 0.5f);
        }
    }
}
