// Stand-in for AndEngine GLES1's Scene: the root of the entity tree. A touch goes to the first
// registered touch area that holds the point and takes it, else to the scene touch listener.
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene extends Entity {

	private final ArrayList<Sprite> mTouchAreas = new ArrayList<Sprite>();
	private IOnSceneTouchListener mOnSceneTouchListener;
	private Scene mChildScene;
	private ColorBackground mBackground;
	private boolean mBackgroundEnabled = true;

	public void setBackground(final ColorBackground pBackground) { this.mBackground = pBackground; }
	public void setBackgroundEnabled(final boolean pEnabled) { this.mBackgroundEnabled = pEnabled; }

	public void registerTouchArea(final Sprite pTouchArea) { this.mTouchAreas.add(pTouchArea); }
	public void unregisterTouchArea(final Sprite pTouchArea) { this.mTouchAreas.remove(pTouchArea); }
	public void clearTouchAreas() { this.mTouchAreas.clear(); }

	public void setOnSceneTouchListener(final IOnSceneTouchListener pListener) { this.mOnSceneTouchListener = pListener; }

	/**
	 * Nothing here sets a child scene, so this is always false.
	 */
	public boolean hasChildScene() { return this.mChildScene != null; }
	public void clearChildScene() { this.mChildScene = null; }

	/**
	 * No child scene takes part; AndEngine's scene offers the touch to its child scene first.
	 */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final float x = pSceneTouchEvent.getX();
		final float y = pSceneTouchEvent.getY();
		for(final Sprite area : new ArrayList<Sprite>(this.mTouchAreas)) {
			if(area.contains(x, y) && area.onAreaTouched(pSceneTouchEvent, x - area.getSceneX(), y - area.getSceneY())) {
				return true;
			}
		}
		return this.mOnSceneTouchListener != null && this.mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
	}

	public interface IOnSceneTouchListener {
		boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
	}
}
