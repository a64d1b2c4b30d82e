/*
 * Opens and versions an SQLite database kept as a file under external storage, in the manner of
 * the platform's open helper. Subclasses supply onCreate and onUpgrade. getWritableDatabase
 * locates or creates the file through getDatabaseFile and runs the matching hook inside one
 * transaction. It then calls onOpen and caches the handle for later calls.
 */
package com.taltaro.gao.net;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public abstract class DatabaseHelper {
	private static final String logTag = DatabaseHelper.class.getSimpleName();

	private final String directory;
	private final String name;

	private final SQLiteDatabase.CursorFactory factory;
	private final int version;

	private SQLiteDatabase database = null;
	private boolean opening = false;

	public DatabaseHelper(Context context, String dir, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		// A fresh database reports version 0, so 0 is reserved to trigger onCreate.
		if (version < 1)
			throw new IllegalArgumentException("Version must be >= 1, was "
					+ version);

		this.directory = dir;
		this.name = name;
		this.factory = factory;
		this.version = version;
	}

	public abstract void onCreate(SQLiteDatabase database);

	public void onOpen(SQLiteDatabase database) {
	}

	public abstract void onUpgrade(SQLiteDatabase database, int oldVersion,
			int newVersion);

	public synchronized SQLiteDatabase getWritableDatabase() {
		if (database != null && database.isOpen() && !database.isReadOnly())
			return database;
		// opening stays set while a hook runs, so a hook that calls back here fails at once
		// instead of opening a second handle.
		if (opening)
			throw new IllegalStateException(
					"getWritableDatabase called recursively");

		boolean success = false;
		SQLiteDatabase db = null;
		try {
			opening = true;
			// A null name gives an in-memory database whose contents last only while it is open.
			if (name == null)
				db = SQLiteDatabase.create(null);
			else {
				File dbf = getDatabaseFile(directory, name);
				db = SQLiteDatabase.openOrCreateDatabase(dbf.getPath(),
						factory);
			}

			final int v = db.getVersion();
			// Any mismatch other than a stored 0 goes to onUpgrade, including a stored version
			// above the requested one. If a hook throws, the transaction rolls back and the stored
			// version is unchanged.
			if (v != version) {
				db.beginTransaction();
				try {
					if (v == 0)
						onCreate(db);
					else
						onUpgrade(db, v, version);
					db.setVersion(version);
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			}
			onOpen(db);

			success = true;
			return db;
		} finally {
			opening = false;
			// On success the earlier cached handle, if any, is closed and replaced. On failure
			// only the new handle is closed and the cache is left as it was.
			if (success) {
				if (database != null)
					try {
						database.close();
					} catch (Exception e) {
					}

				database = db;
			} else if (db != null)
				db.close();
		}
	}

	public File getDatabaseFile(String directory, String databaseName) {
		// A null directory puts the file at the top of external storage. For example, dir gao/db
		// with name a.db gives <external>/gao/db/a.db, created empty if absent. An IOException is
		// only printed, and the file is still returned.
		final String databaseDirectory = directory != null ? directory : "";
		File baseFile = new File(Environment.getExternalStorageDirectory(),
				databaseDirectory);
		File dbFile = new File(baseFile.getPath(), databaseName);
		if (!baseFile.exists())
			baseFile.mkdirs();
		if (!dbFile.exists())
			try {
				dbFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		return dbFile;
	}

}
