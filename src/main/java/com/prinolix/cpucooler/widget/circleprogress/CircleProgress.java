/*
 * Draws a full progress ring. It fits a square the same way ArcProgress does, then draws a 360
 * degree track and the finished arc clockwise from 12 o'clock, and centres the text. The colour
 * setters call invalidate. The stroke (10 dp) and white 18 sp text are fixed in the constructor,
 * and the stroke uses the paint's default cap.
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
 * Full ring: the unfinished stroke goes all round and the finished stroke runs clockwise from the
 * top up to progress out of 100. The progress and "%" are drawn in the middle.
 */
public class CircleProgress extends View {
    private static final int MAX = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rectF = new RectF();

    private int progress = 0;
    private float strokeWidth;
    private int finishedStrokeColor = Color.WHITE;
    private int unfinishedStrokeColor = Color.rgb(204, 204, 204);

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = DensityUtils.dpToPx(getResources(), 10);
        paint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(DensityUtils.spToPx(getResources(), 18));
    }

    public void setFinishedStrokeColor(int finishedStrokeColor) {
        this.finishedStrokeColor = finishedStrokeColor;
        invalidate();
    }

    public void setUnfinishedStrokeColor(int unfinishedStrokeColor) {
        this.unfinishedStrokeColor = unfinishedStrokeColor;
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
        // Half-stroke inset: for a 100x100 px view with a 10 px stroke, the oval spans 5..95 on
        // both axes.
        float left = (getWidth() - size) / 2f + strokeWidth / 2f;
        float top = (getHeight() - size) / 2f + strokeWidth / 2f;
        rectF.set(left, top, left + size - strokeWidth, top + size - strokeWidth);

        paint.setStrokeWidth(strokeWidth);
        paint.setColor(unfinishedStrokeColor);
        canvas.drawArc(rectF, 0, 360, false, paint);
        paint.setColor(finishedStrokeColor);
        // -90 is 12 o'clock; progress 25 gives a 90 degree sweep ending at 3 o'clock.
        canvas.drawArc(rectF, -90, progress / (float) MAX * 360, false, paint);

        String text = progress + "%";
        // ascent is negative, so this puts the middle of the text's height on the view's centre
        // line.
        float baseline = (getHeight() - textPaint.descent() - textPaint.ascent()) / 2f;
        // The whole "N%" string is measured and centred as one piece, unlike in ArcProgress.
        canvas.drawText(text, (getWidth() - textPaint.measureText(text)) / 2f, baseline, textPaint);
    }
}
