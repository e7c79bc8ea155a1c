/*
 * Draws the chip's background from five settings. Each setter stores its value and rebuilds the
 * whole StateListDrawable, so setters can be called in any order and the last call wins. Until
 * set, each field is 0, which gives transparent colours, square corners and no stroke.
 */
package com.ixronix.prophecy.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.AppCompatTextView;

/**
 * A text chip with a rounded, stroked background, in its own colour when selected.
 */
public class CartoonTextView extends AppCompatTextView {
    /**
     * The colour for the normal, unselected state.
     */
    public int backGroundColor;
    /**
     * The colour used only while the view is selected.
     */
    public int backGroundSelectedColor;
    /**
     * Corner radius and stroke width are taken as pixels, not dp.
     */
    public int radius;
    public int stroke;
    public int strokeColor;

    public CartoonTextView(Context context) {
        super(context);
    }

    public void setBackGroundColor(int color) {
        backGroundColor = color;
        updateBackground();
    }

    public void setBackGroundSelectedColor(int color) {
        backGroundSelectedColor = color;
        updateBackground();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        updateBackground();
    }

    public void setStroke(int stroke) {
        this.stroke = stroke;
        updateBackground();
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        updateBackground();
    }

    public void updateBackground() {
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_selected}, shape(backGroundSelectedColor));
        // The state set with no entries matches every state, and StateListDrawable picks the first
        // match, so it must come after the selected entry or the selected colour would never show.
        background.addState(new int[]{}, shape(backGroundColor));
        setBackground(background);
    }

    /**
     * Both states share the same radius and stroke and differ only in fill colour.
     */
    public GradientDrawable shape(int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(radius);
        shape.setStroke(stroke, strokeColor);
        return shape;
    }
}
