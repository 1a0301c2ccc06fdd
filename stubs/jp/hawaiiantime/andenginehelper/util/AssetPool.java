// Replacement for the andenginehelper AssetPool: one pool for the process that loads textures,
// fonts, music and sounds from the app's assets through the engine stand-in, keeps them by key,
// and frees them all on unloadPool(). Paths are taken from the assets root.
package jp.hawaiiantime.andenginehelper.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AssetPool {

	private static final AssetPool INSTANCE = new AssetPool();

	private Context mContext;
	private Engine mEngine;
	private SoundPool mSoundPool;
	private final HashMap<String, Texture> mTextures = new HashMap<String, Texture>();
	private final HashMap<String, TextureRegion> mTextureRegions = new HashMap<String, TextureRegion>();
	private final HashMap<String, Font> mFonts = new HashMap<String, Font>();
	private final HashMap<String, Music> mMusics = new HashMap<String, Music>();
	private final HashMap<String, Sound> mSounds = new HashMap<String, Sound>();

	public static AssetPool getInstance() {
		return INSTANCE;
	}

	public synchronized void init(final Context pContext, final Engine pEngine) {
		this.mContext = pContext;
		this.mEngine = pEngine;
	}

	public synchronized void loadTextureRegion(final String pKey, final String pAssetPath, final int pTextureWidth, final int pTextureHeight) {
		final Texture texture = this.newTexture(pKey, pTextureWidth, pTextureHeight);
		this.mTextureRegions.put(pKey, TextureRegionFactory.createFromAsset(texture, this.mContext, pAssetPath, 0, 0));
	}

	public synchronized void loadTiledTextureRegion(final String pKey, final String pAssetPath, final int pTextureWidth, final int pTextureHeight, final int pTileColumns, final int pTileRows) {
		final Texture texture = this.newTexture(pKey, pTextureWidth, pTextureHeight);
		this.mTextureRegions.put(pKey, TextureRegionFactory.createTiledFromAsset(texture, this.mContext, pAssetPath, 0, 0, pTileColumns, pTileRows));
	}

	public synchronized void loadFont(final String pKey, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
		final Font font = new Font(this.newTexture(pKey, 256, 256), pTypeface, pSize, pAntiAlias, pColor);
		this.mEngine.getFontManager().loadFont(font);
		this.mFonts.put(pKey, font);
	}

	public synchronized void loadMusic(final String pKey, final String pAssetPath) {
		final MediaPlayer mediaPlayer = new MediaPlayer();
		try {
			final AssetFileDescriptor descriptor = this.mContext.getAssets().openFd(pAssetPath);
			mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
			descriptor.close();
			mediaPlayer.prepare();
		} catch (final IOException e) {
			throw new IllegalArgumentException("Failed loading music: " + pAssetPath, e);
		}
		this.mMusics.put(pKey, new Music(mediaPlayer));
	}

	/** SoundPool plays files, so the clip is copied out of the assets into the cache first. */
	public synchronized void loadSound(final String pKey, final String pAssetPath) {
		if(this.mSoundPool == null) {
			this.mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		}
		final File file = new File(this.mContext.getCacheDir(), pAssetPath);
		try {
			final InputStream in = this.mContext.getAssets().open(pAssetPath);
			file.getParentFile().mkdirs();
			final OutputStream out = new FileOutputStream(file);
			final byte[] buffer = new byte[8192];
			for(int read; (read = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, read);
			}
			out.close();
			in.close();
		} catch (final IOException e) {
			throw new IllegalArgumentException("Failed loading sound: " + pAssetPath, e);
		}
		this.mSounds.put(pKey, new Sound(this.mSoundPool, this.mSoundPool.load(file.getPath(), 1)));
	}

	public synchronized TextureRegion getTextureRegion(final String pKey) { return this.mTextureRegions.get(pKey); }
	public synchronized TiledTextureRegion getTiledTextureRegion(final String pKey) { return (TiledTextureRegion) this.mTextureRegions.get(pKey); }
	public synchronized Font getFont(final String pKey) { return this.mFonts.get(pKey); }
	public synchronized Music getMusic(final String pKey) { return this.mMusics.get(pKey); }
	public synchronized Sound getSound(final String pKey) { return this.mSounds.get(pKey); }

	public synchronized void unloadPool() {
		for(final Texture texture : this.mTextures.values()) {
			this.mEngine.getTextureManager().unloadTexture(texture);
		}
		for(final Music music : this.mMusics.values()) {
			music.release();
		}
		if(this.mSoundPool != null) {
			this.mSoundPool.release();
			this.mSoundPool = null;
		}
		this.mTextures.clear();
		this.mTextureRegions.clear();
		this.mFonts.clear();
		this.mMusics.clear();
		this.mSounds.clear();
	}

	private Texture newTexture(final String pKey, final int pWidth, final int pHeight) {
		final Texture texture = new Texture(pWidth, pHeight, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mEngine.getTextureManager().loadTexture(texture);
		this.mTextures.put(pKey, texture);
		return texture;
	}
}
