/*
 * A button that replaces its typeface with the one TypeFaceProvider returns for the key
 * "SegoeUI_SemiBold". Every constructor calls init after super, so the font applies whether the
 * view is built in code or inflated from XML.
 */
package com.torlavia.util.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class SegoeUISemiBoldBT extends AppCompatButton {

    public SegoeUISemiBoldBT(final Context context) {
        super(context);
        this.init();
    }

    public SegoeUISemiBoldBT(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public SegoeUISemiBoldBT(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.init();
    }

    /**
     * Runs after super so getContext() is already set.
     */
    public void init() {
        final Typeface face = TypeFaceProvider.getTypeFace(getContext(), "SegoeUI_SemiBold");
        setTypeface(face);
    }

}
