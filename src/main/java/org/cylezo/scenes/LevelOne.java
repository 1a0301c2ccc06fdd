/*
 * Runs a timed throwing level: the player swipes away from a fixed launch point to fling cakes,
 * gaining points when a cake touches a walking lady and losing points when it touches a walking
 * bear. Five empty entities attached in the constructor act as draw layers: 0–2 hold background
 * strips and the two walkers, 3 the last strip and the cakes, 4 the HUD. The lady and bear restart
 * themselves after each pass or hit, taking the free layer from hm through getIndex, and that
 * layer sets their height, scale and worth. A per-frame handler checks the cakes in pCakeList
 * against both walkers and updates MainScreen.score. After 45 one-second ticks the timeup flag
 * stops throws and restarts, the score is added to MainScreen.totScore and SceneManager loads
 * scene 5.
 */
package org.cylezo.scenes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import jp.hawaiiantime.andenginehelper.util.AssetPool;

import org.cylezo.pietosslite.MainScreen;
import org.cylezo.pietosslite.WorkoutConstants;
import org.cylezo.resourcemanager.SceneManager;
import org.cylezo.resourcemanager.SoundManager;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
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

public class LevelOne extends Scene implements WorkoutConstants{

	/**
	 * Picks the bird's and walkers' directions and the hit sound; reassigned in the constructor
	 * and nulled by releaseMemory.
	 */
	private Random random = new Random();
	/**
	 * Cakes in flight that the per-frame handler tests for collisions; a cake leaves it on a hit
	 * or when its flight ends.
	 */
	private ArrayList<Sprite> pCakeList = new ArrayList<Sprite>();
	/**
	 * Seconds left; set to 45 again when the countdown starts and decremented once per second
	 * until 0 ends the level.
	 */
	private int timerCount = 45;
	private ChangeableText pTimerText ;
	private ChangeableText pScoreText;
	/**
	 * Values of "lady", "bear" and "nothing" always form a permutation of 0, 1 and 2, so the lady
	 * and the bear never share a layer.
	 */
	HashMap<String, Integer> hm = new HashMap<String, Integer>();
	/**
	 * True while the current lady pass can still score. It is cleared on the first hit, so a lady
	 * who is fading out but still overlaps a cake isn't counted twice, and set again when her next
	 * pass starts; bearCheck works the same way for the bear.
	 */
	private boolean ladyCheck;
	private boolean bearCheck;
	HUD hud = new HUD();
	/**
	 * Set when the countdown reaches 0; the swipe listener and the bird, lady and bear loops check
	 * it, so no cake is thrown and no walker starts another pass after that.
	 */
	private boolean timeup;
	private MainScreen context;
	/**
	 * Position of the last ACTION_DOWN; on ACTION_UP down_x and down_y are overwritten with the
	 * absolute drag distance on each axis.
	 */
	float down_x;
	float down_y;
	float up_x;
	float up_y;
	
