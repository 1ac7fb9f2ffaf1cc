/*
 * SQLiteOpenHelper for shouhuan.db at version 1; onCreate builds the mytab table the first time
 * the database is opened.
 */
package jalrozo.android.gametools.shouhuan;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database that holds the "mytab" day rows MytabOperate reads and writes.
 */
public class MyDatabaseHelper extends SQLiteOpenHelper {

	public MyDatabaseHelper(Context context) {
		// No cursor factory; the version number decides whether onUpgrade runs.
		super(context, "shouhuan.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every data column is TEXT, and id auto-increments.
		db.execSQL("CREATE TABLE mytab (id INTEGER PRIMARY KEY AUTOINCREMENT, time TEXT, bushu TEXT,"
				+ " mdistanceView TEXT, mCurrentStepsView TEXT, mcalorieView TEXT, msporttimehrView TEXT,"
				+ " msporttimeminView TEXT, mdeeptimehrView TEXT, mdeeptimeminView TEXT, mlighttimehrView TEXT,"
				+ " mlighttimeminView TEXT, mspeedView TEXT, buxingzhuangtai TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
