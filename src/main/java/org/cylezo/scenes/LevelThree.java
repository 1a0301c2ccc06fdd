/*
 * Runs a timed throwing level. A swipe on the scene launches a cake from (250, 570) toward the
 * release point, while a boat and a bike cross the screen on three depth layers, and a per-frame
 * handler checks each flying cake against both. Hitting the boat adds 20, 15 or 10 points
 * depending on its layer, and hitting the bike takes 3 away. Either hit fades the target out and
 * relaunches it, through getIndex, on the layer neither target is using. A one-second timer counts
 * down from 45; at zero it stops throws and the menu button, pulses a time-up sprite, adds the
 * level score to MainScreen.totScore, calls releaseMemory and hands control to
 * MainScreen.callGameCompletion. The five child entities act as draw layers: 0–2 hold the
 * backdrops and moving targets, 3 the foreground and cakes, and 4 the HUD.
 */
package org.cylezo.scenes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import jp.hawaiiantime.andenginehelper.util.AssetPool;

import org.cylezo.pietosslite.MainScreen;
import org.cylezo.pietosslite.WorkoutConstants;
import org.cylezo.resourcemanager.SoundManager;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseLinear;

public class LevelThree extends Scene implements WorkoutConstants{
	
	/**
	 * Set once the countdown reaches zero; after that the scene touch listener ignores releases,
	 * and callBoatAnimation and callBikeAnimation stop relaunching their sprites.
	 */
	private boolean timeup;
	/**
	 * Hold the press point on ACTION_DOWN, then on ACTION_UP are overwritten with the absolute
	 * distance moved along each axis.
	 */
	float down_x, down_y;
	/**
	 * Release point that throwCake aims through.
	 */
	float up_x, up_y;
	/**
	 * Armed at the start of each pass by callBoatAnimation and callBikeAnimation and cleared on
	 * the first hit, so a target that is still fading out cannot score again.
	 */
	private boolean bikeCheck, boatCheck;
	private Random random = new Random();
	
	/**
	 * Cakes in flight; the touch listener adds to it, and either a collision in the per-frame
	 * handler or the end of a cake's flight removes it.
	 */
	private ArrayList<Sprite> pCakeList = new ArrayList<Sprite>();
	private ChangeableText pTimerText;
	private ChangeableText pScoreText;
	/**
	 * Decremented before the first display, so the on-screen countdown starts at 45 and ends the
	 * level when it reaches 0.
	 */
	private int timerCount = 46;
	
	private MainScreen context;
	
	/**
	 * Maps each moving target, and the spare slot "nothing", to the layer index (child 0, 1 or 2)
	 * it currently uses; getIndex keeps the three values a permutation of 0, 1 and 2.
	 */
	HashMap<String, Integer> hm = new HashMap<String, Integer>();
	
