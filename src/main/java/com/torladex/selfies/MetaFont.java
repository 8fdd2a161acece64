/*
 * A text view that, when inflated from XML, replaces its typeface with the app font loaded from
 * AppConfig.fontFileName. Every constructor funnels into applyAttributes, and the one-argument
 * constructor passes null, so views built in code keep the default typeface.
 */
package com.torladex.selfies;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class MetaFont extends AppCompatTextView {

    private static final int[] ATTRS = new int[] {
            android.R.attr.textSize, android.R.attr.text, android.R.attr.textColor
    };

    public MetaFont(Context context) {
        super(context);
        applyAttributes(null);
    }

    public MetaFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public MetaFont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, ATTRS);

            // The asset is read again on every inflation.
            this.setTypeface(Typeface.createFromAsset(getContext().getAssets(), AppConfig.fontFileName));



            // A TypedArray must be recycled once obtained; returning early above this point would
            // skip that.
            a.recycle();
        }
    }
}
