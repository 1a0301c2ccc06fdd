/*
 * Shows a score passed in the intent with a leader image and lets the player place it in a list of
 * at most ten user rows stored through DataProvider. onCreate builds every view in code, sizing
 * each through setPosition on a 480 by 720 design grid. A submit release calls
 * checkForAvailablity, which reads the stored user rows into nameVector and scoreVector and finds
 * the slot for the score; if it qualifies, a name overlay appears and the touch flag blocks menu
 * and submit. Ok or Enter then runs insertUserInfo, which rewrites all user rows from the vectors,
 * and opens HighScoreActivity.
 */
package org.cylezo.pietosslite;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Vector;

public class FacebookActivity extends Activity implements View.OnTouchListener{
	private Display display;
	float width;
	float height;
	private ImageView pMenuView;
	private ImageView twitterView,facebookView,entername,ok,cancel,submit;
	/**
	 * True while the name overlay is hidden; while false, onTouch ignores menu and submit but
	 * still handles ok and cancel.
	 */
	private boolean touch=true;
	private boolean added;
	/**
	 * index is the slot in nameVector that receives the typed name, set by checkForAvailablity and
	 * read by insertUserInfo; rowCount holds the number of user rows last read.
	 */
	int index,rowCount;
	int score;
	/**
	 * Parallel lists of names and score strings built by checkForAvailablity; entry i of each
	 * describes one row, in list order.
	 */
	Vector nameVector,scoreVector;
	int row;
	EditText usernameEdit;
	boolean already;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stays 1 when the intent has no extras, selecting the leader1 drawable, and score then
		// stays 0.
		int leadID=1;
		if (getIntent().getExtras()!= null)
        {
			Bundle bundle = getIntent().getExtras();
			leadID = bundle.getInt("leadID");
			score = bundle.getInt("score");
		}
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		width  = display.getWidth();
		height = display.getHeight();
		
		RelativeLayout pRelativeLayout= new RelativeLayout(this);
		pRelativeLayout.setBackgroundResource(R.drawable.levelcomp3);
	
		
		TextView scoreText = new TextView(this);
		scoreText.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		scoreText.setText(""+score);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// leftMargin is (width - textSize)/2, e.g. 480 px width and 30 px text size give 225, so
		// only the text size, not the measured text width, shifts it from centre.
		params.leftMargin = (int)((width- scoreText.getTextSize())/2.0f);
		params.topMargin = (int)(0.375f*height);
		scoreText.setLayoutParams(params);
		
		pMenuView= new ImageView(this);
		pMenuView.setImageResource(R.drawable.menu1);
		pMenuView.setOnTouchListener(this);
		
		ImageView celebrityView = new ImageView(this);
		
		// Looks the drawable up by name, so leadID 3 needs a drawable named leader3; a name with
		// no drawable gives id 0.
		int id= getResources().getIdentifier("leader"+leadID ,"drawable",getPackageName());
		celebrityView.setImageResource(id);
		

		usernameEdit=new EditText(this)
		 {
			 // Runs for every key that reaches the field; only Enter saves, and every key, Enter
			 // included, then goes on to the normal EditText handling.
			 public boolean onKeyDown(int keyCode, KeyEvent event)
			 {
				 // Enter does the same as lifting a touch on ok.
				 if(keyCode==KeyEvent.KEYCODE_ENTER)
				 {
					System.out.println("Key Code is Enter");
					
						submit.setImageResource(R.drawable.submit2);
						
						entername.setVisibility(View.INVISIBLE);
						ok.setVisibility(View.INVISIBLE);
						cancel.setVisibility(View.INVISIBLE);
						usernameEdit.setVisibility(View.INVISIBLE);
						
						System.out.println("UserName is : "+usernameEdit.getText());
						touch=true;
						
						
						
						insertUserInfo();
						
						
						
						Intent intentObj = new Intent(FacebookActivity.this,HighScoreActivity.class);
						intentObj.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						intentObj.putExtra("from", true);
						overridePendingTransition(R.anim.fade,R.anim.hold);
						startActivity(intentObj);
				}
				 
				 return super.onKeyDown(keyCode, event);
			 }
		 };
		 
		 
		 usernameEdit.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		 usernameEdit.setGravity(Gravity.CENTER);
		 usernameEdit.setTextColor(getResources().getColor(android.R.color.white));
		 usernameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		 int maxLength = 25;
		 InputFilter[] fArray = new InputFilter[1];
		 fArray[0] = new InputFilter.LengthFilter(maxLength);
		 usernameEdit.setFilters(fArray);	
		 usernameEdit.setVisibility(View.INVISIBLE);
		 pRelativeLayout.addView(scoreText);
		 
