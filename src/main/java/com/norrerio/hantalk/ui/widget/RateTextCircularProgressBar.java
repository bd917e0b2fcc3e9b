/*
 * setMax and setProgress store their value and invalidate, and onDraw derives everything from
 * those two values and the view's current size, so nothing else needs updating. The ring, arc and
 * text sizes are set once in the constructor in dp.
 */
package com.norrerio.hantalk.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.norrerio.hantalk.util.DisplayUtils;

/**
 * A ring that fills clockwise from the top as the progress grows, with the percentage written in
 * its middle. Used over a video while it downloads.
 */
public class RateTextCircularProgressBar extends View {

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mMax = 100;
    private int mProgress;

    public RateTextCircularProgressBar(Context context) {
        this(context, null);
    }

    public RateTextCircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = DisplayUtils.dpToPx(3);
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(stroke);
        // The track is white at about 40% opacity under the fully white progress arc.
        mTrackPaint.setColor(Color.argb(0x66, 0xff, 0xff, 0xff));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(stroke);
        mProgressPaint.setColor(Color.WHITE);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(DisplayUtils.dpToPx(11));
    }

    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by half the stroke so that the stroke is not clipped at the view's
        // edges.
        float inset = mTrackPaint.getStrokeWidth() / 2;
        mOval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(mOval, mTrackPaint);
        // A max of 0 or less draws an empty ring instead of dividing by zero, and overshoot is
        // capped at a full ring. Progress 45 of max 60 gives 0.75, a 270° sweep.
        float ratio = mMax > 0 ? Math.min(1f, (float) mProgress / mMax) : 0f;
        // The arc starts at -90°, the top of the oval, and a positive sweep runs clockwise.
        canvas.drawArc(mOval, -90, 360 * ratio, false, mProgressPaint);
        // The ascent is negative and the descent positive, so this centres the text's glyph box
        // vertically.
        float baseline = getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        // The cast truncates, so a ratio of 0.999 shows "99%".
        canvas.drawText((int) (ratio * 100) + "%", getWidth() / 2f, baseline, mTextPaint);
    }
}
