/*
 * Text view that draws its glyphs bold by stroking them with an adjustable width around the fill.
 * It reports a fixed focused state that is set from XML.
 */
package com.ixronix.prophecy.cartoon.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.traduce.archive.hijacker.R;

public class BoldTextView extends AppCompatTextView {

    public float   strokeWidth = 0.6f;
    public boolean focused;

    public BoldTextView(Context context) {
        this(context, null);
    }

    public BoldTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes are read by raw index, 1 for stroke width and 0 for focused, so they depend on
     * the order of the BoldTextView styleable array.
     */
    public BoldTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BoldTextView);
            strokeWidth = a.getFloat(1, strokeWidth);
            focused = a.getBoolean(0,false);
            a.recycle();
        }
    }

    /**
     * Returns the XML flag instead of real input focus, so TextView logic that checks isFocused
     * sees this fixed value.
     */
    @Override
    public boolean isFocused() {
        return focused;
    }

    @Override
    public void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        // Stroke width is reapplied on every draw because the paint is shared and may be changed
        // elsewhere; the stroke around the filled glyphs draws them bold.
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        super.onDraw(canvas);
    }

    /**
     * 描边宽度
     * @param strokeWidth 描边宽度
     */
    public void setStrokeWidth(float strokeWidth) {
        // invalidate makes onDraw run again, and onDraw applies the new width to the paint.
        this.strokeWidth = strokeWidth;
        invalidate();
    }
}
