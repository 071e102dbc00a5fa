/*
 * Binds each Competition in the list to a freshly inflated row that shows its text and three
 * buttons: copy, share and favorite. Each constructor picks the clipboard API by SDK level and
 * opens a writable SQLite connection through DataBaseHelper. getView styles the text from
 * Constants, then wires listeners that capture the row's text and position. Copy writes to the
 * clipboard, shows a toast and may show an Appodeal ad. Share opens a chooser, and favorite writes
 * the new flag through the DAO before flipping it in memory. Each action logs a Firebase Analytics
 * event and ignores any exception thrown while logging.
 */
package com.cyneno.stories_pack.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.appodeal.ads.Appodeal;
import com.cyneno.stories_pack.R;
import com.cyneno.stories_pack.dao.DataBaseHelper;
import com.cyneno.stories_pack.model.Competition;
import com.cyneno.stories_pack.utils.Constants;
import com.cyneno.stories_pack.utils.ViewUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public class ListCompetitionArrayAdapter extends ArrayAdapter<Competition> {

	private Context context;
	private List<Competition> jokesList;
	/**
	 * Read once per adapter; the same value decides which clipboard field the constructor fills
	 * and which one the copy listener uses, so exactly one of clipboardNew and clipboardOld is
	 * set.
	 */
	private final int sdk = android.os.Build.VERSION.SDK_INT;
	private float textSize;
	private android.content.ClipboardManager clipboardNew;
	private ClipboardManager clipboardOld;
	private FirebaseAnalytics mFirebaseAnalytics;
	/**
	 * -1 marks that no color was passed (first constructor), making getView fall back to
	 * Constants.textColor.
	 */
	private int color = -1;
	private SQLiteDatabase openConnection;
	private Activity activity;

	/**
	 * These messages go to Constants.getString together with an English fallback text.
	 */
	String clipboardMessage = "\u00d0\u00a1\u00d0\u00ba\u00d0\u00be\u00d0\u00bf\u00d0\u00b8\u00d1\u0080\u00d0\u00be\u00d0\u00b2\u00d0\u00b0\u00d0\u00bd\u00d0\u00be \u00d0\u00b2 \u00d0\u00b1\u00d1\u0083\u00d1\u0084\u00d0\u00b5\u00d1\u0080 \u00d0\u00be\u00d0\u00b1\u00d0\u00bc\u00d0\u00b5\u00d0\u00bd\u00d0\u00b0!";
	String favoriteSavedMessage = "\u00d0\u0094\u00d0\u00be\u00d0\u00b1\u00d0\u00b0\u00d0\u00b2\u00d0\u00bb\u00d0\u00b5\u00d0\u00bd\u00d0\u00be \u00d0\u00b2 \u00d0\u00b8\u00d0\u00b7\u00d0\u00b1\u00d1\u0080\u00d0\u00b0\u00d0\u00bd\u00d0\u00bd\u00d0\u00be\u00d0\u00b5!";
	String favoriteRemovedMessage = "\u00d0\u00a3\u00d0\u00b4\u00d0\u00b0\u00d0\u00bb\u00d0\u00b5\u00d0\u00bd\u00d0\u00be \u00d0\u00b8\u00d0\u00b7 \u00d0\u00b8\u00d0\u00b7\u00d0\u00b1\u00d1\u0080\u00d0\u00b0\u00d0\u00bd\u00d0\u00bd\u00d0\u00be\u00d0\u00b3\u00d0\u00be!";

	/**
	 * The clipboard arrives as Object; it must be the manager type that matches the SDK check
	 * below, or the cast throws ClassCastException.
	 */
	public ListCompetitionArrayAdapter(Context context, Activity activity, List<Competition> jokesList, float textSize,
									   Object clipboard, FirebaseAnalytics mFirebaseAnalytics) {
		// Resource id -1 is passed because getView inflates its own row layout and never relies on
		// ArrayAdapter's default view.
		super(context, -1, jokesList);
		this.context = context;
		this.jokesList = jokesList;
		this.activity = activity;
		this.mFirebaseAnalytics = mFirebaseAnalytics;

		if (sdk < android.os.Build.VERSION_CODES.HONEYCOMB) {
			clipboardOld = (ClipboardManager) clipboard;
		} else {
			clipboardNew = (android.content.ClipboardManager) clipboard;
		}

		this.textSize = textSize;
		// The connection comes from DataBaseHelper's shared instance and is used only by the
		// favorite button.
		this.openConnection = DataBaseHelper.getSqlLiteConnection(context);
	}

	/**
	 * Same as the other constructor, but also takes a text color that getView applies only while
	 * night mode is on.
	 */
	public ListCompetitionArrayAdapter(Context context, Activity activity, List<Competition> jokesList, float textSize, int color,
									   Object clipboard, FirebaseAnalytics mFirebaseAnalytics) {
		super(context, -1, jokesList);
		this.context = context;
		this.jokesList = jokesList;
		this.textSize = textSize;
		this.activity = activity;
		this.color = color;
		this.mFirebaseAnalytics = mFirebaseAnalytics;
		if (sdk < android.os.Build.VERSION_CODES.HONEYCOMB) {
			clipboardOld = (ClipboardManager) clipboard;
		} else {
			clipboardNew = (android.content.ClipboardManager) clipboard;
		}

		this.openConnection = DataBaseHelper.getSqlLiteConnection(context);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// create a new view of my layout and inflate it in the row

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A new row is inflated on every call; convertView is not consulted.
		View rowView = inflater.inflate(R.layout.joke_items, parent, false);

		// get the reference of the different elements of my layout

		TextView textView = rowView.findViewById(R.id.jokesItemText);
		// The font asset path is "fonts/" plus the fontsList entry at currentFontSelected.
		ViewUtils.setFonts(textView, Constants.assetManager, "fonts/" + Constants.fontsList.get(Constants.currentFontSelected));

		ImageButton button_share = rowView.findViewById(R.id.share_button);
		ImageButton button_copy = rowView.findViewById(R.id.copy_button);
		ImageButton save_to_favorite_button = rowView.findViewById(R.id.save_to_favorite_button);

		// The size is applied in raw pixels, so callers must pass a px value rather than sp.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		// The custom color needs both a supplied color and night mode; otherwise the hex string in
		// Constants.textColor is parsed.
		if(color!=-1 && Constants.contextContainer.isNightModeOn()) textView.setTextColor(color);
		else textView.setTextColor(Color.parseColor(Constants.textColor));

		// Turns the literal four-character sequence backslash-r-backslash-n into a real newline;
		// final so the listeners below can capture it.
		final String competition = jokesList.get(position).getCompetition().replace("\\r\\n", "\n");

		textView.setText(competition);

		button_copy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				/*
				 * get system version and choose the API to copy data:
				 * below HONEYCOMB (API 11): android.text.ClipboardManager,
				 * otherwise: android.content.ClipboardManager
				 */
				if (sdk < android.os.Build.VERSION_CODES.HONEYCOMB) {
					// Mirrors the constructor's SDK branch, so the field used here is the one that
					// was assigned.
					clipboardOld.setText(competition);
				} else {
					android.content.ClipData clip = ClipData.newPlainText("anekdot", competition);
					clipboardNew.setPrimaryClip(clip);
				}

				// Show Toast that joke copied!
				try {
					// Analytics sits in its own try so a logging failure doesn't trigger the
					// fallback toast; if the localized toast throws, the outer catch shows English
					// text and skips analytics.
					Toast.makeText(context, Constants.getString(clipboardMessage, "Copied to the clipboard!"), Toast.LENGTH_SHORT).show();
					try {
						Bundle params = new Bundle();
						params.putString(FirebaseAnalytics.Param.ITEM_ID, "copyToClipboard");
						params.putString(FirebaseAnalytics.Param.ITEM_NAME, "usedClipboardButton");
						mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
					} catch (Exception e1) {
						// ignore error
					}
				} catch (Exception e) {
					// toast didn't work
					Toast.makeText(context, "Copied to the clipboard!", Toast.LENGTH_SHORT).show();
				} finally {

					// check the advertisement
					if (Appodeal.isLoaded(3)) {
						// Because this runs in finally, the ad check happens whether or not the
						// toast succeeded, and the ad event is logged only when an ad was shown.
						Appodeal.show(activity, 3);
						try {
							Bundle params = new Bundle();
							params.putString(FirebaseAnalytics.Param.ITEM_ID, "AdvertiseCopyToClipboardJoke");
							params.putString(FirebaseAnalytics.Param.ITEM_NAME, "AdvertiseCopyToClipboardJoke");
							params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "ClipboardCopyJokeAdvertise");
							mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
						} catch (Exception e) {
							//ignore error
						}
					}
				}
			}
		});

		button_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The text travels as EXTRA_TEXT under a wildcard MIME type, so the chooser offers
				// any app that accepts ACTION_SEND.
				Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
				sharingIntent.setType("*/*");
				sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, competition);

				try {
					Bundle params = new Bundle();
					params.putString(FirebaseAnalytics.Param.ITEM_ID, "sharingIntent");
					params.putString(FirebaseAnalytics.Param.ITEM_NAME, "usedSharingButton");
					mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, params);
				} catch (Exception e) {
					//ignore
				}

				// Analytics is logged before the chooser starts, so the event is recorded even if
				// the user cancels.
				context.startActivity(Intent.createChooser(sharingIntent, "Share using"));
			}
		});

		save_to_favorite_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The new flag is the inverse of the row's current in-memory flag.
				boolean isFavorite = true;
				if (jokesList.get(position).isFavorite()) {
					isFavorite = false;
				}
				// The database is written before the model flag is flipped, so the next click on
				// this row toggles back.
				DataBaseHelper.getJokesDAO().updateFavoriteToast(openConnection, jokesList.get(position).getId(), isFavorite ? 1 : 0);
				jokesList.get(position).setFavorite(isFavorite);
				// Both the message and its English fallback follow the new flag.
				Toast.makeText(context, Constants.getString(isFavorite ? favoriteSavedMessage : favoriteRemovedMessage, isFavorite ? "Saved to favorite!" : " Will be removed from favorites!"), Toast.LENGTH_SHORT).show();
				try {
					Bundle params = new Bundle();
					params.putString(FirebaseAnalytics.Param.ITEM_ID, "addedToFavorite");
					params.putString(FirebaseAnalytics.Param.ITEM_NAME, "usedAddToFasvoriteButton");
					mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_TO_WISHLIST, params);
				} catch (Exception e) {
					//ignore
				}
			}
		});

		// remember to return the view
		return rowView;
	}
}
