/*
 * Stores boost log entries in a single SQLite table named ramtime, with an id column and three
 * text columns. TimeRAM objects are inserted, read one at a time or all together, updated, deleted
 * or counted here. Each row's id is assigned by SQLite. The readers depend on the column order
 * declared in onCreate.
 */
package com.bank.memory.speed.booster.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bank.memory.speed.booster.utils.TimeRAM;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

	/**
	 * SQLiteOpenHelper calls onUpgrade when this value rises above the version stored on the
	 * device.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "ramtimemanager";
    private static final String TABLE_RAM_TIME = "ramtime";
    private static final String KEY_ID = "id";
    private static final String KEY_RAMCPU = "ramcpu";
    private static final String KEY_TIME = "time";
    private static final String KEY_CACHE = "cache";
	
	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The INTEGER PRIMARY KEY column aliases the rowid, so inserts that leave id out get a new
		// id from SQLite.
		String CREATE_RAM_TIME_TABLE = "CREATE TABLE " + TABLE_RAM_TIME + "("
				+ KEY_ID + " INTEGER PRIMARY KEY,"+ KEY_RAMCPU + " TEXT,"
				+ KEY_TIME + " TEXT,"+KEY_CACHE + " TEXT" +")";
		db.execSQL(CREATE_RAM_TIME_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		 // Upgrading drops the table and recreates it empty, so all stored logs are lost.
		 db.execSQL("DROP TABLE IF EXISTS " + TABLE_RAM_TIME);
		 onCreate(db);
	}
	
	
	/**
	 * Writes the cpu/RAM, time and cache strings as a new row, leaving the id to SQLite, and
	 * closes the connection afterwards.
	 */
	public void addLog(TimeRAM timeram) {
        SQLiteDatabase db = this.getWritableDatabase();
 
        ContentValues values = new ContentValues();
        values.put(KEY_RAMCPU, timeram.getCpuRam());
        values.put(KEY_TIME, timeram.getTime());
        values.put(KEY_CACHE, timeram.getCache());
      
 
        // Inserting Row
        db.insert(TABLE_RAM_TIME, null, values);
        db.close(); // Closing database connection
    }
 
    // Getting single log
     TimeRAM getLog(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
 
        // Selects only the id, ramcpu and time columns, so the returned TimeRAM carries no cache
        // value.
        Cursor cursor = db.query(TABLE_RAM_TIME, new String[] { KEY_ID,
                KEY_RAMCPU, KEY_TIME }, KEY_ID + "=?",
                new String[] { String.valueOf(id) }, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();
 
        // The id is read as a string and parsed back into an int.
        TimeRAM log = new TimeRAM(Integer.parseInt(cursor.getString(0)),
                cursor.getString(1), cursor.getString(2));
        cursor.close();
        // return log
        return log;
    }
     
  // Getting All Logs
     public List<TimeRAM> getAllLogs() {
         List<TimeRAM> logList = new ArrayList<TimeRAM>();
         // Select All Query
         String selectQuery = "SELECT  * FROM " + TABLE_RAM_TIME;
      
         SQLiteDatabase db = this.getWritableDatabase();
         // SELECT * returns columns in table order, which is id, ramcpu, time, cache. The
         // getString indexes 0 to 3 below rely on that order.
         Cursor cursor = db.rawQuery(selectQuery, null);
      
         // looping through all rows and adding to list
         if (cursor.moveToFirst()) {
             do {
                 TimeRAM log = new TimeRAM();
                 log.setID(Integer.parseInt(cursor.getString(0)));
                 log.setCpuRam(cursor.getString(1));
                 log.setTime(cursor.getString(2));
                 log.setCache(cursor.getString(3));
                 // Adding log to list
                 logList.add(log);
             } while (cursor.moveToNext());
         }
         cursor.close();
      
         // return log list
         return logList;
     }
     
  // Updating single log
     public int updateLog(TimeRAM timeram) {
         SQLiteDatabase db = this.getWritableDatabase();
      
         ContentValues values = new ContentValues();
         // Only ramcpu and time are written, so the row's cache column keeps its old value. The
         // method returns the number of rows matched by the id.
         values.put(KEY_RAMCPU, timeram.getCpuRam());
         values.put(KEY_TIME, timeram.getTime());
      
         // updating row
         return db.update(TABLE_RAM_TIME, values, KEY_ID + " = ?",
                 new String[] { String.valueOf(timeram.getID()) });
     }
     
     
  // Deleting single log
     public void deleteLog(TimeRAM timeram) {
         SQLiteDatabase db = this.getWritableDatabase();
         db.delete(TABLE_RAM_TIME, KEY_ID + " = ?",
                 new String[] { String.valueOf(timeram.getID()) });
         db.close();
     }
     
     public void deleteAllLogs()
     {
    	 SQLiteDatabase db = this.getWritableDatabase();
         // A null where clause deletes every row in the table.
         db.delete(TABLE_RAM_TIME, null,null);
         db.close();
    	 
     }
     
     
     // Getting logs Count
     public int getLogsCount() {
         // Counts rows by running a full query and reading the cursor's row count.
         String countQuery = "SELECT  * FROM " + TABLE_RAM_TIME;
         SQLiteDatabase db = this.getReadableDatabase();
         Cursor cursor = db.rawQuery(countQuery, null);
         int count = cursor.getCount();
         cursor.close();
         return count;
     }
}
