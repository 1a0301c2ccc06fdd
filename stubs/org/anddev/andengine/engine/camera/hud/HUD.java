// Stand-in for AndEngine GLES1's HUD: a scene laid over the camera.
package org.anddev.andengine.engine.camera.hud;

import org.anddev.andengine.entity.scene.Scene;

public class HUD extends Scene {
}
