/*
 * Runs a portrait AndEngine game on a 480 by 720 camera with a cake launcher drawn at (250, 570).
 * Releasing a touch spawns a new cake there and slides it for one second to a point 500 units
 * away, on the far side from the touch. Resources must be loaded before the scene is built,
 * because the scene and every thrown sprite share mCakeTextureRegion.
 */
package org.cylezo.pietosslite;

import android.widget.Toast;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class PietossPlay extends BaseGameActivity {
	private static final int CAMERA_WIDTH = 480;
	private static final int CAMERA_HEIGHT = 720;

	private Texture mTexture;
	private TextureRegion mCakeTextureRegion;

	private Camera mCamera;

	public Engine onLoadEngine() {
		Toast.makeText(this, "Touch & Drag the face!", Toast.LENGTH_LONG).show();

		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		return new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT, new FillResolutionPolicy(), this.mCamera));
	}

	public void onLoadResources() {
		this.mTexture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The cake image is placed at the top-left corner (0, 0) of the shared texture.
		this.mCakeTextureRegion = TextureRegionFactory.createFromAsset(this.mTexture, this, "gfx/cake.png", 0, 0);

		// Loading the texture through the engine's texture manager is what makes the region usable
		// by sprites.
		this.mEngine.getTextureManager().loadTexture(this.mTexture);
	}

	public Scene onLoadScene() {
		mEngine.registerUpdateHandler(new FPSLogger());

		final Scene scene = new Scene();
		scene.setBackground(new ColorBackground(0.09804F, 0.6274F, 0.8784F));

		final int centerX = (CAMERA_WIDTH - this.mCakeTextureRegion.getWidth()) / 2;
		final int centerY = (CAMERA_HEIGHT - this.mCakeTextureRegion.getHeight()) / 2;
		
		// The launcher sprite marks the start point, (250, 570), which the throw arithmetic
		// repeats as literals.
		final Sprite cake = new Sprite(250,570, this.mCakeTextureRegion){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Returning true reports touches on the launcher as handled.
				return true;
			}
		};
		
		cake.setScale(1.f);

		scene.attachChild(cake);

		scene.registerTouchArea(cake);
		
		scene.setOnSceneTouchListener(new Scene.IOnSceneTouchListener() {
			
			public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {	
				
				// A throw happens once per finger lift; other touch actions fall through.
				if(pSceneTouchEvent.isActionUp())
				{
					// Throw a cake from the launcher position, 500 px away from the touch point
					float dx = 250 - pSceneTouchEvent.getX();
					float dy = 570 - pSceneTouchEvent.getY();
					
					// h is the distance from touch to launcher; dividing by it keeps only the
					// direction.
					float h = (float) Math.sqrt((dx*dx) + (dy*dy));
					
					dx = dx / h;
					dy = dy / h;
					
					dx = dx * 500;
					dy = dy * 500;
					// The target is the launcher minus the 500-unit vector, with x moved a further
					// 49 left, so it can fall outside the camera. Example: a touch at (50, 570)
					// gives dx 200, dy 0, h 200, scaled (500, 0), target (-299, 570).
					dx = 250 - dx - 49;
					dy = 570 - dy ;
					
					// Each throw gets its own sprite, so several cakes can be in flight at once.
					Sprite pCakeSprite = new Sprite(250,570, mCakeTextureRegion);
					scene.attachChild(pCakeSprite);
					
					MoveModifier pMoveModifier = new MoveModifier(1.f, pCakeSprite.getX(), dx, pCakeSprite.getY(), dy);
					// The modifier drives the sprite's position each frame until the one-second
					// move ends.
					pCakeSprite.registerEntityModifier(pMoveModifier);		
					
				}
									
				return true;
			}
		});

		return scene;
	}

	public void onLoadComplete() { }
}
