/*
 * Opens a database at version 2 with the application instance in BaseApplication.gContext, so it
 * can only be built after BaseApplication.onCreate has set that field. onCreate creates the tables
 * inside a transaction. onUpgrade from a version below 2 runs upgradeTables and then createTables.
 * In both, exceptions are printed and not rethrown.
 */
package com.syriro.core.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syriro.core.BaseApplication;
import com.syriro.core.util.ErrorLogUtils;

/**
 * 
 * @function 提供数据库创建接口
 * 
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private static DatabaseHelper instance;

	public static void reset(){
		instance = null;
	}
	
	private void createTables(SQLiteDatabase db) {}
	
	private void upgradeTables(SQLiteDatabase db) {

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.beginTransaction();
		try {
			createTables(db);
			// Only reached when createTables does not throw, so endTransaction commits only in
			// that case and rolls back otherwise.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		ErrorLogUtils.log("DBOpenHelper--->onUpgrade!--->oldVersion:" + oldVersion);
		if (oldVersion < 2) {
			try {
				upgradeTables(db);
				createTables(db);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	protected DatabaseHelper() {
		// A null database name makes SQLiteOpenHelper open an in-memory database.
		super(BaseApplication.gContext, null, null, 2);
	}
}
