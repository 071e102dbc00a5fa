package com.cyneno.stories_pack.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyneno.stories_pack.utils.Constants;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shared SQLiteOpenHelper for "stories_pack.db". onCreate and onUpgrade are empty, so this class
 * creates no tables.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	private SQLiteDatabase myDataBase;	
	private final Context myContext;
	/**
	 * Raising this version makes SQLite call onUpgrade, which changes nothing.
	 */
	private static int db_version = 4;
	private static DataBaseHelper db;
	private static ToastsDaoI jokesDAO;

	public DataBaseHelper(Context context) {
		super(context, Constants.DB_NAME, null, db_version);
		this.myContext = context;
	}	
	
	/**
	 * Creates one helper lazily. The context from the first call is the one kept for all later
	 * calls.
	 */
	public static SQLiteDatabase getSqlLiteConnection(Context context){
		if(db==null) db = new DataBaseHelper(context);		
        return db.getWritableDatabase();
    }
	
	public static ToastsDaoI getJokesDAO(){
		// One shared DAO instance; ToastsDaoImpl keeps no state.
		if(jokesDAO==null) jokesDAO = new ToastsDaoImpl();
		return jokesDAO;
	}

	/**
	 * Creates an empty database on the system if a valid one doesn't exist yet.
	 * */
	public boolean createDataBase() {
		
		//If database not exists create it
		boolean dbExist = checkDataBase();
		
		// Opening and then closing creates an empty file at the default path. The method still
		// returns false in that case, because it reports whether the file existed beforehand.
		if (!dbExist) {
			//By calling this method an empty database will be created into the default system path of your application.
			this.getReadableDatabase();
			this.close();
		}
		return dbExist;
	}

	/**
	 * Check if the database file already exists with the expected size.
	 *
	 * return true if it exists, false if it doesn't
	 */
	private boolean checkDataBase() {

		// The app's database path, where the installed copy lies (/data/data/com.cyneno.stories_pack/databases/ on a device).
		File checkingDB = myContext.getDatabasePath(Constants.DB_NAME);

		// Only a file of exactly 22207488 bytes (about 21.18 MiB) counts as present. Any other
		// length is treated as absent.
		return checkingDB.exists() && checkingDB.length() == Constants.DB_SIZE;
	}	
	
	/**
	 * Open the bundled database asset as a stream.
	 * return stream of the database asset
	 * @throws IOException
	 */
	public InputStream returnOpenedBD() throws IOException{
	   	//Open your local db as the input stream
    	return myContext.getAssets().open(Constants.DB_NAME);
	}

	@Override
	public synchronized void close() {
		    if(myDataBase != null)
		    	myDataBase.close();
		    
		    super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
