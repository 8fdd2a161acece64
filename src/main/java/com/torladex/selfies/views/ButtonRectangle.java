package com.torladex.selfies.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The rectangular capture button of the camera screen. Its label is a TextView laid over it.
 */
public class ButtonRectangle extends Button {
    public ButtonRectangle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
