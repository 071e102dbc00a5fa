/*
 * Sets up the app's start and lists its categories. onCreate makes sure the database file is in
 * place, registers the notification channel and push topic, and initializes ads with the consent
 * stored in the default preferences. Every onResume re-reads the categories into the categories
 * field and shows each as its name and text count. onListItemClick indexes that same array by the
 * tapped row, so rows and array must keep one order.
 */
package com.cyneno.stories_pack.activity;

import android.app.ListActivity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.appodeal.ads.Appodeal;
import com.cyneno.stories_pack.dao.DataBaseHelper;
import com.cyneno.stories_pack.model.ToastsCategoryModel;
import com.cyneno.stories_pack.utils.Constants;
import com.google.ads.consent.ConsentStatus;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The start: installs the bundled database, sets up push and ads, and lists the categories.
 */
public class MainActivity extends ListActivity {

    private ToastsCategoryModel[] categories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        installDataBase();

        NotificationChannel channel = new NotificationChannel(Constants.CHANNEL_ID, Constants.CHANNEL_NAME,
                NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription(Constants.CHANNEL_DESCRIPTION);
        getSystemService(NotificationManager.class).createNotificationChannel(channel);
        FirebaseMessaging.getInstance().subscribeToTopic(Constants.TOPIC_NAME);

        // With nothing stored, the name UNKNOWN is used, which MainActivityTest shows counts as
        // personalized.
        Constants.setAdvType(PreferenceManager.getDefaultSharedPreferences(this)
                .getString(Constants.ADVERTISE_TYPE, ConsentStatus.UNKNOWN.name()));
        // 3 is the interstitial type that the adapter shows.
        Appodeal.initialize(this, Constants.appKey, 3, Constants.isPersonalizedAdv);
    }

    /**
     * Copies the bundled database over the empty one that createDataBase leaves when none is
     * installed.
     */
    private void installDataBase() {
        DataBaseHelper helper = new DataBaseHelper(this);
        // True means no copy is needed, so an installed database keeps its favorites on later
        // starts.
        if (helper.createDataBase()) return;
        try (InputStream input = helper.returnOpenedBD();
             OutputStream output = new FileOutputStream(getDatabasePath(Constants.DB_NAME))) {
            byte[] buffer = new byte[Constants.DB_BYTES_PORTION];
            int length;
            // Stops at end of stream (-1). DB_BYTES_PORTION must be positive, since reading into
            // an empty buffer returns 0 and would end the copy at once.
            while ((length = input.read(buffer)) > 0) {
                output.write(buffer, 0, length);
            }
        } catch (IOException e) {
            // Unchecked, so the start fails instead of going on to list categories from a partly
            // written file.
            throw new IllegalStateException("The bundled database could not be installed", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so that changed counts, such as newly marked favorites, show
        // when the user comes back.
        categories = DataBaseHelper.getJokesDAO().getCategories(DataBaseHelper.getSqlLiteConnection(this));
        String[] rows = new String[categories.length];
        for (int i = 0; i < categories.length; i++) {
            rows[i] = categories[i].getCategoryName() + " (" + categories[i].getCount() + ")";
        }
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        startActivity(new Intent(this, ToastsContainerActivity.class)
                .putExtra(ToastsContainerActivity.CATEGORY_ID, categories[position].getId()));
    }
}
