// Stand-in for AndEngine GLES1's RenderSurfaceView: a plain view, no OpenGL surface. The engine
// set as its renderer becomes its touch listener.
package org.anddev.andengine.opengl.view;

import android.content.Context;
import android.view.View;

import org.anddev.andengine.engine.Engine;

public class RenderSurfaceView extends View {

	public RenderSurfaceView(final Context pContext) {
		super(pContext);
	}

	/**
	 * This is ignored here; AndEngine's chooses an EGL configuration.
	 */
	public void setEGLConfigChooser(final boolean pNeedDepth) {
	}

	public void setRenderer(final Engine pEngine) {
		this.setOnTouchListener(pEngine);
	}
}
