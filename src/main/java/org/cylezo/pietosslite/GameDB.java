/*
 * Keeps game settings and player scores in one SQLite table in the app's private storage. Rows are
 * tagged by TYPE: 'media' rows hold two integer settings in NAME and SCORE, and 'user' rows hold a
 * player name and score. Every column is TEXT, so numbers are written as text and parsed back with
 * new Integer. Each method opens the database, runs its statements and closes it, so no connection
 * is held between calls. The table must exist (createTable) before the other methods can work, and
 * each method catches its own exceptions instead of throwing them.
 */
package org.cylezo.pietosslite;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import java.util.TreeMap;

public class GameDB {

	/**
	 * Database file name and table name, used by every method.
	 */
	static private String DBNAME= "pietoss.db";
	static private String TABLE = "pietbl";
	int music =1;
	int sound =1;
	
	/**
	 * Supplies openOrCreateDatabase and the application context used for error toasts.
	 */
	Activity activity;
	
	public GameDB(Activity activ){
		activity = activ;
	}
	
	public void createTable(){
		try {
			System.out.println("Inside createTable");
			
			// openOrCreateDatabase creates the file on its first call and reopens it after that.
			SQLiteDatabase mydb = activity.openOrCreateDatabase(DBNAME, Context.MODE_PRIVATE, null);
        	
			
			// IF NOT EXISTS lets this run on every start without failing or wiping stored rows.
			mydb.execSQL("CREATE TABLE IF  NOT EXISTS " + TABLE + " (TYPE TEXT, NAME TEXT, SCORE TEXT);");
			mydb.close();
		} catch(Exception e) {
			Toast.makeText(activity.getApplicationContext(), "Error in creating table", Toast.LENGTH_LONG);
		}

	}
	
	/**
	 * Appends one media row from media[0] and media[1], then one user row per map entry in
	 * ascending key order. Earlier rows are kept. Example: user {"Ann"=5, "Bob"=3} with media
	 * {1,0} adds media/1/0, user/Ann/5 and user/Bob/3. A null map adds nothing. A null score
	 * throws inside the loop, and rows already inserted stay because no transaction wraps them.
	 */
	public void insertIntoTable(TreeMap<String,Integer> user, int[] media){
		try {
			
			System.out.println("Inside insertIntoTable");
			
			SQLiteDatabase mydb = activity.openOrCreateDatabase(DBNAME, Context.MODE_PRIVATE, null);
        
	        if (user != null)
	        {
	        	mydb.execSQL("INSERT INTO " + TABLE + "(TYPE, NAME, SCORE) VALUES('media','" + media[0] + "','" + media[1] + "')");
	        	// i is used only in the log line.
	        	int i =0;
	        	for (String key : user.keySet()) {
		            System.out.println("key/value: " + key + "/" + user.get(key)+ " User "+i);
		           
		            // user names are bound as arguments, not concatenated into the SQL
		            mydb.execSQL("INSERT INTO " + TABLE + "(TYPE, NAME, SCORE) VALUES('user', ?, ?)", new Object[]{key.toString(), user.get(key).toString()});
		            i++;
		        }
	        
	        }  
	        mydb.close();
		} catch(Exception e) {
			Toast.makeText(activity.getApplicationContext(), "Error in inserting into table", Toast.LENGTH_LONG);
		}

	}
	
	/**
	 * Reads only the first row of the whole table and treats it as the media row. If that row's
	 * NAME or SCORE is not numeric, new Integer throws and the catch shows a toast. An empty table
	 * is seeded with the default media row, but this call still returns {0,0}.
	 */
	public int[] showTableValues(){
		
		int[] mediaVal = new int[2];
		SQLiteDatabase mydb = null;
		Cursor c = null;
		try {
			System.out.println("Inside show Table Values");
        
			mydb = activity.openOrCreateDatabase(DBNAME, Context.MODE_PRIVATE,null);
        
			c = mydb.rawQuery("SELECT * FROM " + TABLE, null);

			System.out.println("COUNT : " +c.getCount());
			Integer  nameIndex= c.getColumnIndex("NAME");
			Integer  scoreIndex= c.getColumnIndex("SCORE");

			if(c.getCount()!=0){
				if (c.moveToFirst() ){   
					// Columns are read by position because SELECT * returns them in the declared
					// order: TYPE, NAME, SCORE.
					String getType = c.getString(0); 
					mediaVal[0]= new Integer(c.getString(1));
					mediaVal[1]= new Integer(c.getString(2));
					System.out.println("ID : " +getType +" || NAME "+mediaVal[0]+"|| PLACE : " +mediaVal[1]);
				}
			}else{
				insertFirstSetUp();
			}
		} catch(Exception e) {
			Toast.makeText(activity.getApplicationContext(), "Error encountered.", Toast.LENGTH_LONG).show();
		} finally {
			if(c != null) c.close();
			if(mydb != null) mydb.close();
		}
			return mediaVal;
	}
	
	
	/**
	 * Sets NAME to 'MAX' on every row whose SCORE text equals 'USA'. Rows that don't match are
	 * left unchanged.
	 */
	public void updateTable(){
		try {
			System.out.println("Inside update Table");
		
			SQLiteDatabase mydb = activity.openOrCreateDatabase(DBNAME, Context.MODE_PRIVATE,null);
		
			mydb.execSQL("UPDATE " + TABLE + " SET NAME = 'MAX' WHERE SCORE = 'USA'");
			mydb.close();
		} catch(Exception e) {
			Toast.makeText(activity.getApplicationContext(), "Error encountered", Toast.LENGTH_LONG);
		}
	}
	
