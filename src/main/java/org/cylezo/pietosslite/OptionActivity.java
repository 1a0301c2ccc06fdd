/*
 * Shows the options screen, built from ImageViews placed on a 480x720 design grid and scaled to
 * the display. Taps flip the global DBNotes.MUSIC and SOUND flags and swap which toggle image is
 * visible. The credits button shows an overlay until the background is tapped. The back button
 * writes both flags through the content provider and returns to TitleActivity. playSound gives
 * each press a click whenever SOUND is on.
 */
package org.cylezo.pietosslite;

import android.app.Activity;
import android.content.ContentValues;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.cylezo.pietosslite.DBNote.DBNotes;

public class OptionActivity extends Activity {

	private Display display;

	float width;
	float height;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Must be called before setContentView, which happens at the end of onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		final ImageView pCreditShow = new ImageView(this);
		pCreditShow.setImageResource(R.drawable.creditscreen);
		pCreditShow.setVisibility(View.INVISIBLE);

		final ImageView pCreditView = new ImageView(this);
		pCreditView.setImageResource(R.drawable.credit1);
		// Returning true consumes the touch, so the view keeps receiving the ACTION_UP after its
		// ACTION_DOWN. A press swaps in the pressed image, clicks and shows the credit overlay;
		// release, cancel and outside restore the normal image.
		pCreditView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					pCreditView.setImageResource(R.drawable.credit2);
					playSound();
					pCreditShow.setVisibility(View.VISIBLE);
					break;
				case MotionEvent.ACTION_UP:
					pCreditView.setImageResource(R.drawable.credit1);
					break;
				case MotionEvent.ACTION_CANCEL:
					pCreditView.setImageResource(R.drawable.credit1);
					break;
				case MotionEvent.ACTION_OUTSIDE:
					pCreditView.setImageResource(R.drawable.credit1);
					break;
				}
				return true;
			}
		});

		final ImageView pBackView = new ImageView(this);
		pBackView.setImageResource(R.drawable.back);
		pBackView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					pBackView.setImageResource(R.drawable.back1);
					playSound();
					break;
				// The flags are saved before TitleActivity starts, and finish removes this screen
				// from the back stack.
				case MotionEvent.ACTION_UP:
					updateDBMediaInfo();
					Intent intentObj = new Intent(OptionActivity.this,
							TitleActivity.class);
					intentObj.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(intentObj);
					overridePendingTransition(R.anim.fade, R.anim.hold);
					finish();

					break;
				case MotionEvent.ACTION_POINTER_1_UP:
					break;
				case MotionEvent.ACTION_CANCEL:
					break;
				case MotionEvent.ACTION_OUTSIDE:
					break;
				}
				// Runs for every touch event on the back button, whatever its action.
				System.out.println("Option Music : " + DBNotes.MUSIC
						+ " Sound : " + DBNotes.SOUND);
				return true;
			}
		});

		final ImageView ponOffMusic = new ImageView(this);
		ponOffMusic.setImageResource(R.drawable.onoff);
		final ImageView pMusicViewleft = new ImageView(this);
		pMusicViewleft.setImageResource(R.drawable.off);
		final ImageView pMusicViewRight = new ImageView(this);
		pMusicViewRight.setImageResource(R.drawable.off);

		// Each toggle is a pair of identical images with one hidden at a time. With MUSIC on, the
		// left image is hidden and the right shown; with it off, the reverse.
		if (DBNotes.MUSIC) {
			pMusicViewleft.setVisibility(View.INVISIBLE);
		} else {
			pMusicViewRight.setVisibility(View.INVISIBLE);
		}

		pMusicViewleft.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					pMusicViewleft.setVisibility(View.INVISIBLE);
					pMusicViewRight.setVisibility(View.VISIBLE);
					// Music toggles switch on ACTION_DOWN, but sound toggles switch on ACTION_UP.
					// Each tap hides the touched image, reveals the other one and inverts the
					// flag.
					DBNotes.MUSIC = (DBNotes.MUSIC) ? false : true;
					playSound();
					break;
				case MotionEvent.ACTION_UP:
					break;
				case MotionEvent.ACTION_POINTER_1_UP:
					break;
				case MotionEvent.ACTION_CANCEL:
					break;
				case MotionEvent.ACTION_OUTSIDE:
					break;
				}
				return true;
			}
		});

		pMusicViewRight.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					pMusicViewRight.setVisibility(View.INVISIBLE);
					pMusicViewleft.setVisibility(View.VISIBLE);
					DBNotes.MUSIC = (DBNotes.MUSIC) ? false : true;
					playSound();
					break;
				case MotionEvent.ACTION_UP:
					break;
				case MotionEvent.ACTION_POINTER_1_UP:
					break;
				case MotionEvent.ACTION_CANCEL:
					break;
				case MotionEvent.ACTION_OUTSIDE:
					break;
				}
				return true;
			}
		});

		final ImageView ponOffSound = new ImageView(this);
		ponOffSound.setImageResource(R.drawable.onoff);
		final ImageView pSoundViewleft = new ImageView(this);
		pSoundViewleft.setImageResource(R.drawable.off);
		final ImageView pSoundViewRight = new ImageView(this);
		pSoundViewRight.setImageResource(R.drawable.off);

		if (DBNotes.SOUND) {
			pSoundViewleft.setVisibility(View.INVISIBLE);
		} else {
			pSoundViewRight.setVisibility(View.INVISIBLE);
		}

		pSoundViewleft.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					pSoundViewRight.setVisibility(View.VISIBLE);
					pSoundViewleft.setVisibility(View.INVISIBLE);
					// The flag is flipped before playSound, so turning sound on plays the click
					// and turning it off plays nothing.
					DBNotes.SOUND = (DBNotes.SOUND) ? false : true;
					playSound();
					break;
				}
				return true;
			}
		});

		pSoundViewRight.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					pSoundViewleft.setVisibility(View.VISIBLE);
					pSoundViewRight.setVisibility(View.INVISIBLE);
					DBNotes.SOUND = (DBNotes.SOUND) ? false : true;
					playSound();
					break;
				}
				return true;
			}
		});

		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		display = wm.getDefaultDisplay();

		System.out.println("Display : " + display.getWidth() + " "
				+ display.getHeight());

		// The setPosition calls below read these fields, so they must be set first; otherwise
		// every size and margin scales to 0.
		width = display.getWidth();
		height = display.getHeight();

		RelativeLayout pRelativeLayout = new RelativeLayout(this);
		pRelativeLayout.setBackgroundResource(R.drawable.optionbg);

		// A release on the background, or on a view with no touch listener such as the overlay,
		// hides the credits overlay.
		pRelativeLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					break;
				case MotionEvent.ACTION_UP:
					pCreditShow.setVisibility(View.INVISIBLE);
					break;
				}
				return true;
			}
		});

		setPosition(pRelativeLayout, pCreditView, 136, 42, 60, 465);
		setPosition(pRelativeLayout, pBackView, 136, 42, 274, 465);
		setPosition(pRelativeLayout, ponOffSound, 157, 53, 265, 290);
		setPosition(pRelativeLayout, ponOffMusic, 157, 53, 265, 390);
		setPosition(pRelativeLayout, pMusicViewleft, 74, 42, 275, 294);
		setPosition(pRelativeLayout, pSoundViewleft, 74, 42, 275, 395);
		setPosition(pRelativeLayout, pMusicViewRight, 74, 42, 334, 292);
		setPosition(pRelativeLayout, pSoundViewRight, 74, 42, 334, 392);
		// The overlay is added last, so it draws above the other views.
		setPosition(pRelativeLayout, pCreditShow, 465, 250, 8, 235);

		setContentView(pRelativeLayout);
	}

	// Scales a position given for a 480x720 canvas to the actual display
	public void setPosition(RelativeLayout layout, ImageView view,
			float imgWidth, float imgHeight, float x, float y) {

		System.out.println("Inside Postiion");

		// Example on a 720x1280 display: the credits button gives width 136/480*720 = 204 and
		// height 42/720*1280 = 74 (74.67 truncated), with left margin 60/480*720 = 90 and top
		// margin 465/720*1280 = 826. Casting to int truncates, so results are rounded down.
		int weid = (int) (imgWidth / 480.0F * width);
		int heig = (int) (imgHeight / 720.0F * height);

		System.out.println("Width " + weid + " Height " + heig);

		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(weid, heig);

		param.leftMargin = (int) (x / 480.0F * width);
		param.topMargin = (int) (y / 720.0F * height);

		view.setLayoutParams(param);

		layout.addView(view, param);
	}

	/**
	 * Stores the booleans as "1" or "0" strings in the name and score columns of the rows whose
	 * type is media. It then reads back every row only to log it.
	 */
	public void updateDBMediaInfo() {

		int music = (DBNotes.MUSIC) ? 1 : 0;
		int sound = (DBNotes.SOUND) ? 1 : 0;

		ContentValues values = new ContentValues();
		values.put("name", music + "");
		values.put("score", sound + "");

		// The returned count is the number of rows matched; zero means no media row exists and
		// nothing was saved.
		int updated = getContentResolver().update(DBNotes.CONTENT_URI, values,
				"type=?", new String[] { "media" });

		System.out.println("Updated .... " + updated);

		String[] projection = { "type", "name", "score" };
		Cursor managedCursor = getContentResolver().query(DBNotes.CONTENT_URI, projection,
				null, null, null);

		if (managedCursor.moveToFirst()) {
			do {
				int typeIndex = managedCursor
						.getColumnIndex("type");
				int nameIndx = managedCursor.getColumnIndex("name");
				int scoreIndx = managedCursor.getColumnIndex("score");

				// Every row's score column must parse as an integer, or Integer.parseInt throws.
				int dbScore = Integer.parseInt(managedCursor
						.getString(scoreIndx));
				String name = managedCursor.getString(nameIndx);
				String type = managedCursor.getString(typeIndex);

				System.out.println("TYPE : " + type + " Name " + name
						+ " Score " + dbScore);

			} while (managedCursor.moveToNext());
		}
		managedCursor.close();
	}
	
	/**
	 * Each click gets its own MediaPlayer, and the completion listener releases it once playback
	 * ends. Nothing is created when SOUND is off.
	 */
	public void playSound() {
		
		if (DBNotes.SOUND) {
			final MediaPlayer player = MediaPlayer.create(this,R.raw.buttons);

			player.start();
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					player.release();
				}
			});
		}
	}
}
