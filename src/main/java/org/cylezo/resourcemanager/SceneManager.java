/*
 * Switches the engine's current scene by a numeric index through one shared instance, which each
 * constructor call registers, so getInstance returns null until a SceneManager is built.
 */
package org.cylezo.resourcemanager;

import org.cylezo.pietosslite.MainScreen;
import org.cylezo.scenes.LevelCompletion;
import org.cylezo.scenes.LevelOne;
import org.cylezo.scenes.LevelThree;
import org.cylezo.scenes.LevelTwo;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;

public class SceneManager {
	
	private MainScreen context;
	
	private static SceneManager sm;
	
	public SceneManager(MainScreen context) {
		super();
		
		this.context = context;
		sm = this;
	}
	
	
	public static SceneManager getInstance(){
		return sm;
	}
	
	public void loadAsMain(Scene pOutScene, int index){
		
		// Indices 2 to 5 pick a level or the completion scene; any other index still clears buffer
		// objects and records the index but leaves the scene as it is.
		BufferObjectManager.getActiveInstance().clear();
		MainScreen.screenIndex = index;
		System.out.println("Scene Selected Index ......................................... "+index);
		
		switch (index) {
		
		case 2:
			setScene(new LevelOne(context));

			break;
		
		case 3:
			setScene(new LevelTwo(context));

			break;
			
		case 4:
			setScene(new LevelThree(context));

			break;
			

		case 5:
				setScene(new LevelCompletion(context));
			break;

		default:
			break;
		}
	}

	public void setScene(final Scene pScene){
		
		context.getEngine().setScene(pScene);
		// The scene is set right away, then set again from the engine's update thread on its next
		// pass.
		context.getEngine().runOnUpdateThread(new Runnable() {
			
			@Override
			public void run() {
			    context.getEngine().setScene(pScene);	
			}
		});
	}
}