	public int[] getMediaInfo(){
		
		int[] mediaVal = new int[2];
		SQLiteDatabase mydb = null;
		Cursor c = null;
		try {
			System.out.println("Inside Media Info");
        
			mydb = activity.openOrCreateDatabase(DBNAME, Context.MODE_PRIVATE, null);
			
			c = mydb.rawQuery("SELECT * FROM " + TABLE, null);
			
			System.out.println("COUNT : " +c.getCount());
			Integer  nameIndex= c.getColumnIndex("NAME");
			Integer  scoreIndex= c.getColumnIndex("SCORE");
			
			
			
			// Walks every row, media and user alike, and takes its values from the media rows.
			// An empty table is seeded instead.
			if (c.moveToFirst() ){   
			       do{    
			                      String  getType = c.getString(0); 
			                      String  getName= c.getString(1);   
			                      String  getScore = c.getString(2);
			                      // Comparing with the literal first avoids a NullPointerException
			                      // when TYPE is null.
			                      if("media".equals(getType)){
			                      mediaVal[0]= new Integer(c.getString(1));
			                      mediaVal[1]= new Integer(c.getString(2));
			                      }
			                    System.out.println( "NAME " +c.getString(nameIndex) +" SCORE : "+c.getString(scoreIndex));
			                    System.out.println( "ID : " +getType +" || NAME "+getName+"|| SCORE : " +getScore);  
			        }while(c.moveToNext());   
			}else{
				insertFirstSetUp();
			}
		} catch(Exception e) {
			Toast.makeText(activity.getApplicationContext(), "Error encountered.", Toast.LENGTH_LONG).show();
		} finally {
			if(c != null) c.close();
			if(mydb != null) mydb.close();
		}
			return mediaVal;
	}
	
	/**
	 * Inserts the default media row (1,1) without checking for an existing one, so calling it on a
	 * filled table adds a second media row.
	 */
	public void insertFirstSetUp(){
		try {
			System.out.println("Inside First Setup");
		
			SQLiteDatabase mydb = activity.openOrCreateDatabase(DBNAME, Context.MODE_PRIVATE, null);
		
			mydb.execSQL("INSERT INTO " + TABLE + "(TYPE, NAME, SCORE) VALUES('media','1','1')");
			mydb.close();
		} catch(Exception e) {
			Toast.makeText(activity.getApplicationContext(), "Error in inserting into table", Toast.LENGTH_LONG);
		}
	}
	
	/**
	 * Overwrites NAME and SCORE on every 'media' row. If no media row exists, nothing changes.
	 * mediaVal needs at least two entries.
	 */
	public void updateMedia(int[] mediaVal){
		try {
			
			System.out.println("Inside update Media");
		
			SQLiteDatabase mydb = activity.openOrCreateDatabase(DBNAME, Context.MODE_PRIVATE,null);
		
			// The ints are concatenated straight into the SQL. Example: {0,1} sets NAME '0' and
			// SCORE '1'.
			mydb.execSQL("UPDATE " + TABLE + " SET NAME = '" + mediaVal[0] + "', SCORE ='" + mediaVal[1] + "' WHERE TYPE = 'media'");
			mydb.close();
		} catch(Exception e) {
			Toast.makeText(activity.getApplicationContext(), "Error encountered", Toast.LENGTH_LONG);
		}
	}
	
	/**
	 * Removes all user rows and keeps the media rows, so the score list is cleared while settings
	 * survive.
	 */
	public void deleteValues(){
		try {
			
			System.out.println("Inside delete Values");
		
			SQLiteDatabase mydb = activity.openOrCreateDatabase(DBNAME, Context.MODE_PRIVATE,null);
		
			mydb.execSQL("DELETE FROM " + TABLE + " WHERE TYPE = 'user'");
			mydb.close();
		} catch(Exception e) {
			Toast.makeText(activity.getApplicationContext(), "Error encountered while deleting.", Toast.LENGTH_LONG);
		}
	}
	
	/**
	 * Without IF EXISTS, a missing table makes execSQL throw, which is caught. After a drop,
	 * createTable must run before any other method works.
	 */
	public void dropTable(){
		try {
			System.out.println("Inside drop Table");
		
			SQLiteDatabase mydb = activity.openOrCreateDatabase(DBNAME, Context.MODE_PRIVATE,null);
		
			mydb.execSQL("DROP TABLE " + TABLE);
			mydb.close();
		} catch(Exception e) {
			Toast.makeText(activity.getApplicationContext(), "Error encountered while dropping.", Toast.LENGTH_LONG);
		}
	}
}
