/*
 * Runs a 45-second level scene. The player swipes to throw cakes from a fixed launch point at
 * (250, 570) at a figure that reappears at random spots, while a walking figure and a vehicle
 * cross the backdrop. The constructor builds four layer entities, fills them with sprites, and
 * registers three drivers: a scene touch listener that launches cakes, a one-second timer that
 * counts down and ends the level, and a per-frame handler that tests each cake in pCakeList for
 * hits and updates the score. The flags palinCheck and cilariCheck let each appearance of a figure
 * be hit at most once; changePalinPosition and callLadyMovingAnimation set them again. Scene-graph
 * changes made from modifier callbacks are posted through context.runOnUpdateThread, and
 * releaseMemory tears down handlers and lists before the scene is left.
 */
package org.cylezo.scenes;

import java.util.ArrayList;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import jp.hawaiiantime.andenginehelper.util.AssetPool;

import org.cylezo.pietosslite.MainScreen;
import org.cylezo.resourcemanager.SceneManager;
import org.cylezo.resourcemanager.SoundManager;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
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
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseLinear;

public class LevelTwo extends Scene{

    /**
     * Seconds left. The timer decrements before it displays, so the first value shown is 45, and
     * the level ends when the count reaches 0.
     */
    private int timerCount = 46;
    /**
     * Which of the three target spots is active; it is read when a cake hits. Index 0 scores 20, 1
     * scores 15 and 2 scores 10, so the default 0 makes the first appearance worth 20.
     */
    private int palinIndex;
    private Random random = new Random();

    private MainScreen context;

    /**
     * Direction of the next walking pass. True enters from x 500 moving left and picks a new
     * depth; false walks back to the right. It is toggled after each pass starts.
     */
    private boolean right = true;
    /**
     * Set once the countdown reaches 0. It blocks new throws, new vehicle passes, new walking
     * passes and target relocations.
     */
    private boolean timeup;
    /**
     * Depth of the walking figure. True puts it on layer 2 in front of the target at full scale;
     * false puts it on layer 0 behind the target at 0.8 scale.
     */
    boolean front = true;
    /**
     * Layer the walking figure is attached to, kept so the finish callbacks detach it from that
     * same layer.
     */
    private int layerIndex;

    /**
     * True while the target can score. A hit clears it, and it is set again only after the target
     * has faded back in.
     */
    boolean palinCheck;
    /**
     * The same gate for the walking figure. Each walking pass sets it and a hit clears it, so one
     * pass costs at most one penalty.
     */
    boolean cilariCheck;

    private ChangeableText pTimerText,
			   pScoreText;

    /**
     * Press position of the current swipe. On release these are overwritten with the absolute
     * deltas, and the next press resets them.
     */
    private float down_x,
		  down_y,
		  up_x,
		  up_y;

    /**
     * Cakes in flight. The touch listener adds them, the per-frame collision check reads them, and
     * update-thread runnables remove them after a hit or a landing.
     */
    private ArrayList<Sprite> pCakeList = new ArrayList<Sprite>();


