/*
 * Runs the game session on AndEngine: onLoadEngine sets up a portrait camera and engine,
 * onLoadResources uploads a loading image, and onLoadScene returns a splash scene showing it. The
 * splash scene then posts a message to HandlerClass, which hands the asset-loading callback to an
 * AsynchTask; the callback's onComplete switches to the main scene through SceneManager and may
 * start looping background music. The static score fields are shared with the rest of the game,
 * and clearMemory releases music, sounds, pooled assets, buffers and fonts and stops the engine
 * before the activity leaves for the title or completion screen.
 */
package org.cylezo.pietosslite;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.Hashtable;

import jp.hawaiiantime.andenginehelper.util.AssetPool;

import org.cylezo.resourcemanager.AsynchTask;
import org.cylezo.resourcemanager.IAsyncCallback;
import org.cylezo.resourcemanager.SceneManager;
import org.cylezo.resourcemanager.SoundManager;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.LimitedFPSEngine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class MainScreen extends BaseGameActivity implements WorkoutConstants {

	/**
	 * Static fields keep their values across instances of this activity in the same process;
	 * onLoadEngine resets score and totScore on every launch, while level and screenIndex are not
	 * written in this class.
	 */
	public static int score = 0;		
	public static int leaderIndex = 1;
	public static int totScore = 0;
	public static int level = 1;
	public static int screenIndex = 1;

	private Camera pCamera;
	
	Scene cLogoScene;
	Texture mLoadingTexture;
	TextureRegion pLoadingTexture;
	
	MediaPlayer mediaPlayer;
	
	IAsyncCallback callback;
	HandlerClass handler;	

	public Hashtable<String, Integer> hashTable = new Hashtable<String, Integer>();
	
	
	@Override
	public Engine onLoadEngine() {	
		
		// leaderIndex keeps its previous static value when the launching intent carries no extras.
		if(getIntent().getExtras()!=null){
			leaderIndex = getIntent().getExtras().getInt("leadID");
		}
		totScore = 0;
		score = 0;
		pCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		EngineOptions pEngineOptions=new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT, new FillResolutionPolicy(), this.pCamera);  
		pEngineOptions.setNeedsSound(true);
		pEngineOptions.setNeedsMusic(true);
		// Touch events are delivered on the engine update thread, so touch handlers can change
		// scene entities without racing the update loop.
		pEngineOptions.getTouchOptions().setRunOnUpdateThread(true);
		// Caps rendering at 400 frames per second.
		return new LimitedFPSEngine(pEngineOptions, 400);
	}

	@Override
	protected void onCreate(Bundle pSavedInstanceState)
	{		
		// The handler must exist before onLoadScene posts to it; because it is created here on the
		// UI thread, its messages are handled on that thread.
		handler = new HandlerClass();

		super.onCreate(pSavedInstanceState);
	}

	
	@Override
	public void onLoadResources() {		

		final AssetPool pool = AssetPool.getInstance();
		pool.init(getApplication(), mEngine);		

		mLoadingTexture = new Texture(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The loading image sits at the top-left corner of the 1024x1024 texture, and the splash
		// sprite draws from this region.
		pLoadingTexture = TextureRegionFactory.createFromAsset(mLoadingTexture, this, "loading.png", 0, 0);		
		// This sheet is loaded before the splash scene appears, unlike the pool assets queued in
		// the callback's workToDo.
		pool.loadTiledTextureRegion("lady", "lady.png", 512, 1024, 4, 3);
		// The texture must be uploaded here before the splash sprite can render; it is unloaded
		// again once loading finishes.
		mEngine.getTextureManager().loadTexture(this.mLoadingTexture);
	
	}
	
	/**
	 * Switches to TitleActivity with a fade. overridePendingTransition has to come right after
	 * startActivity, and clearMemory runs before finish so engine resources are freed as the
	 * activity leaves.
	 */
	public void callTitleScreen(){
		System.out.println("Title Screen Called Twice");
		Intent intentObj = new Intent(MainScreen.this,TitleActivity.class);
		intentObj.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intentObj);
		overridePendingTransition(R.anim.fade,R.anim.hold);
		clearMemory();
		finish();
	}
	
	/**
	 * The score parameter shadows the static field. Both it and leaderIndex go to FacebookActivity
	 * as extras, followed by the same teardown that callTitleScreen performs.
	 */
	public void callGameCompletion(int score){
		Intent intentObj = new Intent(MainScreen.this,FacebookActivity.class);
		intentObj.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intentObj.putExtra("score", score);
		intentObj.putExtra("leadID", leaderIndex);
		startActivity(intentObj);
		overridePendingTransition(R.anim.fade, R.anim.hold);
		clearMemory();
		finish();
	}

	

	@Override
	public Scene onLoadScene() {
		mEngine.registerUpdateHandler(new FPSLogger());
		
		// Neither manager instance is kept here; later code reaches them through getInstance(), so
		// they must be created before the callback completes.
		new SceneManager(this);
		new SoundManager(this);		
		
		final AssetPool pool = AssetPool.getInstance();		
	
		cLogoScene=new Scene(); 
		cLogoScene.attachChild(new Sprite(0, 0, pLoadingTexture)); 

		System.out.println("Music " + DBNote.DBNotes.MUSIC + " Sound " + DBNote.DBNotes.SOUND);
		
		// workToDo registers fonts, textures, music and sounds in the pool under string keys,
		// which other code uses to look them up. onComplete then leaves the splash scene.
		callback = new IAsyncCallback() {
			
			@Override
			public void workToDo() {
				
				pool.loadFont("font", Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 25, true, Color.WHITE);
		
				pool.loadTextureRegion("lr1", "lr1.png", 512, 1024);				
				pool.loadTextureRegion("lr2", "lr2.png", 512, 512);				
				pool.loadTextureRegion("lr3", "lr3.png", 512, 512);				
				pool.loadTextureRegion("lr4", "lr4.png", 512, 512);				
				pool.loadTextureRegion("leader1", "leader1.png", 128, 256);				
				pool.loadTextureRegion("leader2", "leader2.png", 128, 256);				
				pool.loadTextureRegion("leader3", "leader3.png", 128, 256);				
				
				pool.loadTiledTextureRegion("celebrity1", "celebrity1.png", 1024, 512, 5, 1);			
				pool.loadTiledTextureRegion("celebrity2", "celebrity2.png", 1024, 512, 5, 1);			
				pool.loadTiledTextureRegion("celebrity3", "celebrity3.png", 1024, 512, 5, 1);			

				pool.loadTextureRegion("levelcomp1", "levelcomp1.png", 512, 1024);			
				pool.loadTextureRegion("levelcomp2", "levelcomp2.png", 512, 1024);			
				pool.loadTextureRegion("levelcomp3", "levelcomp3.png", 512, 1024);			

				pool.loadTextureRegion("menu1", "menu1.png", 256, 64);			
				pool.loadTextureRegion("menu2", "menu2.png", 256, 64);			
				pool.loadTextureRegion("next1", "next1.png", 256, 64);			
				pool.loadTextureRegion("next2", "next2.png", 256, 64);			
			
				pool.loadTextureRegion("cake", "cake.png", 128, 128);			

				pool.loadTiledTextureRegion("bird", "bird.png", 256, 64,4, 1);						
				pool.loadTiledTextureRegion("bear", "bear.png", 1024, 512, 5, 2);			
		
				pool.loadTextureRegion("score3", "score3.png", 128, 64);			
				pool.loadTextureRegion("score10", "score10.png", 128, 64);			
				pool.loadTextureRegion("score15", "score15.png", 128, 64);			
				pool.loadTextureRegion("score20", "score20.png", 128, 64);			
				
				pool.loadTextureRegion("timepanel", "timepanel.png", 64, 64);			
				pool.loadTextureRegion("scorepanel", "scorepanel.png", 512, 128);			
				pool.loadTextureRegion("timeup", "timeup.png", 256, 256);	
				
				pool.loadTextureRegion("l2stage", "l2stage.png", 512, 1024);
				pool.loadTextureRegion("l2back", "l2back.png", 512, 512);
				pool.loadTextureRegion("l2vehicle", "l2vehicle.png", 512, 256);
				
				pool.loadTiledTextureRegion("l2walking", "l2walking.png", 512, 1024, 2, 3); 
				pool.loadTiledTextureRegion("l2palin", "l2palin.png", 256, 1024, 1,2 );
				
				pool.loadTextureRegion("layer1", "layer1.png", 512, 1024);
				pool.loadTextureRegion("layer2", "layer2.png", 512, 256);
				pool.loadTextureRegion("layer3", "layer3.png", 512, 256);
				pool.loadTextureRegion("layer4", "layer4.png", 512, 512);
				
				pool.loadTextureRegion("tower", "tower.png", 128, 128);
				pool.loadTextureRegion("fan", "fan.png", 128, 128);				
				
				pool.loadTiledTextureRegion("boat", "boat.png", 256, 1024, 1, 5);
				pool.loadTiledTextureRegion("bike", "bike.png", 256, 512, 1, 3);
				

				pool.loadMusic("birdmusic", "mfx/bird.ogg");
				pool.loadMusic("truckmusic", "mfx/truck.ogg");
				pool.loadMusic("bikemusic", "mfx/bike.ogg");
				
				pool.loadSound("SarahPalinRandomHit1", "SarahPalinRandomHit1.ogg");
				pool.loadSound("SarahPalinRandomHit2", "SarahPalinRandomHit2.ogg");
				pool.loadSound("SarahPalinRandomHit3", "SarahPalinRandomHit3.ogg");
				pool.loadSound("SarahPalinRandomHit4", "SarahPalinRandomHit4.ogg");
				pool.loadSound("SarahPalinRandomHit5", "SarahPalinRandomHit5.ogg");
				pool.loadSound("SarahPalinRandomHit6", "SarahPalinRandomHit6.ogg");				
				
				pool.loadSound("Level1ObstacleHit", "Level1ObstacleHit.ogg");
				pool.loadSound("Level2ObstacleHit", "Level2ObstacleHit.ogg");
				pool.loadSound("Level3ObstacleHit", "Level3ObstacleHit.ogg");
				pool.loadSound("buttons", "buttons.ogg");				
				

			}
			
			@Override
			public void onComplete() {
				
				// A timer with zero delay fires on the next engine update, which moves the scene
				// switch onto the update thread.
				mEngine.registerUpdateHandler(new TimerHandler(0f, new ITimerCallback(){					
					public void onTimePassed(final TimerHandler pTimerHandler){
						System.out.println("Time Passed Scene Has been set");
						// The runnable runs on a later update pass. It unregisters the timer so
						// the timer fires only once, and it frees the loading texture. loadAsMain
						// below runs first, in the current pass.
						runOnUpdateThread(new Runnable(){
							public void run(){
								mEngine.unregisterUpdateHandler(pTimerHandler);
								mEngine.getTextureManager().unloadTexture(mLoadingTexture);																
								// Music starts only if the flag is on at this moment. The field
								// set here is what clearMemory, onPause and onResumeGame act on.
								if(DBNote.DBNotes.MUSIC){
									mediaPlayer = MediaPlayer.create(MainScreen.this, R.raw.bgmusic);	
									mediaPlayer.setLooping(true);
									mediaPlayer.start();
								}						
							}
						});
						SceneManager.getInstance().loadAsMain(null, 2);
					}
				}));				
				
					
			}
		};
		
		// The message goes out from the update thread, but handleMessage runs on the thread that
		// created the handler, so the AsynchTask is started from the UI thread.
		runOnUpdateThread(new Runnable() {				
			@Override
			public void run() {
				handler.sendEmptyMessage(0);				
			}
		});
	
		// The engine shows this splash scene until loadAsMain replaces it.
		return cLogoScene;
	}


	@Override
	public void onLoadComplete() {

	}
	
	
	
	// Starts the asset loading task when a message arrives
	public class HandlerClass extends Handler{
		@Override
		public void handleMessage(Message msg) {
			// A fresh AsynchTask is made for each message, given the single callback.
			new AsynchTask(MainScreen.this).execute(new IAsyncCallback[] { callback } );			
		}
	};
	
	/**
	 * Stops and releases any background music, then unloads sounds and pooled assets, clears the
	 * buffer and font managers, and stops the engine last, after the resources it uses are gone.
	 */
	public void clearMemory(){
		
		if(mediaPlayer != null){
			mediaPlayer.stop();
			mediaPlayer.release();
		}
		// Nulling the field makes the later null checks in onPause and onResumeGame skip the
		// released player.
		mediaPlayer = null;		
		SoundManager.getInstance().unLoadSoundManager();	
		AssetPool.getInstance().unloadPool();
		BufferObjectManager.getActiveInstance().clear();
		mEngine.getFontManager().clear();
		mEngine.stop();		

	}	


	/**
	 * The body is empty, so the back key does nothing on this screen.
	 */
	@Override
	public void onBackPressed() {		

	}
	
	/**
	 * Builds the content view by hand so an ad banner can share the screen with the game surface.
	 */
	@Override
	protected void onSetContentView() {
		final RelativeLayout relativelayout = new RelativeLayout(this);
		final FrameLayout.LayoutParams relativeLayoutLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		
		AdView adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		adView.setBackgroundColor(getResources().getColor(android.R.color.background_dark));
		AdRequest request = new AdRequest();
	    request.setTesting(true);	    
	    adView.loadAd(request);
		
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		// Asks GLSurfaceView for an EGL configuration without a depth buffer before the renderer
		// is attached.
		mRenderSurfaceView.setEGLConfigChooser(false);
		mRenderSurfaceView.setRenderer(mEngine);
		
		// Copies the base activity's surface layout params into RelativeLayout params so the
		// centering rule can be added.
		final RelativeLayout.LayoutParams surfaceViewLayoutParams = new RelativeLayout.LayoutParams(super.createSurfaceViewLayoutParams());
		surfaceViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		relativelayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);	
		// The banner is added after the surface, so it draws on top of the bottom edge of the game
		// view.
		relativelayout.addView(adView, this.createAdViewLayoutParams());
		this.setContentView(relativelayout, relativeLayoutLayoutParams);
	}
	
	
	private RelativeLayout.LayoutParams createAdViewLayoutParams() {
		final RelativeLayout.LayoutParams adViewLayoutParams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		adViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		adViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		return adViewLayoutParams;
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
	    // On the home key the activity tears down its resources and finishes; every key still goes
	    // on to the base handler.
	    if (keyCode == KeyEvent.KEYCODE_HOME)
	    {
	        System.out.println("Home Key Pressed");
	        clearMemory();
	        finish();
	    }
	    return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// onResumeGame starts the music again.
		if(mediaPlayer != null){
			mediaPlayer.pause();
		}
	}	
	
	
	@Override
	protected void onResume() {
		System.out.println("Resuming.............");		
		super.onResume();
	};
	
	@Override
	public void onPauseGame() {
		System.out.println("Game Paused");
	}

	@Override
	public void onResumeGame() {
		System.out.println("Game Resumed");
		// A child scene still showing on resume is removed, and the main scene is reset to its
		// initial state.
		if(getEngine().getScene().hasChildScene()){
			System.out.println("It has Child Scene");
			getEngine().getScene().clearChildScene();
			getEngine().getScene().reset();
		}	
		if(mediaPlayer != null){
			mediaPlayer.start();
		}
	}
}
