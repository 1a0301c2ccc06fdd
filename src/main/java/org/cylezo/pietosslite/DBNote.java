/*
 * Holds the content URI and column names that reach the score table served by DataProvider, plus
 * two app-wide sound and music switches.
 */
package org.cylezo.pietosslite;

import android.net.Uri;
import android.provider.BaseColumns;

public class DBNote {

    public static final class DBNotes implements BaseColumns 
    		{
            private DBNotes() {}
            public static final Uri CONTENT_URI = Uri.parse("content://org.cylezo.pietosslite.DataProvider/gametbl");
           
            public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.jwei512.gametbl";
            
            public static final String TYPE = "type";
            public static final String NAME = "name";
            public static final String SCORE = "score";
            
            /**
             * Mutable static flag; FacebookActivity.playSound reads it and plays no button sound
             * while it is false.
             */
            public static boolean SOUND = true;
            public static boolean MUSIC = true;
    }
}
