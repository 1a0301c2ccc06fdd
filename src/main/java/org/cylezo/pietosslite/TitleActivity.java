/*
 * Shows the main menu. It first loads the music and sound switches from the content provider into
 * the static DBNote.DBNotes flags, writing a default row when none exists. It then lays out three
 * image buttons, Play, Options and High Score, on a full-screen portrait background. Positions
 * come from setPosition, which scales a 480 by 720 design layout to the real display. Pressing a
 * button swaps its image and may play a click sound; releasing it opens the matching activity and
 * finishes this one.
 */
package org.cylezo.pietosslite;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class TitleActivity extends Activity 
{
	GameDB gameDb;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		

		//	Media Triggers
		String[] projection = {"name", "score"};
		// The single row with type "media" stores the music switch in its "name" column and the
		// sound switch in its "score" column, as integer strings.
		Cursor cur = getContentResolver().query(DBNote.DBNotes.CONTENT_URI, projection, "type=?",new String[] {"media"}, null);

		// The first run seeds a row with both switches on ("1"); the static flags are left as they
		// are until a later launch reads the row.
		if(cur.getCount() == 0){
			System.out.println("Media Count = 0 from TitleActivity");
			ContentValues newMediaValues = new ContentValues();
			newMediaValues.put("type", "media"); 
			newMediaValues.put("name", "1"); 
			newMediaValues.put("score", "1"); 
			getContentResolver().insert(DBNote.DBNotes.CONTENT_URI, newMediaValues);
		}
		else if(cur.moveToFirst()){
			
			System.out.println("Media Count = 1 from TitleActivity");
			int musicColIndex = cur.getColumnIndex("name");
			// Any nonzero integer means on; a value that is not an integer makes parseInt throw
			// NumberFormatException.
			int musicValue = Integer.parseInt(cur.getString(musicColIndex));
			
			if (musicValue == 0) 
				DBNote.DBNotes.MUSIC = false;
			else
				DBNote.DBNotes.MUSIC = true;
			
			int soundColIndex = cur.getColumnIndex("score");
			int soundValue = Integer.parseInt(cur.getString(soundColIndex));
			
			if (soundValue == 0) 
				DBNote.DBNotes.SOUND = false;
			else
				DBNote.DBNotes.SOUND = true;
			System.out.println("SoundValue : " + soundValue + " MusicValue : " + musicValue);
		}
		cur.close();


		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature has to come before setContentView, which happens at the end of
		// onCreate.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		final ImageView pPlayView = new ImageView(this);
		pPlayView.setImageResource(R.drawable.play1);
		// Returning true on ACTION_DOWN keeps this listener receiving the later ACTION_UP of the
		// same gesture.
		pPlayView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction())
				{
					case MotionEvent.ACTION_DOWN:
						pPlayView.setImageResource(R.drawable.play2);
						playSound();
						break;
					case MotionEvent.ACTION_UP:
						// On release the Play button opens LeaderActivity; finish() removes the
						// menu from the back stack, so Back from there does not return here.
						Intent intentObj = new Intent(TitleActivity.this, LeaderActivity.class);
						intentObj.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						startActivity(intentObj);
						overridePendingTransition(R.anim.fade, R.anim.hold);
						finish();
						break;
	
				}
				return true;
			}
		});
		
		final ImageView pOptionView = new ImageView(this);
		pOptionView.setImageResource(R.drawable.option1);
		pOptionView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction())
				{
					case MotionEvent.ACTION_DOWN:
						pOptionView.setImageResource(R.drawable.option2);
						playSound();
						break;
					case MotionEvent.ACTION_UP:
						Intent intentObj = new Intent(TitleActivity.this, OptionActivity.class);
						intentObj.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						startActivity(intentObj);
						overridePendingTransition(R.anim.fade, R.anim.hold);
						finish();
						break;
	
				}
				return true;
			}
		});

		final ImageView pHighScoreView = new ImageView(this);
		pHighScoreView.setImageResource(R.drawable.highscore1);
		pHighScoreView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction())
				{
				case MotionEvent.ACTION_DOWN:
					pHighScoreView.setImageResource(R.drawable.highscore2);
					playSound();
					break;
				case MotionEvent.ACTION_UP:
					Intent intentObj = new Intent(TitleActivity.this, HighScoreActivity.class);
					intentObj.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(intentObj);
					overridePendingTransition(R.anim.fade, R.anim.hold);
					finish();
					break;
				}
				return true;
			}
		});
		
		WindowManager wm = (WindowManager)this.getSystemService(Context.WINDOW_SERVICE);
		display = wm.getDefaultDisplay();

		System.out.println("Display : " + display.getWidth() + " " + display.getHeight());

		// width and height must be set before the setPosition calls below, because setPosition
		// scales every size and margin by them.
		width = display.getWidth();
		height = display.getHeight();
		
		RelativeLayout pRelativeLayout = new RelativeLayout(this);
		pRelativeLayout.setBackgroundResource(R.drawable.menubg);
		
		// Arguments are the design size 160 by 73 and the design position: left 170 with top 490,
		// 565 or 640 for the three buttons.
		setPosition(pRelativeLayout, pPlayView, 160, 73, -160, 170, 490);
		setPosition(pRelativeLayout, pOptionView, 160, 73, 480, 280, 565);
		setPosition(pRelativeLayout, pHighScoreView, 160, 73, -160, 170, 640);
		
		setContentView(pRelativeLayout);
	}

	private Display display;
	float width;
	float height;
	
	// Places the view scaled from the 480x720 design space to the actual display size
	public void setPosition(final RelativeLayout layout, final ImageView view, float imgWidth, float imgHeight, float x, float toX, float y)
	{	
		// Design sizes scale by display over design. Example: on a 1080 by 1920 display, 160 by 73
		// becomes 360 by 194 and left 170, top 490 becomes margins 382 and 1306, each truncated by
		// the int cast.
		int weid = (int)((imgWidth/480)*width);
		int heig = (int)((imgHeight/720)*height);
		
		RelativeLayout.LayoutParams mLayoutParams1 = new RelativeLayout.LayoutParams(weid,heig);
		mLayoutParams1.leftMargin = (int)((toX/480)*width);
		mLayoutParams1.topMargin = (int)((y/720)*height); 
		view.setLayoutParams(mLayoutParams1);
		layout.addView(view);
		
		int finalx = (int) toX;
		int finaly = (int) y;
		
		TranslateAnimation anim = new TranslateAnimation(1, finalx, 0, 0);           
		anim.setInterpolator(new LinearInterpolator());
		anim.setFillEnabled(true);
		anim.setFillAfter(true);
		anim.setDuration(500);         
		
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}
			@Override
			public void onAnimationRepeat(Animation arg0) {
			}
			@Override
			public void onAnimationEnd(Animation arg0) {
				view.setVisibility(View.GONE);
			}
		});        
	}
	
	/**
	 * Plays the click only when the SOUND flag loaded in onCreate is on.
	 */
	public void playSound()
	{
		if (DBNote.DBNotes.SOUND) {
			System.out.println("Sound is being Played");
			// Each press creates its own MediaPlayer, which the completion listener releases once
			// the clip ends.
			final MediaPlayer pSelectSound = MediaPlayer.create(this, R.raw.buttons);
			pSelectSound.start();

			pSelectSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					pSelectSound.release();
				}
			});
		}
	}
	@Override
	public void onBackPressed() {
		
		finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
