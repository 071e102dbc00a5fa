/*
 * Applies a chosen font and the globally selected style to a TextView.
 */
package com.cyneno.stories_pack.utils;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.widget.TextView;

public class ViewUtils {

    public static final void setFonts(TextView textView, AssetManager assetManager, String fontName) {
        // Only "fonts/default" uses the system typeface; any other name is loaded as an asset
        // path.
        if (("fonts/default").equals(fontName)) {
            textView.setTypeface(Typeface.DEFAULT, getFontStyle());
        } else {
            textView.setTypeface(Typeface.createFromAsset(assetManager, fontName), getFontStyle());
        }
    }

    public static int getFontStyle() {
        int style = Typeface.NORMAL;
        // The value 2, and any other unlisted value, falls back to NORMAL.
        switch (Constants.currentFontStyleSelected) {
            case 0:
                style = Typeface.NORMAL;
                break;
            case 1:
                style = Typeface.BOLD;
                break;
            case 3:
                style = Typeface.ITALIC;
                break;
        }
        return style;
    }
}
