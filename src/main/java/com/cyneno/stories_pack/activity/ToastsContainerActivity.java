package com.cyneno.stories_pack.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;

import com.cyneno.stories_pack.R;
import com.cyneno.stories_pack.adapter.ListCompetitionArrayAdapter;
import com.cyneno.stories_pack.dao.DataBaseHelper;
import com.cyneno.stories_pack.model.Competition;
import com.cyneno.stories_pack.model.ToastsModel;
import com.cyneno.stories_pack.utils.Constants;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

/**
 * Shows the texts of one category, one a page, and keeps the place per category in the
 * preferences Constants.CACHE_NAME; the favorites category shows all its texts at once.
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
        Constants.contextContainer = this;
        Constants.assetManager = getAssets();
        settings = PreferenceManager.getDefaultSharedPreferences(this);
        pointers = getSharedPreferences(Constants.CACHE_NAME, MODE_PRIVATE);
        type = getIntent().getIntExtra(CATEGORY_ID, Constants.FAVORITE_CATEGORY_ID);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());

        setContentView(R.layout.activity_toasts_container);
        listView = (ListView) findViewById(R.id.toasts_list);
        View next = findViewById(R.id.next_button);
        if (type == Constants.FAVORITE_CATEGORY_ID) {
            next.setVisibility(View.GONE);
        }
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPortion(jokes.get(0).getId());
            }
        });
        showPortion(pointers.getInt(String.valueOf(type), -1));
    }

    /**
     * Shows the text after the pointer, or the first one once the category is read through.
     */
    private void showPortion(int pointer) {
        ToastsModel portion = DataBaseHelper.getJokesDAO().getJokesPortion(DataBaseHelper.getSqlLiteConnection(this), type, pointer);
        if (portion.getJokes() == null) {
            portion = DataBaseHelper.getJokesDAO().getJokesPortion(DataBaseHelper.getSqlLiteConnection(this), type, -1);
        }
        pointers.edit().putInt(String.valueOf(type), portion.getJoke_pointer()).apply();
        jokes = portion.getJokes();
        showRows();
    }

    private void showRows() {
        listView.setAdapter(new ListCompetitionArrayAdapter(this, this, jokes, textSize, Color.parseColor(Constants.nightTextColor),
                getSystemService(CLIPBOARD_SERVICE), FirebaseAnalytics.getInstance(this)));
    }

    public boolean isNightModeOn() {
        return settings.getBoolean(Constants.NIGHT_MODE, false);
    }
}
