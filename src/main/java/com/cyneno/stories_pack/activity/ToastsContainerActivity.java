/*
 * onCreate takes the category from the intent, wires the touch handling and the Next button, then
 * calls showPortion with the pointer stored for that category. showPortion asks the DAO for the
 * text after the pointer, saves the returned pointer and calls showRows. showRows builds a fresh
 * adapter from the textSize field and the night colour; the font statics that loadSettings copies
 * from the preferences are refreshed before it in every path. A pinch updates textSize, so later
 * pages and settings changes keep the zoom.
 */
package com.cyneno.stories_pack.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyneno.stories_pack.R;
import com.cyneno.stories_pack.adapter.ListCompetitionArrayAdapter;
import com.cyneno.stories_pack.dao.DataBaseHelper;
import com.cyneno.stories_pack.model.Competition;
import com.cyneno.stories_pack.model.ToastsModel;
import com.cyneno.stories_pack.utils.Constants;
import com.cyneno.stories_pack.utils.ViewZoom.Mode;
import com.cyneno.stories_pack.utils.ViewZoom.Zooming;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the texts of one category, one a page, and keeps the place per category in the
 * preferences Constants.CACHE_NAME; the favorites category shows all its texts at once. Its menu
 * sets night mode, font and font style, and the shown text zooms and scrolls under the fingers.
 */
public class ToastsContainerActivity extends Activity {

    public static final String CATEGORY_ID = "categoryId";

    private int type;
    private float textSize;
    private List<Competition> jokes;
    private ListView listView;
    private SharedPreferences settings;
    private SharedPreferences pointers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView and the first showRows, so code reading these statics while
        // rows are built sees this activity and its assets.
        Constants.contextContainer = this;
        Constants.assetManager = getAssets();
        settings = PreferenceManager.getDefaultSharedPreferences(this);
        pointers = getSharedPreferences(Constants.CACHE_NAME, MODE_PRIVATE);
        type = getIntent().getIntExtra(CATEGORY_ID, Constants.FAVORITE_CATEGORY_ID);
        // Inside Zooming's limits, so that a pinch can both grow and shrink it.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, getResources().getDisplayMetrics());

        setContentView(R.layout.activity_toasts_container);
        listView = findViewById(R.id.toasts_list);
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // findViewById searches the rows in order, so this is the first row's text, and
                // scroll and zoom act on that view only.
                TextView text = listView.findViewById(R.id.jokesItemText);
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // Records the finger's start and the saved scroll position.
                        // ReadingSettingsTest shows a move from y 40 to y 10 scrolling the text by
                        // 30.
                        Zooming.mode = Mode.DRAG;
                        Zooming.tvPos0.set((int) event.getX(), (int) event.getY());
                        Zooming.tvPos1.set(Zooming.tvPosSave.x, Zooming.tvPosSave.y);
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        // Fingers 10 pixels apart or closer leave the mode as DRAG, so the
                        // following moves still scroll.
                        Zooming.oldDist = Zooming.spacing(event);
                        if (Zooming.oldDist > 10f) Zooming.mode = Mode.ZOOM;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (Zooming.mode == Mode.DRAG) {
                            Zooming.doScroll(event, text);
                        } else if (Zooming.mode == Mode.ZOOM) {
                            Zooming.doZoom(event, text);
                            // Kept in the field so the next adapter, built by Next or a settings
                            // change, uses the zoomed size rather than 24sp.
                            textSize = text.getTextSize();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_POINTER_UP:
                        // Lifting either finger ends the gesture, so a finger left down after a
                        // pinch does nothing until a new ACTION_DOWN.
                        Zooming.mode = Mode.NONE;
                        break;
                }
                // Consuming every event keeps the ListView's own touch handling from running, so
                // these gestures never scroll the list itself.
                return true;
            }
        });
        loadSettings();
        View next = findViewById(R.id.next_button);
        if (type == Constants.FAVORITE_CATEGORY_ID) {
            next.setVisibility(View.GONE);
        }
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the shown text's id, not the stored pointer, to move on. In
                // ToastsDaoImplTest's category 2, showing id 1 stores pointer 0, while Next passes
                // 1 and gets id 3.
                showPortion(jokes.get(0).getId());
            }
        });
        // -1 when the category was never opened, giving its first text; otherwise the saved
        // pointer shows the last text seen again.
        showPortion(pointers.getInt(String.valueOf(type), -1));
    }

    /**
     * Shows the text after the pointer, or the first one once the category is read through; none
     * once the favorites are all cleared.
     */
    private void showPortion(int pointer) {
        SQLiteDatabase db = DataBaseHelper.getSqlLiteConnection(this);
        ToastsModel portion = DataBaseHelper.getJokesDAO().getJokesPortion(db, type, pointer);
        // Null jokes means nothing lies after the pointer, so the retry from -1 wraps to the first
        // text. If that is null too, the list is left empty.
        if (portion.getJokes() == null) {
            portion = DataBaseHelper.getJokesDAO().getJokesPortion(db, type, -1);
        }
        // Saved before showing, even for an empty result, so the next onCreate for this category
        // resumes here.
        pointers.edit().putInt(String.valueOf(type), portion.getJoke_pointer()).apply();
        jokes = portion.getJokes() == null ? new ArrayList<Competition>() : portion.getJokes();
        showRows();
    }

    private void showRows() {
        listView.setAdapter(new ListCompetitionArrayAdapter(this, this, jokes, textSize, Color.parseColor(Constants.nightTextColor),
                getSystemService(CLIPBOARD_SERVICE), FirebaseAnalytics.getInstance(this)));
    }

    private void loadSettings() {
        // Reloaded from the preferences on every call, so the preferences, not these statics,
        // carry a choice to later screens.
        Constants.currentFontSelected = settings.getInt(Constants.FONT_SETTING, 0);
        Constants.currentFontStyleSelected = settings.getInt(Constants.FONT_STYLE_SETTING, 0);
        listView.setBackgroundColor(isNightModeOn() ? Color.parseColor(Constants.nightBackgroundColor) : Color.TRANSPARENT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toasts_menu, menu);
        menu.findItem(R.id.night_mode).setChecked(isNightModeOn());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.night_mode:
                // apply updates the in-memory preferences at once, so the isNightModeOn calls that
                // follow already see the new value.
                settings.edit().putBoolean(Constants.NIGHT_MODE, !isNightModeOn()).apply();
                item.setChecked(isNightModeOn());
                loadSettings();
                showRows();
                return true;
            case R.id.font:
                // The picked index points into Constants.fontsList; ReadingSettingsTest picks 4
                // and gets fonts/dejavusansmono.ttf.
                choose(R.string.font, Constants.fontsList.toArray(new String[0]), Constants.FONT_SETTING);
                return true;
            case R.id.font_style:
                choose(R.string.font_style, getResources().getStringArray(R.array.font_styles), Constants.FONT_STYLE_SETTING);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stores the picked item's index under key; styles are stored as ViewUtils.getFontStyle reads
     * them: normal 0, bold 1, italic 3.
     */
    private void choose(int title, String[] items, final String key) {
        new AlertDialog.Builder(this).setTitle(title).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                settings.edit().putInt(key, key.equals(Constants.FONT_STYLE_SETTING) && which == 2 ? 3 : which).apply();
                loadSettings();
                showRows();
            }
        }).show();
    }

    public boolean isNightModeOn() {
        return settings.getBoolean(Constants.NIGHT_MODE, false);
    }
}
