/*
 * Presents a bottom-anchored, screen-wide dialog with a date picker and a 24-hour time picker,
 * built entirely in the constructor so callers can configure it right after create. The time
 * listener keeps hour and minute current. The confirm button passes a DateUtils-formatted string
 * of the picked date and time to a PositivedClickListener, while cancel calls its closeClick.
 * setNow and setMinDateRange reset the pickers or limit the selectable dates.
 */
package cn.cyroza.staff.buss.guide.historylist.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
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

import java.text.ParseException;
import java.util.Calendar;

public class GuideDateTimePickerDialog extends Dialog {
    private TextView positiveView;
    private TextView cancelView;
    private DatePicker datePicker;
    private TimePicker timePicker;
    private PositivedClickListener clickListener;
    private int hour, minute;
    private Context context;

    /**
     * Views are inflated and the window is sized here, before show, so setNow and setMinDateRange
     * can be called on the returned instance immediately.
     */
    public GuideDateTimePickerDialog(Context context) {
        super(context, R.style.gu_history_time_dialog);
        this.context = context;
        initViews();
    }


    public static GuideDateTimePickerDialog create(Context context) {
        GuideDateTimePickerDialog dialog = new GuideDateTimePickerDialog(context);
        return dialog;
    }

    private void initViews() {
        View view = getLayoutInflater().inflate(R.layout.gu_historylist_datepicker_layout, null);
        setContentView(view);
        datePicker = view.findViewById(R.id.gu_date_picker_view);
        timePicker = view.findViewById(R.id.gu_time_picker_view);
        cancelView = view.findViewById(R.id.tv_cannel);
        positiveView = view.findViewById(R.id.tv_positive);
        // Seeded from the picker, so a confirm without scrolling reports the time initially shown.
        hour = timePicker.getCurrentHour();
        minute = timePicker.getCurrentMinute();
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                GuideDateTimePickerDialog.this.hour = hourOfDay;
                GuideDateTimePickerDialog.this.minute = minute;
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // setClickListener must be called before either button is pressed; neither click
                // dismisses the dialog here.
                clickListener.closeClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        positiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The month is DatePicker's 0-based value, passed unchanged to formatFields.
                clickListener.positiveClick(DateUtils.formatFields(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), hour, minute));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        timePicker.setIs24HourView(true);
        // Keeps the pickers' inner child views from taking focus.
        datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        timePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        applyScreenWidth();
    }

    private void applyScreenWidth() {
        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // The screen width from the default display, in pixels, replaces the layout width.
            params.width = getScreenWidth(context);
            getWindow().setAttributes(params);
        }
    }


    public int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    public void setClickListener(PositivedClickListener listener) {
        this.clickListener = listener;
    }

    public void setNow() {
        Calendar calendar = Calendar.getInstance();
        // Passing null registers no date-change listener; none is needed because the date is read
        // from the picker on confirm.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
    }

    public void setMinDateRange(String date) {
        try {
            // The upper bound is set to now before the lower bound is parsed, so it stays in place
            // even when parsing fails.
            datePicker.setMaxDate(DateUtils.currentTimeMillis());
            datePicker.setMinDate(DateUtils.parseToMillis(date));
        } catch (ParseException e) {
            // A date the parser rejects leaves the earlier minimum unchanged and only prints the
            // stack trace.
            e.printStackTrace();
        }
    }


    public interface PositivedClickListener {
        void positiveClick(String result);
        void closeClick();

    }
}
