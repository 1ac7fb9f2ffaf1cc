/*
 * Wraps a caller-supplied SQLiteDatabase to store and read rows of the "mytab" table. Each row is
 * mirrored by the inner Bean, whose string fields map one-to-one to columns of the same name.
 * insert and update write the same thirteen non-id columns, while update and delete find their row
 * by Bean.id. updataOrInsert looks a row up by id and then hands the bean to update or insert.
 * select returns the first row whose time matches, in a table the caller names. Every method uses
 * the same database handle, and closdDB closes it.
 */
package jalrozo.android.gametools.shouhuan;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class MytabOperate {
	private final static String TABLENAME = "mytab";
	/**
	 * Set once by the constructor and shared by every method; after closdDB closes it, the other
	 * methods can no longer use it.
	 */
	private SQLiteDatabase db = null;

	public MytabOperate(SQLiteDatabase db) {
		this.db = db;
	}

	/**
	 * 插入 方法
	 * 
	 * @param bean
	 */
	public void insert(Bean bean) {
		// No "id" value is put, so the new row's id comes from the table itself and any bean.id is
		// ignored here.
		ContentValues cv = new ContentValues();
		cv.put("time", bean.time);
		cv.put("bushu", bean.bushu);
		cv.put("mdistanceView", bean.mdistanceView);
		cv.put("mCurrentStepsView", bean.mCurrentStepsView);
		cv.put("mcalorieView", bean.mcalorieView);
		cv.put("msporttimehrView", bean.msporttimehrView);
		cv.put("msporttimeminView", bean.msporttimeminView);
		cv.put("mdeeptimehrView", bean.mdeeptimehrView);
		cv.put("mdeeptimeminView", bean.mdeeptimeminView);
		cv.put("mlighttimehrView", bean.mlighttimehrView);
		cv.put("mlighttimeminView", bean.mlighttimeminView);
		cv.put("mspeedView", bean.mspeedView);
		cv.put("buxingzhuangtai", bean.buxingzhuangtai);
		// The row id returned by insert is discarded, so the Bean's id is not updated after the
		// write.
		db.insert(TABLENAME, null, cv);
	}

	/**
	 * 更新 方法
	 * 
	 * @param bean
	 */
	public void update(Bean bean) {
		String where = "id=?";
		// bean.id is already a String; a null id becomes the text "null" here.
		String[] whereValue = { String.valueOf(bean.id) };
		ContentValues cv = new ContentValues();
		cv.put("time", bean.time);
		cv.put("bushu", bean.bushu);
		cv.put("mdistanceView", bean.mdistanceView);
		cv.put("mCurrentStepsView", bean.mCurrentStepsView);
		cv.put("mcalorieView", bean.mcalorieView);
		cv.put("msporttimehrView", bean.msporttimehrView);
		cv.put("msporttimeminView", bean.msporttimeminView);
		cv.put("mdeeptimehrView", bean.mdeeptimehrView);
		cv.put("mdeeptimeminView", bean.mdeeptimeminView);
		cv.put("mlighttimehrView", bean.mlighttimehrView);
		cv.put("mlighttimeminView", bean.mlighttimeminView);
		cv.put("mspeedView", bean.mspeedView);
		cv.put("buxingzhuangtai", bean.buxingzhuangtai);
		// All thirteen columns are overwritten, so a null field in the bean becomes NULL in the
		// stored row.
		db.update(TABLENAME, cv, where, whereValue);
	}

	/**
	 * 删除 方法
	 * 
	 * @param bean
	 */
	public void delete(Bean bean) {
		// 条件和条件值
		String where = "id=?";
		String[] whereValue = { String.valueOf(bean.id) };
		// Removes only rows whose id equals bean.id; the other fields of the bean play no part.
		db.delete(TABLENAME, where, whereValue);
	}

	/**
	 * 根据TIME查找
	 * 
	 * @param nowtime
	 * @return
	 */
	public Bean select(String nowtime,String TABLENAME) {
		// The TABLENAME parameter shadows the class constant, so this query runs on whatever table
		// the caller names, joined straight into the SQL; only the time is bound as an argument.
		Cursor cursor = db.rawQuery("SELECT * FROM " + TABLENAME +
				" WHERE time = ?",
				new String[] { nowtime });
		Log.d("FUCK", " cursor.getCount()   ===  " + cursor.getCount());
		Bean bean;
		// 如果结果集有数据，取第一条
		if (cursor.moveToFirst()) {
			int id1 = cursor.getInt(cursor.getColumnIndex("id"));
			String timee = cursor.getString(cursor.getColumnIndex("time"));
			String bushu1 = cursor.getString(cursor.getColumnIndex("bushu"));
			String mdistanceView = cursor.getString(cursor.getColumnIndex("mdistanceView"));
			String mCurrentStepsView = cursor.getString(cursor.getColumnIndex("mCurrentStepsView"));
			String mcalorieView = cursor.getString(cursor.getColumnIndex("mcalorieView"));
			String msporttimehrView = cursor.getString(cursor.getColumnIndex("msporttimehrView"));
			String msporttimeminView = cursor.getString(cursor.getColumnIndex("msporttimeminView"));
			String mdeeptimehrView = cursor.getString(cursor.getColumnIndex("mdeeptimehrView"));
			String mdeeptimeminView = cursor.getString(cursor.getColumnIndex("mdeeptimeminView"));
			String mlighttimehrView = cursor.getString(cursor.getColumnIndex("mlighttimehrView"));
			String mlighttimeminView = cursor.getString(cursor.getColumnIndex("mlighttimeminView"));
			String mspeedView = cursor.getString(cursor.getColumnIndex("mspeedView"));
			String buxingzhuangtai = cursor.getString(cursor.getColumnIndex("buxingzhuangtai"));
			Log.d("FUCK", "id  ===  " + id1);
			Log.d("FUCK", "time  ===  " + timee);
			Log.d("FUCK", "bushu  ===  " + bushu1);
			 // The id is read as an int and turned back into text, e.g. 7 becomes "7", so Bean.id
			 // stays a String like the other fields.
			 bean = new Bean( String.valueOf(id1),timee,bushu1,mdistanceView,mCurrentStepsView,mcalorieView,msporttimehrView,msporttimeminView,
				 mdeeptimehrView,mdeeptimeminView,mlighttimehrView,mlighttimeminView,mspeedView,buxingzhuangtai);
			cursor.close();
		} else {
			cursor.close();
			// With no match the caller gets an empty Bean with every field null rather than null
			// itself, so absence must be checked on a field such as id.
			bean = new Bean();
		}
		return bean;
	}

	/**
	 * 查询带存在 则更新
	 * @param bean
	 */
	public void updataOrInsert(Bean bean){

		Log.i("FUCK", bean.toString()+" 2c");
		// 查询数据库中是否存在此id的记录
		String usersql ="SELECT * FROM " + TABLENAME + " WHERE id = ?";
		Log.i("FUCK",usersql+" sql");
		// A null id is replaced by "-1", so a Bean without an id falls through to insert unless a
		// row with id -1 exists.
		Cursor cursor = db.rawQuery(usersql,
				new String[] { bean.id==null? "-1"  :  bean.id });
		// 存在则更新，否则插入
		Log.d("FUCK", "cursor  ===  " + cursor.getCount());
		// An existing row is updated in place by the same id; otherwise insert adds a row and the
		// table assigns its id.
		if (cursor.moveToFirst()) {
			update(bean);
		} else {
			Log.d("FUCK", "添加了  ===  ");
			insert(bean);
		}
		cursor.close();
	}
	public void closdDB() {
		// The isOpen check makes a second call do nothing instead of closing again.
		if (db.isOpen()) {
			db.close();
		}
	}
	/**
	 * Inner (non-static) class, so creating a Bean requires an enclosing MytabOperate instance;
	 * every column, numeric-looking or not, is held as a String.
	 */
	public class Bean {
		public String id;
		public String time;
		public String bushu;
		public String mdistanceView;
		public String mCurrentStepsView;
		public String mcalorieView;
		public String msporttimehrView;
		public String msporttimeminView;
		public String mdeeptimehrView;
		public String mdeeptimeminView;
		public String mlighttimehrView;
		public String mlighttimeminView;
		public String mspeedView;
		public String buxingzhuangtai;

		public Bean() {
		}

		/**
		 * The argument order matches the order in which select reads the columns, so that call and
		 * this signature must change together.
		 */
		public Bean(String id, String time, String bushu, String mdistanceView,String mCurrentStepsView,
				String mcalorieView, String msporttimehrView, String msporttimeminView, String mdeeptimehrView,
				String mdeeptimeminView, String mlighttimehrView, String mlighttimeminView, String mspeedView,
				String buxingzhuangtai) {
			super();
			this.id = id;
			this.mdistanceView =mdistanceView;
			this.mCurrentStepsView = mCurrentStepsView;
			this.mcalorieView = mcalorieView;
			this.msporttimehrView = msporttimehrView;
			this.msporttimeminView = msporttimeminView;
			this.mdeeptimehrView = mdeeptimehrView;
			this.mdeeptimeminView = mdeeptimeminView;
			this.mlighttimehrView = mlighttimehrView;
			this.mlighttimeminView = mlighttimeminView;
			this.mspeedView = mspeedView;
			this.buxingzhuangtai = buxingzhuangtai;
			this.time = time;
			this.bushu = bushu;
		}

		@Override
		public String toString() {
			return "Bean [id=" + id + ", time=" + time + ", bushu=" + bushu + ", mdistanceView=" + mdistanceView
					+ ", mCurrentStepsView=" + mCurrentStepsView + ", mcalorieView=" + mcalorieView
					+ ", msporttimehrView=" + msporttimehrView + ", msporttimeminView=" + msporttimeminView
					+ ", mdeeptimehrView=" + mdeeptimehrView + ", mdeeptimeminView=" + mdeeptimeminView
					+ ", mlighttimehrView=" + mlighttimehrView + ", mlighttimeminView=" + mlighttimeminView
					+ ", mspeedView=" + mspeedView + ", buxingzhuangtai=" + buxingzhuangtai + "]";
		}
		

	}
}
