/*
 * Data access contract for the stories database: upkeep of favorite flags and counts, paged
 * loading by category, and the category list, all run on a caller-supplied SQLiteDatabase.
 */
package com.cyneno.stories_pack.dao;

import android.database.sqlite.SQLiteDatabase;

import com.cyneno.stories_pack.model.ToastsCategoryModel;
import com.cyneno.stories_pack.model.ToastsModel;

public interface ToastsDaoI {
	public boolean setCategoryAmount(SQLiteDatabase db, int categoryId, int amount);
	public int getFavoriteToastsAmount(SQLiteDatabase db);
	public boolean updateFavoriteToast(SQLiteDatabase db, int id, int favorite);
	public ToastsModel getJokesPortion(SQLiteDatabase db, int type, int currentPointer);
	public ToastsCategoryModel[] getCategories(SQLiteDatabase db);
}
