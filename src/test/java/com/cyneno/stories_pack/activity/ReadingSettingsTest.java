/*
 * Drives ToastsContainerActivity's menu and touch handling through the real views. Night mode is
 * toggled twice, a font and style are picked from the dialogs and then read back from the
 * preferences, and a pinch and a one-finger drag are checked against the first row's text size and
 * scroll.
 */
package com.cyneno.stories_pack.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.widget.ListView;

import com.cyneno.stories_pack.R;
import com.cyneno.stories_pack.StartedAppTest;
import com.cyneno.stories_pack.utils.Constants;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ReadingSettingsTest extends StartedAppTest {

    /** A touch with one pointer a pair of coordinates. */
    private static MotionEvent touch(int action, float... xy) {
        // The pointer count is half the values given; an odd last value is ignored.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Pointer ids follow their index, and every event has time 0, so nothing here depends on
        // timing.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void nightModeTogglesTheRowsColour() {
        ToastsContainerActivity reading = openCategory(startMain().get(), "Fables").get();

        shadowOf(reading).clickMenuItem(R.id.night_mode);
        assertTrue(reading.isNightModeOn());
        assertEquals(Color.parseColor(Constants.nightTextColor), shownText(reading).getCurrentTextColor());

        shadowOf(reading).clickMenuItem(R.id.night_mode);
        assertFalse(reading.isNightModeOn());
        // Toggled back, the rows are rebuilt with the day colour Constants.textColor.
        assertEquals(Color.parseColor(Constants.textColor), shownText(reading).getCurrentTextColor());
    }

    @Test
    public void chosenFontAndStyleAreShownAndKept() {
        MainActivity main = startMain().get();
        ToastsContainerActivity reading = openCategory(main, "Fables").get();
        shadowOf(reading).clickMenuItem(R.id.font);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        shadowOf(reading).clickMenuItem(R.id.font_style);
        // Style item 1 is bold, stored as 1.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);

        Typeface typeface = shownText(reading).getTypeface();
        assertEquals(Typeface.BOLD, typeface.getStyle());
        assertEquals("fonts/dejavusansmono.ttf", shadowOf(typeface).getFontDescription().getFamilyName());

        // Clearing the statics before reopening proves that the choice comes back from the
        // preferences, which loadSettings reads in onCreate.
        Constants.currentFontSelected = 0;
        Constants.currentFontStyleSelected = 0;
        reading = openCategory(main, "Fables").get();
        assertEquals(Typeface.BOLD, shownText(reading).getTypeface().getStyle());
        assertEquals(4, Constants.currentFontSelected);
    }

    @Test
    public void twoFingersZoomAndOneFingerScrolls() {
        ToastsContainerActivity reading = openCategory(startMain().get(), "Short stories").get();
        ListView list = textList(reading);
        float size = shownText(reading).getTextSize();

        list.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        // The shifted index marks pointer 1 as the one going down. The fingers are 100 px apart,
        // above the 10 px threshold, so the mode turns to ZOOM.
        list.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 10, 110, 10));
        list.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 10, 10, 160, 10));
        // Spreading to 150 px grows the text by a fixed 1.1, not by the ratio 1.5.
        assertEquals(size * 1.1f, shownText(reading).getTextSize(), 0.01f);
        list.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 10, 10, 60, 10));
        // Closing to 50 px shrinks the grown size by 0.95.
        assertEquals(size * 1.1f * 0.95f, shownText(reading).getTextSize(), 0.01f);
        list.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 10, 60, 10));
        list.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 10, 10));

        list.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 40));
        list.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 10, 10));
        list.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 10, 10));
        // The drag from y 40 to y 10 moves 30 px up, scrolling the text by 30.
        assertEquals(30, shownText(reading).getScrollY());

        reading.findViewById(R.id.next_button).performClick();
        // The next page keeps the zoomed size because the pinch updated the textSize field.
        assertEquals(size * 1.1f * 0.95f, shownText(reading).getTextSize(), 0.01f);
    }
}
