/*
 * Stores text strings as rows with autoincrement ids in a single SQLite table inside the database
 * "MY_DATABASE". Callers must call openToRead or openToWrite before insert, deleteAll or queueAll,
 * since those use the database handle that the open methods assign, and should call close
 * afterwards. The inner helper runs the create script when the database file is first created; its
 * upgrade hook is empty, so the table stays as first created.
 */
package videos.imagenes.chistosas.rss;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RssDataHelper {
	
	  public static final String KEY_ID = "_id";
	  public static final String KEY_CONTENT = "Content";
	  
	  public static final String MYDATABASE_NAME = "MY_DATABASE";
	  public static final String MYDATABASE_TABLE = "MY_TABLE";
	  public static final int MYDATABASE_VERSION = 1;
	   
	  /**
	   * Content is declared not null, so inserting a null string fails.
	   */
	  private static final String SCRIPT_CREATE_DATABASE =
	  "create table " + MYDATABASE_TABLE + " (" + KEY_ID +
	  " integer primary key autoincrement, "
	  + KEY_CONTENT + " text not null);";
	  
	  private SQLiteHelper sqLiteHelper;
	  private SQLiteDatabase sqLiteDatabase;
	   
	  private Context context;
	   
	 
	  public RssDataHelper(Context c){
	    context = c;
	  }
	   
	  public RssDataHelper openToRead() throws SQLException {
	    sqLiteHelper = new SQLiteHelper(context, MYDATABASE_NAME, null,
	    MYDATABASE_VERSION);
	    sqLiteDatabase = sqLiteHelper.getReadableDatabase();
	    return this;
	  }
	   
	  public RssDataHelper openToWrite() throws SQLException {
	    sqLiteHelper = new SQLiteHelper(context, MYDATABASE_NAME, null,
	    MYDATABASE_VERSION);
	    sqLiteDatabase = sqLiteHelper.getWritableDatabase();
	    return this;
	  }
	  
	  public void close(){
	    sqLiteHelper.close();
	  }
	   
	  /**
	   * Returns the new row id, or -1 when SQLite rejects the row.
	   */
	  public long insert(String content){
	    ContentValues contentValues = new ContentValues();
	    contentValues.put(KEY_CONTENT, content);
	    return sqLiteDatabase.insert(MYDATABASE_TABLE, null, contentValues);
	  }	
	  
	  
	  public int deleteAll() {
	    	
	    // A null where clause deletes every row; the count of deleted rows is returned.
	    return sqLiteDatabase.delete(MYDATABASE_TABLE, null, null);
	    }
	   
	  public Cursor queueAll(){
	    String[] columns = new String[] {
	KEY_ID,
	KEY_CONTENT };
	    
	    // Null selection, grouping and ordering return all rows in SQLite's default order; the
	    // caller must close the cursor.
	    return sqLiteDatabase.query(MYDATABASE_TABLE, columns, null,
	    null, null, null, null);
	  
	  
	  }
	  
	 
	  
	  
	  public class SQLiteHelper extends SQLiteOpenHelper{
		   
		  public SQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
		    int version) {
		    super(context, name, factory, version);
		  }
		 
		  @Override
		  public void onCreate(SQLiteDatabase db) {
		    db.execSQL(SCRIPT_CREATE_DATABASE);
		  }

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			
		}
		}

}