		 entername = new ImageView(this);
		 entername.setImageResource(R.drawable.entername);
		 entername.setVisibility(View.INVISIBLE);
		 
		 ok = new ImageView(this);
		 ok.setImageResource(R.drawable.ok1);
		 
		 cancel = new ImageView(this);
		 cancel.setImageResource(R.drawable.cancel1);
		 
		 submit = new ImageView(this);
		 submit.setImageResource(R.drawable.submit1);
		 
		 
		 submit.setOnTouchListener(this);
		 ok.setOnTouchListener(this);
		 cancel.setOnTouchListener(this);
		 
		 ok.setVisibility(View.INVISIBLE);
		 cancel.setVisibility(View.INVISIBLE);
		 
		 
		 setPosition(pRelativeLayout,pMenuView,175,63,57,400);
		 setPosition(pRelativeLayout,celebrityView,101,187,330,550);
		 
		 setPosition(pRelativeLayout,submit,175,63,270,400);
		 
		 setPosition(pRelativeLayout,entername,443,498,20,200);
		 setPosition(pRelativeLayout,ok,135,58,70,400);
		 setPosition(pRelativeLayout,cancel,135,58,270,400);
		 
		 setPosition(pRelativeLayout,usernameEdit,386,62,38,335);
		 
		 setContentView(pRelativeLayout);
	}
	
	
	
	/**
	 * Creates a fresh MediaPlayer for each press and releases it in its completion callback, so
	 * overlapping presses each play.
	 */
	public void playSound()
		{
			if(DBNote.DBNotes.SOUND)
			{
				final MediaPlayer player = MediaPlayer.create(this, R.raw.buttons);
			    player.start();
			    player.setOnCompletionListener(new OnCompletionListener() {
		            @Override
		            public void onCompletion(MediaPlayer mp) {
		               
		                 player.release();
		            }
		        });
			}
			
		}
		
		
		
		/**
		 * Scales a size and position given on a 480 by 720 design grid to the display; e.g. on a
		 * 720 by 1080 screen, 175 by 63 at (57, 400) becomes 262 by 94 at (85, 600) after int
		 * truncation.
		 */
		public void setPosition(RelativeLayout layout,View view,float imgWidth,float imgHeight,float x,float y)
		{
			int weid =(int)((imgWidth/480.0f)*width);
			int heig=(int)((imgHeight/720.0f)*height);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(weid,heig );
			params.leftMargin =(int)((x/480.0f)*width);
			params.topMargin = (int)((y/720.0f)*height);
			view.setLayoutParams(params);
			layout.addView(view,params );
		}
		
		 @Override
		 public boolean onKeyDown(int keyCode, KeyEvent event) 
		  {
		   if (keyCode == KeyEvent.KEYCODE_BACK) 
		    {
		    // Back key is swallowed on this screen.
		    return true;
		    }

		   return super.onKeyDown(keyCode, event);
		  }

		/**
		 * Always returns true, consuming every event so the view keeps getting the gesture's later
		 * ACTION_UP.
		 */
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			if(touch)
			{
			if(view==pMenuView && event.getAction() ==MotionEvent.ACTION_DOWN)
			{
				playSound();
				pMenuView.setImageResource(R.drawable.menu2);
			}
			if(view==pMenuView && event.getAction() ==MotionEvent.ACTION_UP)
			{
				
				Intent intobj = new Intent(FacebookActivity.this, TitleActivity.class);
				intobj.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				intobj.putExtra("load",true);
				startActivity(intobj);
				overridePendingTransition(R.anim.fade,R.anim.hold);
				finish();
			}
		
			
			if(view==submit && MotionEvent.ACTION_UP ==event.getAction())
			{
				submit.setImageResource(R.drawable.submit2);
				// Once insertUserInfo has run, already is true and later releases on submit only
				// show a toast.
				if(!already)
				{
				playSound();
				// If the score qualifies, show the name overlay and clear touch; otherwise go
				// straight to the high score screen without saving.
				added=checkForAvailablity();
				if(added)
				{
				entername.setVisibility(View.VISIBLE);
				ok.setVisibility(View.VISIBLE);
				cancel.setVisibility(View.VISIBLE);
				usernameEdit.setVisibility(View.VISIBLE);
				touch=false;
				}
				else
				{
					Intent intentObj = new Intent(FacebookActivity.this,HighScoreActivity.class);
					intentObj.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					intentObj.putExtra("from", true);
					overridePendingTransition(R.anim.fade,R.anim.hold);
					startActivity(intentObj);
				}
				}
				else
				{
					Toast.makeText(getApplicationContext(), "Already Submitted", Toast.LENGTH_LONG).show();
				}
			}
				
			}
				
				
			// Ok and cancel are checked outside the touch gate so they respond while the overlay
			// is up.
			if(view==cancel && MotionEvent.ACTION_UP ==event.getAction())
			{
				playSound();
				submit.setImageResource(R.drawable.submit1);
				
				entername.setVisibility(View.INVISIBLE);
				ok.setVisibility(View.INVISIBLE);
				cancel.setVisibility(View.INVISIBLE);
				usernameEdit.setVisibility(View.INVISIBLE);
				// Cancel hides the overlay and re-enables submit without saving; already stays
				// false, so the player may submit again.
				touch=true;
			}
				
			if(view==ok && event.getAction()==MotionEvent.ACTION_DOWN)
			{
				playSound();
				submit.setImageResource(R.drawable.submit2);
			}
			// Same steps as Enter in the name field: hide the overlay, save through
			// insertUserInfo, open HighScoreActivity with from set.
			if(view==ok && MotionEvent.ACTION_UP ==event.getAction())
			{
				submit.setImageResource(R.drawable.submit1);
				
				entername.setVisibility(View.INVISIBLE);
				ok.setVisibility(View.INVISIBLE);
				cancel.setVisibility(View.INVISIBLE);
				usernameEdit.setVisibility(View.INVISIBLE);
				
				System.out.println("UserName is : "+usernameEdit.getText());
				touch=true;
			

				insertUserInfo();
				
				Intent intentObj = new Intent(FacebookActivity.this,HighScoreActivity.class);
				intentObj.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				intentObj.putExtra("from", true);
				overridePendingTransition(R.anim.fade,R.anim.hold);
				startActivity(intentObj);
			
			}
			
	
			return true;
			
		}



		/**
		 * Copies the stored user rows into the vectors in cursor order, putting the current score
		 * ahead of the first row it equals or beats and cutting the list at ten entries. E.g.
		 * stored 90, 70, 50 with score 80 gives 90, 80, 70, 50 and index 1. Returns false only
		 * when ten stored entries are read and the score beats none of them.
		 */
		public boolean checkForAvailablity()
		{
			boolean available=false;
			boolean inserted=false;
			String[] projection =
				 {
					   "name", "score"
					 };
			
			index=rowCount=0;
			// No sort order is passed, so rows arrive in whatever order SQLite returns; the merge
			// treats that order as highest score first.
			Cursor managedCursor =getContentResolver().query(DBNote.DBNotes.CONTENT_URI, projection,"type=?", new String[]{"user"}, null);
			nameVector = new Vector();
			scoreVector = new Vector();
	
			if(managedCursor.moveToFirst())
		    {		
				rowCount=managedCursor.getCount();
				System.out.println("From FacebookActivity "+usernameEdit.getText());
				do
				{
					int nameIndex = managedCursor.getColumnIndex("name");
					int scoreIndex = managedCursor.getColumnIndex("score");
					
					int dbScore=Integer.parseInt(managedCursor.getString(scoreIndex));
					String name=managedCursor.getString(nameIndex);
					
					
					System.out.println("Score "+score+ " DBSCORE : "+dbScore);
					// The >= puts a new score ahead of an equal stored one, and inserted limits
					// the placeholder to one slot; its empty name is filled later by
					// insertUserInfo.
					if(score>=dbScore && !inserted)
					{
						inserted=true;
						System.out.println("Greater : "+score);
						nameVector.add("");
						scoreVector.add(""+score);
						available=true;
					}
					
					
					
					// index stops growing once the placeholder is in, so it ends at the number of
					// stored rows ahead of the new score.
					index=inserted?index:index+1;
					System.out.println("Index is ..... "+index);
					
					// Checked after any placeholder add, so when the placeholder makes ten entries
					// the current stored row is dropped and the list stays at ten.
					if(nameVector.size()==10)			break;
					
					System.out.println("DB... : "+score);
					nameVector.add(name);
					scoreVector.add(""+dbScore);
					
					
				}while(managedCursor.moveToNext());
				
				
				
			}
			managedCursor.close();
			
			// No stored row was beaten: append the score at the end if room remains, e.g. an empty
			// table gives one entry at index 0.
			if(!available && nameVector.size()<10)
			{
				
				System.out.println("Extra : "+score);
				nameVector.add("");
				scoreVector.add(""+score);
				
				available=true;
				index=nameVector.size()-1;
			}
			
			
			
			System.out.println("***********CheckME********");
			
			for(int i=0;i<nameVector.size();i++)
			{
				System.out.println("Name : "+nameVector.get(i)+" Score : "+scoreVector.get(i));
			}
			System.out.println("************EndIt************");
			return available;
			
		}
		
		/**
		 * Replaces every user row with the vector contents: deletes all type user rows, writes the
		 * trimmed name into the placeholder slot, inserts each entry in list order, then reads
		 * back and prints the whole table. Needs nameVector, scoreVector and index from a
		 * checkForAvailablity call that returned true.
		 */
		public void insertUserInfo()
		{
			already=true;
			
			
				
					System.out.println("user Records is going to delete");
					getContentResolver().delete(DBNote.DBNotes.CONTENT_URI, "type=?", new String[]{"user"});
					
					System.out.println("Inserting Index : "+index+" Name : "+usernameEdit.getText().toString());
					nameVector.set(index, usernameEdit.getText().toString().trim());
					System.out.println("*********************************");
					
					for(int i=0;i<nameVector.size();i++)
						System.out.println("Name : "+nameVector.get(i)+" Score : "+scoreVector.get(i));
					System.out.println("*********************************");
					insertRecord();
					System.out.println("After Insertion");
					
					
					
					System.out.println("***************************");
	
					String[] projection =
						 {
							   "type","name", "score"
							 };

					Cursor managedCursor =getContentResolver().query(DBNote.DBNotes.CONTENT_URI, projection,null, null, null);
					if(managedCursor.moveToFirst())	
					{
					do
					{
						int typeIndex= managedCursor.getColumnIndex("type");
						int nameIndex = managedCursor.getColumnIndex("name");
						int scoreIndex = managedCursor.getColumnIndex("score");
						
						int dbScore=Integer.parseInt(managedCursor.getString(scoreIndex));
						String name=managedCursor.getString(nameIndex);
						String type=managedCursor.getString(typeIndex);
						System.out.println("TYPE : "+type+" Name "+name+" Score "+dbScore);
					}while(managedCursor.moveToNext());
				}
					managedCursor.close();
					
					
					
	}

		
		
		
		/**
		 * One insert per entry, each tagged type user with its score stored as a string; rows go
		 * in in list order.
		 */
		public void insertRecord()
		{
			for(int i=0;i<nameVector.size();i++)
			{
				System.out.println("Inserting Name : "+nameVector.get(i)+" Score : "+scoreVector.get(i));
				ContentValues userValues = new ContentValues();
            	userValues.put(DBNote.DBNotes.TYPE, "user");
            	userValues.put(DBNote.DBNotes.NAME, nameVector.get(i).toString());
            	userValues.put(DBNote.DBNotes.SCORE, scoreVector.get(i).toString());
            	getContentResolver().insert(DBNote.DBNotes.CONTENT_URI,userValues);
			}
		}



}
