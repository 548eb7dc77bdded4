package com.teltenix.trakeeb.krakeeb.Widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView drawn in the medium Arabic font from assets, as the group rows show it.
 */
public class CustomTextViewFontMedium extends TextView {

    public CustomTextViewFontMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/FrutigerLTArabic-55Roman_2.ttf"));
    }
}
