/*
 * Base for the Robolectric tests. startMain starts MainActivity, categoryRows reads its rows,
 * openCategory taps one and starts the screen it asks for, and textList and shownText reach that
 * screen's laid-out rows. The helpers drive the real activities and intents, so pointers and
 * favorites they change stay in the database for the rest of the test.
 */
package com.cyneno.stories_pack;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyneno.stories_pack.activity.MainActivity;
import com.cyneno.stories_pack.activity.ToastsContainerActivity;
import com.cyneno.stories_pack.dao.DataBaseHelper;
import com.cyneno.stories_pack.messages.NotificationManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/**
 * Starts the app as the host does. Robolectric keeps statics across tests while each test gets a
 * new app and database file, so the shared database helper and notification helper are dropped
 * first.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StartedAppTest {

    @Before
    public void dropSharedHelpers() throws Exception {
        // set(null, …) works because both fields are static. setAccessible lets the set succeed
        // whatever their access, and a renamed field makes getDeclaredField throw, failing every
        // test here.
        for (Field field : new Field[] {DataBaseHelper.class.getDeclaredField("db"),
                NotificationManager.class.getDeclaredField("mInstance")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    protected ActivityController<MainActivity> startMain() {
        // setup runs create through resume, so onResume has already filled the category list.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** The rows that MainActivity shows, a category a row. */
    protected static String[] categoryRows(MainActivity main) {
        ListAdapter adapter = main.getListAdapter();
        String[] rows = new String[adapter.getCount()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = (String) adapter.getItem(i);
        }
        return rows;
    }

    /** Taps the category whose row starts with name and opens the screen that the tap asks for. */
    protected static ActivityController<ToastsContainerActivity> openCategory(MainActivity main, String name) {
        String[] rows = categoryRows(main);
        for (int i = 0; i < rows.length; i++) {
            // Every row starting with name is clicked, so a prefix matching two rows starts two
            // activities and only the first is used.
            if (rows[i].startsWith(name)) {
                shadowOf(main.getListView()).performItemClick(i);
            }
        }
        // Takes the oldest started intent, so repeated calls on one MainActivity each open the
        // screen of their own tap.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(ToastsContainerActivity.class, intent).setup();
    }

    /** The list of texts, laid out as it shows. */
    protected static ListView textList(ToastsContainerActivity activity) {
        // Runs posted layout work so the rows exist as children before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.toasts_list);
    }

    /** The TextView of the first row shown. */
    protected static TextView shownText(ToastsContainerActivity activity) {
        // Child 0 is the first visible row; with no rows shown, getChildAt gives null.
        return textList(activity).getChildAt(0).findViewById(R.id.jokesItemText);
    }
}
