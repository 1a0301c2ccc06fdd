/*
 * Runs the first IAsyncCallback's workToDo on AsyncTask's background thread, then its onComplete
 * on the UI thread after the work finishes.
 */
package org.cylezo.resourcemanager;

import android.os.AsyncTask;

import org.cylezo.pietosslite.MainScreen;

public class AsynchTask extends AsyncTask<IAsyncCallback, Integer, Boolean>{
IAsyncCallback [] params;
MainScreen context;

    public AsynchTask(MainScreen c) {
		super();
		this.context=c;
	}






	@Override
	protected Boolean doInBackground(IAsyncCallback... params) {
		System.out.println("Doing in Background");
		// Kept so onPostExecute, which receives only the result, can reach the same callbacks; at
		// least one must be passed.
		this.params = params;
		
		for(int i = 0 ; i < 1 ; i++ ){
			params[i].workToDo();
		}
		
		System.out.println("BackGround Process Completed");
		return true;
	}
	
	
	@Override
	protected void onPostExecute(Boolean result) {
		
		System.out.println("Boolean Result "+result);
		for(int i = 0 ; i < 1 ; i++ ){
			params[i].onComplete();
		}
	}

	
	
}
