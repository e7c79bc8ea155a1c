package com.ixronix.prophecy.views;

import android.content.Context;

/**
 * The status view of a block inside a page (follow list, recommendations): smaller text.
 */
public class DataStatusMini extends StatusDataView {

    public DataStatusMini(Context context) {
        super(context);
    }

    @Override
    public float textSize() {
        return 12;
    }
}
