/*
 * Checks reading through the real screens opened from MainActivity. It covers paging with Next and
 * resuming at the stored place, and the copy and share buttons of a row. It also covers marking
 * texts so that a Favorites category appears, lists them all, and disappears once they are
 * cleared.
 */
package com.cyneno.stories_pack.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;

import com.cyneno.stories_pack.R;
import com.cyneno.stories_pack.StartedAppTest;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class ToastsContainerActivityTest extends StartedAppTest {

    private static void tap(ToastsContainerActivity reading, int row, int button) {
        // Rows must be laid out first, which textList does by idling the main looper.
        textList(reading).getChildAt(row).findViewById(button).performClick();
    }

    @Test
    public void nextShowsTheFollowingTextAndReopeningResumesThere() {
        MainActivity main = startMain().get();
        ToastsContainerActivity reading = openCategory(main, "Fables").get();
        assertTrue(shownText(reading).getText().toString().startsWith("A crow"));
        reading.findViewById(R.id.next_button).performClick();
        assertTrue(shownText(reading).getText().toString().startsWith("The tortoise"));

        reading = openCategory(main, "Fables").get();
        // Reopening shows the text last seen, since the stored pointer is its id less one.
        assertTrue(shownText(reading).getText().toString().startsWith("The tortoise"));
        reading.findViewById(R.id.next_button).performClick();
        // Fables has two texts, so Next on the second wraps to the first.
        assertTrue(shownText(reading).getText().toString().startsWith("A crow"));
    }

    @Test
    public void copyAndShareHandOnTheText() {
        ToastsContainerActivity reading = openCategory(startMain().get(), "Short stories").get();

        tap(reading, 0, R.id.copy_button);
        ClipboardManager clipboard = reading.getSystemService(ClipboardManager.class);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString()
                .startsWith("The lighthouse keeper counted ships every night.\nOne night"));
        assertEquals(1, ShadowToast.shownToastCount());
        // Entry 0 is the initialize logged at start; a copy also shows the interstitial, type 3.
        assertEquals("show 3", ShadowLog.getLogsForTag("Appodeal").get(1).msg);

        tap(reading, 0, R.id.share_button);
        Intent chooser = shadowOf(reading).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser wraps a send intent carrying exactly the shown text.
        assertEquals(shownText(reading).getText().toString(), send.getStringExtra(Intent.EXTRA_TEXT));
        // Three analytics events in all by the end of the copy and the share.
        assertEquals(3, ShadowLog.getLogsForTag("FirebaseAnalytics").size());
    }

    @Test
    public void markedTextsMakeTheFavoritesCategory() {
        ActivityController<MainActivity> main = startMain();
        ToastsContainerActivity reading = openCategory(main.get(), "Short stories").get();
        tap(reading, 0, R.id.save_to_favorite_button);
        reading.findViewById(R.id.next_button).performClick();
        tap(reading, 0, R.id.save_to_favorite_button);

        // Pausing and resuming reruns onResume, which re-reads the categories.
        main.pause().resume();
        assertTrue(Arrays.asList(categoryRows(main.get())).contains("Favorites (2)"));
        // A later start keeps the installed database and its favorites.
        assertTrue(Arrays.asList(categoryRows(startMain().get())).contains("Favorites (2)"));
        ActivityController<ToastsContainerActivity> favorites = openCategory(main.get(), "Favorites");
        // Both marked texts show at once, because the favorites screen does not page.
        assertEquals(2, textList(favorites.get()).getChildCount());
        // A second tap on a marked text clears its mark.
        tap(favorites.get(), 0, R.id.save_to_favorite_button);
        tap(favorites.get(), 1, R.id.save_to_favorite_button);
        // Turned, the favorites screen comes back with no text left to show.
        assertEquals(0, textList(favorites.recreate().get()).getChildCount());

        main.pause().resume();
        // With no favorites left, the category's count is 0 and it drops from the list, as
        // ToastsDaoImplTest shows for empty categories.
        assertArrayEquals(new String[] {"Short stories (3)", "Fables (2)"}, categoryRows(main.get()));
    }
}