    /**
     * Resets the level and score globals, builds the layers and sprites, and registers the touch
     * and update handlers. It then starts the vehicle and walking loops and finally music track 2.
     */
    public LevelTwo(final MainScreen pScreenContext){

	this.context = pScreenContext;
	this.palinCheck = true;

	this.setBackgroundEnabled(false);

	MainScreen.level = 2;
	MainScreen.score = 0;

	final AssetPool pool = AssetPool.getInstance();
	final SoundManager soundManager = SoundManager.getInstance();

	/* attach child entity as layer. */
	for(int i=0; i<4; i++){
	    // Layers draw in attach order: index 0 is the backdrop, 1 the target, 2 the cakes and the
	    // front walking figure, and 3 the HUD on top.
	    final Entity pLayer = new Entity();
	    this.attachChild(pLayer);
	}

	/* get font instance */
	final Font font = pool.getFont("font");

	/* add textures */
	final TiledTextureRegion pWalkingRegion = pool.getTiledTextureRegion("l2walking");
	final TextureRegion pVehicleRegion = pool.getTextureRegion("l2vehicle");

	final Sprite pStageSprite = new Sprite(0F, 0F, pool.getTextureRegion("l2stage")),
		     pBackSprite = new Sprite(0F, 0F, pool.getTextureRegion("l2back")),
		     pVehicleSprite = new Sprite(0F, 100F, pVehicleRegion){
				@Override
		public void onManagedUpdate(float pSecondsElapsed) {
	            // Re-applies the current position each frame and passes the elapsed time unchanged
	            // to the normal update.
	            this.setPosition(this.getX(), this.getY());
	            super.onManagedUpdate(1f * pSecondsElapsed);
		}

		     },
		     pTimePanel = new Sprite(420F, 0F, pool.getTextureRegion("timepanel")),
		     pScoreSprite = new Sprite(0F, 0F, pool.getTextureRegion("scorepanel")),
		     pMenuSprite = new Sprite(3F, 650F, pool.getTextureRegion("menu1")){
			 @Override
			 public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
		    			float pTouchAreaLocalY) {
			    	// The return below is true, so the menu consumes every touch whatever its
			    	// action.
			    	switch(pSceneTouchEvent.getAction()){
			    		case TouchEvent.ACTION_DOWN:
			    			// Press feedback: a sound, a slight enlargement, and a 150-wide
			    			// overlay sprite attached as a child.
			    			SoundManager.getInstance().playSound(9);
			    			this.setScale(1.1F);
								Sprite pBoxSprite = new Sprite(0F, 0F, pool.getTextureRegion("menu2"));
								pBoxSprite.setSize(150F, this.getHeight());
								this.attachChild(pBoxSprite);
			    			break;
			    		case TouchEvent.ACTION_UP:
	                        // Leaving waits 0.5 s so the press feedback can show, then tears this
	                        // scene down before asking the screen for the title.
	                        this.registerEntityModifier(new DelayModifier(0.5F,
	                            new IEntityModifierListener() {

                        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                        }

                        public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                        releaseMemory();
                                context.callTitleScreen();

                        }
		    		}));
					default:
			    			break;
			    	}

