/*
 * Shows the end-of-level screen: the level's result image, the level score and running total, a
 * leader image, and menu and next buttons. Both buttons share the selected flag, so only the first
 * press on either one acts. That press enlarges the button, plays the click, overlays the pressed
 * image and, after half a second, calls releaseMemory before leaving for the title screen or the
 * next scene.
 */
package org.cylezo.scenes;

import jp.hawaiiantime.andenginehelper.util.AssetPool;

import org.cylezo.pietosslite.MainScreen;
import org.cylezo.pietosslite.WorkoutConstants;
import org.cylezo.resourcemanager.SceneManager;
import org.cylezo.resourcemanager.SoundManager;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.util.modifier.IModifier;

public class LevelCompletion extends Scene implements WorkoutConstants{

	MainScreen context;
	
	ChangeableText pScoreText;
	ChangeableText pTotalScore;
	
	boolean selected;
	
	public LevelCompletion(MainScreen pScreenContext) {
		
		context = pScreenContext;
		
		this.setBackgroundEnabled(false);
		
		final AssetPool pool = AssetPool.getInstance();
		
		final SoundManager soundManager = SoundManager.getInstance();
		
		
		
		// Each text holds up to the length of "Seconds elapsed: XXXXX", 22 characters, so the
		// score string with its leading space must fit in that; x is 336 - 118 = 218.
		pScoreText = new ChangeableText(336 - 118, 240, pool.getFont("font"), "", "Seconds elapsed: XXXXX".length());
		pTotalScore = new ChangeableText(336 - 118, 380, pool.getFont("font"), "", "Seconds elapsed: XXXXX".length());

		
		pScoreText.setText(" "+MainScreen.score);
		pTotalScore.setText(" "+MainScreen.totScore);
		
		System.out.println("LevelCompletion for levelcomp"+MainScreen.level);
		// The image name is levelcomp followed by the level, for example levelcomp2 for level 2.
		Sprite levelcomp = new Sprite(0, 0, pool.getTextureRegion("levelcomp"+MainScreen.level));
		
		Sprite pMenu = new Sprite(10, 480, pool.getTextureRegion("menu1")){

			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN && !selected){
					
					selected = true;
					this.setScale(1.1f);
					soundManager.playSound(9);
					this.attachChild(new Sprite(0,0,pool.getTextureRegion("menu2")));
					
					// The half-second delay keeps the pressed image visible before the scene
					// changes.
					registerEntityModifier(new DelayModifier(0.5f, new IEntityModifier.IEntityModifierListener() {
						
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
							
						}
						
						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							LevelCompletion.this.releaseMemory();
							context.callTitleScreen();
							
						}
					}));
				}
				
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		
		
		Sprite pNext = new Sprite(300	, 480, pool.getTextureRegion("next1")){

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN && !selected){
					
					selected = true;
					this.setScale(1.1f);
					soundManager.playSound(9);
					this.attachChild(new Sprite(0,0,pool.getTextureRegion("next2")));
					
					registerEntityModifier(new DelayModifier(0.5f, new IEntityModifier.IEntityModifierListener() {
						
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
							
						}
						
						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							LevelCompletion.this.releaseMemory();
							// Index level + 2 maps through SceneManager: level 1 gives 3,
							// LevelTwo; level 2 gives 4, LevelThree; level 3 gives 5, which builds
							// a new LevelCompletion.
							SceneManager.getInstance().loadAsMain(LevelCompletion.this	, MainScreen.level+2);
						}
					}));
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};



		// The image name is leader followed by MainScreen.leaderIndex.
		Sprite pCeleSprite = new Sprite(330	, 550, pool.getTextureRegion("leader"+MainScreen.leaderIndex));

		this.attachChild(levelcomp);
		this.attachChild(pScoreText);
		this.attachChild(pTotalScore);
		this.attachChild(pMenu);
		this.attachChild(pNext);
		this.attachChild(pCeleSprite);
		
		// Only the two buttons take touches; the other sprites are for display only.
		this.registerTouchArea(pMenu);
		this.registerTouchArea(pNext);
	}

	
	
	
	/**
	 * Stops further touches and updates on this scene, drops the text references and clears the
	 * engine's buffer objects; both buttons call it before switching scenes.
	 */
	public void releaseMemory(){
		
		
		pScoreText = null;
		pTotalScore = null;
		
		clearEntityModifiers();
		clearTouchAreas();
		clearUpdateHandlers();
		BufferObjectManager.getActiveInstance().clear();
	}

}
