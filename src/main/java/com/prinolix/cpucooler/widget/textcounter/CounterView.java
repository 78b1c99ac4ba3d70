package com.prinolix.cpucooler.widget.textcounter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.prinolix.cpucooler.util2.CoolerUtils;

/**
 * TextView that counts from startValue to endValue with a CounterTask. With auto format on, the
 * value is shown as a whole number; otherwise the TextFormatter builds the text.
 */
public class CounterView extends TextView {
    private boolean autoStart = true;
    private boolean autoFormat = true;
    private float startValue;
    private float endValue;
    private float increment = 1f;
    private long timeInterval = 5;
    private TextFormatter formatter;
    private CounterTask counterTask;

    public CounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoStart) {
            start();
        }
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public void setAutoFormat(boolean autoFormat) {
        this.autoFormat = autoFormat;
    }

    public void setFormatter(TextFormatter formatter) {
        this.formatter = formatter;
    }

    public void setIncrement(float increment) {
        this.increment = increment;
    }

    public void setTimeInterval(long timeInterval) {
        this.timeInterval = timeInterval;
    }

    public void setStartValue(float startValue) {
        this.startValue = startValue;
    }

    public void setEndValue(float endValue) {
        this.endValue = endValue;
    }

    /**
     * Drops a task still running on this view, then counts again from startValue.
     */
    public void start() {
        removeCallbacks(counterTask);
        counterTask = new CounterTask(this, startValue, endValue, timeInterval, increment);
        post(counterTask);
    }

    public void setCurrentTextValue(float value) {
        if (autoFormat || formatter == null) {
            setText(CoolerUtils.integerFormat.format(value));
        } else {
            // The view has no text or unit of its own; a unit is shown by a separate view.
            setText(formatter.format("", "", value));
        }
    }
}
