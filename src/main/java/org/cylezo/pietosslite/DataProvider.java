/*
 * Exposes one SQLite table of type, name and score strings through a content provider. The static
 * block registers the table path and builds the projection map before any call, and onCreate makes
 * the open helper, which creates the table when the database is first opened. Each of insert,
 * query, update and delete opens the database through that helper, runs one statement against the
 * table and notifies the content resolver. Query and delete check the URI; insert and update write
 * to the table whatever URI they get.
 */
package org.cylezo.pietosslite;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Log;

import java.util.HashMap;

public class DataProvider extends ContentProvider {

        public static final String AUTHORITY = "org.cylezo.pietosslite.DataProvider";
        private static final String GAME_TABLE_NAME = "gametbl";
        /**
         * Match code returned by sUriMatcher for the table path; any other URI yields
         * UriMatcher.NO_MATCH.
         */
        private static final int GAME_TABLE = 1;
        /**
         * Only the "gametbl" path maps to GAME_TABLE. Query and delete reject any other URI with
         * IllegalArgumentException.
         */
        public static UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);


        /**
         * Opens pietosslite.db at DATABASE_VERSION; the platform calls onCreate when the file is
         * new and onUpgrade when the stored version is lower.
         */
        private static class DataBaseHelper extends SQLiteOpenHelper 
                {
                      public DataBaseHelper(Context context)
                        {
                            super(context, DATABASE_NAME, null, DATABASE_VERSION);
                            Log.v("LOG_TAG", "Inside DataBaseHelper Constructor");
                        }

                      @Override
                      public void onCreate(SQLiteDatabase db) 
                        {
                            Log.v("LOG_TAG", "Table does not Exists===");
                            Log.v("LOG_TAG", "Inside Create Method");
                            try {
                                    Log.v("LOG_TAG", "c");
                                    // All three columns are text, so scores are stored as digit
                                    // strings and readers such as FacebookActivity parse them back
                                    // with Integer.parseInt.
                                    db.execSQL("CREATE TABLE " + GAME_TABLE_NAME + " (" + "type VARCHAR(6), name VARCHAR(15), score VARCHAR(5)" + ");");
                                    Log.v("TBLCREATION_TAG", "Table Created");
                                } 
                            catch (Exception e)
                              {
                                Log.v("EXCEPTION_TAG", e.getMessage());
                              }
                        }

                      @Override
                      public void onUpgrade(SQLiteDatabase db, int oldVersion,int newVersion) 
                        {
                            Log.v("LOG_TAG", "upGrade()");
                            Log.w("UPGRADING TAG", "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
                            // Drops every stored score, then rebuilds the empty table; with
                            // DATABASE_VERSION at 1 this runs only once the version is raised.
                            db.execSQL("DROP TABLE IF EXISTS " + GAME_TABLE_NAME);
                            onCreate(db);
                        }
                }

    private static final String DATABASE_NAME = "pietosslite.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * Maps each public column name to itself; query translates requested columns through it, and a
     * null projection selects exactly these three.
     */
    private static HashMap<String, String> gameProjectionMap;

    static {
        // sUriMatcher is initialised above this block in text order, so it already exists when the
        // table path is added here.
        sUriMatcher.addURI(AUTHORITY, GAME_TABLE_NAME, GAME_TABLE);
        gameProjectionMap = new HashMap<String, String>();
        gameProjectionMap.put("type", "type");
        gameProjectionMap.put("name", "name");
        gameProjectionMap.put("score", "score");
        }

    DataBaseHelper dbHelper;


    @Override
    public boolean onCreate() {
        Log.v("LOG_TAG", "onCreate()");
        dbHelper = new DataBaseHelper(getContext());
        return true;
    }


    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        
        // The empty null-column hack and the values go straight to SQLiteDatabase.insert, which
        // returns -1 on failure, so only a positive row ID passes the check below.
        Long rowID = db.insert(
        		GAME_TABLE_NAME,
                "",
                initialValues);
        if(db!=null) {
            Log.v("LOG_TAG", "Table Exists "+rowID.toString());
            }
            else
                Log.v("LOG_TAG", "Table does not Exists");

        if (rowID > 0) {
                // Builds the row URI from the table URI, e.g. row 7 gives CONTENT_URI followed by
                // /7, and notifies observers of that URI.
                Uri _uri = ContentUris.withAppendedId(DBNote.DBNotes.CONTENT_URI, rowID);
                getContext().getContentResolver().notifyChange(_uri, null);
                return _uri;
            }
        throw new SQLException("Failed to insert row into " + uri);
    }

    /* Query
     * Used to query the contents of the database
     */

        @Override
        public Cursor query(Uri uri, String[] projection, String selection,
                String[] selectionArgs, String sortOrder) 
        {
        	Log.v("query", "QUERY CALLED");
            SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
            Log.v("URI", ""+sUriMatcher.match(uri));
            Cursor c;
            // Only the table URI selects the table and projection map; the default branch throws
            // before any database is opened.
            switch (sUriMatcher.match(uri))
            {
                case GAME_TABLE:
                {
                    Log.v("Switch ", "notes projected");
                    qb.setTables(GAME_TABLE_NAME);
                    qb.setProjectionMap(gameProjectionMap);
                    break;
                }
                default:
                    Log.v("Value " ,""+ sUriMatcher.match(uri));
                 throw new IllegalArgumentException("Unknown URI " + uri);
            }

            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // No grouping or having clause; selection and selectionArgs filter rows, and a null
            // sortOrder leaves row order to SQLite.
            c = qb.query(db, projection, selection, selectionArgs,null, null,sortOrder);
            // setNotificationUri() specifies the content URI that the returned cursor is listening to for updates.
            c.setNotificationUri(getContext().getContentResolver(), uri);
            return c;
        }
        
        
    /*  Update
     * Used to update the contents of the database
     */
        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) 

        {
            int i ;
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            System.out.println("Size : "+values.size());
            // The URI is not checked, and selection alone decides which rows.
            int  count = db.update(GAME_TABLE_NAME, values, selection, selectionArgs);
            if(db!=null){Log.v("LOG_TAG", "Table Exists "+count);}
            else Log.v("LOG_TAG", "Table does not Exists");
            // Callers get 1 when any row changed and 0 otherwise, not the row count; observers are
            // notified only in the first case.
            if (count > 0) {
                getContext().getContentResolver().notifyChange(uri, null);
                i = 1;
            }
            else i = 0;
            return i;
        }


    @Override
    public int delete(Uri uri, String where, String[] whereArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count;
        switch (sUriMatcher.match(uri)) {
         case GAME_TABLE:
                // A null where clause deletes every row; FacebookActivity passes type=? with user
                // to clear only the user rows.
                count = db.delete(GAME_TABLE_NAME, where, whereArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
        }


    @Override
    public String getType(Uri uri) {
        return null;
    }

}