					return true;
			 }
		     };

	// Width is forced to 150 to match the overlay attached on press.
	pMenuSprite.setSize(150F, pMenuSprite.getHeight());

	/* animate sprites. */
	final AnimatedSprite pPalinSprite = new AnimatedSprite(185F, 60F, pool.getTiledTextureRegion("l2palin")){
	    @Override
	    public void onManagedUpdate(float pSecondsElapsed) {
	            this.setPosition(this.getX(), this.getY());
	            super.onManagedUpdate(1f * pSecondsElapsed);
	    }
	    };
	final AnimatedSprite pWalkingSprite = new AnimatedSprite(200F, 120F, pool.getTiledTextureRegion("l2walking")){
	    @Override
	    public void onManagedUpdate(float pSecondsElapsed) {
	            this.setPosition(this.getX(), this.getY());
	            super.onManagedUpdate(1f * pSecondsElapsed);
	    }
	    };

	    // The clapping figure's texture key is built from MainScreen.leaderIndex; an index of 2
	    // gives "celebrity2".
	    final AnimatedSprite pCeleSprite = new AnimatedSprite(280F, 420F, pool.getTiledTextureRegion("celebrity" + MainScreen.leaderIndex));

		// A static cake at the launch point. Its area handler returns false for every action, so
		// it never claims a touch itself.
		final Sprite pCakeSprite = new Sprite(250F, 570F, pool.getTextureRegion("cake")){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
							float pTouchAreaLocalY) {
				switch(pSceneTouchEvent.getAction()){
				default:
				}

				return false;
			}
		};

	// Text capacity is the length of the sample string, 22 characters.
	this.pTimerText = new ChangeableText(437F, 15F, font, "", "Seconds elapsed: XXXXX".length());
		 pScoreText = new ChangeableText(110F, 20F, font, "", "Seconds elapsed: XXXXX".length());

		 pPalinSprite.setCurrentTileIndex(1);
		 pPalinSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		 pWalkingSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		 // Order matters here: the vehicle draws over the back image but under the stage.
		 this.getChild(0).attachChild(pBackSprite);
		 this.getChild(0).attachChild(pVehicleSprite);
		 this.getChild(0).attachChild(pStageSprite);

		 this.getChild(1).attachChild(pPalinSprite);

		 this.getChild(2).attachChild(pCakeSprite);

		 this.getChild(3).attachChild(pCeleSprite);
		 this.getChild(3).attachChild(pTimePanel);
		 this.getChild(3).attachChild(pScoreSprite);
		 this.getChild(3).attachChild(pScoreText);
		 this.getChild(3).attachChild(pTimerText);
		 this.getChild(3).attachChild(pMenuSprite);

		 // Placeholder only; callLadyMovingAnimation sets the real layer before the walking figure
		 // is first attached.
		 this.layerIndex = 1;

		 this.registerTouchArea(pCakeSprite);
		 this.registerTouchArea(pMenuSprite);

		 /* cake throwing. */
		 this.setOnSceneTouchListener(new IOnSceneTouchListener() {

		    public boolean onSceneTouchEvent(Scene pScene, final TouchEvent pSceneTouchEvent) {

			if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
			    down_x = pSceneTouchEvent.getX();
			    down_y = pSceneTouchEvent.getY();
			}

			// A throw happens only on release and only before time is up. The press handled above
			// just records the start point.
			if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP && !timeup){

			    // Absolute swipe distance per axis. A throw needs more than 40 px on either axis,
			    // so taps and tiny drags are ignored.
			    down_x = down_x - pSceneTouchEvent.getX();
			    down_x = down_x>0 ? down_x : -(down_x);

			    down_y = down_y - pSceneTouchEvent.getY();
			    down_y = down_y>0 ? down_y : -down_y;

			    if(pSceneTouchEvent.isActionUp()
				&& (down_x>40 || down_y>40)){

					// The target lies 450 px from the launch point along the line toward the
					// release point, shifted 49 px left. Example: a release at (250, 270) gives
					// adjustant 0, opposite 300 and hypotenus 300, so x = 250 - 0 - 49 = 201 and y
					// = 570 - 450 = 120.
					float adjustant = 250F - pSceneTouchEvent.getX(),
						  opposite = 570F - pSceneTouchEvent.getY();
					float hypotenus = (float) Math.sqrt((adjustant*adjustant)+(opposite*opposite));

					float x = adjustant/hypotenus,
						y = opposite/hypotenus;
					x *= 450F;
					y *= 450F;
					x = 250F - x -49F;
					y = 570F - y;

					// A running clap is stopped on tile 0, so each throw restarts the one-shot
					// clap from its first frame.
					if(pCeleSprite.isAnimationRunning())
					pCeleSprite.stopAnimation(0);			//박수애니메이션 종료.
					pCeleSprite.animate(100, false);		//박수애니메이션 시작.

						// Each throw gets a fresh cake sprite; the static cake at the same spot
						// stays where it is.
						final Sprite pCakeSprite = new Sprite(250F, 570F, pool.getTextureRegion("cake"));

						getChild(2).attachChild(pCakeSprite);					//케익 노드 추가.
					// Listed so the per-frame handler tests it for hits.
					pCakeList.add(pCakeSprite);									//리스트 추가. 나중에 삭제.

					/* cake Sprite effect. */
					pCakeSprite.registerEntityModifier(new ParallelEntityModifier(
							new IEntityModifierListener() {

                        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                        }

                        // Detaching and delisting run on the update thread. If the cake already
                        // hit and was removed, ArrayList.remove does not find it and returns
                        // false.
                        public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                        	context.runOnUpdateThread(new Runnable() {

								public void run() {
									getChild(2).detachChild(pCakeSprite);
									pCakeList.remove(pCakeSprite);
								}
							 });
                        }
		    		},
			    	  new ScaleModifier(0.8F, 1F, 0.5F),
			    	  new MoveModifier(0.8F, 250F, x, 570F, y, EaseLinear.getInstance()))
			    	  );
			    }
			}
			return true;
		    }

		});

		 /* call moving lady. */
		 this.callLadyMovingAnimation(pWalkingSprite, pWalkingRegion);
		 this.callVehicleAnimation(pVehicleSprite, pVehicleRegion);


		 /* register update thread. */
		 this.registerUpdateHandler(new TimerHandler(1F, true, new ITimerCallback() {
			// Fires once per second until timerCount reaches 0, then unregisters itself.
			public void onTimePassed(TimerHandler pTimerHandler) {
				timerCount--;
				// Centres the number in the 64-px time panel that starts at x 420. A 20-px-wide
				// string lands at (64 - 20) / 2 + 420 = 442.
				int x = ((64 - font.getStringWidth("" + timerCount)) /2) +420;
				pTimerText.setText(timerCount + "");
				pTimerText.setPosition(x, pTimerText.getY());
				// Time-up stops menu and cake touches and all animation of both figures, then
				// shows a pulsing banner before the scene is left.
				if(timerCount == 0){
				    timeup = true;

									    unregisterTouchArea(pCakeSprite);
				    unregisterUpdateHandler(pTimerHandler);
				    unregisterTouchArea(pMenuSprite);
				    pPalinSprite.clearEntityModifiers();
				    pWalkingSprite.clearEntityModifiers();
										    pPalinSprite.stopAnimation();
										    pWalkingSprite.stopAnimation();

										    Sprite timeup = new Sprite(160f, 300f, pool.getTextureRegion("timeup"));
										    getChild(3).attachChild(timeup);

					// Four 0.75 s scale steps run in sequence, 1 to 2 and back twice, so the
					// banner pulses for 3 s before the finish callback runs.
					timeup.registerEntityModifier(new SequenceEntityModifier(new IEntityModifierListener() {

                        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                        }

                        public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                        	// The level score joins the running total only here; it is not added
                        	// when the player leaves through the menu.
                        	MainScreen.totScore += MainScreen.score;
                        	releaseMemory();
                        	soundManager.stopMusic();
                        	// Hands this scene to SceneManager.loadAsMain with 5, after the scene
                        	// has been torn down and the music stopped.
                        	SceneManager.getInstance().loadAsMain(LevelTwo.this, 5);

                        }
	    		},
	    		new ScaleModifier(0.75F, 1F, 2F),
	    		new ScaleModifier(0.75F, 2F, 1F),
	    		new ScaleModifier(0.75F, 1F, 2F),
	    		new ScaleModifier(0.75F, 2F, 1F)));
				}
			}
		 }));

		 /* prove cake and palin collision. */
		 this.registerUpdateHandler(new IUpdateHandler() {

		    public void reset() { /* do nothing. */ }

		    // Runs every frame: it redraws the score, then tests each cake against the target
		    // first and the walking figure second.
		    public void onUpdate(float pSecondsElapsed) {

			// Uses the same centring as the timer, inside an 80-px area that starts at x 100. A
			// 30-px string lands at (80 - 30) / 2 + 100 = 125.
			int x = ((80 - font.getStringWidth("" + MainScreen.score)) /2) +100;
			pScoreText.setText(MainScreen.score + "");
			pScoreText.setPosition(x, pScoreText.getY());

			if(pCakeList.size() == 0){
			    return;
			}
			for(int i=0; i<pCakeList.size(); i++){
			    final Sprite pCakeSprite = pCakeList.get(i);
			    // The target is checked first, so a cake that touches both figures scores against
			    // the target only.
			    if(pCakeSprite.collidesWith(pPalinSprite)
				&& palinCheck){
				palinCheck = false;
				         // Points follow the palinIndex set by changePalinPosition, and the score
				         // pop-up rises 120 px.
				         switch(palinIndex){
				    	case 0: MainScreen.score += 20; scoreDisplay(pPalinSprite, 120, pool.getTextureRegion("score20")); break;
				    	case 1: MainScreen.score += 15; scoreDisplay(pPalinSprite, 120, pool.getTextureRegion("score15")); break;
				    	case 2: MainScreen.score += 10; scoreDisplay(pPalinSprite, 120, pool.getTextureRegion("score10")); break;
				}
							// Plays one of sound indexes 0 to 5 at random.
							int soundindex = random.nextInt(6);
				soundManager.playSound(soundindex);
				    // Removed from the list at once so later frames cannot count it again;
				    // detaching waits for the update thread.
				    pCakeList.remove(pCakeSprite);
						context.runOnUpdateThread(new Runnable() {
										public void run() {
										    unregisterTouchArea(pCakeSprite);
										    getChild(2).detachChild(pCakeSprite);
										    // Tile 0 shows the hit pose. The 0.75 s fade then
										    // moves the target only if time is not up, and the
										    // fade-in there sets palinCheck again.
										    pPalinSprite.setCurrentTileIndex(0);
										    pPalinSprite.registerEntityModifier(
								    							new SequenceEntityModifier(new IEntityModifierListener() {

											                        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
											                        }

											                        public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
											                        	if(!timeup) changePalinPosition(pPalinSprite);
											                        }
												    		},
												    		new AlphaModifier(0.75F, 1F, 0F)));
										}
									 });
			    }
			    else if(pCakeSprite.collidesWith(pWalkingSprite)
					    	&& cilariCheck){
			    		// Cleared here so the penalty applies at most once per pass.
			    		cilariCheck = false;
							MainScreen.score -= 3;
							// A score below 3 is left unchanged instead of going negative: 2 drops
							// to -1, then goes back to 2.
							if(MainScreen.score < 0)
								MainScreen.score += 3;
							// The penalty pop-up moves 100 px down.
							scoreDisplay(pWalkingSprite, -100, pool.getTextureRegion("score3"));
							soundManager.playSound(7);
							pCakeList.remove(pCakeSprite);
							context.runOnUpdateThread(new Runnable() {
								public void run() {
									unregisterTouchArea(pCakeSprite);
									getChild(2).detachChild(pCakeSprite);
							 		// Stops on tile 5 and cancels the walking move, then fades the
							 		// figure out over 0.75 s.
							 		pWalkingSprite.stopAnimation(5);
							 		pWalkingSprite.clearEntityModifiers();
							 		pWalkingSprite.registerEntityModifier(new SequenceEntityModifier(new IEntityModifierListener() {

						                        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
						                        }

						                        public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						                        	context.runOnUpdateThread(new Runnable() {
						                        		public void run() {
						                        			pWalkingSprite.stopAnimation();
						                        			pWalkingSprite.clearEntityModifiers();
						                        			getChild(layerIndex).detachChild(pWalkingSprite);
										                // Forcing right makes the restarted pass enter from
										                // x 500 with a newly chosen depth, instead of
										                // walking back.
										                right = true;
										                callLadyMovingAnimation(pWalkingSprite, pWalkingRegion);
						                        		}
									    	});
						                        	 }
						    		},
						    		new AlphaModifier(0.75F, 1F, 0F)));
								}
							 });
			    }
			}
		    }
		 });


		 soundManager.playMusic(2);
    }


      /**
       * Stops music, nulls the shared fields and the cake list, and removes every modifier, touch
       * area and update handler registered on the scene itself, then clears the active buffer
       * object manager. After this call, pScoreText, pTimerText, random and pCakeList are null and
       * must not be used.
       */
      public void releaseMemory() {
	  	SoundManager.getInstance().stopMusic();
	  	random = null;
	  	pScoreText = null;
	    pTimerText = null;
	    if(pCakeList != null){
	    pCakeList.clear();
	    pCakeList = null;
	    }
	    this.clearEntityModifiers();
	    this.clearTouchAreas();
	    this.clearUpdateHandlers();
		BufferObjectManager.getActiveInstance().clear();
      }

    /**
     * This shows a score image centred on the sprite, which scales about its centre. Over 1 s the
     * image moves up by y px (down if y is negative) and fades to transparent, then it is detached.
     */
    public void scoreDisplay(final AnimatedSprite pCollidedSprite, final int y, TextureRegion region) {

    	// Places the pop-up's top-left corner so its centre matches the sprite's centre, using the
    	// unscaled sizes of both.
    	final float setX = pCollidedSprite.getX() + pCollidedSprite.getWidth()/2 - (region.getWidth()/2),
    	      		setY = pCollidedSprite.getY() + pCollidedSprite.getHeight()/2 - (region.getHeight()/2);
		final Sprite pPosSprite = new Sprite(setX, setY, region);

		this.getChild(3).attachChild(pPosSprite);
		pPosSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		pPosSprite.registerEntityModifier(new ParallelEntityModifier(new IEntityModifierListener() {

                public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                }

                public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                    context.runOnUpdateThread(new Runnable() {

        		public void run() {
        		    getChild(3).detachChild(pPosSprite);
        		    }
    		});
                }
		},
		new MoveYModifier(1.0f, setY, setY-y),
		new AlphaModifier(1.0f, 1.0F, 0.0F)
		));
    }

    /**
	 * @param pPalinSprite
	 */
	public void changePalinPosition(final AnimatedSprite pPalinSprite) {
		// Moves the target to one of three random spots with a matching scale, fades it in over
		// 0.5 s, and sets palinCheck when the fade ends. Smaller spots score more: (150, 170) at
		// scale 0.8 sets palinIndex 0 for 20 points, (380, 200) at 1.0 sets 1 for 15, and (250,
		// 220) at 1.2 sets 2 for 10.
		int x = 0,
			y = 0;
		float scaleTo = 1F;
		switch(random.nextInt(3)){
	    	case 0:
	    	    x = 150;
	    	    y = 170;
	    	    scaleTo = 0.8F;
	    	    palinIndex = 0;
	    	    break;
	    		case 1:
	    	    x = 250;
	    	    y = 220;
	    	    scaleTo = 1.2F;
	    	    palinIndex = 2;
	    	    break;
	    		case 2:
	    	    x = 380;
	    	    y = 200;
	    	    scaleTo = 1.0F;
	    	    palinIndex = 1;
	    	    break;
		}
			pPalinSprite.setScale(scaleTo);
			// Offsets the position by half the scaled size, using the scale set just above. For
			// example, a 100 x 100 sprite at scale 1.2 is placed at (250 - 60, 220 - 60).
			pPalinSprite.setPosition(x - pPalinSprite.getWidthScaled()/2,				//스케일 후 새롭게
								   y - pPalinSprite.getHeightScaled()/2);			//위치 재설정.
		// Tile 1 is the idle pose; it replaces the hit tile 0 set on the last hit.
		pPalinSprite.setCurrentTileIndex(1);
			pPalinSprite.registerEntityModifier(new AlphaModifier(0.5F, 0F, 1F, new IEntityModifierListener() {

			    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

			    }
			    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					// Hits count again only once the target is fully visible.
					palinCheck = true;
			    }
	    		},
	    		EaseLinear.getInstance()));
	}
	    /**
	     * 케익을 던진다.
	     * @param pool - 해당씬의 리소스모음.
	     * @param toX - 케익이 날아갈 x 좌표.
	     * @param toY - 케익이 날아갈 y 좌표.
	     */
	    public void throwCake(final AssetPool pool, final float toX, final float toY) {

			// Launches a cake from (250, 570) to (toX, toY) over 0.8 s while shrinking it to half
			// size, as the swipe handler does, but also registers it as a touch area. It joins
			// pCakeList before the flight, so collisions are checked throughout. The finish
			// callback detaches and delists it on the update thread.
			final Sprite breadSprite = new Sprite(250F, 570F, pool.getTextureRegion("cake")){
	    		@Override
	    		public void onManagedUpdate(float pSecondsElapsed) {
    	            this.setPosition(this.getX(), this.getY());
    	            super.onManagedUpdate(1f * pSecondsElapsed);
	    		}
			};

			pCakeList.add(breadSprite);
			this.getChild(2).attachChild(breadSprite);
			this.registerTouchArea(breadSprite);
	    breadSprite.registerEntityModifier(new ParallelEntityModifier(new IEntityModifierListener() {

			    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			    }
			    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					context.runOnUpdateThread(new Runnable() {

						public void run() {
							getChild(2).detachChild(breadSprite);
							pCakeList.remove(breadSprite);
						}
					});
			    }
	    		},
	    		new ScaleModifier(0.8F, 1F, 0.5F),
	    		new MoveModifier(0.8F, 250F, toX, 570F, toY, EaseLinear.getInstance())));
	}

	    /**
	     * 배경을 가로질러 지나가는 탈것
	     * @param pVehicleSprite
	     * @param pVehicleRegion
	     */
	    public void callVehicleAnimation(final Sprite pVehicleSprite, final TextureRegion pVehicleRegion) {

	    	// Each pass schedules the next one from its finish callback, so the loop ends with the
	    	// first pass that finishes after time is up.
	    	if(!timeup){
// case 0 - left to right / case 1 - right to left
	    		int startX = 0,
	    			endX = 0;
				// Direction is random per pass, and flipping the sprite makes it face the way it
				// moves.
				switch(random.nextInt(2)){
					case 0:
						pVehicleSprite.setFlippedHorizontal(false);
						startX = 0 - pVehicleRegion.getWidth();
						endX = 500;
						break;
		    		case 1:
		    			pVehicleSprite.setFlippedHorizontal(true);
						startX = 500;
						endX = 0 - pVehicleRegion.getWidth();
						break;
				}

				// A pass moves at fixed y 100 for 3.5 s, from fully off the left edge to x 500 or
				// the reverse.
				pVehicleSprite.registerEntityModifier(new MoveModifier(3.5F, startX, endX, 100F, 100F,
						new IEntityModifierListener() {

                            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                            }

                            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
										callVehicleAnimation(pVehicleSprite, pVehicleRegion);
                            }
			    		},
			    		EaseLinear.getInstance())
						);
	    	}
	    }

	    /**
	     * 걷는 여자가 배회하는 애니메이션
	     * @param pWalkingSprite
	     * @param pWalkingRegion
	     */
	    public void callLadyMovingAnimation(final AnimatedSprite pWalkingSprite, final TiledTextureRegion pWalkingRegion) {
	    	
	    	// Runs one walking pass and schedules the next when it ends, alternating direction
	    	// through right. The chain stops once time is up.
	    	if(!timeup){
	    	    				float time = 0F;
				int startX = 0,
					endX = 0,
					y = 0;
				float pScale = 0f;
				// Each new pass allows one more penalty hit.
				this.cilariCheck = true;
				// Loops tiles 0 to 4 at 120 ms per frame.
				long[] duration = new long[]{120, 120, 120, 120, 120}; 		//애니메이션의 duration설정.
				pWalkingSprite.animate(duration, 0, 4, true);				//애니메이션 시작.
				// A rightward pass keeps the front value chosen for the previous leftward pass, so
				// the figure returns along the same lane.
				if(!right){										// -->
				    endX = 500;
				    pWalkingSprite.setFlippedHorizontal(true);		//애니메이션 타일들 Horizontal 반전.
				    if(front){
					startX = 0 - pWalkingRegion.getTileWidth();
					this.layerIndex = 2;							//layerIndex 2번으로 설정.
					y = 130;
					time = 7F;
				    }
				    else{
				    	this.layerIndex = 0;							//layerIndex 0번으로 설정.
					startX = 210 - pWalkingRegion.getTileWidth();
					y = 70;
					time = 5F;
				    }
				}
				else{											// <--
				    // Depth is chosen only on leftward passes.
				    front = random.nextBoolean() ? true : false;
				    startX = 500;
				    pWalkingSprite.setFlippedHorizontal(false);		//애니메이션 타일들 originizing.
				    if(front){
				    	this.layerIndex = 2;							//layerIndex 2번으로 설정.
					endX = 0 - pWalkingRegion.getTileWidth();
					y = 130;
					time = 7F;
				    }
				    else{
				    	this.layerIndex = 0;							//layerIndex 0번으로 설정.
					endX = 200 - pWalkingRegion.getTileWidth();
					y = 70;
					time = 5F;
				    }
				}

				// A back pass uses scale 0.8, layer 0, y 70 and 5 s; a front pass uses scale 1.0,
				// layer 2, y 130 and 7 s.
				pScale = front ? 1.0F : 0.8F;
				pWalkingSprite.setScale(pScale);
				pWalkingSprite.setPosition(startX, 120F);
				// Layer 0 keeps the back lane behind the target layer, while layer 2 draws the
				// front lane over it.
				this.getChild(layerIndex).attachChild(pWalkingSprite); //해당 애니메이션 번쩍 등장.

				pWalkingSprite.registerEntityModifier(new MoveModifier(time, startX, endX, y, y,
					new IEntityModifierListener() {

                                            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                                            }

                                            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {

                                                        context.runOnUpdateThread(new Runnable() {

                                                    public void run() {
                                                        pWalkingSprite.stopAnimation();
                                                        pWalkingSprite.clearEntityModifiers();

							// Detaches from the layer recorded when this pass attached the figure,
							// before the recursive call picks a new layer.
							getChild(layerIndex).detachChild(pWalkingSprite);
                                                        callLadyMovingAnimation(pWalkingSprite, pWalkingRegion);
                                                    }
                                                });
                                            }
					},
	    			EaseLinear.getInstance())
					);

				pWalkingSprite.setAlpha(1.0F);
				// Flipped after this pass's move is registered, so the next pass goes the other
				// way.
				right = !right;
	    	}
	    }
}
