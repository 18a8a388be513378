/*
 * Builds a centered dialog from a Builder that collects the dialog's size, style, outside-touch
 * behavior and content view, which are copied into the dialog at construction. The no-argument
 * view() inflates a date-and-time picker layout, wires its buttons and tracks the chosen hour and
 * minute. The positive button hands a formatted date-time string to a registered
 * PositivedClickListener. Sizes can come from pixels, dp, screen ratios or dimension resources,
 * and onCreate applies them to the window.
 */
package cn.cyroza.staff.buss.guide.historylist.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.cyroza.staff.buss.guide.R;
import cn.cyroza.staff.buss.guide.historylist.util.DateUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DateTimerPickerDialog extends Dialog {
    private Context context;
    private int height;
    private int width;
    private boolean cancelTouchout;
    private View contentView;

    /**
     * Sizes and the outside-touch flag are copied as values at build time, so changing the builder
     * afterwards does not resize this dialog.
     */
    private DateTimerPickerDialog(Builder builder) {
        super(builder.context);
        context = builder.context;
        height = builder.height;
        width = builder.width;
        cancelTouchout = builder.cancelTouchout;
        contentView = builder.view;
    }

    private DateTimerPickerDialog(Builder builder, int resStyle) {
        super(builder.context, resStyle);
        context = builder.context;
        height = builder.height;
        width = builder.width;
        cancelTouchout = builder.cancelTouchout;
        contentView = builder.view;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content and window size are applied here, on first creation, rather than in the
        // constructor; width and height are 0 unless a size setter on the builder was called.
        setContentView(contentView);
        setCanceledOnTouchOutside(cancelTouchout);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.height = height;
        params.width = width;
        window.setAttributes(params);
    }

    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel by adding 0.5 before truncating: 33dp at density 1.5 is
        // 49.5, and adding 0.5 gives 50.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }


    /**
     * Setters return the builder for chaining; call a view method before setDateTimer or
     * addViewOnclick, since both read what it inflated.
     */
    public static final class Builder {
        private Context context;
        private TextView positiveTv;
        private TextView cannelTv;
        private DatePicker datePicker;
        private TimePicker timePicker;
        private PositivedClickListener mClickListener;
        private View view;
        private int height, width;
        private int mHour, mMinute;
        private boolean cancelTouchout;
        /**
         * -1 marks that no style was chosen; build() then uses the constructor without a theme.
         */
        private int resStyle = -1;
        public Builder(Context context) {
            this.context = context;
        }

        public Builder registerListener(PositivedClickListener listener) {
            this.mClickListener = listener;
            return this;
        }

        public Builder view(int resViewId) {
            view = LayoutInflater.from(context).inflate(resViewId, null);
            return this;
        }

        /**
         * Only this variant looks up the pickers and buttons; setDateTimer and the positive button
         * depend on it, and view(int) does not assign them.
         */
        public Builder view() {
            view = LayoutInflater.from(context).inflate(R.layout.gu_historylist_datepicker_layout, null);
            datePicker = view.findViewById(R.id.gu_date_picker_view);
            timePicker = view.findViewById(R.id.gu_time_picker_view);
            cannelTv = view.findViewById(R.id.tv_cannel);
            positiveTv = view.findViewById(R.id.tv_positive);
            // Seeding from the picker means confirming without touching the time still reports the
            // time shown when the layout was inflated.
            mHour = timePicker.getCurrentHour();
            mMinute = timePicker.getCurrentMinute();
            timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
                @Override
                public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                    mHour = hourOfDay;
                    mMinute = minute;
                }
            });
            cannelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            positiveTv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Requires registerListener to have been called first; the month is passed as
                    // DatePicker returns it, counted from 0.
                    mClickListener.positiveClick(DateUtils.formatFields(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), mHour, mMinute));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            timePicker.setIs24HourView(true);
            return this;
        }

        public Builder setDateTimer(long maxDate, long minDate) {
            // Without view() the picker is absent, and the limits are silently skipped.
            if (datePicker == null) {
                return this;
            }

            // A zero or negative value disables a bound, so setDateTimer(max, 0) limits only the
            // latest selectable date.
            if (maxDate > 0) {
                datePicker.setMaxDate(maxDate);
            }

            if (minDate > 0) {
                datePicker.setMinDate(minDate);
            }

            return this;

        }

        public Builder heightpx(int val) {
            height = val;
            return this;
        }

        public Builder widthpx(int val) {
            width = val;
            return this;
        }

        public Builder heightdp(int val) {
            height = dpToPx(context, val);
            return this;
        }

        public Builder widthdp(int val) {
            width = dpToPx(context, val);
            return this;
        }

        public Builder getDisplayWidth(Context context, float ratio) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // The product is truncated: a ratio of 0.8 on a 1080-pixel-wide display gives 864.
            width = (int) (size.x * ratio);
            return this;
        }

        public Builder getDisplayHeight(Context context, float ratio) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // Same as getDisplayWidth but uses the y size: 0.5 of 2340 gives 1170.
            height = (int) (size.y * ratio);
            return this;
        }

        public Builder heightDimenRes(int dimenRes) {
            height = context.getResources().getDimensionPixelOffset(dimenRes);
            return this;
        }

        public Builder widthDimenRes(int dimenRes) {
            width = context.getResources().getDimensionPixelOffset(dimenRes);
            return this;
        }


        public Builder style(int resStyle) {
            this.resStyle = resStyle;
            return this;
        }

        public Builder cancelTouchout(boolean val) {
            cancelTouchout = val;
            return this;
        }

        public Builder addViewOnclick(int viewRes, View.OnClickListener listener) {
            // Requires a view from view() or view(int); the id is looked up in that inflated
            // layout.
            view.findViewById(viewRes).setOnClickListener(listener);
            return this;
        }

        public DateTimerPickerDialog build() {
            if (resStyle != -1) {
                return new DateTimerPickerDialog(this, resStyle);
            } else {
                return new DateTimerPickerDialog(this);
            }
        }
    }


    /**
     * Receives the date-time string built by DateUtils.formatFields when the positive button is
     * clicked.
     */
    public interface PositivedClickListener {
        void positiveClick(String result);
    }
}
