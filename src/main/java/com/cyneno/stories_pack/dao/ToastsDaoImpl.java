/*
 * Runs SQL kept in Constants against the database passed in. getCategories and getJokesPortion map
 * cursor rows into models. updateFavoriteToast sets one row's flag, recounts favorites with
 * getFavoriteToastsAmount and stores that count through setCategoryAmount in one transaction, so
 * the stored count matches the flags. A SQLException becomes false or 0 instead of propagating.
 */
package com.cyneno.stories_pack.dao;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.cyneno.stories_pack.model.Competition;
import com.cyneno.stories_pack.model.ToastsCategoryModel;
import com.cyneno.stories_pack.model.ToastsModel;
import com.cyneno.stories_pack.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class ToastsDaoImpl implements ToastsDaoI {

	@Override
	public ToastsCategoryModel[] getCategories(SQLiteDatabase db) {
		// Starting with an empty array means any failure below returns an empty array, not null.
		ToastsCategoryModel[] categories = new ToastsCategoryModel[] {};
		List<ToastsCategoryModel> lstCategories = new ArrayList<>();
		// Any Exception is swallowed here, leaving the empty array as the result.
		try{
			Cursor mCursor = db.rawQuery(Constants.GET_COMPETITION_CATEGORIES, new String[] {});
			if (mCursor != null) {
				if (mCursor.moveToFirst()) {
					do {
						ToastsCategoryModel category = new ToastsCategoryModel();
						category.setId(mCursor.getInt(0));
						category.setCategoryName(mCursor.getString(1));
						category.setCount(mCursor.getInt(2));
						// Categories whose count column is 0 or less are left out, e.g. a category
						// with count 0 never reaches the list.
						if(mCursor.getInt(2)>0) lstCategories.add(category);
					} while (mCursor.moveToNext());
				}
				mCursor.close();
			}
			categories = lstCategories.toArray(new ToastsCategoryModel[lstCategories.size()]);
		}catch (Exception e){

		}
		return categories;
	}

	@Override
	public ToastsModel getJokesPortion(SQLiteDatabase db, int type, int currentPointer) {

		Cursor mCursor = null;

		// The favorites query binds no arguments, so currentPointer is ignored there; other
		// categories bind the pointer (-1 becomes 0), the category id and the page size, in that
		// order.
		if (type == Constants.FAVORITE_CATEGORY_ID) {
			mCursor = db.rawQuery(
					Constants.GET_FAVORITE_COMPETITIONS_PORTION_FROM_POINTER, new String[] {});
		} else {
			mCursor = db.rawQuery(
					Constants.GET_COMPETITIONS_PORTION_FROM_POINTER,
					new String[] { String.valueOf(currentPointer == -1 ? 0 : currentPointer), String.valueOf(type), String.valueOf(Constants.JOKES_AMOUNT_ON_PAGE) });
		}
		Competition competition = new Competition();
		List<Competition> competitions = new ArrayList<Competition>();
		ToastsModel jokesModel = null;
		// The result is null only when the cursor is null; an empty result gives a ToastsModel
		// with neither jokes nor pointer set.
		if (mCursor != null) {
			jokesModel = new ToastsModel();
			if (mCursor.moveToFirst()) {
				boolean doneOnce = false;
				do {
					competition = new Competition();
					// Column 0 is read as a blob and decoded with the platform default charset.
					competition.setCompetition(new String(mCursor.getBlob(0)));
					competition.setId(mCursor.getInt(1));
					competition.setFavorite(mCursor.getInt(2)==1);
					competitions.add(competition);
					if (!doneOnce) {
						// The pointer becomes the first row's id minus one, e.g. a first id of 41
						// stores 40.
						jokesModel.setJoke_pointer(mCursor.getInt(1)-1);
						doneOnce = true;
					}
				} while (mCursor.moveToNext());
				jokesModel.setJokes(competitions);
			}
			mCursor.close();
			if (type == Constants.FAVORITE_CATEGORY_ID && !competitions.isEmpty()) {
				// For favorites the pointer is replaced with the last row's id.
				jokesModel.setJoke_pointer(competitions.get(competitions.size() - 1).getId());
			}
		}
		return jokesModel;
	}

	@Override
	public boolean updateFavoriteToast(SQLiteDatabase db, int id, int favoriteToUpdate) {
		try{
			db.beginTransaction();
			try{
				// The flag update and the recount share this transaction; the nested transaction
				// in setCategoryAmount commits only when this outer one is marked successful.
				db.execSQL(Constants.UPDATE_FAVORITE_TOAST, new String[] { String.valueOf(favoriteToUpdate), String.valueOf(id) });
				setCategoryAmount(db, Constants.FAVORITE_CATEGORY_ID, getFavoriteToastsAmount(db));
				db.setTransactionSuccessful();
			}finally{
				// If setTransactionSuccessful was not reached, endTransaction rolls back both the
				// flag and the count.
				db.endTransaction();
			}
			return true;
		}catch(SQLException e){
			// Only SQLException is turned into false; other runtime exceptions still propagate.
			return false;
		}
	}

	@Override
	public int getFavoriteToastsAmount(SQLiteDatabase db) {
		int favoriteAmount=0;
		try{
			// Binds "1" as the favorite value; the loop keeps the first column of the last row, so
			// a one-row count returns that number, and no rows or a SQLException give 0.
			Cursor cursor = db.rawQuery(Constants.GET_FAVORITE_TOASTS_AMOUNT, new String[]{String.valueOf(1)});
			if(cursor.moveToFirst()){
				do {
					favoriteAmount=cursor.getInt(0);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}catch(SQLException e){}
		return favoriteAmount;
	}

	@Override
	public boolean setCategoryAmount(SQLiteDatabase db, int categoryId, int amount) {
		try {
			db.beginTransaction();
			try {
				// The amount is bound first and the category id second, matching the placeholder
				// order in SET_CATEGORIES_AMOUNT.
				db.execSQL(Constants.SET_CATEGORIES_AMOUNT, new String[] { String.valueOf(amount), String.valueOf(categoryId) });
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
			return true;
		} catch (SQLException e) {
			return false;
		}
	}
}
