/*
 * Plays the AndEngine game under Robolectric. startGame builds MainScreen with a leader id and
 * steps the main looper until LevelOne is the scene; tests then touch the render surface in
 * 480x720 game coordinates and pass game time with run(). Sprites, music and sounds are looked up
 * in the AssetPool singleton that the game fills, and MainScreen's static score, totScore, level
 * and leaderIndex are read or set directly. throwAt aims a throw that leads a moving target, and
 * hit and hitObstacle retry it until a score change or a played sound shows that it landed.
 */
package org.cylezo.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.time.Duration;

import jp.hawaiiantime.andenginehelper.util.AssetPool;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.cylezo.pietosslite.BiLady;
import org.cylezo.pietosslite.DBNote;
import org.cylezo.pietosslite.FacebookActivity;
import org.cylezo.pietosslite.MainScreen;
import org.cylezo.pietosslite.PieThrower;
import org.cylezo.pietosslite.PietossPlay;
import org.cylezo.pietosslite.TitleActivity;
import org.cylezo.resourcemanager.SceneManager;
import org.cylezo.resourcemanager.SoundManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Plays the game as a player does: touches on the render view, the clock run by the main looper. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/**
	 * The game activity whose engine scene and window the helpers use; set by startGame or, for
	 * the other game activities, by the test itself.
	 */
	private BaseGameActivity activity;
	private ActivityController<MainScreen> controller;
	private final AssetPool pool = AssetPool.getInstance();

	@Before
	public void setUp() {
		// Every clip is reported as 600 s long, so the tracks keep playing through the longest
		// runs in these tests.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
		DBNote.DBNotes.MUSIC = true;
		DBNote.DBNotes.SOUND = true;
		// totScore is static and adds up across levels, so each test starts it from 0.
		MainScreen.totScore = 0;
	}

	/** Starts the game with the intent the leader screen sends, and waits out the background load. */
	private MainScreen startGame(final int leadID) throws InterruptedException {
		final Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainScreen.class)
				.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION).putExtra("leadID", leadID);
		controller = Robolectric.buildActivity(MainScreen.class, intent).setup();
		final MainScreen screen = controller.get();
		activity = screen;
		// Loading happens off the main thread: the real sleep lets it progress, and run() lets the
		// main looper deliver the switch to LevelOne. The loop gives up after 500 rounds of 20 ms
		// game time and 5 ms real time.
		for(int i = 0; i < 500 && !(scene() instanceof LevelOne); i++) {
			run(0.02f);
			Thread.sleep(5);
		}
		assertTrue(scene() instanceof LevelOne);
		// Runs another 0.1 s of game time before the test acts on the level.
		run(0.1f);
		return screen;
	}

	private Scene scene() {
		return activity.getEngine().getScene();
	}

	private void run(final float seconds) {
		// Seconds become milliseconds of main-looper time, so run(0.02f) idles 20 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	private static RenderSurfaceView findRenderView(final View view) {
		// Depth-first search that returns the first RenderSurfaceView found in the window, or
		// null.
		if(view instanceof RenderSurfaceView) {
			return (RenderSurfaceView) view;
		}
		if(view instanceof ViewGroup) {
			for(int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				final RenderSurfaceView found = findRenderView(((ViewGroup) view).getChildAt(i));
				if(found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** A touch on the render view at a point of the 480x720 game grid. */
	private void touch(final int action, final float x, final float y) {
		final View view = findRenderView(activity.getWindow().getDecorView());
		final long now = SystemClock.uptimeMillis();
		// Grid points are scaled to the view's pixels: on a 960x1440 view, grid point (240, 360)
		// becomes pixel (480, 720).
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x * view.getWidth() / 480f, y * view.getHeight() / 720f, 0));
	}

	private void swipe(final float fromX, final float fromY, final float toX, final float toY) {
		// 50 ms of game time passes between down and up, so the gesture has a duration.
		touch(MotionEvent.ACTION_DOWN, fromX, fromY);
		run(0.05f);
		touch(MotionEvent.ACTION_UP, toX, toY);
	}

	private void tap(final Sprite sprite) {
		// Taps the centre of the sprite, using scene coordinates and the scaled size; down and up
		// come at the same instant.
		final float x = sprite.getSceneX() + sprite.getWidthScaled() / 2;
		final float y = sprite.getSceneY() + sprite.getHeightScaled() / 2;
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** The first sprite in the scene's tree drawn with the pooled texture of that key. */
	private Sprite find(final String key) {
		// Null when no sprite uses that texture; tests use this to check that something has not
		// appeared yet.
		return find(scene(), pool.getTextureRegion(key));
	}

	private static Sprite find(final IEntity entity, final TextureRegion region) {
		// Regions are compared by identity, so only sprites built from the pooled region of that
		// key match.
		if(entity instanceof Sprite && ((Sprite) entity).getTextureRegion() == region) {
			return (Sprite) entity;
		}
		for(int i = 0; i < entity.getChildCount(); i++) {
			final Sprite found = find(entity.getChild(i), region);
			if(found != null) {
				return found;
			}
		}
		return null;
	}

	private int layerOf(final Sprite sprite) {
		// The index of the top-level scene child that is the sprite's direct parent; -1 for
		// sprites nested deeper or not attached.
		for(int i = 0; i < scene().getChildCount(); i++) {
			if(sprite.getParent() == scene().getChild(i)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Swipes from below the launcher toward where the target will be when the cake gets there, once
	 * it is on screen and in reach, and returns whether a throw was made.
	 */
	private boolean throwAt(final String key) {
		final Sprite target = find(key);
		// The target's x is taken before and after 20 ms of game time to estimate its speed, so
		// every call moves time on by 20 ms, even when it throws nothing.
		final float x0 = target == null ? 0 : target.getSceneX();
		run(0.02f);
		// Targets not yet on screen, or still fading in (alpha below 1), are not thrown at.
		if(target == null || target.getAlpha() < 1) {
			return false;
		}
		final float vx = (target.getSceneX() - x0) / 0.02f;
		float x = target.getSceneX() + target.getWidthScaled() / 2;
		// Aims at the horizontal centre and 60 % of the way down the target.
		final float y = target.getSceneY() + target.getHeightScaled() * 0.6f;
		final float distance = (float) Math.hypot(x - 250, y - 570);
		// Leads a moving target by its speed times 0.8 × distance / 450 s. At 300 units from (250,
		// 570) and 100 units/s, the aim moves 100 × 0.8 × 300 / 450 ≈ 53 units ahead.
		x += vx * 0.8f * distance / 450;
		// Throws are skipped when the target is more than 420 units away or the aim falls outside
		// x 60 to 420.
		if(distance > 420 || x < 60 || x > 420) {
			return false;
		}
		swipe(250, 710, x, y);
		return true;
	}

	/** Throws at the target until a throw changes the score by one of the given amounts. */
	private int hit(final String key, final int... changes) {
		// Up to 400 attempts. Calls that throw nothing still pass 20 ms, so a target that is not
		// yet on screen is waited for.
		for(int tries = 0; tries < 400; tries++) {
			final int before = MainScreen.score;
			if(!throwAt(key)) {
				continue;
			}
			// One second lets the cake land before the score is compared; a throw that misses, or
			// scores an amount not listed, is retried.
			run(1f);
			for(final int change : changes) {
				if(MainScreen.score == before + change) {
					return change;
				}
			}
		}
		throw new AssertionError("no hit on " + key);
	}

	/**
	 * Throws at an obstacle, each throw from the given score, until its hit sound plays, and
	 * returns the score after that hit.
	 */
	private int hitObstacle(final String key, final String sound, final int score) {
		// The pool copies every clip to the cache dir under its asset path, so that file path is
		// what the SoundPool reports as played.
		final String clip = new File(activity.getCacheDir(), sound).getPath();
		// All sounds share the pool's single SoundPool, so the "buttons" sound's pool also plays
		// the obstacle clips.
		final android.media.SoundPool sounds = pool.getSound("buttons").getSoundPool();
		for(int tries = 0; tries < 400; tries++) {
			// The score is reset before every try, so the returned value is exactly one hit away
			// from the given start; clearPlayed makes only this throw's sounds count.
			MainScreen.score = score;
			shadowOf(sounds).clearPlayed();
			if(throwAt(key)) {
				run(1f);
				if(shadowOf(sounds).wasPathPlayed(clip)) {
					return MainScreen.score;
				}
			}
		}
		throw new AssertionError("no hit on " + key);
	}

	@Test
	public void gameStartLoadsAssetsThenShowsLevelOneWithMusic() throws Exception {
		final MainScreen screen = startGame(2);

		// leaderIndex comes from the intent's leadID, and the lady sheet has been loaded with
		// 120-pixel tiles.
		assertEquals(2, MainScreen.leaderIndex);
		assertEquals(0, MainScreen.score);
		assertEquals(120, pool.getTiledTextureRegion("lady").getTileWidth());
		// The private mediaPlayer field is read by reflection; pausing the activity must stop it,
		// and resuming must start it again.
		final MediaPlayer music = (MediaPlayer) field(screen, "mediaPlayer");
		assertTrue(music.isPlaying());
		assertTrue(music.isLooping());
		controller.pause();
		assertFalse(music.isPlaying());
		controller.resume();
		assertTrue(music.isPlaying());

		// Back is ignored in the game. Home finishes the screen, stops the engine, empties the
		// pool (the lady region becomes null) and stops the music.
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(screen.isFinishing());
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME));
		assertTrue(screen.isFinishing());
		assertFalse(screen.getEngine().isRunning());
		assertEquals(null, pool.getTextureRegion("lady"));
		assertFalse(music.isPlaying());
	}

	@Test
	public void gameStartWithMusicOffPlaysNothing() throws Exception {
		DBNote.DBNotes.MUSIC = false;
		final MainScreen screen = startGame(1);

		// With music off no media player is made, and switching to the scenes 3 and 4 must not
		// start any level track.
		assertEquals(null, field(screen, "mediaPlayer"));
		SceneManager.getInstance().loadAsMain(scene(), 3);
		SceneManager.getInstance().loadAsMain(scene(), 4);
		run(0.1f);
		for(final String track : new String[] {"birdmusic", "truckmusic", "bikemusic"}) {
			assertFalse(pool.getMusic(track).getMediaPlayer().isPlaying());
		}
	}

	@Test
	public void levelOneScoresTheLadyByLayerAndEndsInLevelCompletion() throws Exception {
		startGame(1);
		final LevelOne level = (LevelOne) scene();
		// The lady is absent at the start. The bird is on layer 0 and moves; after about 6 s the
		// lady is on the layer that the level's hm map records for her.
		assertEquals(null, find("lady"));
		final MediaPlayer track = pool.getMusic("birdmusic").getMediaPlayer();
		assertTrue(track.isPlaying());
		final Sprite bird = find("bird");
		assertEquals(0, layerOf(bird));
		final float birdX = bird.getX();
		run(1f);
		assertNotEquals(birdX, bird.getX(), 1f);
		run(5f);
		final int layer = level.hm.get("lady");
		assertEquals(layer, layerOf(find("lady")));

		final int points = hit("lady", 20, 15, 10);
		// The points depend on the layer: layer 0 gives 20, layer 1 gives 15 and layer 2 gives 10.
		// A sprite for that score value is shown.
		assertEquals(new int[] {20, 15, 10}[layer], points);
		assertTrue(find("score" + points) != null);

		final int children = scene().getChild(3).getChildCount();
		// A short swipe, 20 right and 10 up, throws nothing: layer 3 keeps its child count.
		swipe(200, 700, 220, 690);
		run(0.1f);
		assertEquals(children, scene().getChild(3).getChildCount());

		// About 56 s after the start the level ends in LevelCompletion, with totScore equal to the
		// one hit and the bird track stopped.
		run(50f);
		assertTrue(scene() instanceof LevelCompletion);
		assertEquals(points, MainScreen.totScore);
		assertFalse(track.isPlaying());
	}

	@Test
	public void levelOneBearCostsThreeButNeverGoesBelowZero() throws Exception {
		startGame(1);
		run(5f);

		// From 5, a bear hit costs 3 and leaves 2. From 2, the penalty would go below zero, and
		// the test expects the score to stay at 2 rather than drop to 0.
		assertEquals(2, hitObstacle("bear", "Level1ObstacleHit.ogg", 5));
		assertEquals(2, hitObstacle("bear", "Level1ObstacleHit.ogg", 2));
	}

	@Test
	public void levelOneMenuReturnsToTitle() throws Exception {
		startGame(1);
		tap(find("menu1"));
		// The menu action takes effect within 0.6 s; the title is started and the engine stops.
		run(0.6f);

		assertEquals(TitleActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
		assertFalse(activity.getEngine().isRunning());
	}

	@Test
	public void levelCompletionNextLeadsThroughLevelTwoAndThreeToGameOver() throws Exception {
		startGame(3);
		// 55 s of game time ends level one; the completion scene shows levelcomp1 and the chosen
		// leader's image, leader3.
		run(55f);
		assertTrue(scene() instanceof LevelCompletion);
		assertEquals(1, MainScreen.level);
		assertTrue(find("levelcomp1") != null);
		assertTrue(find("leader3") != null);

		// Next and menu are tapped one after the other; after 0.6 s LevelTwo is shown and no
		// activity was started, so next takes effect and the menu tap does not.
		tap(find("next1"));
		tap(find("menu1"));
		run(0.6f);
		assertTrue(scene() instanceof LevelTwo);
		assertEquals(null, shadowOf(activity).getNextStartedActivity());

		assertTrue(pool.getMusic("truckmusic").getMediaPlayer().isPlaying());
		final Sprite vehicle = find("l2vehicle");
		assertEquals(0, layerOf(vehicle));
		final float vehicleX = vehicle.getX();
		run(2f);
		assertNotEquals(vehicleX, vehicle.getX(), 1f);
		// The l2palin target scores 20 only. LevelOne scored nothing, so totScore is 20 at the
		// next completion.
		assertEquals(20, hit("l2palin", 20));
		run(52f);
		assertTrue(scene() instanceof LevelCompletion);
		assertEquals(20, MainScreen.totScore);

		tap(find("next1"));
		run(0.6f);
		assertTrue(scene() instanceof LevelThree);
		assertTrue(pool.getMusic("bikemusic").getMediaPlayer().isPlaying());
		// In level three the boat scores by layer, like the lady, and the fan sprite keeps
		// rotating.
		final int layer = ((LevelThree) scene()).hm.get("boat");
		final int points = hit("boat", 20, 15, 10);
		assertEquals(new int[] {20, 15, 10}[layer], points);
		final Sprite fan = find("fan");
		final float turn = fan.getRotation();
		run(0.25f);
		assertNotEquals(turn, fan.getRotation(), 0.01f);

		// When level three ends, the game-over screen is started with the summed score and the
		// leader id.
		run(50f);
		final Intent gameOver = shadowOf(activity).getNextStartedActivity();
		assertEquals(FacebookActivity.class.getName(), gameOver.getComponent().getClassName());
		assertEquals(20 + points, gameOver.getIntExtra("score", -1));
		assertEquals(3, gameOver.getIntExtra("leadID", -1));
	}

	@Test
	public void levelCompletionMenuReturnsToTitle() throws Exception {
		startGame(1);
		// Scene 5 is loaded directly to reach the completion screen without playing a level.
		SceneManager.getInstance().loadAsMain(scene(), 5);
		run(0.1f);
		tap(find("menu1"));
		run(0.6f);
		assertEquals(TitleActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void levelTwoWalkerAndLevelThreeBikeCostThree() throws Exception {
		startGame(1);
		SceneManager.getInstance().loadAsMain(scene(), 3);
		run(0.1f);
		// Both the walker in scene 3 and the bike in scene 4 cost 3, so each takes 10 down to 7.
		assertEquals(7, hitObstacle("l2walking", "Level2ObstacleHit.ogg", 10));
		SceneManager.getInstance().loadAsMain(scene(), 4);
		run(0.1f);
		assertEquals(7, hitObstacle("bike", "Level3ObstacleHit.ogg", 10));
	}

	@Test
	public void soundsPlayFromThePoolOnlyWhenSoundIsOnAndMusicStopsOnce() throws Exception {
		startGame(1);
		final String clip = new File(activity.getCacheDir(), "buttons.ogg").getPath();
		final android.media.SoundPool sounds = pool.getSound("buttons").getSoundPool();

		// Sound 9 plays the cached buttons.ogg while SOUND is on, and nothing once SOUND is off.
		SoundManager.getInstance().playSound(9);
		run(0.05f);
		assertTrue(shadowOf(sounds).wasPathPlayed(clip));

		shadowOf(sounds).clearPlayed();
		DBNote.DBNotes.SOUND = false;
		SoundManager.getInstance().playSound(9);
		run(0.05f);
		assertFalse(shadowOf(sounds).wasPathPlayed(clip));

		final MediaPlayer track = pool.getMusic("birdmusic").getMediaPlayer();
		// The bird track plays at volume 5. stopMusic stops it, but after it is restarted by hand
		// a second stopMusic leaves it playing.
		assertEquals(5f, shadowOf(track).getLeftVolume(), 0);
		SoundManager.getInstance().stopMusic();
		assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(track).getState());
		track.prepare();
		track.start();
		SoundManager.getInstance().stopMusic();
		assertTrue(track.isPlaying());
	}

	@Test
	public void pieThrowerAndPietossPlayThrowACakeOnRelease() {
		for(final Class<? extends BaseGameActivity> type : java.util.Arrays.<Class<? extends BaseGameActivity>>asList(PieThrower.class, PietossPlay.class)) {
			// The same check runs for both activities: touch-down adds nothing, and touch-up adds
			// one scene child, the cake.
			activity = Robolectric.buildActivity(type).setup().get();
			final int children = scene().getChildCount();
			touch(MotionEvent.ACTION_DOWN, 250, 270);
			assertEquals(children, scene().getChildCount());
			touch(MotionEvent.ACTION_UP, 250, 270);
			assertEquals(children + 1, scene().getChildCount());
			run(1.1f);
			final Sprite cake = (Sprite) scene().getChild(children);
			// After 1.1 s the cake has settled with its top-left at (201, 70), within half a unit.
			assertEquals(201, cake.getX(), 0.5f);
			assertEquals(70, cake.getY(), 0.5f);
		}
	}

	@Test
	public void biLadyTakesItsSizeFromATileAndKeepsItsIndex() throws Exception {
		startGame(1);
		// The lady's size comes from one 120x160 tile, not from the whole sheet.
		final BiLady lady = new BiLady(0, 0, pool.getTiledTextureRegion("lady"));
		lady.setIndex(2);

		assertEquals(120, lady.getWidth(), 0);
		assertEquals(160, lady.getHeight(), 0);
		assertEquals(2, lady.getIndex());
	}

	private static Object field(final Object owner, final String name) throws Exception {
		// getDeclaredField looks only in the object's own class, so the field must be declared by
		// MainScreen itself.
		final java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}
}
