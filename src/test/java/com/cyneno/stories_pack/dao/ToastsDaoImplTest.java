/*
 * Tests ToastsDaoImpl against a fresh in-memory SQLite database holding the two tables it reads:
 * categories with stored row counts, and texts with their category and favorite mark. Category 2
 * holds texts 1 and 3, category 1 holds text 2, category 3 is empty, and category 16 starts with
 * no favorites.
 */
package com.cyneno.stories_pack.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.cyneno.stories_pack.model.ToastsCategoryModel;
import com.cyneno.stories_pack.model.ToastsModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ToastsDaoImplTest {

    private final ToastsDaoI dao = new ToastsDaoImpl();
    private SQLiteDatabase db;

    @Before
    public void createDataBase() {
        // create(null) gives an in-memory database, so nothing carries over from one test to the
        // next.
        db = SQLiteDatabase.create(null);
        db.execSQL("create table data_type (id integer primary key, name text, count_rows integer)");
        db.execSQL("create table data (id integer primary key, description blob, type_id integer, favorite integer)");
        db.execSQL("insert into data_type values (1, 'small', 1), (2, 'big', 2), (3, 'empty', 0), (16, 'favorites', 0)");
        db.execSQL("insert into data values (1, cast('a' as blob), 2, 0), (2, cast('b' as blob), 1, 0), (3, cast('c' as blob), 2, 0)");
    }

    @Test
    public void categoriesComeLargestFirstWithoutEmptyOnes() {
        ToastsCategoryModel[] categories = dao.getCategories(db);

        // Empty category 3 and favorites 16, both with count 0, are left out, and big (2) comes
        // before small (1).
        assertEquals(2, categories.length);
        assertEquals("big", categories[0].getCategoryName());
        assertEquals(2, categories[0].getCount());
        assertEquals(1, categories[1].getId());
    }

    @Test
    public void missingTablesGiveNoCategories() {
        assertEquals(0, dao.getCategories(SQLiteDatabase.create(null)).length);
    }

    @Test
    public void portionIsTheNextRowOfTheCategoryWithItsIdLessOneAsPointer() {
        // Pointer -1 gives the first text, id 1, with pointer 0; pointer 1 moves past id 1 to id
        // 3, and past the last text the jokes are null.
        ToastsModel first = dao.getJokesPortion(db, 2, -1);
        assertEquals(1, first.getJokes().size());
        assertEquals("a", first.getJokes().get(0).getCompetition());
        assertEquals(0, first.getJoke_pointer());

        ToastsModel second = dao.getJokesPortion(db, 2, 1);
        assertEquals(3, second.getJokes().get(0).getId());
        assertEquals(2, second.getJoke_pointer());
        assertEquals(null, dao.getJokesPortion(db, 2, 3).getJokes());
    }

    @Test
    public void favoritesAreMarkedCountedAndReadAllAtOnce() {
        assertTrue(dao.updateFavoriteToast(db, 1, 1));
        assertTrue(dao.updateFavoriteToast(db, 2, 1));
        assertTrue(dao.updateFavoriteToast(db, 3, 1));

        // The three marked texts, from categories 1 and 2, come back in one portion.
        ToastsModel favorites = dao.getJokesPortion(db, 16, 0);
        assertEquals(3, favorites.getJokes().size());
        assertTrue(favorites.getJokes().get(1).isFavorite());
        // Favorites lead with count 3 although their stored count_rows is 0, so that count comes
        // from the marks.
        assertEquals("favorites", dao.getCategories(db)[0].getCategoryName());
        assertEquals(3, dao.getCategories(db)[0].getCount());

        dao.updateFavoriteToast(db, 1, 0);
        assertEquals(2, dao.getFavoriteToastsAmount(db));
    }

    @Test
    public void failedFavoriteUpdateLeavesNoTransactionOpen() {
        db.execSQL("drop table data_type");
        // With data_type gone the update fails; no transaction may stay open and the mark must not
        // remain, hence amount 0.
        dao.updateFavoriteToast(db, 1, 1);
        assertFalse(db.inTransaction());
        assertEquals(0, dao.getFavoriteToastsAmount(db));

        db.execSQL("drop table data");
        assertFalse(dao.updateFavoriteToast(db, 1, 1));
        assertFalse(db.inTransaction());
    }
}
