/*
 * Draws an open progress arc: onDraw fits a square, inset by half the stroke, into the view, draws
 * the whole track, then the finished part over it, then the number and its suffix. Each setter
 * stores its value and calls invalidate, so the change shows on the next draw. onMeasure asks for
 * 100 dp in each direction unless the parent's spec says otherwise.
 */
package com.prinolix.cpucooler.widget.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Open arc (288 degrees, gap at the bottom) filled up to progress out of 100, with the progress
 * and a "%" suffix in the middle. Sizes are in px; the defaults come from dp/sp.
 */
public class ArcProgress extends View {
    private static final int MAX = 100;
    /**
     * 0.8 of a turn is 288 degrees, which leaves a 72 degree gap.
     */
    private static final float ARC_ANGLE = 360 * 0.8f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rectF = new RectF();

    private int progress = 0;
    private float strokeWidth;
    private float textSize;
    private float suffixTextSize;
    private String suffixText = "%";
    private int finishedStrokeColor = Color.WHITE;
    private int unfinishedStrokeColor = Color.rgb(72, 106, 176);
    private int textColor = Color.WHITE;
    /**
     * 1 fills the arc clockwise from its left end; any other value fills it counter-clockwise from
     * its right end.
     */
    private int clockwiseDirection = 1;

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = DensityUtils.dpToPx(getResources(), 4);
        textSize = DensityUtils.spToPx(getResources(), 40);
        suffixTextSize = DensityUtils.spToPx(getResources(), 15);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Values above 100 are shown as 100.
     */
    public void setProgress(int progress) {
        this.progress = Math.min(progress, MAX);
        invalidate();
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        invalidate();
    }

    public void setSuffixTextSize(float suffixTextSize) {
        this.suffixTextSize = suffixTextSize;
        invalidate();
    }

    public void setClockwiseDirection(int clockwiseDirection) {
        this.clockwiseDirection = clockwiseDirection;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultSize = (int) DensityUtils.dpToPx(getResources(), 100);
        setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec), resolveSize(defaultSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // The inset is half the stroke because the stroke is drawn centred on the oval's edge. For
        // a 200x300 px view with an 8 px stroke: size 200, left 4, top 54, so the oval spans
        // 4..196 by 54..246.
        float left = (getWidth() - size) / 2f + strokeWidth / 2f;
        float top = (getHeight() - size) / 2f + strokeWidth / 2f;
        rectF.set(left, top, left + size - strokeWidth, top + size - strokeWidth);

        // Canvas angles start at 3 o'clock and grow clockwise, so 270 is the top. The start is 270
        // - 144 = 126 degrees (lower left), and the track ends at 126 + 288 = 414, which is 54
        // degrees (lower right).
        float startAngle = 270 - ARC_ANGLE / 2f;
        // For example, progress 50 gives 0.5 * 288 = 144 degrees.
        float finishedSweepAngle = progress / (float) MAX * ARC_ANGLE;
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(unfinishedStrokeColor);
        canvas.drawArc(rectF, startAngle, ARC_ANGLE, false, paint);
        // Progress of 0 or below leaves only the track. Negative values are not clamped by
        // setProgress, so the text can still show them.
        if (progress > 0) {
            paint.setColor(finishedStrokeColor);
            if (clockwiseDirection == 1) {
                canvas.drawArc(rectF, startAngle, finishedSweepAngle, false, paint);
            } else {
                // This starts at the right end (414 degrees) and uses a negative sweep, so the
                // fill grows toward the left end.
                canvas.drawArc(rectF, startAngle + ARC_ANGLE, -finishedSweepAngle, false, paint);
            }
        }

        // The number is centred and the suffix follows it on the same baseline.
        String text = String.valueOf(progress);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        float textWidth = textPaint.measureText(text);
        // ascent is negative, so this puts the middle of the text's height at the view's vertical
        // centre; with height 200, ascent -40 and descent 10, the baseline is (200 - 10 + 40) / 2
        // = 115.
        float baseline = (getHeight() - textPaint.descent() - textPaint.ascent()) / 2f;
        // Only the number is centred, so the number and suffix together sit a little right of
        // centre.
        float textX = (getWidth() - textWidth) / 2f;
        canvas.drawText(text, textX, baseline, textPaint);
        // The suffix size is set only after the number has been measured. Since the paint is
        // shared, the next draw resets it to textSize.
        textPaint.setTextSize(suffixTextSize);
        canvas.drawText(suffixText, textX + textWidth, baseline, textPaint);
    }
}
