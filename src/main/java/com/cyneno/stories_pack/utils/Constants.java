/*
 * Gathers the shared SQL, database location and size, notification channel settings and preference
 * keys. It also holds mutable app-wide state in static fields: colors, font choices and ad flags.
 * Two helpers act on that state: one reinterprets a string's characters as UTF-8, and the other
 * sets the personalized-ad flag from a consent status name.
 */
package com.cyneno.stories_pack.utils;

import android.content.res.AssetManager;

import com.cyneno.stories_pack.activity.ToastsContainerActivity;
import com.google.ads.consent.ConsentStatus;

import java.util.Arrays;
import java.util.List;

public class Constants {

    /**
     * Takes the last seen id, the category type id and a row limit, in that order. Selecting ids
     * above the pointer pages through a category.
     */
    public static final String GET_COMPETITIONS_PORTION_FROM_POINTER = "Select description,id, favorite from data where id>? and type_id=? limit ?;";
    public static final String GET_FAVORITE_COMPETITIONS_PORTION_FROM_POINTER = "Select description,id, favorite from data where favorite=1;";
    public static final String GET_COMPETITION_CATEGORIES = "Select id, name, count_rows from data_type order by count_rows desc";
    /**
     * Takes the new count first, then the category id.
     */
    public static final String SET_CATEGORIES_AMOUNT = "Update data_type Set count_rows=? where id=?;";
    public static final String GET_FAVORITE_TOASTS_AMOUNT = "Select count(*) from data where favorite=?;";
    /**
     * Takes the favorite value first, then the row id.
     */
    public static final String UPDATE_FAVORITE_TOAST = "update data set favorite=? where id=?;";
    public static final String DB_NAME = "stories_pack.db";
    public static final String DB_PATH = "/data/data/com.cyneno.stories_pack/databases/";
    public static final int DB_BYTES_PORTION = 22207488;
    public static final int DB_SIZE = 22207488;
    public static final int JOKES_AMOUNT_ON_PAGE = 1;
    public static final int FAVORITE_CATEGORY_ID = 16;
    public static final String CHANNEL_ID = "channel1";
    public static final String CHANNEL_NAME = "Simplified Notification";
    public static final String CHANNEL_DESCRIPTION = "test";
    public static final String appKey = "YOUR_APP_KEY";
    public static final String CACHE_NAME = "categoryPointers";
    public static final String NIGHT_MODE = "nightMode";
    public static final String TOPIC_NAME = "stories_topic";
    public static final String BACKGROUND_COLOR = "backgroundColor";
    public static final String TEXT_COLOR = "textColor";
    public static final String NIGHT_BACKGROUND_COLOR = "nightBackgroundColor";
    public static final String NIGHT_TEXT_COLOR = "nightTextColor";
    public static final String CONSENT_FORM_REQUIRED_TO_SHOW = "consentFormShows";
    public static final String ADVERTISE_TYPE = "advertiseType";
    public static final String SHOW_CONSENT_BUTTON = "showConsentButton";
    public static final String FONT_SETTING = "fontType";
    public static final String FONT_STYLE_SETTING = "fontStyle";

    public static ToastsContainerActivity contextContainer;
    public static AssetManager assetManager;
    public static boolean isConsentButtonVisible = false;
    public static boolean isAdvDisabled = false;

    /**
     * Stays true until setAdvType is given a status other than PERSONALIZED or UNKNOWN.
     */
    public static boolean isPersonalizedAdv = true;
    public static int currentFontSelected;
    public static int currentFontStyleSelected;

    public static String backgroundColor = "#000000";
    public static String textColor = "#000000";
    public static String nightBackgroundColor = "#000000";
    public static String nightTextColor = "#20c829";

    /**
     * Index 0 is the entry "default"; ViewUtils.setFonts maps the name "fonts/default" to the
     * built-in typeface.
     */
    public static List<String> fontsList = Arrays.asList("default", "anonymouspro.ttf", "azoftsans.ttf",
            "caviardreams.ttf", "dejavusansmono.ttf", "opensansondlight.ttf",
            "sansation.ttf", "robotolight.ttf", "newscycle.ttf", "poiretone.ttf", "raleway.ttf");

    /**
     * Encodes message as ISO-8859-1 bytes and decodes those bytes as UTF-8. This restores text
     * whose UTF-8 bytes were read one char per byte: for example, "Ã©" becomes "é". A null message
     * throws inside the try, so errorMessage is returned. Characters outside ISO-8859-1 are
     * encoded as '?' rather than throwing.
     */
    public static String getString(String message, String errorMessage) {
        try {
            byte[] bytes = message.getBytes("ISO-8859-1");
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            return errorMessage;
        }
    }

    public static void setAdvType(String advType) {
        // A null advType throws NullPointerException here. Any name other than these two, such as
        // NON_PERSONALIZED, clears the flag.
        if (advType.equals(ConsentStatus.PERSONALIZED.name()) || advType.equals(ConsentStatus.UNKNOWN.name())) {
            Constants.isPersonalizedAdv = true;
        } else {
            Constants.isPersonalizedAdv = false;
        }
    }
}
