// Stand-in for AndEngine GLES1's TextureManager: keeps the set of loaded textures.
package org.anddev.andengine.opengl.texture;

import java.util.HashSet;

public class TextureManager {

	private final HashSet<Texture> mTexturesLoaded = new HashSet<Texture>();

	public boolean loadTexture(final Texture pTexture) { return this.mTexturesLoaded.add(pTexture); }
	public boolean unloadTexture(final Texture pTexture) { return this.mTexturesLoaded.remove(pTexture); }
}
