/*
 * Shows the stored player names and scores on a full-screen portrait screen built at runtime.
 * onCreate reads the display size, then places a back button and one text row per user record from
 * the DBNote.DBNotes content provider. Positions are given on a 480×720 grid and scaled to the
 * real screen. The back button either returns to the screen that started this one or opens the
 * title screen, and the hardware back key is ignored.
 */
package org.cylezo.pietosslite;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class HighScoreActivity extends Activity{

	private Display display;
	float width;
	float height;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Window features must be requested before content is added, which happens later at
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		
		
		final ImageView pBackView = new ImageView(this);
		pBackView.setImageResource(R.drawable.back);
		pBackView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent arg1) {
				// Only press and release react. Every event, including these, is consumed by
				// returning true.
				switch (arg1.getAction()) {
				case MotionEvent.ACTION_DOWN:
					pBackView.setImageResource(R.drawable.back1);
					playSound();
					break;
				case MotionEvent.ACTION_UP:
					// If the screen was started with extras, finish() returns to the caller.
					// Otherwise the title screen is opened with a fade transition.
					if(getIntent().getExtras()!=null)
					{
						finish();
					}else{
						Intent intentObj = new Intent(HighScoreActivity.this,
								TitleActivity.class);
						intentObj.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						startActivity(intentObj);
					overridePendingTransition(R.anim.fade, R.anim.hold);
					finish();
					}
					break;
				}
				return true;
			}
		});
		
		
		// width and height must be set before setPosition and fillScoreBoard, because both scale
		// by them.
		display = ((WindowManager) getSystemService(WINDOW_SERVICE))
				.getDefaultDisplay();
		System.out.println("Display : "+display.getWidth()+" "+display.getHeight());
		width = display.getWidth();
		height = display.getHeight();
		RelativeLayout relLayout = new RelativeLayout(this);
		relLayout.setBackgroundResource(R.drawable.highscorebg);
		
		// Places the button at 136×42 at (320,670) on the 480×720 grid. On a 240×360 screen that
		// becomes 68×21 at (160,335).
		setPosition(relLayout, pBackView, 136, 42, 320, 670);
		
		fillScoreBoard(relLayout);
		
		setContentView(relLayout);
	}
	
	/**
	 * Plays only when the shared SOUND flag is true. Each tap creates its own player, which is
	 * released when it finishes.
	 */
	public void playSound(){
		if(DBNote.DBNotes.SOUND){
			final MediaPlayer player = MediaPlayer.create(HighScoreActivity.this, R.raw.buttons);
			player.start();
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					player.release();
				}
			});
		}
	}
	
	/**
	 * Adds one row per 'user' record in the provider's default order. The name goes at 12.5% of
	 * the width and the score at 75%, with no cap on the number of rows. Rows start at y 140 on
	 * the 720 grid and step by 55. On a 720-pixel-high screen the tops are 140, 195, 250 and so
	 * on.
	 */
	public void fillScoreBoard(RelativeLayout layout)
	{
		String[] projection = new String[] { 
				"name", // 0
				"score" // 1
			};
		Cursor c = getContentResolver().query(DBNote.DBNotes.CONTENT_URI, projection, "type=?", new String[]{"user"}, null);
			int y = 140;
			System.out.println("User Count : " + c.getCount());
			if(c.moveToFirst() ){
				int iName = c.getColumnIndex("name");
				int iScore = c.getColumnIndex("score");
				do {
					String name = c.getString(iName);
					// On screens 240 or fewer pixels wide, long names are cut to 10 characters.
					// Example: "Christopher" becomes "Christophe...".
					if(name.length() > 10 && width <= 240)
					name = name.substring(0,10)+"...";
					String score = c.getString(iScore);
					RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					TextView pNameText = new TextView(this);
					pNameText.setText(name);
					params1.leftMargin = (int) (0.125f*width);
					// 720f forces float division; y/720 with ints would be 0 for every row.
					params1.topMargin = (int) (((y/720f)*height));
					pNameText.setLayoutParams(params1);
					layout.addView(pNameText);
					
					RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					TextView pScoreText = new TextView(this);
					pScoreText.setText(score);
					params2.leftMargin = (int) (0.75f*width);
					params2.topMargin = (int) (((y/720f)*height));
					pScoreText.setLayoutParams(params2);
					layout.addView(pScoreText);
					y += 55;
						System.out.println("Name "+name+" Score "+score);
				}while(c.moveToNext());
			}
			c.close();
			
	}
	
	/**
	 * Scales a size and position from the 480×720 grid to the real display. Example: on a 320×480
	 * screen, 136×42 at (320,670) becomes 90×28 at (213,446).
	 */
	public void setPosition(RelativeLayout relLayout, ImageView imageView,float wid, float hei, float x, float y){
		int weid = (int) ((wid/480)*width);
		int heig = (int) ((hei/720)*height);
		
		
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(weid,
				heig);
		params1.leftMargin = (int) ((x/480)*width);
		params1.topMargin = (int) ((y/720)*height);
		imageView.setLayoutParams(params1);
		
		relLayout.addView(imageView,params1);
	}
	
	/**
	 * Left empty so the back key does nothing and the screen can only be left by the back button.
	 */
	public void onBackPressed(){
		return ;
	}
}
