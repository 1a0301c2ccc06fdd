/*
 * Lets the player pick one of three leaders on a full-screen portrait screen. Three panels are
 * stacked with a leader image on each, and an overlay is drawn over everything. The first press on
 * any panel locks out further presses, highlights that panel and rocks its leader through three
 * chained rotations. When the last rotation ends, MainScreen is started with the chosen number in
 * "leadID" and this screen finishes. The touch handlers and onAnimationEnd share their state
 * through pRotateImage, leaderID and touched.
 */
package org.cylezo.pietosslite;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class LeaderActivity extends Activity implements Animation.AnimationListener {

	/**
	 * Set by the chosen panel's handler before anim1 starts. onAnimationEnd uses it to continue
	 * the chain on the same image.
	 */
	ImageView pRotateImage;
	private Display display;
	float width;
	float height;
	RotateAnimation anim1;
	RotateAnimation anim2;
	RotateAnimation anim3;
	/**
	 * 1 for the top panel, 2 for the centre, 3 for the bottom. It is passed to MainScreen.
	 */
	int leaderID;
	/**
	 * Starts false and becomes true on the first press. Nothing resets it, so only one leader can
	 * be chosen.
	 */
	boolean touched;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		final ImageView pLeader1View = new ImageView(this);
		pLeader1View.setImageResource(R.drawable.leader1);

		final ImageView pLeader2View = new ImageView(this);
		pLeader2View.setImageResource(R.drawable.leader2);

		final ImageView pLeader3View = new ImageView(this);
		pLeader3View.setImageResource(R.drawable.leader3);

		final ImageView pTopView = new ImageView(this);
		pTopView.setImageResource(R.drawable.leaderred);

		pTopView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent arg1) {
				// The animations are created at the end of onCreate. Touch events are only
				// delivered after onCreate returns, so anim1 already exists here.
				if (!touched) {
					switch (arg1.getAction()) {
					case MotionEvent.ACTION_DOWN:
						touched = true;
						playSound();
						pTopView.setImageResource(R.drawable.leaderselect);
						pRotateImage = pLeader1View;
						pRotateImage.startAnimation(anim1);
						leaderID = 1;
						break;
					}
				}
				return true;
			}
		});

		final ImageView pCenterView = new ImageView(this);
		pCenterView.setImageResource(R.drawable.leaderred);

		pCenterView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent arg1) {
				if (!touched) {
					switch (arg1.getAction()) {
					case MotionEvent.ACTION_DOWN:
						touched = true;
						playSound();
						pCenterView.setImageResource(R.drawable.leaderselect);
						pRotateImage = pLeader2View;
						pRotateImage.startAnimation(anim1);
						leaderID = 2;
						break;
					}
				}
				return true;
			}
		});

		final ImageView pBottomView = new ImageView(this);
		pBottomView.setImageResource(R.drawable.leaderred);

		pBottomView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent arg1) {
				if (!touched) {
					switch (arg1.getAction()) {
					case MotionEvent.ACTION_DOWN:
						touched = true;
						playSound();
						pBottomView.setImageResource(R.drawable.leaderselect);
						pRotateImage = pLeader3View;
						pRotateImage.startAnimation(anim1);
						leaderID = 3;
						break;
					}
				}
				return true;
			}
		});

		ImageView pFrontView = new ImageView(this);
		pFrontView.setImageResource(R.drawable.leaderfrontbg);

		display = ((WindowManager) getSystemService(WINDOW_SERVICE))
				.getDefaultDisplay();
		System.out.println("Display : "+display.getWidth()+" "+display.getHeight());
		width = display.getWidth();
		height = display.getHeight();

		RelativeLayout relineLayout = new RelativeLayout(this);

		// Panels are 450×200 at x 20. Leaders are 115×190 at x 183, so both are centred near x 240
		// on the 480-wide grid.
		setPosition(relineLayout, pTopView, 450, 200, 20, 115);

		setPosition(relineLayout, pCenterView, 450, 200,
				20, 318);

		setPosition(relineLayout, pBottomView, 450, 200,
				20, 515);

		setPosition(relineLayout, pLeader1View, 115, 190, 183, 130);

		setPosition(relineLayout, pLeader2View, 115, 190, 183, 323);

		setPosition(relineLayout, pLeader3View, 115, 190, 183, 530);
		
		System.out.println("FrontView");
		// Added last, so it is drawn over the panels and leaders. FILL_PARENT stretches it over
		// the whole layout.
		LinearLayout frontLayout = new LinearLayout(this);
		frontLayout.setBackgroundResource(R.drawable.leaderfrontbg);
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		params1.leftMargin = 0;
		params1.topMargin = 0;
		frontLayout.setLayoutParams(params1);
		relineLayout.addView(frontLayout);

		setContentView(relineLayout);
		// Rotates about the image's bottom centre (0.5, 1.0 relative to itself), linear over 700
		// ms. anim1 goes 0 to -15°, anim2 -15 to 15°, and anim3 15 to 0°, so the image rocks for
		// 2.1 s and ends upright.
		anim1 = new RotateAnimation(0, -15, Animation.RELATIVE_TO_SELF, .5f,
				Animation.RELATIVE_TO_SELF, 1.0f);
		anim1.setInterpolator(new LinearInterpolator());
		anim1.setDuration(700);
		anim1.setAnimationListener(this);
		
		anim2 = new RotateAnimation(-15, 15, Animation.RELATIVE_TO_SELF, .5f,
				Animation.RELATIVE_TO_SELF, 1.0f);
		anim2.setInterpolator(new LinearInterpolator());
		anim2.setDuration(700);
		anim2.setAnimationListener(this);
		
		
		anim3 = new RotateAnimation(15, 0, Animation.RELATIVE_TO_SELF, .5f,
				Animation.RELATIVE_TO_SELF, 1.0f);
		anim3.setInterpolator(new LinearInterpolator());
		anim3.setDuration(700);
		anim3.setAnimationListener(this);
	}

	/**
	 * Uses the same 480×720 scaling as the high-score screen. Example: on a 320×480 screen, a
	 * 115×190 leader becomes 76×126. addView without params keeps the params set just before.
	 */
	public void setPosition(RelativeLayout relLayout, ImageView imageView,
			float wid, float hei, float x, float y) {
		System.out.println("Inside Postiion");
		int weid = (int) ((wid / 480) * width);
		int heig = (int) ((hei / 720) * height);
		System.out.println("Width "+weid+" Height "+heig);
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				weid, heig);
		params1.leftMargin = (int) ((x / 480) * width);
		params1.topMargin = (int) ((y / 720) * height);
		imageView.setLayoutParams(params1);

		relLayout.addView(imageView);
	}

	/**
	 * Left empty so the back key can't leave the screen while a choice or animation is pending.
	 */
	public void onBackPressed() {
		return;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if(animation == anim1){
			pRotateImage.startAnimation(anim2);
		}else if(animation == anim2){
			pRotateImage.startAnimation(anim3);
		}
		else if(animation == anim3){
			Intent intentObj = new Intent(LeaderActivity.this, MainScreen.class);
			intentObj.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intentObj.putExtra("leadID", leaderID);
			startActivity(intentObj);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			finish();
		}
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}
	
	/**
	 * Plays only when the shared SOUND flag is true. Each press creates its own player, which is
	 * released when playback completes.
	 */
	public void playSound(){
		if(DBNote.DBNotes.SOUND){
			final MediaPlayer player = MediaPlayer.create(LeaderActivity.this, R.raw.buttons);
			player.start();
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					player.release();
				}
			});
		}
	}

}
