// Stand-in for AndEngine GLES1's BufferObjectManager. No vertex buffers exist without OpenGL, so
// clearing it has nothing to free.
package org.anddev.andengine.opengl.buffer;

public class BufferObjectManager {

	private static final BufferObjectManager ACTIVE_INSTANCE = new BufferObjectManager();

	public static BufferObjectManager getActiveInstance() {
		return ACTIVE_INSTANCE;
	}

	public void clear() {
	}
}
