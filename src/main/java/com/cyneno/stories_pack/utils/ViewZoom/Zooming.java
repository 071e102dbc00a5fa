/*
 * Pinching changes a TextView's text size in fixed steps within size limits, and dragging scrolls
 * it vertically. State is kept in static fields shared across events: oldDist, tvPos0 and tvPos1
 * are read but never written here.
 */
package com.cyneno.stories_pack.utils.ViewZoom;

import android.graphics.Point;
import android.graphics.PointF;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.TextView;

public class Zooming {
    public static final int MAX_FONT_SIZE  = 120;
    public static final int MIN_FONT_SIZE  = 20;
    public static int scrWidth;
    public static int scrHeight;
    public static Mode      mode   = Mode.NONE;
    public static PointF    start  = new PointF();
    public static Point     tvPos0 = new Point();
    public static Point     tvPos1 = new Point();
    public static Point     tvPosSave  = new Point();
    public static float     oldDist = 1f;

    /**
     * Returns the distance between pointers 0 and 1, so the event must carry at least two
     * pointers.
     */
    public static float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float)Math.sqrt(x * x + y * y);
    }

    public static void doZoom(MotionEvent event, TextView textView) {
        float newDist = spacing(event);
        if (newDist > 10f) {
            float scale = newDist / oldDist;
            // Only the ratio's direction matters: growth steps by 10% and shrinkage by 5%, for
            // example 40 px becomes 44 or 38. A ratio of exactly 1 keeps the size.
            if (scale > 1f) {
                scale = 1.1f;

            } else {
                if (scale < 1f) {
                    scale = 0.95f;
                }
            }
            float textSize = textView.getTextSize() * scale;
            // Allow resizing inside the limits, or back towards them once outside
            if ((textSize < MAX_FONT_SIZE && textSize > MIN_FONT_SIZE)
                    || textSize >= MAX_FONT_SIZE && scale < 1f
                    || textSize <= MIN_FONT_SIZE && scale > 1f) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        }
    }

    public static void doScroll(MotionEvent event, TextView tvPem) {
        int y1 = (int)event.getY();
        // Scrolling stops two lines before the end; for example, 12 lines of 30 px give 300.
        int maxBottom = (tvPem.getLineCount()-2) * tvPem.getLineHeight();
        // Moving the finger up (smaller y) increases the offset relative to tvPos1.
        int newY = (tvPos1.y + (tvPos0.y - y1));

        if (newY < -tvPem.getBottom()){
            newY = -tvPem.getBottom() + tvPem.getLineHeight();
        }else{
            if (newY > maxBottom){
                newY = maxBottom;
            }
        }
        tvPem.scrollTo(0, newY);
        tvPosSave.set(0, newY);
    }

}