	public LevelThree(MainScreen pScreenContext){
		hm.put("boat",new Integer("0"));
		hm.put("bike",new Integer("1"));
		hm.put("nothing",new Integer("2"));
		
		context = pScreenContext;
		// level and score are static on MainScreen, so the level score restarts at zero here while
		// totScore carries over until time-up.
		MainScreen.level = 3;
		MainScreen.score = 0;
		
		// Children 0–4 are drawn in order, so later layers sit on top: the far backdrop first, the
		// HUD last.
		for(int i = 0; i<5;i++){
			attachChild(new Entity());
		}// add basic 5 layers on which the stuff is stored
		AssetPool pool = AssetPool.getInstance();
		final SoundManager soundManager = SoundManager.getInstance();
		
		random = new Random();
		
		final Font font = pool.getFont("font");
		
		Sprite pLayer1Sprite = new Sprite(0,0,pool.getTextureRegion("layer1"));
		Sprite pLayer2Sprite = new Sprite(0,220,pool.getTextureRegion("layer2"));
		Sprite pLayer3Sprite = new Sprite(0,310,pool.getTextureRegion("layer3"));
		Sprite pLayer4Sprite = new Sprite(0, CAMERA_HEIGHT-pool.getTextureRegion("layer4").getHeight(), pool.getTextureRegion("layer4"));
		
		Sprite pTowerSprite = new Sprite(200,100,pool.getTextureRegion("tower"));
		final Sprite pFanSprite = new Sprite(190,70,pool.getTextureRegion("fan"));
		
		
		Sprite pTimePanel = new Sprite(420, 0, pool.getTextureRegion("timepanel"));
		Sprite pScoreSprite = new Sprite(0, 0, pool.getTextureRegion("scorepanel"));
		
		// Menu button: pressing enlarges it and overlays the pressed image; releasing waits 0.5 s,
		// then frees the scene and returns to the title screen.
		Sprite pMenuSprite = new Sprite(3, 650, pool.getTextureRegion("menu1")){
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()){
					case TouchEvent.ACTION_DOWN:
						SoundManager.getInstance().playSound(9);
						this.setScale(1.1f);
						Sprite sprite = new Sprite(0,0,pool.getTextureRegion("menu2"));
						sprite.setSize(150, this.getHeight());
						this.attachChild(sprite);
						break;
					case TouchEvent.ACTION_UP:
						this.registerEntityModifier(new DelayModifier(0.5f,new IEntityModifierListener(){

							public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}

							public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
								releaseMemory();
								context.callTitleScreen();
							}
							
						}));
						break;
				}
				return true;
			}
		};
		pMenuSprite.setSize(150, pMenuSprite.getHeight());
		
		final AnimatedSprite pBoatSprite = new AnimatedSprite(0,0,pool.getTiledTextureRegion("boat")){
			
			public void onManagedUpdate(float pSecondsElapsed){
				this.setPosition(this.getX(), this.getY());
				super.onManagedUpdate(1.0f * pSecondsElapsed);
			}
		};
		final AnimatedSprite pBikeSprite = new AnimatedSprite(0,0,pool.getTiledTextureRegion("bike")){
			public void onManagedUpdate(float pSecondsElapsed){
				this.setPosition(this.getX(), this.getY());
				super.onManagedUpdate(1.0f * pSecondsElapsed);
			}
		};
		final AnimatedSprite pCeleSprite = new AnimatedSprite(280,420,pool.getTiledTextureRegion("celebrity"+(MainScreen.leaderIndex)));
		// Standard alpha blending, so that the AlphaModifier fade after a hit is visible.
		pBoatSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		pBikeSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		// Cake resting at the launch point; its touch handler returns false without acting, so
		// touches on it are not consumed.
		final Sprite pCakeSprite = new Sprite(250, 570,pool.getTextureRegion("cake")){
			public boolean  onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch(pSceneTouchEvent.getAction()){
					case TouchEvent.ACTION_DOWN:{
					break;
					}
				}
				return false;
			}
		};// cake
		
		// The sample string only reserves the text's character capacity; the text starts empty and
		// the handlers below fill it.
		pTimerText = new ChangeableText(437,15, pool.getFont("font"), "","Seconds elapsed: XXXXX".length());
		pScoreText = new ChangeableText(110,20, pool.getFont("font"), "","Seconds elapsed: XXXXX".length());
		
		
		
		this.getChild(0).attachChild(pLayer1Sprite);
		this.getChild(0).attachChild(pTowerSprite);
		this.getChild(0).attachChild(pFanSprite);
		this.getChild(1).attachChild(pLayer2Sprite);
		this.getChild(2).attachChild(pLayer3Sprite);
		this.getChild(3).attachChild(pLayer4Sprite);
		this.getChild(3).attachChild(pCakeSprite);
		
		this.getChild(4).attachChild(pCeleSprite);
		this.getChild(4).attachChild(pTimePanel);
		this.getChild(4).attachChild(pScoreSprite);
		this.getChild(4).attachChild(pTimerText);
		this.getChild(4).attachChild(pScoreText);
		this.getChild(4).attachChild(pMenuSprite);
		
		this.registerTouchArea(pCakeSprite);
		this.registerTouchArea(pMenuSprite);
		
		// Spins the fan one full turn per second, forever.
		pFanSprite.registerEntityModifier(new LoopEntityModifier(new RotationModifier(1, 0, 360)));
		
		// Starting the boat before the bike fixes the first layers: with the initial map the boat
		// takes layer 2 and the bike layer 0, leaving layer 1 spare.
		callBoatAnimation(pBoatSprite);
		callBikeAnimation(pBikeSprite);
		
		this.registerUpdateHandler(new TimerHandler(1f, true, new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {
				timerCount--;
				
				// Centres the number in a 64-pixel slot starting at x 415; a 20-pixel-wide string
				// gives (64 - 20) / 2 + 415 = 437.
				int x_pos = (64 - font.getStringWidth(""+timerCount))/2 + 415;
				pTimerText.setText(""+timerCount);
				pTimerText.setPosition(x_pos, pTimerText.getY());
				if(timerCount == 0){
					timeup = true;
					// Input and update handlers are removed before the animation, so no cake can
					// be thrown or hit during the time-up display.
					LevelThree.this.unregisterTouchArea(pCakeSprite);
					LevelThree.this.unregisterUpdateHandler(pTimerHandler);
					LevelThree.this.unregisterTouchArea(pMenuSprite);
					
					LevelThree.this.clearUpdateHandlers();
					Sprite timeup = new Sprite(160, 300, pool.getTextureRegion("timeup"));
					LevelThree.this.getChild(4).attachChild(timeup);
					
					// Four 0.75 s scale steps pulse the sprite twice over 3 s before the result is
					// handed on.
					timeup.registerEntityModifier(new SequenceEntityModifier(new IEntityModifierListener(){

						public void onModifierStarted(IModifier<IEntity> pModifier,	IEntity pItem) {}

						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							// The level score is added to totScore once, here, when the time-up
							// animation ends.
							MainScreen.totScore = MainScreen.totScore + MainScreen.score;
							soundManager.stopMusic();
							releaseMemory();
							context.callGameCompletion(MainScreen.totScore);
						}
						
					}, new ScaleModifier(0.75f,1,2), new ScaleModifier(0.75f,2,1), new ScaleModifier(0.75f,1,2), new ScaleModifier(0.75f,2,1)));
				}
			}
		}));
		
		this.registerUpdateHandler(new IUpdateHandler(){

			public void reset() {}

			public void onUpdate(float pSecondsElapsed) {
				
				// score position change
				int x_pos = (80 - font.getStringWidth(""+MainScreen.score))/2 + 100;
				pScoreText.setText(""+MainScreen.score);
				pScoreText.setPosition(x_pos, pScoreText.getY());
				
				if(pCakeList.size() != 0){
					// At most one hit is handled per frame: each branch removes the cake from the
					// list and breaks at once, so the loop never continues over the modified list.
					for(int i=0;i<pCakeList.size();i++){
						final Sprite pCakeSprite = pCakeList.get(i);
						if(pCakeSprite.collidesWith(pBoatSprite) && boatCheck == true){
							boatCheck = false;			//Game logic of score
							// The boat's current layer chooses the reward: layer 0 (highest and
							// smallest on screen) gives 20, layer 1 gives 15, layer 2 gives 10.
							switch(hm.get("boat")){
								case 0:
									MainScreen.score = MainScreen.score + 20;
									scoreDisplay(pBoatSprite, 120, pool.getTextureRegion("score20"));
									break;
								case 1:
									MainScreen.score = MainScreen.score + 15;
									scoreDisplay(pBoatSprite, 120, pool.getTextureRegion("score15"));
									break;
								case 2:
									MainScreen.score = MainScreen.score + 10;
									scoreDisplay(pBoatSprite, 120, pool.getTextureRegion("score10"));
							}
							
							//sounds
							int soundindex = random.nextInt(6);
							soundManager.playSound(soundindex);
							
							//animation
							pCakeList.remove(pCakeSprite);
							// Detaching and changing modifiers are posted to the update thread
							// rather than done here, inside the update handler's own loop.
							context.runOnUpdateThread(new Runnable(){

								public void run() {
									LevelThree.this.getChild(3).detachChild(pCakeSprite);
									
									// Gobbling animation
									pBoatSprite.stopAnimation(4);
									pBoatSprite.clearEntityModifiers();
									pBoatSprite.registerEntityModifier(new SequenceEntityModifier(new IEntityModifierListener(){

										public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) { }

										public void onModifierFinished( IModifier<IEntity> pModifier, IEntity pItem) {
											context.runOnUpdateThread(new Runnable(){
	
												public void run() {
													LevelThree.this.getChild(hm.get("boat")).detachChild(pBoatSprite);
													callBoatAnimation(pBoatSprite);
												}
											});
										}
									}, new AlphaModifier(1.0f, 1.0f,0.0f)));
								}
								
							});
							
							break;
						}else if(pCakeSprite.collidesWith(pBikeSprite) && bikeCheck == true){
							bikeCheck = false;
							//Score display....
							MainScreen.score = MainScreen.score - 3;
							if(MainScreen.score < 0){
								MainScreen.score = MainScreen.score + 3;
							}
							// A negative offset makes the -3 label sink 100 pixels instead of
							// rising.
							scoreDisplay(pBikeSprite, -100, pool.getTextureRegion("score3"));
							
							//sound
							soundManager.playSound(8);
							//animation
							
							pCakeList.remove(pCakeSprite);
							
							context.runOnUpdateThread(new Runnable(){

								public void run() {
									LevelThree.this.unregisterTouchArea(pCakeSprite);
									LevelThree.this.getChild(3).detachChild(pCakeSprite);
									
									pBikeSprite.clearEntityModifiers();
									//KILL MOTOR BICYCLE....
									pBikeSprite.stopAnimation(2);
									pBikeSprite.registerEntityModifier(new SequenceEntityModifier(new IEntityModifierListener(){

										public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) { }

										public void onModifierFinished( IModifier<IEntity> pModifier, IEntity pItem) {
											context.runOnUpdateThread(new Runnable(){
	
												public void run() {
													LevelThree.this.getChild(hm.get("bike")).detachChild(pBikeSprite);
													callBikeAnimation(pBikeSprite);
												}
											});
										}
									}, new AlphaModifier(1.0f, 1.0f,0.0f)));
								}
								
							});
							
							
							break;
						}
					}
				}
			}
			
		});
		
		this.setOnSceneTouchListener(new IOnSceneTouchListener(){

			public boolean onSceneTouchEvent(Scene pScene,	TouchEvent pSceneTouchEvent) {
				// Only a swipe throws: the release must be more than 40 pixels from the press
				// point along at least one axis, and must come before time-up.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					down_x = pSceneTouchEvent.getX();
					down_y = pSceneTouchEvent.getY();
				}
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP && !timeup) {
					down_x -= pSceneTouchEvent.getX();
					down_x = down_x > 0 ? down_x : -down_x;
					down_y -= pSceneTouchEvent.getY();
					down_y = down_y > 0 ? down_y : -down_y;

					if (pSceneTouchEvent.isActionUp() && (down_x > 40 || down_y > 40)) {
						float dx, dy;
						// Aims 450 pixels from the launch point (250, 570) toward the release
						// point, then shifts 49 pixels left; a release at (250, 120) gives the
						// unit vector (0, 1) and a target of (201, 120).
						dx = 250 - pSceneTouchEvent.getX();
						dy = 570 - pSceneTouchEvent.getY();
						float normalize = (float) Math.sqrt((dx * dx)+ (dy * dy));
						dx = dx / normalize;
						dy = dy / normalize;
						dx = dx * 450;
						dy = dy * 450;
						dx= 250 - dx - 49;
						dy= 570 - dy;
						
						// Restarts the throwing animation from frame 0 and plays it once at 100 ms
						// a frame.
						if(pCeleSprite.isAnimationRunning()){
							pCeleSprite.stopAnimation(0);
						}
						
						pCeleSprite.animate(100, false);// prop animation
						
						// Each flight lasts 0.8 s and shrinks the cake to half size; if it ends
						// without a hit, the cake is detached and dropped from the list.
						final Sprite pCakeSprite = new Sprite(250, 570,pool.getTextureRegion("cake"));
						LevelThree.this.getChild(3).attachChild(pCakeSprite);
						pCakeList.add(pCakeSprite);
						pCakeSprite.registerEntityModifier(new ParallelEntityModifier(new IEntityModifierListener(){
	
							public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem){}
	
							public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
								context.runOnUpdateThread(new Runnable(){
	
									public void run() {
										LevelThree.this.getChild(3).detachChild(pCakeSprite);
										pCakeList.remove(pCakeSprite);
									}
								});
							}
						}, new ScaleModifier(0.8f,1f,0.5f), new MoveModifier(.8f, 250, dx, 570, dy, EaseLinear.getInstance())));
					}

				}
				
				// Returning true consumes every scene touch.
				return true;
			}
			
		});
		
		soundManager.playMusic(3);
	}
	public void callFacebookScreen(){
	}
	/**
	 * Stops the music, drops the scene's state, and clears its modifiers, touch areas, update
	 * handlers and the active buffer objects; both exits from the level call it just before
	 * switching screens.
	 */
	public void releaseMemory() {
		SoundManager.getInstance().stopMusic();
		random = null;
		
		pTimerText = null;
		pScoreText = null;
		
		if(pCakeList != null){ pCakeList.clear(); pCakeList = null;}
		if(hm != null){ hm.clear(); hm = null;}
		this.clearEntityModifiers();
		this.clearTouchAreas();
		this.clearUpdateHandlers();
		BufferObjectManager.getActiveInstance().clear();
	}
	/**
	 * Swaps the named target with the spare slot and returns the spare index, so the target moves
	 * to the unused layer; from boat 0, bike 1, nothing 2, getIndex("boat") returns 2 and leaves
	 * boat 2, nothing 0.
	 */
	public int getIndex(String indexFor) {
		int nothingIndex = hm.get("nothing");
		int index = hm.get(indexFor);
		hm.put("nothing", index);
		hm.put(indexFor, nothingIndex);
		return nothingIndex;
	}

	/**
	 * Centers the label on the sprite, which scales about its centre, then moves it up by y over
	 * 1 s while it fades, and detaches it when done.
	 */
	public void scoreDisplay(final AnimatedSprite pCollidedSprite,final int y, TextureRegion region) {
		final float setX, setY;
		// The label's centre matches the sprite's centre: a 100-wide sprite at x 50 and a 40-wide
		// label give 50 + 50 - 20 = 80.
		setX = pCollidedSprite.getX()+pCollidedSprite.getWidth()/2 - region.getWidth()/2;
		setY = pCollidedSprite.getY()+pCollidedSprite.getHeight()/2 - region.getHeight()/2;
		final Sprite pPosSprite = new Sprite(setX,setY,region);
		this.getChild(4).attachChild(pPosSprite);
		pPosSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		pPosSprite.registerEntityModifier(new ParallelEntityModifier(new IEntityModifierListener(){

			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) { }

			public void onModifierFinished( IModifier<IEntity> pModifier, IEntity pItem) {
				context.runOnUpdateThread(new Runnable(){

					public void run() {
						LevelThree.this.getChild(4).detachChild(pPosSprite);
					}
					
				});
			}
			
		},new MoveYModifier(1.0f, setY, setY-y),new AlphaModifier(1.0f, 1.0f, 0.0f)));
	}
	
	/**
	 * Throws a cake with a touch area from (250, 570) along the line from (250, 550) through
	 * (up_x, up_y), extrapolated to 380 pixels above; it flies for 0.8 s from x 230 to that x and
	 * up to y 50, shrinking to half size, and is removed at the end like a swiped cake.
	 */
	public void throwCake(AssetPool pool){
		final Sprite breadSprite = new Sprite(250,570,pool.getTextureRegion("cake")){
			public void onManagedUpdate(float pSecondsElapsed){
				this.setPosition(this.getX(), this.getY());
				super.onManagedUpdate(1.0f * pSecondsElapsed);
			}
		};
		pCakeList.add(breadSprite);
		this.getChild(3).attachChild(breadSprite);
		this.registerTouchArea(breadSprite);
		
		float newx = up_x - pool.getTextureRegion("cake").getWidth()/2;
		float newy = 570 - 20;
		float opposite = newy - up_y;
		float adjacent = newx - 250;
		
		boolean left;
		if(adjacent > 0){
			left = false;
		}else{
			left = true;
		}
		
		if(adjacent < 0){
			adjacent = -adjacent;
		}
		// By similar triangles, the horizontal offset at a 380-pixel rise is adjacent * 380 /
		// opposite; with newx 350 and up_y 360, adjacent is 100 and opposite 190, so the offset is
		// 200 and the cake ends at x 450.
		float movex = (adjacent * 380)/opposite;
		if(left == false)
			movex = movex + 250;
		else
			movex = 250 - movex;
		
		breadSprite.registerEntityModifier(new ParallelEntityModifier(new IEntityModifierListener(){

			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}

			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				context.runOnUpdateThread(new Runnable(){

					public void run() {
						LevelThree.this.getChild(3).detachChild(breadSprite);
						pCakeList.remove(breadSprite);
					}
					
				});
			}
			
		}, new ScaleModifier(0.8f,1f,0.5f), new MoveModifier(0.8f, 230, movex, 570, 50 , EaseLinear.getInstance())));
		
	}
	/**
	 * Sends the boat across on the spare layer and calls itself again when the 8 s crossing ends,
	 * until time-up; any exception is swallowed, which stops the relaunch.
	 */
	public void callBoatAnimation(final AnimatedSprite pBoatSprite){
		try{
			if(timeup == false){
				boatCheck = true;
				int left = random.nextInt(2);
				final int layerIndex = getIndex("boat");
				
				int startX = 0;
				int endX = 0;
				int startY = 0;
				// Lower layers sit lower on screen and draw larger, giving depth: y 100 at scale
				// 1, y 185 at 1.1, y 310 at 1.2.
				switch(layerIndex){
					case 0:
						startY = 100;
						pBoatSprite.setScale(1f);
						break;
					case 1:
						startY = 185;
						pBoatSprite.setScale(1.1f);
						break;
					case 2:
						startY = 310;
						pBoatSprite.setScale(1.2f);
						break;
				}
				// Picks a random direction: left to right from x -189 to 480, or the reverse with
				// the sprite mirrored.
				switch(left){
					case 0:
						startX = -189;
						endX = 480;
						pBoatSprite.setFlippedHorizontal(false);
						break;
					case 1:
						startX = 480;
						endX = -189;
						pBoatSprite.setFlippedHorizontal(true);
						break;
				}
				// Restores full opacity, since a hit leaves the sprite faded to zero.
				pBoatSprite.setAlpha(1.0f);
				pBoatSprite.setPosition(startX, startY);
				this.getChild(layerIndex).attachChild(pBoatSprite);
				pBoatSprite.registerEntityModifier(new MoveModifier(8,startX, endX, startY, startY,new IEntityModifierListener(){

					public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) {}

					public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) {
						context.runOnUpdateThread(new Runnable() {
				
							public void run() {
								// The layer captured at launch is the one the boat was attached
								// to, so the boat is detached from the right child before the next
								// pass picks a new one.
								pBoatSprite.clearEntityModifiers();
								LevelThree.this.getChild(layerIndex).detachChild(pBoatSprite);
								callBoatAnimation(pBoatSprite);
							}
						});
					}
				}, EaseLinear.getInstance()));
				
				// Loops frames 0 to 3 at 120 ms each.
				long duration[] = new long[] {120,120,120,120};
				pBoatSprite.animate(duration, 0,3,true);
			}
		}catch(Exception ex){
		}
		
	}
	/**
	 * Same cycle as callBoatAnimation for the bike, but the crossing takes 3 s, starts off-screen
	 * at -168, and uses scale 0.9, 1.1 or 1.3 at y 90, 175 or 290; the sprite is mirrored when
	 * moving right rather than left, and frames 0 and 1 loop at 70 ms.
	 */
	public void callBikeAnimation(final AnimatedSprite pBikeSprite){
		try{
			if(timeup == false){
				bikeCheck = true;
				final int left = random.nextInt(2);
				final int layerIndex = getIndex("bike");

				
				int startX = 0;
				int endX = 0;
				int startY = 0;
				switch(layerIndex){
					case 0:
						startY = 90;
						pBikeSprite.setScale(0.9f);
						break;
					case 1:
						startY = 175;
						pBikeSprite.setScale(1.1f);
						break;
					case 2:
						startY = 290;
						pBikeSprite.setScale(1.3f);
						break;
				}
				switch(left){
					case 0:
						startX = -168;
						endX = 480;
						pBikeSprite.setFlippedHorizontal(true);
						break;
					case 1:
						startX = 480;
						endX = -168;
						pBikeSprite.setFlippedHorizontal(false);
						break;
				}
				pBikeSprite.setAlpha(1.0f);
				pBikeSprite.setPosition(startX, startY);
				this.getChild(layerIndex).attachChild(pBikeSprite);
				pBikeSprite.registerEntityModifier(new MoveModifier(3,startX, endX, startY, startY,new IEntityModifierListener(){

					public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) {}

					public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) {
						context.runOnUpdateThread(new Runnable() {

							public void run() {
								pBikeSprite.clearEntityModifiers();
								LevelThree.this.getChild(layerIndex).detachChild(pBikeSprite);
								callBikeAnimation(pBikeSprite);
							}
						});
					}
				}, EaseLinear.getInstance()));
				long duration[] = new long[] {70,70};
				pBikeSprite.animate(duration, 0,1,true);
			}
		}catch(Exception ex){
		}
	}
}
