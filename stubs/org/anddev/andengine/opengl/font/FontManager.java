// Stand-in for AndEngine GLES1's FontManager: keeps the list of loaded fonts.
package org.anddev.andengine.opengl.font;

import java.util.ArrayList;

public class FontManager {

	private final ArrayList<Font> mFontsManaged = new ArrayList<Font>();

	public void loadFont(final Font pFont) { this.mFontsManaged.add(pFont); }
	public void clear() { this.mFontsManaged.clear(); }
}
