/*
 * Draws a text string as a repeated diagonal watermark into a bitmap and paints it over the view.
 * Each constructor saves the context and fixes the drawing bounds to the display size. setText
 * then builds the bitmap through loadBitmap and wraps it in a drawable, which onDraw paints once
 * it exists.
 */
package com.norrerio.hantalk.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.util.DisplayUtils;

public class WaterMarkView extends View {

    Context context;

    Bitmap watermarkBitmap;

    BitmapDrawable watermarkDrawable;

    /**
     * Captured once at construction, so every drawable from setText is stretched to the display
     * size, not to the view's own size.
     */
    Rect screenBounds;

    public WaterMarkView(Context context) {
        super(context);
        initView(context);
    }

    public WaterMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WaterMarkView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        screenBounds = new Rect(0, 0, DisplayUtils.getWidth(context), DisplayUtils.getHeight(context));
    }

    public Bitmap getBitmap(String text, int width, int height) {
        watermarkBitmap = loadBitmap(text, 0, width, height);
        return watermarkBitmap;
    }

    /**
     * A color of 0 selects the resource watermark color. Text that measures zero pixels wide, such
     * as an empty string, makes the integer divisions below throw ArithmeticException.
     */
    public Bitmap loadBitmap(String text, int color, int width, int height) {
        final int MAX_NUM_PIXELS = 45000;
        final int MARGIN = 20;

        // sqrt(45000) truncates to 212, the step that sets how many copies each row may hold.
        int maxPixels = (int) Math.sqrt((double) MAX_NUM_PIXELS);
        Paint alphaPaint = new Paint();

        alphaPaint.setColor(color == 0 ? ContextCompat.getColor(context, R.color.watermark) : color);
        alphaPaint.setAntiAlias(true);
        alphaPaint.setTextAlign(Paint.Align.CENTER);
        alphaPaint.setTextSize(DisplayUtils.dpToPx(13));

        int textWidth = (int) alphaPaint.measureText(text);
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);

        // Rotating about the top-left corner tilts the x axis up and to the right, so rows drawn
        // 150 px apart, starting at -150, march across the bitmap's diagonal.
        canvas.rotate(-45);

        float headH = -150;
        // Counts come from the diagonal: a 1080x1920 bitmap gives 2202, so 14 rows, and 100 px
        // text gives numWidth 2202/100/2+1 = 12.
        int maxHypoPixels = (int) Math.sqrt(((width * width) + (height * height)));
        int numWidth = (maxHypoPixels / textWidth / 2) + 1;
        int numHeight = maxHypoPixels / 150;

        for (int h = 1; h <= numHeight; h++) {
            canvas.drawText(text, 0, headH - (textWidth / 3.5f) + textWidth, alphaPaint);

            int repeatWidth = numWidth;
            for (int w = 1; w <= repeatWidth; w++) {
                int alphaHypoPixels;
                // Rows near either end of the diagonal get a smaller cap. Row 1 gives 212*2 = 424,
                // then sqrt(2*424²) = 599, and 599/100/2 = 2 copies on each side of the centre
                // copy.
                if (h <= (numHeight / 2 + 1)) {
                    alphaHypoPixels = (maxPixels * (h + 1));
                } else {
                    alphaHypoPixels = (maxPixels * ((numHeight - h) + 3));
                }

                int alphaWidth = (int) Math.sqrt(((alphaHypoPixels * alphaHypoPixels) * 2)) / textWidth / 2;
                if (w <= alphaWidth) {
                    canvas.drawText(text, (w * (textWidth + MARGIN)), headH - (textWidth / 3.5f) + textWidth, alphaPaint);
                    canvas.drawText(text, (w * (-(textWidth + MARGIN))), headH - (textWidth / 3.5f) + textWidth, alphaPaint);
                }
            }
            headH += 150;
        }
        return bmp;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (watermarkDrawable != null)
            watermarkDrawable.draw(canvas);
    }

    /**
     * The view shows the new mark on its next draw pass.
     */
    public void setText(String text, int color) {
        watermarkBitmap = loadBitmap(text, color, DisplayUtils.getWidth(context), DisplayUtils.getHeight(context));
        watermarkDrawable = new BitmapDrawable(context.getResources(), watermarkBitmap);
        watermarkDrawable.setBounds(screenBounds);
    }
}
