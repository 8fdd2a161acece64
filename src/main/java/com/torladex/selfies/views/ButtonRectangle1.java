package com.torladex.selfies.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The capture button shown while a timer is set.
 */
public class ButtonRectangle1 extends ButtonRectangle {
    public ButtonRectangle1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
