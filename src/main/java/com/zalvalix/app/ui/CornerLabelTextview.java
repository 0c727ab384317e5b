package com.zalvalix.app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ArgumentChecks;
import unnamed.CornerLabelMode;
import unnamed.CornerLabelStyleables;

/**
 * Square view that fills a mode-specific corner path and draws rotated text over it; when width
 * differs from height, nothing is drawn.
 */
public class CornerLabelTextview extends View {

    /**
     * Corner length.
     */
    public float cornerSize = 40;

    /**
     * Text size.
     */
    public float textSize = 16;

    /**
     * The background color of the corner label view.
     */
    public int backgroundColor = 0x00000000;

    /**
     * The text color of the corner label view.
     */
    public int textColor = 0xFFFFFFFF;

    /**
     * The text of the corner label view.
     */
    public String text = "";

    /**
     * The paint object for drawing background.
     */
    public final Paint fillPaint;

    /**
     * The paint object for drawing text.
     */
    public final TextPaint textPaint;

    /**
     * The display mode of corner label
     */
    public CornerLabelMode mode = CornerLabelMode.MODE_LEFT;

    public static final int DEFAULT_ATTR_VALUE = 0;

    public CornerLabelTextview(Context context) {
        this(context, null);
    }

    public CornerLabelTextview(Context context, AttributeSet attrs) {
        super(context, attrs, -1);

        TypedArray typedArray = getContext().obtainStyledAttributes(
                attrs, CornerLabelStyleables.attrs);
        // Indices are positions in CornerLabelStyleables.attrs, and each read falls back to the
        // field's current default when the attribute is unset.
        textSize = typedArray.getDimension(
                5,
                textSize
        );
        textColor = typedArray.getColor(
                4,
                textColor
        );
        cornerSize = typedArray.getDimension(
                1,
                cornerSize
        );
        backgroundColor = typedArray.getColor(
                0,
                backgroundColor
        );
        // Read only when present, so an unset attribute keeps the default text.
        if (typedArray.hasValue(3)) {
            text = typedArray.getString(3);
        }
        if (typedArray.hasValue(2)) {
            int itemIndex = typedArray.getInt(2, DEFAULT_ATTR_VALUE);
            CornerLabelMode[] items = CornerLabelMode.values();
            // Out-of-range values fall back to the left mode
            mode = itemIndex >= 0 && itemIndex < items.length
                    ? items[itemIndex]
                    : CornerLabelMode.MODE_LEFT;
        }

        // Must come after the last read, since a recycled TypedArray cannot be used again.
        typedArray.recycle();

        // Built after the attributes are read, so the paints take the styled colors and text size.
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(backgroundColor);

        textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
    }

    /**
     * Compute the position for text label, centered in the given rect.
     *
     * @param rect source rect
     * @param offsetX x of the rotation pivot
     * @param offsetY y of the rotation pivot
     * @param orientation rotation angle
     *
     * @return the text origin followed by the rotation pivot and angle
     */
    public final float[] computeLabelPosition(
            Rect rect, float offsetX, float offsetY, float orientation) {
        RectF targetRect = new RectF(rect);

        // Right and bottom now hold the text width and height, not coordinates; only left and top
        // are used below.
        targetRect.right = textPaint.measureText(text, 0, text.length());
        targetRect.bottom = textPaint.descent() - textPaint.ascent();

        // Centers the text in rect: for rect 0,0,100,40 with text 60 wide and 20 high, left
        // becomes 20 and top 10.
        targetRect.left += (rect.width() - targetRect.right) / 2.0f;
        targetRect.top += (rect.height() - targetRect.bottom) / 2.0f;

        // Ascent is negative, so this y is the baseline drawText expects: top 10 with ascent -15
        // gives 25.
        return new float[] {
                targetRect.left, targetRect.top - textPaint.ascent(), offsetX, offsetY, orientation
        };
    }

    public CornerLabelMode getMode() {
        return this.mode;
    }

    public String getText() {
        return this.text;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        final int width = getWidth();
        final int height = getHeight();
        if (width != height) {
            ArgumentChecks.checkArgument("CornerLabelTextview's width must equal to height");
            return;
        }

        // Build the corner background path for the current mode
        Path trianglePath = new Path();

        CornerLabelMode mode = this.mode;
        // The returned path is drawn, not necessarily the one passed in.
        trianglePath = mode.createClipPath(this, trianglePath, width, height);

        // Draw the background
        trianglePath.close();
        canvas.drawPath(trianglePath, fillPaint);

        canvas.save();

        // Values are truncated to int: cornerSize 40 on a 100-pixel canvas passes 80, 80 and 20.
        float[] labelPosition = mode.computeLabelPosition(
                this,
                (int) (canvas.getWidth() - cornerSize / 2.0f),
                (int) (canvas.getHeight() - cornerSize / 2.0f),
                (int) (cornerSize / 2.0f)
        );
        // Indices 2 to 4 follow the layout computeLabelPosition returns: pivot x, pivot y, then
        // angle.
        canvas.rotate(
                labelPosition[4],
                labelPosition[2],
                labelPosition[3]
        );
        // Draw the label text
        canvas.drawText(
                text,
                labelPosition[0],
                labelPosition[1],
                textPaint
        );
        canvas.restore();
    }
}
