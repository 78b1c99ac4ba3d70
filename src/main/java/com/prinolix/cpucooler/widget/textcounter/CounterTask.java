package com.prinolix.cpucooler.widget.textcounter;

import com.prinolix.cpucooler.util2.DebugLogger;

/**
 * Steps a CounterView from startValue toward endValue by step, once every intervalMillis. Example:
 * start 0, end 10, step 3 shows 0, 3, 6, 9, then 10. The internal value reaches 12, is clamped to
 * 10 for display, and then stops.
 */
class CounterTask implements Runnable {
    final CounterView view;
    final long intervalMillis;
    float currentValue;

    /**
     * These fields are volatile; currentValue and previousValue are not.
     */
    volatile float startValue;
    volatile float endValue;
    volatile float step;

    float previousValue;

    CounterTask(CounterView view, float startValue, float endValue, long intervalMillis, float step) {
        this.view = view;
        this.startValue = startValue;
        this.endValue = endValue;
        this.intervalMillis = intervalMillis;
        this.step = step;
        this.currentValue = this.startValue;
        // Starts one step behind, so the first direction check passes.
        this.previousValue = this.startValue - step;
    }

    @Override
    public void run() {
        float value = currentValue;
        // A step past the end value, in the direction of counting, shows the end value.
        if (step >= 0 && value > endValue || step < 0 && value < endValue) {
            value = endValue;
        }

        view.setCurrentTextValue(value);
        DebugLogger.logObjects("Counter run", value, this);

        // Make sure we don't have pending runnable for this task
        view.removeCallbacks(this);
        if (shouldContinue()) {     // Schedule the next step while the counter is within bounds
            previousValue = currentValue;
            currentValue += step;
            view.postDelayed(this, intervalMillis);
        }
    }

    private boolean shouldContinue() {
        // Stops once currentValue is past both startValue and endValue in the same direction.
        if (currentValue > startValue && currentValue > endValue
                || currentValue < startValue && currentValue < endValue) {
            // Check for out of bounds
            return false;
        }

        if (step >= 0) {
            // Increment
            return currentValue >= previousValue;
        } else {
            // Decrement
            return currentValue <= previousValue;
        }
    }
}
