/*
 * Reads letters, love-letter categories and guides from a SQLite file, and writes the favorite
 * flag of one letter. Each method opens the database, runs one statement, builds plain objects
 * from the cursor and closes the database again, so no connection is held between calls. Rows from
 * enletters and loveletters are tagged with a LetterType of 'BUSINESS' or 'LOVE', which later
 * calls pass back to pick the table. Since onCreate and onUpgrade do nothing, the tables must
 * already exist in the opened file.
 */
package com.ixtebex.englishletters;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DBHelper extends SQLiteOpenHelper {

	public static final int DB_VERSION = 1;

	public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		// The version argument is ignored and DB_VERSION is always passed to the superclass, so
		// callers cannot change the schema version.
		super(context, name, factory, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public ArrayList<Letter> getLetters(boolean pGetFavorites) {
		// WHERE 1=1 lets the favorites condition be appended with AND. With pGetFavorites false,
		// every business letter is returned. With true, the business favorites are joined by UNION
		// ALL to the favorite love letters, and the literal LetterType column tells them apart.
		String query = "SELECT ROWID, Title, Content, Favorite, 'BUSINESS' AS LetterType FROM enletters WHERE 1=1";
		
		if(pGetFavorites)
		{
			query = query + " AND Favorite = 1";
			query = query + " UNION ALL ";
			query = query + "SELECT ROWID, Title, Content, Favorite, 'LOVE' AS LetterType FROM loveletters WHERE Favorite = 1";
		}
		
		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<Letter> letters = new ArrayList<Letter>();

		Cursor cursor = db.rawQuery(query, null);
		// Columns are read by position, in the SELECT order ROWID, Title, Content, Favorite,
		// LetterType.
		while (cursor.moveToNext()) {
			letters.add(new Letter(cursor.getInt(0),cursor.getString(1),
					cursor.getString(2),cursor.getInt(3),cursor.getString(4)));
		}
		cursor.close();

		db.close();
		return letters;
	}
	
	public ArrayList<Letter> getLoveLetters(String pCategory) {
		String query = "SELECT ROWID, Title, Content, Favorite, 'LOVE' AS LetterType FROM loveletters WHERE Category = ?";

		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<Letter> letters = new ArrayList<Letter>();

		// The category is bound as a parameter, so only rows whose Category equals it exactly are
		// returned; no match gives an empty list.
		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(pCategory) });
		while (cursor.moveToNext()) {
			letters.add(new Letter(cursor.getInt(0),cursor.getString(1),
					cursor.getString(2),cursor.getInt(3),cursor.getString(4)));
		}
		cursor.close();

		db.close();
		return letters;
	}
	
	public ArrayList<LoveCategory> getLoveCategories() {
		String query = "SELECT Name FROM LoveLetterCategories";
		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<LoveCategory> categories = new ArrayList<LoveCategory>();

		Cursor cursor = db.rawQuery(query, null);
		while (cursor.moveToNext()) {
			categories.add(new LoveCategory(cursor.getString(0)));
		}
		cursor.close();

		db.close();
		return categories;
	}

	public Letter getLetterDetail(int pLetterID, String pLetterType) {
		String query = "";
		// Any type other than exactly "BUSINESS" reads loveletters; a null type throws from
		// equals.
		if(pLetterType.equals("BUSINESS"))
		{
			query = "SELECT ROWID, Title, Content, Favorite, 'BUSINESS' AS LetterType FROM enletters" + " WHERE ROWID = " + pLetterID;
		}
		else
		{
			query = "SELECT ROWID, Title, Content, Favorite, 'LOVE' AS LetterType FROM loveletters" + " WHERE ROWID = " + pLetterID;
		}
		
		SQLiteDatabase db = this.getReadableDatabase();

		Letter letter = null;
		Cursor cursor = db.rawQuery(query, null);
		// Only the first row is used; with no row for the ID, the method returns null.
		if (cursor.moveToFirst()) {
			letter = new Letter(cursor.getInt(0),cursor.getString(1),
					cursor.getString(2),cursor.getInt(3),cursor.getString(4));
		}
		cursor.close();
		db.close();
		return letter;
	}
	
	public ArrayList<Guide> getGuides() {
		// ViewOrder sets the order in which guides are listed.
		String query = "SELECT ROWID, Title, Content FROM guides ORDER BY ViewOrder ASC";
		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<Guide> guides = new ArrayList<Guide>();

		Cursor cursor = db.rawQuery(query, null);
		while (cursor.moveToNext()) {
			guides.add(new Guide(cursor.getInt(0),cursor.getString(1),
					cursor.getString(2)));
		}
		cursor.close();

		db.close();
		return guides;
	}
	
	public Guide getGuideDetail(int pGuideID) {
		String query = "SELECT ROWID, Title, Content FROM guides" + " WHERE ROWID = " + pGuideID;
		SQLiteDatabase db = this.getReadableDatabase();

		Guide guide = null;
		Cursor cursor = db.rawQuery(query, null);
		if (cursor.moveToFirst()) {
			guide = new Guide(cursor.getInt(0),cursor.getString(1),
					cursor.getString(2));
		}
		cursor.close();
		db.close();
		return guide;
	}
	

	public void bookmark(int pROWID, boolean pBookmarked, String pLetterType) {

		String sql = "";
		if(pLetterType.equals("BUSINESS"))
		{
			// Favorite is written as 1 or 0 for the one row with that ROWID, in the table chosen
			// by type.
			sql = "UPDATE enletters SET Favorite="
		            + (pBookmarked ? "1" : "0") + " WHERE ROWID=" + pROWID;
		}
		else
		{
			sql = "UPDATE loveletters SET Favorite="
		            + (pBookmarked ? "1" : "0") + " WHERE ROWID=" + pROWID;
		}
		
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL(sql);
		db.close();
	}

	public int getBookmarkStatus(int pRowID, String pLetterType) {
		String query = "";
		if(pLetterType.equals("BUSINESS"))
		{
			// IFNULL turns a NULL Favorite into 0, and a missing row also leaves status at 0, so
			// callers see either the stored value or 0.
			query = "SELECT IFNULL(Favorite,0) FROM enletters WHERE ROWID=" + pRowID;
		}
		else
		{
			query = "SELECT IFNULL(Favorite,0) FROM loveletters WHERE ROWID=" + pRowID;
		}
		
		SQLiteDatabase db = this.getReadableDatabase();
		int status = 0;
		Cursor cursor = db.rawQuery(query, null);
		if (cursor.moveToFirst()) {
			status = cursor.getInt(0);
		}
		cursor.close();

		db.close();
		return status;
	}
}
