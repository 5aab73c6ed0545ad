/*
 * Opens the app's SQLite database at version 20 and creates its three tables: question, dialogue
 * and collocation. BaseDao maps columns to entity fields by name, so these column names must match
 * those fields. Each table has a uuid primary key, which BaseDao's key lookups depend on.
 */
package com.melvato.lawyer.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseOpenHelper extends SQLiteOpenHelper {

	private static String dbname = "greenorange";
	/**
	 * Raising this runs onUpgrade on existing installs; a fresh install runs only onCreate.
	 */
	private static int version = 20;

	public DataBaseOpenHelper(Context context) {
		super(context, dbname, null, version);
	}

	public DataBaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// QuestionDao maps select * results to setters by column name, so each column here needs a
		// matching Question field.
		db.execSQL("CREATE TABLE IF NOT EXISTS question"
				+ " (uuid varchar(32) primary key, lawyerUuid varchar(32),lawyerName varchar(32), laywerPicPath varchar(1024), "
				+ "customerUuid varchar(32),customerName varchar(32),questionClass varchar(32), questionType varchar(32),"
				+ "newestContent varhar(32),status integer, lawyerCollect integer, createTime datetime, updateTime varchar(20),"
				+ "hasMessage integer,serviceUuid varchar(32))");
		db.execSQL("CREATE TABLE IF NOT EXISTS dialogue"
				+ " (uuid varchar(32) primary key, questionUuid varchar(32), speaker integer,type integer, content varchar(1024), createTime varchar(20),status integer)");
		db.execSQL("CREATE TABLE IF NOT EXISTS collocation" + " (uuid varchar(32) primary key, paraValue varchar(1024), description varchar(1024))");

	}

	/**
	 * Runs on every version increase; serviceUuid is added only to a table from before version 20,
	 * as onCreate has made it with the column since.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (oldVersion < 20)
			db.execSQL("ALTER TABLE question ADD serviceUuid varchar(32)");
	}

}
