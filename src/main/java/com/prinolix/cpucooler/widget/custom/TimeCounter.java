/*
 * Compound view showing an hours counter and a minutes counter with their unit labels, all sized
 * from one text-size attribute. setTime stores a value in minutes, which is split into hours and
 * minutes. startAnimation counts both counters up from zero to those targets, while updateTime
 * jumps straight to the new values.
 */
package com.prinolix.cpucooler.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import butterknife.BindView;

import com.prinolix.cpucooler.R;
import com.prinolix.cpucooler.util2.DebugLogger;
import com.prinolix.cpucooler.widget.textcounter.CounterView;

public class TimeCounter extends BaseLayoutView {
    @BindView(R.id.counter_view_hours)
    CounterView counterViewHours;
    @BindView(R.id.tv_h)
    TextView tvH;
    @BindView(R.id.counter_view_minutes)
    CounterView counterViewMinutes;
    @BindView(R.id.tv_m)
    TextView tvM;
    private int textSize;
    /**
     * Total minutes read by startAnimation. setTime must come first, or both counters end at 0.
     */
    private int time;

    public TimeCounter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TimeCounter, 0, 0);
        try {
            // Read in pixels, with 12 used as a raw pixel value when the attribute is absent, then
            // truncated to int. This runs before initViews, which applies it.
            textSize = (int) typedArray.getDimension(R.styleable.TimeCounter_tc_text_size, 12f);
            DebugLogger.logObjects("TimeCounter initAttrs", textSize);
        } finally {
            typedArray.recycle();
        }
    }

    @Override
    protected void initViews() {
        configureCounter(counterViewHours);
        configureCounter(counterViewMinutes);

        counterViewHours.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        counterViewMinutes.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tvH.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tvM.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    private void configureCounter(CounterView counterView) {
        // Auto-start is off, so counting begins only in startAnimation.
        counterView.setAutoStart(false);
        counterView.setIncrement(3);
        counterView.setTimeInterval(50);
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void startAnimation() {

        counterViewHours.setStartValue(0);
        counterViewMinutes.setStartValue(0);

        // For example, 135 gives hour 2 and minute 15. A negative value gives parts of zero or
        // less, because Java integer division truncates toward zero.
        int hour = time / 60;
        int minute = time % 60;

        counterViewHours.setEndValue(hour);
        counterViewMinutes.setEndValue(minute);

        counterViewHours.start();
        counterViewMinutes.start();
    }

    public void updateTime(int time) {
        setTime(time);
        int hour = time / 60;
        int minute = time % 60;

        counterViewHours.setCurrentTextValue(hour);
        counterViewMinutes.setCurrentTextValue(minute);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cpu_cooler_time_counter;
    }
}
