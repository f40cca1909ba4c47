/*
 * Stand-in for the rapid-develop library's ProgressActivity widget, which is not served: the
 * container a page's content sits in. The app calls none of its members.
 */
package com.partnfire.rapiddeveloplibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ProgressActivity extends RelativeLayout {

    public ProgressActivity(Context context) {
        super(context);
    }

    public ProgressActivity(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