	/**
	 * Resets MainScreen.level to 1 and MainScreen.score to 0, builds the layers, sprites and HUD,
	 * and starts the bird and the music at once and the walkers and the countdown after a 5 s
	 * delay.
	 */
	public LevelOne(final MainScreen pScreenContext) {
		// Initial layer index for the lady, the bear and the free layer
		hm.put("lady", new Integer("0"));
		hm.put("bear", new Integer("1"));
		hm.put("nothing", new Integer("2"));
		context = pScreenContext;
		MainScreen.level=1;
		MainScreen.score=0;
		
		// Children 0–4 are the layers that getChild(n) refers to everywhere below, so they must
		// exist before anything is attached; later children are drawn over earlier ones.
		for(int i=0;i<5;i++){
			this.attachChild(new Entity());
		}
		final AssetPool pool = AssetPool.getInstance();
		final SoundManager soundManager = SoundManager.getInstance();
		random = new Random();
		final Font font = pool.getFont("font");
	
		// The strips sit at y 0, 230, 320 and 430, one per layer 0–3, so a walker on layer n is
		// drawn over strip n but under the strips of later layers.
		final Sprite bg = new Sprite(0, 0, pool.getTextureRegion("lr1"));
		final Sprite bg1 = new Sprite(0,230,	pool.getTextureRegion("lr2"));
		final Sprite bg2 = new Sprite(0,320,pool.getTextureRegion("lr3"));
		final Sprite bg3 = new Sprite(0,430,pool.getTextureRegion("lr4"));
		
		final Sprite pTimePanel = new Sprite(420,0,pool.getTextureRegion("timepanel"));
		final Sprite pScoreSprite = new Sprite(0,0,pool.getTextureRegion("scorepanel"));

		// On press it plays sound 9, enlarges and overlays menu2; on release it waits 0.5 s, then
		// calls releaseMemory and the title screen. Returning true marks the touch handled, so it
		// doesn't reach the scene's swipe listener.
		final Sprite pMenuSprite=new Sprite(3, 650, pool.getTextureRegion("menu1")){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
	                final float pTouchAreaLocalY) {
				switch(pSceneTouchEvent.getAction()){
				case TouchEvent.ACTION_DOWN:
					soundManager.playSound(9);
					this.setScale(1.1f);
					final Sprite sprite = new Sprite(0, 0, pool.getTextureRegion("menu2"));
					sprite.setSize(150, this.getHeight());
					this.attachChild(sprite);
					break;
				case TouchEvent.ACTION_UP:
					this.registerEntityModifier(new DelayModifier(0.5f, new IEntityModifier.IEntityModifierListener() {
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) {}
						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) {
							releaseMemory();
							context.callTitleScreen();
						}
					}));
				}
				return true;
			}
		};
		
		pMenuSprite.setSize(150, pMenuSprite.getHeight());
		
		// Animated Sprites
		final AnimatedSprite pBirdSprite = new AnimatedSprite(0, 50, pool.getTiledTextureRegion("bird")){
			@Override
			public void onManagedUpdate(final float pSecondsElapsed) {
				setPosition(this.getX(), this.getY());
				super.onManagedUpdate(1 * pSecondsElapsed);
			}
		};
		
		final AnimatedSprite pLadySprite = new AnimatedSprite(0, 0, pool.getTiledTextureRegion("lady")){
			boolean left;
			public void setLeft(boolean flag){
				this.left=flag;
			}
			public boolean isLeft(){
				return this.left;
			}
			@Override
			public void onManagedUpdate(final float pSecondsElapsed) {
				setPosition(this.getX(), this.getY());
				super.onManagedUpdate(1 * pSecondsElapsed);
			}
		};

		final AnimatedSprite pBearSprite1 = new AnimatedSprite(0, 0, pool.getTiledTextureRegion("bear")){
			boolean left;
			public void setLeft(boolean flag){
				this.left=flag;
			}
			public boolean isLeft(){
				return this.left;
			}
			@Override
			public void onManagedUpdate(final float pSecondsElapsed) {
				setPosition(this.getX(), this.getY());
				super.onManagedUpdate(1 * pSecondsElapsed);
			}
		};
		
		final AnimatedSprite pCeleSprite = new AnimatedSprite(280, 420, pool.getTiledTextureRegion("celebrity"+MainScreen.leaderIndex)){};
		// Alpha blending lets the AlphaModifier fade the walkers out after a hit.
		pLadySprite.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
		pBearSprite1.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
		// Sprites
		final Sprite pCakeSprite=new Sprite(250, 570, pool.getTextureRegion("cake")){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				switch(pSceneTouchEvent.getAction()){
				case TouchEvent.ACTION_DOWN:
					break;
				}
				return false;
			}
		};
		
		// Text
		pTimerText=new ChangeableText(437, 15, pool.getFont("font"),"45", "Seconds elapsed: XXXXX".length());
		pScoreText=new ChangeableText(110, 20, pool.getFont("font"),"", "Seconds elapsed: XXXXX".length());
		
		this.getChild(0).attachChild(bg);
		this.getChild(0).attachChild(pBirdSprite);
		this.getChild(1).attachChild(bg1);
		this.getChild(2).attachChild(bg2);
		this.getChild(3).attachChild(bg3);
		this.getChild(3).attachChild(pCakeSprite);
		this.getChild(4).attachChild(pCeleSprite);
		this.getChild(4).attachChild(pTimePanel);
		this.getChild(4).attachChild(pScoreSprite);
		this.getChild(4).attachChild(pTimerText);
		this.getChild(4).attachChild(pScoreText);
		this.getChild(4).attachChild(pMenuSprite);	
	
		
		// Only these two sprites receive onAreaTouched; cakes thrown by the swipe listener are not
		// registered.
		this.registerTouchArea(pCakeSprite);
		this.registerTouchArea(pMenuSprite);
		
		pBirdSprite.animate(120,true);
		callBirdAnimation(pBirdSprite);
		// The walkers and the countdown start 5 s after the scene is built; the work is posted
		// with runOnUpdateThread so sprites are attached and handlers registered between update
		// passes.
		this.registerEntityModifier(new DelayModifier(5, new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierStarted(final IModifier<IEntity> pModifier,final IEntity pItem) {
			}
			@Override
			public void onModifierFinished(final IModifier<IEntity> pModifier,final IEntity pItem) {
				pScreenContext.runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						callLadyAnimation(pLadySprite);
						callBear1Animation(pBearSprite1);
						timerCount = 45;
						// Centres the number in the 64 px panel that starts at x = 420: a string
						// 30 px wide gives (64 - 30) / 2 = 17, placing it at 437.
						final int x = (64 - font.getStringWidth(timerCount+""))/2;
						pTimerText.setPosition(420 + x, pTimerText.getY());
						LevelOne.this.registerUpdateHandler(new TimerHandler(1, true, new ITimerCallback() {
							@Override
							public void onTimePassed(final TimerHandler pTimerHandler) {
								timerCount--;
								final int x = (64 - font.getStringWidth(timerCount+""))/2;
								pTimerText.setText(timerCount+"");
								pTimerText.setPosition(420 + x, pTimerText.getY());
								// At zero the flag stops throws and restarts at once; the touch
								// areas and every update handler, including this timer and the
								// collision handler, are removed on the next update-thread run.
								if(timerCount==0){
									timeup=true;
									pScreenContext.runOnUpdateThread(new Runnable() {
										
										@Override
										public void run() {
											unregisterTouchArea(pCakeSprite);
											unregisterUpdateHandler(pTimerHandler);
											unregisterTouchArea(pMenuSprite);
											clearUpdateHandlers();											
										}
									});
									
									// Four 0.75 s scale steps pulse the banner 1, 2, 1, 2, 1 over
									// 3 s; only when they finish is the level score added to
									// MainScreen.totScore and scene 5 loaded.
									final Sprite timeup = new Sprite(160, 300, pool.getTextureRegion("timeup"));
									getChild(4).attachChild(timeup);
									timeup.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
										@Override
										public void onModifierStarted(final IModifier<IEntity> pModifier,final IEntity pItem) {
										}
										@Override
										public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
											MainScreen.totScore +=MainScreen.score;
											soundManager.stopMusic();
											releaseMemory();
											SceneManager.getInstance().loadAsMain(LevelOne.this,5);
										}
									},new ScaleModifier(0.75f, 1, 2),new ScaleModifier(0.75f, 2, 1),new ScaleModifier(0.75f, 1, 2),new ScaleModifier(0.75f, 2, 1)));
								}
							}
						}));
					}
				});
			}
		}));
		// Update the score text and check cakes against the lady and the bear
		this.registerUpdateHandler(new IUpdateHandler() {
			
			@Override
			public void reset() {}
			@Override
			public void onUpdate(final float pSecondsElapsed) {
				// Centres the score in an 80 px area starting at x = 100, recomputed each frame so
				// the text follows every score change.
				final int x = (80 - font.getStringWidth(MainScreen.score+""))/2;
				pScoreText.setText(MainScreen.score+"");
				pScoreText.setPosition(100 + x, pScoreText.getY());
				
				// At most one hit is handled per frame: each branch removes its cake from
				// pCakeList and breaks, which also keeps the loop from indexing the shortened
				// list.
				if(LevelOne.this.pCakeList.size()!=0){
					for(int i=0;i<LevelOne.this.pCakeList.size();i++){
						final Sprite pCakeSprite = LevelOne.this.pCakeList.get(i);
						if(pCakeSprite.collidesWith(pLadySprite)  && ladyCheck){
							ladyCheck=false;
							// Points depend on the lady's layer: 20 on layer 0 where she is
							// smallest (scale 0.9), 15 on layer 1, 10 on layer 2 where she is
							// largest (scale 1.5).
							switch(hm.get("lady")){
							case 0:
								MainScreen.score+=20;
								scoreDisplay(pLadySprite,120,pool.getTextureRegion("score20"));
								break;
							case 1:
								MainScreen.score+=15;
								scoreDisplay(pLadySprite,120,pool.getTextureRegion("score15"));
								break;
							case 2:
								MainScreen.score+=10;
								scoreDisplay(pLadySprite,120,pool.getTextureRegion("score10"));
								break;
							}
							// nextInt(6) picks one of sounds 0–5; the bear hit uses sound 6.
							int soundindex = random.nextInt(6);
							soundManager.playSound(soundindex);
							final Sprite pSprite = pCakeSprite;
							// Removing the cake from the list now stops further collision checks
							// at once, while its detach waits for the update thread.
							pCakeList.remove(pCakeSprite);
							context.runOnUpdateThread(new Runnable() {
								@Override
								public void run() {
									getChild(3).detachChild(pSprite);
									// stopAnimation(10) shows frame 10, outside the 0–9 walk loop.
									// Clearing her modifiers cancels the walking move, so its
									// finish listener can't restart her; the 1 s fade's listener
									// does that instead.
									pLadySprite.stopAnimation(10);
									pLadySprite.clearEntityModifiers();
									pLadySprite.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
										
										@Override
										public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
										}
										@Override
										public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
											context.runOnUpdateThread(new Runnable() {
												@Override
												public void run() {
													// hm.get("lady") is still the layer she was attached
													// to, since only callLadyAnimation changes it
													// through getIndex.
													getChild(hm.get("lady")).detachChild(pLadySprite);
													callLadyAnimation(pLadySprite);
												}
											});
										}
									},new AlphaModifier(1f, 1f, 0)));
								}
							});
							break;
						}else if(pCakeSprite.collidesWith(pBearSprite1) && bearCheck){
							bearCheck=false;
							// The penalty is undone when it would make the score negative: 10
							// becomes 7, but 2 would become -1 and is put back to 2.
							MainScreen.score-=3;
							if(MainScreen.score<0){
								MainScreen.score+=3;
							}
							// A negative y makes the -3 marker drift 100 px downward instead of
							// rising.
							scoreDisplay(pBearSprite1,-100,pool.getTextureRegion("score3"));
							soundManager.playSound(6);
							final Sprite pSprite = pCakeSprite;
							pCakeList.remove(pCakeSprite);
							context.runOnUpdateThread(new Runnable() {
								@Override
								public void run() {
									// Cakes launched by throwCake are registered touch areas, so
									// the touch area is dropped along with the cake.
									unregisterTouchArea(pSprite);
									getChild(3).detachChild(pSprite);
									// Same effect as the lady branch: the walking move is
									// cancelled and frame 9, just past the 0–8 walk loop, is held
									// while the bear fades for 1 s before restarting.
									pBearSprite1.clearEntityModifiers();
									pBearSprite1.stopAnimation(9);
									pBearSprite1.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
										
										@Override
										public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
										}
										@Override
										public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {

												context.runOnUpdateThread(new Runnable() {
													@Override
													public void run() {
														getChild(hm.get("bear")).detachChild(pBearSprite1);
														callBear1Animation(pBearSprite1);
													}
												});
											}
										},new AlphaModifier(1f, 1f, 0)));
								}
							});
							break;
						}
					}					
				}				
			}
		});
		setOnSceneTouchListener(new IOnSceneTouchListener() {
			@Override
			public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
					down_x=pSceneTouchEvent.getX();
					down_y=pSceneTouchEvent.getY();
				}
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
					if(!timeup){
						// After these steps down_x and down_y hold the absolute drag distance; a
						// drag over 40 px on either axis counts as a throw, and shorter taps are
						// ignored.
						down_x-=pSceneTouchEvent.getX();
						down_x=down_x>0?down_x:-down_x;
						
						down_y-=pSceneTouchEvent.getY();
						down_y=down_y>0?down_y:-down_y;
						//creating virtual hypotenous
						if(pSceneTouchEvent.isActionUp() && (down_x>40||down_y>40)){
							
							
							// Vector from the release point back to the launch point (250, 570);
							// dividing by its length gives the unit cos and sin values.
							float adjustant = 250-pSceneTouchEvent.getX();
							float opposite = 570-pSceneTouchEvent.getY();
							
							float hypotenus = (float) Math.sqrt((adjustant*adjustant)+(opposite*opposite));
							float cosValue = adjustant/hypotenus;
							float sinValue = opposite/hypotenus;
							
							// Scaling by 450 and subtracting from the launch point gives a target
							// 450 px from the launch point toward the release point, whatever the
							// swipe length. Example: release at (250, 120) gives adjustant 0,
							// opposite 450, cos 0 and sin 1, so the end is (250, 120), then (201,
							// 120) after the 49 px shift.
							cosValue *= 450;
							sinValue *= 450;
							float adjEnd = 250-cosValue;
							float oppEnd = 570-sinValue;
							adjEnd -=49;
							
							// For each throw the thrower's animation is stopped at frame 0 and
							// replayed once at 100 ms per frame.
							if(pCeleSprite.isAnimationRunning()){
								pCeleSprite.stopAnimation(0);
							}
							pCeleSprite.animate(100,false);
							// Being in pCakeList makes the per-frame handler test this cake
							// against both walkers for the whole flight.
							final Sprite pCakeSprite=new Sprite(250, 570, pool.getTextureRegion("cake"));
							getChild(3).attachChild(pCakeSprite);
							pCakeList.add(pCakeSprite);
							
							// The 0.8 s flight moves linearly while shrinking the cake to half
							// size; on finish it is detached and removed from the list, and
							// removing a cake a hit already removed leaves the list unchanged.
							pCakeSprite.registerEntityModifier(new ParallelEntityModifier(new IEntityModifier.IEntityModifierListener() {
								
								@Override
								public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
								}
								@Override
								public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) {
									context.runOnUpdateThread(new Runnable() {
										@Override
										public void run() {
											getChild(3).detachChild(pCakeSprite);
											pCakeList.remove(pCakeSprite);
										}
									});
								}
							},new ScaleModifier(0.8f, 1, 0.5f),
									new MoveModifier(0.8f, 250,adjEnd, 570, oppEnd,EaseLinear.getInstance())));
						}
						
					}
				}
				return true;
			}
		});
		soundManager.playMusic(1);
	}

	
	// Release the Memory
	public void releaseMemory(){
		// Must be the last call on this scene: random, both texts and pCakeList are nulled and hm
		// is emptied, so nothing that uses them may run afterwards. Clearing update handlers and
		// touch areas stops the collision handler, the timer and the menu and cake touches.
		SoundManager.getInstance().stopMusic();
		random = null;
		pTimerText=null;
		pScoreText=null;		
		if(pCakeList!=null){
			pCakeList.clear();
			pCakeList=null;
		}
		if(hm!=null){
			hm.clear();
		}
		this.clearEntityModifiers();  
		this.clearTouchAreas();
		this.clearUpdateHandlers();
		BufferObjectManager.getActiveInstance().clear();
	}
	// Swap the given entry with the free layer and return its new layer index
	public int getIndex(final String indexFor){
		// indexFor must be a key of hm, since unboxing a missing key throws NullPointerException.
		// Example: with lady 0, bear 1, nothing 2, getIndex("lady") returns 2 and leaves lady 2,
		// nothing 0; a following getIndex("bear") returns 0 and leaves bear 0, nothing 1. A walker
		// never gets its current layer or the other walker's.
		int nothingIndex=hm.get("nothing");
		int index = hm.get(indexFor);
		hm.put("nothing",index); 
		hm.put(indexFor,nothingIndex);
		return nothingIndex;
	}
	
	// Display a fading score above the hit sprite
	public void scoreDisplay(final AnimatedSprite pCollidedSprite, final int y, final TextureRegion region){
		// Centres the region on the sprite, which scales about its centre. It then moves up by y px
		// over 1 s while fading; a negative y moves it down.
		final float setX=(pCollidedSprite.getX()+pCollidedSprite.getWidth()/2)-region.getWidth()/2;
		final float setY=(pCollidedSprite.getY()+pCollidedSprite.getHeight()/2)-region.getHeight()/2;
		final Sprite pPosSprite= new Sprite(setX, setY, region);
		getChild(4).attachChild(pPosSprite);
		// Alpha blending lets the AlphaModifier fade the marker to transparent.
		pPosSprite.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
		pPosSprite.registerEntityModifier(new ParallelEntityModifier(new IEntityModifier.IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
			}
			@Override
			public void onModifierFinished(final IModifier<IEntity> pModifier,final IEntity pItem) {
				// The detach is posted to the update thread so the layer's child list isn't
				// changed while the finishing modifier is being updated.
				context.runOnUpdateThread(new Runnable() {					
					@Override
					public void run() {
						getChild(4).detachChild(pPosSprite);						
					}
				});
			}
		},new MoveYModifier(1,setY, setY-y),new AlphaModifier(1f, 1f, 0)));
	}
	
	/**
	 * Launches a cake from (250, 570) to (toX, toY) over 0.8 s at full size; it is tracked in
	 * pCakeList for collisions, registered as a touch area, and detached and removed from the list
	 * when the move ends.
	 */
	public void throwCake(final AssetPool pool, final float toX, final float toY){
		final Sprite breadSprite=new Sprite(250, 570, pool.getTextureRegion("cake")){
			@Override
			public void onManagedUpdate(final float pSecondsElapsed) {
				setPosition(this.getX(), this.getY());
				super.onManagedUpdate(1 * pSecondsElapsed);	
			}
		};
		pCakeList.add(breadSprite);
		getChild(3).attachChild(breadSprite);
		registerTouchArea(breadSprite);
		
		breadSprite.registerEntityModifier(new ParallelEntityModifier(new IEntityModifier.IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
			}
			@Override
			public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
				context.runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						getChild(3).detachChild(breadSprite);
						pCakeList.remove(breadSprite);
					}
				});
			}
			
		},new MoveModifier(0.8f, 250, toX, 570, toY)));
	}
	
	// Bird Animation
	public void callBirdAnimation(final AnimatedSprite pBirdSprite){
		// Each 2 s pass crosses at y = 80 in a random direction, from -49 to 500 or back, flipping
		// the sprite to face the way it flies; the finish listener starts the next pass until
		// timeup is set.
		if(!timeup){
			int initialPointx = 0;
			int pointX = 0;
			switch (random.nextInt(2)) {
			case 0:
				pBirdSprite.setFlippedHorizontal(false);
				initialPointx = -49;
				pointX = 500;
				break;
			case 1:
				pBirdSprite.setFlippedHorizontal(true);
				initialPointx = 500;
				pointX = -49;
				break;
			}
			pBirdSprite.registerEntityModifier(new MoveModifier(2,initialPointx,pointX,80,80,new IEntityModifier.IEntityModifierListener() {
			
				@Override
				public void onModifierStarted(final IModifier<IEntity> pModifier,final IEntity pItem) {
			}
			@Override
			public void onModifierFinished(final IModifier<IEntity> pModifier,final IEntity pItem) {
				callBirdAnimation(pBirdSprite);
			}
		},EaseLinear.getInstance()));
		}
	}
	
	//Lady Animation
	public void callLadyAnimation(final AnimatedSprite pLadySprite){
		try{
		// Each pass re-arms scoring, moves her to the free layer through getIndex, sets height and
		// scale from that layer, then walks her across in a random direction over 5 s while
		// looping frames 0–9 at 100 ms each.
		if(!timeup){
			ladyCheck=true;
			int initialPointx=0;
			int pointX=0;
			int initialPointy=0;
			final int left=random.nextInt(2);
			int y=0;
			final int layerIndex=getIndex("lady");
			// Setting Y Values for the lady
			switch(layerIndex){
			case 0:
				y=100;
				pLadySprite.setScale(0.9f);
				break;
			case 1:
				y=190;
				pLadySprite.setScale(1.2f);
				break;
			case 2:
				y=320;
				pLadySprite.setScale(1.5f);
				break;
			}
			// Setting X Values
			switch(left){
			case 0:
				// Left to Right Animation
				initialPointx=-189;
				pointX=480;
				initialPointy=y;
				pLadySprite.setFlippedHorizontal(false);
				break;
			case 1:
				// Right to Left Animation
				initialPointx=480;
				pointX=-189;
				initialPointy=y;
				pLadySprite.setFlippedHorizontal(true);
				break;
			}
			pLadySprite.setAlpha(1);
			pLadySprite.setPosition(initialPointx, y);
			// She must not be attached anywhere when this runs; both restart paths detach her
			// before calling this method.
			getChild(layerIndex).attachChild(pLadySprite);
			pLadySprite.registerEntityModifier(new MoveModifier(5f,initialPointx,pointX,initialPointy,initialPointy,new IEntityModifier.IEntityModifierListener() {
				@Override
				public void onModifierStarted(final IModifier<IEntity> pModifier,final IEntity pItem) {}
				@Override
				public void onModifierFinished(final IModifier<IEntity> pModifier,final IEntity pItem) {
					context.runOnUpdateThread(new Runnable() {
						@Override
						public void run() {
							pLadySprite.clearEntityModifiers();
							// layerIndex is captured for this pass, so the detach targets the
							// layer she was attached to.
							getChild(layerIndex).detachChild(pLadySprite);
							callLadyAnimation(pLadySprite);
						}
					});
				}
			},EaseLinear.getInstance()));
			long duration[]={100,100,100,100,100,100,100,100,100,100};
			pLadySprite.animate(duration,0,9,true);
		}
		}catch (Exception e) {
		}
	}
	
	// Bear Animation
	public void callBear1Animation(final AnimatedSprite pBearSprite1){
		try{
		// Same loop as the lady but with a 4.5 s crossing, frames 0–8 and its own depth table: y
		// 150, 240 or 370 at scale 0.7, 1.0 or 1.3 for layers 0, 1 and 2.
		if(!timeup){
			bearCheck=true;
			int initialPointx=0;
			int pointX=0;
			int initialPointy=0;
			final int left=random.nextInt(2);
			int y=0;
			final int layerIndex=getIndex("bear");
			// Setting Y Values for the bear
			switch(layerIndex){
			case 0:
				y=150;
				pBearSprite1.setScale(0.7f);
				break;
			case 1:
				y=240;
				pBearSprite1.setScale(1.0f);
				break;
			case 2:
				y=370;
				pBearSprite1.setScale(1.3f);
				break;
			}
			// Setting X Values
			switch(left){
			case 0:
				// Left to Right Animation
				initialPointx=-168;
				pointX=480;
				initialPointy=y;
				pBearSprite1.setFlippedHorizontal(false);
				break;
			case 1:
				// Right to Left Animation
				initialPointx=480;
				pointX=-168;
				initialPointy=y;
				pBearSprite1.setFlippedHorizontal(true);
				break;
			}
			pBearSprite1.setAlpha(1);
			pBearSprite1.setPosition(initialPointx, y);
			getChild(layerIndex).attachChild(pBearSprite1);
			pBearSprite1.registerEntityModifier(new MoveModifier(4.5f,initialPointx,pointX,initialPointy,initialPointy,new IEntityModifier.IEntityModifierListener() {
				@Override
				public void onModifierStarted(final IModifier<IEntity> pModifier,final IEntity pItem) {}
				@Override
				public void onModifierFinished(final IModifier<IEntity> pModifier,final IEntity pItem) {
					context.runOnUpdateThread(new Runnable() {
						@Override
						public void run() {
							pBearSprite1.clearEntityModifiers();
							getChild(layerIndex).detachChild(pBearSprite1);
							callBear1Animation(pBearSprite1);
						}
					});
				}
			},EaseLinear.getInstance()));
			long duration[]={100,100,100,100,100,100,100,100,100};
			pBearSprite1.animate(duration,0,8,true);

		}
		}catch(Exception e) {
			System.out.println("Exception at "+e);
		}
	}
	
}
