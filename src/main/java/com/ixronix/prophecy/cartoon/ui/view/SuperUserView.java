/*
 * Inflates the view_super_user layout into this RelativeLayout and adds no behaviour of its own.
 */
package com.ixronix.prophecy.cartoon.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.traduce.archive.hijacker.R;

public class SuperUserView extends RelativeLayout {

    public SuperUserView(Context context) {
        this(context, null);

    }

    public SuperUserView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperUserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_super_user, this);
    }
}
