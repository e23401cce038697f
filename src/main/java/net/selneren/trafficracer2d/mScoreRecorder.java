/*
 * Stores one row per finished run in a single SQLite table and reads rows back as mScoreData
 * objects, always ordered by coin count, highest first. setScore opens the writable database and
 * inserts a row. Every query opens the readable database, copies each cursor row into a new
 * mScoreData by column name, and closes the cursor before returning. The schema is version 1, and
 * onUpgrade drops and recreates the table, so any version bump discards every stored score.
 */
package net.selneren.trafficracer2d;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import net.selneren.trafficracer2d.mData.mScoreData;

public class mScoreRecorder extends SQLiteOpenHelper {
	
	private final static String DB_NAME = "Traffic_Racer_2D";
	private final static String SCORE_TABLE = "score_table";
	private final static String NAME = "name";
	private final static String COIN = "coin";
	private final static String CAR_ID = "car_id";
	private final static String LEVEL = "level";
	private final static String AVG_SPEED = "avg_speed";
	private final static String DISTANCE = "distance";
	private final static String PLAY_TIME = "play_time";
	private final String LIMIT = "5";

	public mScoreRecorder(Context context) {
		// Version 1 is passed to SQLiteOpenHelper; raising it makes onUpgrade run, which deletes
		// all rows.
		super(context, DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The table has no primary key or unique constraint, so one name can own many rows, one
		// for each setScore call.
		db.execSQL("CREATE TABLE " + SCORE_TABLE + " ( "							+ 
	               NAME + " text not null, "										+
	               COIN + " bigint, "												+ 
	               CAR_ID + " tinyint, "											+
	               LEVEL + " tinyint, "												+
	               AVG_SPEED + " real, "											+
	               DISTANCE + " read, "												+
	               PLAY_TIME + " real "												+
	               ") "																);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The table is dropped rather than migrated, and onCreate then rebuilds it empty.
		db.execSQL(" DROP TABLE IF EXISTS " + SCORE_TABLE);
		onCreate(db);
	}
	
	public void setScore(mScoreData scoreData) {
		
		// getWritableDatabase creates the database file on first use, which calls onCreate before
		// the insert runs.
		SQLiteDatabase database = getWritableDatabase();
		
		ContentValues values = new ContentValues();
		values.put(NAME, scoreData.getName());
		values.put(COIN, scoreData.getCoin());
		values.put(CAR_ID, scoreData.getCarId());
		values.put(LEVEL, scoreData.getLevel());
		values.put(AVG_SPEED, scoreData.getAvgSpeed());
		values.put(DISTANCE, scoreData.getDistance());
		values.put(PLAY_TIME, scoreData.getPlayedTime());
		
		// Each call adds a new row; earlier rows for the same name stay in the table.
		database.insert(SCORE_TABLE, null, values);
		
	}
	
	public mScoreData[] getScore(String name, int limit) {
		mScoreData[] scoreData = null;
		SQLiteDatabase database = getReadableDatabase();
		// Name and limit are both bound as ? arguments; rows for "A" with coins 120, 80 and 300
		// and a limit of 2 come back as 300, then 120.
		Cursor cursor = database.rawQuery("SELECT * FROM " + SCORE_TABLE +
				  	     " WHERE " + NAME + " = ?" +
				  	     " ORDER BY " + COIN + " DESC" +
				  	     " LIMIT ?",
				  	     new String[]{name, String.valueOf(limit)});
		
		if(cursor != null) {
			// The array is sized from the cursor's row count, so i stays in range; no matching
			// rows gives a zero-length array, and null is returned only when the cursor itself is
			// null.
			scoreData = new mScoreData[cursor.getCount()];
			int i = 0;
			if(cursor.moveToFirst()) {
				do {
					scoreData[i] = new mScoreData();
					// Columns are looked up by name, so the column order of SELECT * does not
					// matter.
					scoreData[i].setName(cursor.getString(cursor.getColumnIndex(NAME)));
					scoreData[i].setCoin(cursor.getInt(cursor.getColumnIndex(COIN)));
					scoreData[i].setCarId(cursor.getInt(cursor.getColumnIndex(CAR_ID)));
					scoreData[i].setLevel(cursor.getInt(cursor.getColumnIndex(LEVEL)));
					scoreData[i].setAvgSpeed(cursor.getFloat(cursor.getColumnIndex(AVG_SPEED)));
					scoreData[i].setDistance(cursor.getFloat(cursor.getColumnIndex(DISTANCE)));
					scoreData[i].setPlayedTime(cursor.getFloat(cursor.getColumnIndex(PLAY_TIME)));
					
					i++;
			     }while(cursor.moveToNext());
			}

			if(!cursor.isClosed()) {
				cursor.close();
			}
		}
		
		return scoreData;
	}
	
	public mScoreData getScore(String name) {
		mScoreData scoreData = null;
		SQLiteDatabase database = getReadableDatabase();
		// LIMIT 1 after the descending sort returns only the player's best run by coins.
		Cursor cursor = database.rawQuery("SELECT * FROM " + SCORE_TABLE +
						  	     " WHERE " + NAME + " = ?" +
						  	     " ORDER BY " + COIN + " DESC" +
						  	     " LIMIT 1",
						  	     new String[]{name});
				
		if(cursor != null) {
			if(cursor.getCount() > 0) {
				if(cursor.moveToFirst()) {
						scoreData = new mScoreData();
						// The name comes from the argument rather than the row; the WHERE clause
						// makes the two equal.
						scoreData.setName(name);
						scoreData.setCoin(cursor.getInt(cursor.getColumnIndex(COIN)));
						scoreData.setCarId(cursor.getInt(cursor.getColumnIndex(CAR_ID)));
						scoreData.setLevel(cursor.getInt(cursor.getColumnIndex(LEVEL)));
						scoreData.setAvgSpeed(cursor.getFloat(cursor.getColumnIndex(AVG_SPEED)));
						scoreData.setDistance(cursor.getFloat(cursor.getColumnIndex(DISTANCE)));
						scoreData.setPlayedTime(cursor.getFloat(cursor.getColumnIndex(PLAY_TIME)));
				}
			}
			
			if(!cursor.isClosed()) {
				cursor.close();
			}
		}
		
		// Returns null when the name has no rows.
		return scoreData;
	}
	
	public mScoreData getHighScore() {
		SQLiteDatabase database = getReadableDatabase();
		Cursor cursor = database.rawQuery("SELECT * FROM " + SCORE_TABLE +
								  	     " ORDER BY " + COIN + " DESC" +
								  	     " LIMIT 1",
								  	     new String[]{});
								  	     
		// Created before the query, so an empty table yields a default mScoreData rather than
		// null, unlike getScore(String), which returns null when nothing matches.
		mScoreData scoreData = new mScoreData();
				
		if(cursor != null) {
			if(cursor.getCount() > 0) {
				if(cursor.moveToFirst()) {
						scoreData.setName(cursor.getString(cursor.getColumnIndex(NAME)));
						scoreData.setCoin(cursor.getInt(cursor.getColumnIndex(COIN)));
						scoreData.setCarId(cursor.getInt(cursor.getColumnIndex(CAR_ID)));
						scoreData.setLevel(cursor.getInt(cursor.getColumnIndex(LEVEL)));
						scoreData.setAvgSpeed(cursor.getFloat(cursor.getColumnIndex(AVG_SPEED)));
						scoreData.setDistance(cursor.getFloat(cursor.getColumnIndex(DISTANCE)));
						scoreData.setPlayedTime(cursor.getFloat(cursor.getColumnIndex(PLAY_TIME)));
				}
			}
			
			if(!cursor.isClosed()) {
				cursor.close();
			}
		}
		
		return scoreData;
	}

	
	public mScoreData[] getAllScores() {
		mScoreData[] scoreData = null;
		SQLiteDatabase database = getReadableDatabase();
		// The empty argument array matches a query with no placeholders; every row is returned,
		// best first.
		Cursor cursor = database.rawQuery("SELECT * FROM " + SCORE_TABLE +
					  	     " ORDER BY " + COIN + " DESC",
					  	     new String[]{});
		
		if(cursor != null) {
			scoreData = new mScoreData[cursor.getCount()];
			int i = 0;
			if(cursor.moveToFirst()) {
				do {
					scoreData[i] = new mScoreData();
					scoreData[i].setName(cursor.getString(cursor.getColumnIndex(NAME)));
					scoreData[i].setCoin(cursor.getInt(cursor.getColumnIndex(COIN)));
					scoreData[i].setCarId(cursor.getInt(cursor.getColumnIndex(CAR_ID)));
					scoreData[i].setLevel(cursor.getInt(cursor.getColumnIndex(LEVEL)));
					scoreData[i].setAvgSpeed(cursor.getFloat(cursor.getColumnIndex(AVG_SPEED)));
					scoreData[i].setDistance(cursor.getFloat(cursor.getColumnIndex(DISTANCE)));
					scoreData[i].setPlayedTime(cursor.getFloat(cursor.getColumnIndex(PLAY_TIME)));
					
					i++;
			     }while(cursor.moveToNext());
			}

			if(!cursor.isClosed()) {
				cursor.close();
			}
		}
		
		return scoreData;
	}
	
	public mScoreData[] getAllScores(int limit) {
		mScoreData[] scoreData = null;
		SQLiteDatabase database = getReadableDatabase();
		// Same as getAllScores, but capped at limit rows through a bound LIMIT argument.
		Cursor cursor = database.rawQuery("SELECT * FROM " + SCORE_TABLE +
					  	     " ORDER BY " + COIN + " DESC" +
					  	     " LIMIT ?",
					  	     new String[]{String.valueOf(limit)});
		
		if(cursor != null) {
			scoreData = new mScoreData[cursor.getCount()];
			int i = 0;
			if(cursor.moveToFirst()) {
				do {
					scoreData[i] = new mScoreData();
					scoreData[i].setName(cursor.getString(cursor.getColumnIndex(NAME)));
					scoreData[i].setCoin(cursor.getInt(cursor.getColumnIndex(COIN)));
					scoreData[i].setCarId(cursor.getInt(cursor.getColumnIndex(CAR_ID)));
					scoreData[i].setLevel(cursor.getInt(cursor.getColumnIndex(LEVEL)));
					scoreData[i].setAvgSpeed(cursor.getFloat(cursor.getColumnIndex(AVG_SPEED)));
					scoreData[i].setDistance(cursor.getFloat(cursor.getColumnIndex(DISTANCE)));
					scoreData[i].setPlayedTime(cursor.getFloat(cursor.getColumnIndex(PLAY_TIME)));
					
					i++;
			     }while(cursor.moveToNext());
			}

			if(!cursor.isClosed()) {
				cursor.close();
			}
		}
		
		return scoreData;
	}
	

	
	public boolean isScoreFound(String name) {
		
		boolean isFound = false;
		
		SQLiteDatabase database = getReadableDatabase();
		// Only the name column is selected, with LIMIT 1, because only whether a row exists is
		// used.
		Cursor cursor = database.rawQuery("SELECT " + NAME + " FROM " + SCORE_TABLE +
				                                                 " WHERE " + NAME + " = ?" +
				                                                 " LIMIT 1",
				                                                 new String[]{name});
		
		if(cursor != null) {
			if(cursor.getCount() > 0) {
				isFound = true;
			}
		    else {
				isFound = false;
			}
		    if(!cursor.isClosed()) {
				cursor.close();
			}
		}
		return isFound;	
	}
	
	public int getNumOfScore(String name) {	
		return 0;
	}
	
	private boolean isHighScore(mScoreData scoreData1, mScoreData scoreData2) {
		// True only when the second score has strictly more coins; equal coin counts give false.
		return (scoreData2.getCoin() > scoreData1.getCoin());
		
	}
	
}
