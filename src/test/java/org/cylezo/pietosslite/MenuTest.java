/*
 * Exercises the launcher's title screen, the options, high-score, leader-select and game-over
 * screens, and the score content provider under Robolectric. Buttons are found by the drawable
 * they show. The intent a screen sends is followed with next(), and provider rows are read or
 * seeded by type: "media" for the music and sound settings, "user" for players. setUp counts
 * media-player data sources in clicks, so each button click sound adds one. It also turns the
 * static MUSIC and SOUND flags back on, because the screens read and write them as shared state.
 * Several tests pick views by their index in the pre-order view list, so a change to a layout's
 * child order breaks them.
 */
package org.cylezo.pietosslite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The menu screens, the game-over screen and the score store, used as a player uses them. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/**
	 * Every provider call in these tests goes to this table URI; scoreStore checks that other
	 * paths are rejected.
	 */
	private final Uri uri = DBNote.DBNotes.CONTENT_URI;
	private ContentResolver resolver;
	/**
	 * Number of data sources set on any MediaPlayer since setUp; the tests expect one per audible
	 * click sound and zero while SOUND is off.
	 */
	private int clicks;

	@Before
	public void setUp() {
		resolver = RuntimeEnvironment.getApplication().getContentResolver();
		// Robolectric asks this provider once per setDataSource; MediaInfo(200, 0) describes a 200
		// ms clip with no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> {
			clicks++;
			return new ShadowMediaPlayer.MediaInfo(200, 0);
		});
		// These flags are static, so they are reset here and each test starts with music and sound
		// on, whatever an earlier test left.
		DBNote.DBNotes.MUSIC = true;
		DBNote.DBNotes.SOUND = true;
	}

	/**
	 * setup() runs create, start, postCreate, resume and visible, so the returned activity has its
	 * views attached and its touch listeners set.
	 */
	private static <T extends Activity> T start(final Class<T> type, final Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static <T extends Activity> T start(final Class<T> type) {
		return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
	}

	/** Starts the screen that the activity last asked for, from the intent it sent. */
	private static Activity next(final Activity from) throws Exception {
		// getNextStartedActivity removes the intent from the shadow's queue, so a second call for
		// the same activity sees the next intent, or null, which makes this throw.
		final Intent intent = shadowOf(from).getNextStartedActivity();
		// The class is loaded from the intent's component, and the same intent is passed on, so
		// the new screen sees the extras the old one put in.
		return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}

	private static void touch(final View view, final int action) {
		final long now = SystemClock.uptimeMillis();
		// Down and up share one timestamp; (1, 1) is in the view's own coordinates, so it falls
		// inside any view of at least 2x2 pixels.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
	}

	private static void press(final View view) {
		touch(view, MotionEvent.ACTION_DOWN);
		touch(view, MotionEvent.ACTION_UP);
	}

	private static void backKey(final Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	private static int imageOf(final View view) {
		// The resource id the drawable was created from, through Robolectric's shadow; the tests
		// use it to tell buttons apart and to see pressed images replace normal ones.
		return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
	}

	/** Every view of the screen in the order they were added. */
	private static List<View> views(final Activity activity) {
		final List<View> views = new ArrayList<View>();
		// The first child of the content frame is the layout the activity set; the list is in
		// depth-first pre-order starting with that root, so views.get(0) is the whole screen.
		collect(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0), views);
		return views;
	}

	private static void collect(final View view, final List<View> views) {
		views.add(view);
		if(view instanceof ViewGroup) {
			for(int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), views);
			}
		}
	}

	private static View withImage(final Activity activity, final int drawable) {
		for(final View view : views(activity)) {
			// The first match in pre-order wins; if nothing matches, the AssertionError names the
			// missing drawable id.
			if(view instanceof ImageView && imageOf(view) == drawable) {
				return view;
			}
		}
		throw new AssertionError("no view shows " + drawable);
	}

	private List<String> rows(final String type) {
		final List<String> rows = new ArrayList<String>();
		// Rows come back in the provider's own order, which the ranking assertions rely on; the
		// score column holds text, so a row reads like "Cleo:70".
		final Cursor c = resolver.query(uri, new String[] {"name", "score"}, "type=?", new String[] {type}, null);
		while(c.moveToNext()) {
			rows.add(c.getString(0) + ":" + c.getString(1));
		}
		c.close();
		return rows;
	}

	private void storePlayer(final String name, final int score) {
		final ContentValues values = new ContentValues();
		values.put("type", "user");
		values.put("name", name);
		// Scores are stored as strings, as the screens store them: 90 becomes "90".
		values.put("score", "" + score);
		resolver.insert(uri, values);
	}

	private TitleActivity launch() throws Exception {
		// The manifest's launcher intent is used, so the cast also checks that TitleActivity is
		// the entry screen.
		final Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("org.cylezo.pietosslite");
		return (TitleActivity) start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}

	@Test
	public void titleFromLauncherStoresSettingsShowsMenuAndOpensLeaderSelect() throws Exception {
		final TitleActivity title = launch();
		// On first launch the title seeds a single media row with both settings on.
		assertEquals(List.of("1:1"), rows("media"));
		final View play = withImage(title, R.drawable.play1);
		withImage(title, R.drawable.option1);
		withImage(title, R.drawable.highscore1);
		// The menu background sits on the buttons' parent, not on the buttons.
		assertEquals(R.drawable.menubg, shadowOf(((View) play.getParent()).getBackground()).getCreatedFromResId());

		// Touch-down alone swaps in the pressed image and plays one click; the screen only changes
		// on touch-up.
		touch(play, MotionEvent.ACTION_DOWN);
		assertEquals(R.drawable.play2, imageOf(play));
		assertEquals(1, clicks);
		touch(play, MotionEvent.ACTION_UP);
		assertTrue(title.isFinishing());
		assertTrue(next(title) instanceof LeaderActivity);
	}

	@Test
	public void titleReadsStoredSettingsAndItsButtonsOpenTheirScreens() throws Exception {
		launch();
		// Setting both columns of the media row to "0" must turn both flags off on the next
		// launch, because that launch reads the row instead of seeding it.
		final ContentValues off = new ContentValues();
		off.put("name", "0");
		off.put("score", "0");
		resolver.update(uri, off, "type=?", new String[] {"media"});

		TitleActivity title = launch();
		assertFalse(DBNote.DBNotes.MUSIC);
		assertFalse(DBNote.DBNotes.SOUND);
		final View scores = withImage(title, R.drawable.highscore1);
		touch(scores, MotionEvent.ACTION_DOWN);
		assertEquals(R.drawable.highscore2, imageOf(scores));
		// With SOUND off, the press plays no click sound.
		assertEquals(0, clicks);
		touch(scores, MotionEvent.ACTION_UP);
		assertTrue(next(title) instanceof HighScoreActivity);

		title = launch();
		final View options = withImage(title, R.drawable.option1);
		touch(options, MotionEvent.ACTION_DOWN);
		assertEquals(R.drawable.option2, imageOf(options));
		touch(options, MotionEvent.ACTION_UP);
		assertTrue(next(title) instanceof OptionActivity);

		// The back key on the title finishes it without starting another screen.
		title = launch();
		backKey(title);
		assertTrue(title.isFinishing());
	}

	@Test
	public void optionsToggleAndStoreMusicAndSoundForTheNextTitle() throws Exception {
		launch();
		final OptionActivity options = start(OptionActivity.class);
		final List<View> views = views(options);
		// In pre-order, indices 5 and 7 are the left and right music images, 6 and 8 the sound
		// images, and 9 the credits panel. Of each pair, only one is visible at a time.
		final View musicLeft = views.get(5);
		final View soundLeft = views.get(6);
		final View musicRight = views.get(7);
		final View soundRight = views.get(8);
		final View credits = views.get(9);
		assertEquals(View.VISIBLE, musicRight.getVisibility());
		assertEquals(View.INVISIBLE, musicLeft.getVisibility());

		// Music toggles on touch-down: the visible right image hides and the left one shows.
		touch(musicRight, MotionEvent.ACTION_DOWN);
		assertFalse(DBNote.DBNotes.MUSIC);
		assertEquals(View.INVISIBLE, musicRight.getVisibility());
		assertEquals(View.VISIBLE, musicLeft.getVisibility());

		// Sound, unlike music, changes only on touch-up. The click for turning sound off is not
		// played, so clicks stays 0; turning it back on plays one click.
		touch(soundRight, MotionEvent.ACTION_DOWN);
		assertTrue(DBNote.DBNotes.SOUND);
		clicks = 0;
		touch(soundRight, MotionEvent.ACTION_UP);
		assertFalse(DBNote.DBNotes.SOUND);
		assertEquals(0, clicks);
		press(soundLeft);
		assertTrue(DBNote.DBNotes.SOUND);
		assertEquals(1, clicks);
		press(soundRight);
		assertFalse(DBNote.DBNotes.SOUND);

		// The credits panel opens on touch-down, and a press on the screen's root view hides it
		// again.
		touch(withImage(options, R.drawable.credit1), MotionEvent.ACTION_DOWN);
		assertEquals(View.VISIBLE, credits.getVisibility());
		press(views.get(0));
		assertEquals(View.INVISIBLE, credits.getVisibility());

		// Back stores both flags into the media row ("0:0" for both off), finishes the options
		// screen and starts the title.
		press(withImage(options, R.drawable.back));
		assertEquals(List.of("0:0"), rows("media"));
		assertTrue(options.isFinishing());
		// The flags are set to true before the title starts, so the checks that follow prove it
		// reloaded them from the stored row and did not keep the static values.
		DBNote.DBNotes.MUSIC = true;
		DBNote.DBNotes.SOUND = true;
		assertTrue(next(options) instanceof TitleActivity);
		assertFalse(DBNote.DBNotes.MUSIC);
		assertFalse(DBNote.DBNotes.SOUND);
	}

	@Test
	public void highScoresListStoredPlayersAndBackReturnsOrCloses() throws Exception {
		storePlayer("Ann", 90);
		storePlayer("Bob", 40);
		HighScoreActivity scores = start(HighScoreActivity.class);
		final List<String> lines = new ArrayList<String>();
		final List<Integer> tops = new ArrayList<Integer>();
		// Collects the text and top margin of each TextView in pre-order, giving name and score
		// pairs in rank order; a name shares its top margin with its score.
		for(final View view : views(scores)) {
			if(view instanceof TextView) {
				lines.add(((TextView) view).getText().toString());
				tops.add(((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin);
			}
		}
		assertEquals(List.of("Ann", "90", "Bob", "40"), lines);
		assertEquals(tops.get(0), tops.get(1));
		assertEquals(tops.get(2), tops.get(3));
		// The second row sits 195 units down a 720-unit design scaled to the activity's height
		// field: a height of 1440 gives (int)(0.2708 × 1440) = 390.
		assertEquals((int) (195 / 720f * scores.height), (int) tops.get(2));

		// The hardware back key is ignored here; only the back image leaves the screen.
		backKey(scores);
		assertFalse(scores.isFinishing());
		press(withImage(scores, R.drawable.back));
		assertTrue(scores.isFinishing());
		assertTrue(next(scores) instanceof TitleActivity);

		// With the boolean extra "from" set, the back image finishes the screen without starting
		// the title.
		scores = start(HighScoreActivity.class, new Intent(RuntimeEnvironment.getApplication(), HighScoreActivity.class).putExtra("from", true));
		press(withImage(scores, R.drawable.back));
		assertTrue(scores.isFinishing());
		assertNull(shadowOf(scores).getNextStartedActivity());
	}

	@Test
	@Config(qualifiers = "w240dp-h320dp-mdpi")
	public void highScoresShortenLongNamesOnNarrowDisplays() {
		storePlayer("Bartholomew Jones", 70);
		final HighScoreActivity scores = start(HighScoreActivity.class);
		// Index 2 is the first name text. "Bartholomew Jones" keeps its first ten characters,
		// "Bartholome", and "..." is added.
		assertEquals("Bartholome...", ((TextView) views(scores).get(2)).getText().toString());
	}

	@Test
	public void leaderSelectSwaysTheChosenFigureThenStartsTheGameWithItsId() throws Exception {
		final LeaderActivity leaders = start(LeaderActivity.class);
		final List<View> views = views(leaders);
		// In pre-order, index 2 is the centre figure and index 1 another figure; the sway
		// animation is checked on index 5.
		final View center = views.get(2);

		// The first touch shows the select image and plays one click; touching another figure
		// shows it in red and starts an animation on view 5.
		touch(center, MotionEvent.ACTION_DOWN);
		assertEquals(R.drawable.leaderselect, imageOf(center));
		assertEquals(1, clicks);
		touch(views.get(1), MotionEvent.ACTION_DOWN);
		assertEquals(R.drawable.leaderred, imageOf(views.get(1)));
		assertTrue(views.get(5).getAnimation() != null);

		// Back is ignored while a figure is chosen.
		backKey(leaders);
		assertFalse(leaders.isFinishing());
		// The game is only started after a delay; 2200 ms of main-looper time runs past it, and
		// only then does the intent carry leadID 2 and the screen finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2200));
		final Intent game = shadowOf(leaders).getNextStartedActivity();
		assertEquals(MainScreen.class.getName(), game.getComponent().getClassName());
		assertEquals(2, game.getIntExtra("leadID", 0));
		assertTrue(leaders.isFinishing());
	}

	/**
	 * Opens the game-over screen as the game would, with the final score and leader id 2.
	 */
	private FacebookActivity gameOver(final int score) {
		return start(FacebookActivity.class, new Intent(RuntimeEnvironment.getApplication(), FacebookActivity.class)
				.putExtra("score", score).putExtra("leadID", 2));
	}

	@Test
	public void gameOverSavesANewHighScoreByOkOrEnterThenOnlyOnce() throws Exception {
		FacebookActivity over = gameOver(70);
		// In pre-order, index 1 is the score text, 3 is the leader image (leader2 for leadID 2)
		// and 8 is the name field.
		assertEquals("70", ((TextView) views(over).get(1)).getText().toString());
		assertEquals(R.drawable.leader2, imageOf(views(over).get(3)));
		final View submit = withImage(over, R.drawable.submit1);
		press(submit);
		final EditText name = (EditText) views(over).get(8);
		assertEquals(View.VISIBLE, name.getVisibility());
		// The spaces around the name are dropped when it is saved, so the row reads "Cleo:70".
		name.setText("  Cleo ");
		press(withImage(over, R.drawable.ok1));
		assertEquals(View.INVISIBLE, name.getVisibility());
		assertEquals(List.of("Cleo:70"), rows("user"));
		assertTrue(next(over) instanceof HighScoreActivity);

		// A second submit on the same screen only shows a toast and stores nothing.
		press(submit);
		assertEquals("Already Submitted", ShadowToast.getTextOfLatestToast());
		backKey(over);
		assertFalse(over.isFinishing());

		// A new game-over screen: Enter in the name field saves the same way as OK. Rows are
		// ranked with the highest first, so 80 comes before 70.
		over = gameOver(80);
		press(withImage(over, R.drawable.submit1));
		final EditText field = (EditText) views(over).get(8);
		field.setText("Dan");
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals(List.of("Dan:80", "Cleo:70"), rows("user"));
		assertTrue(next(over) instanceof HighScoreActivity);
	}

	@Test
	public void gameOverRanksANewScoreKeepsTenAndCancelHidesTheDialog() throws Exception {
		// Fills the table with ten players, P10 with 100 down to P1 with 10.
		for(int i = 10; i >= 1; i--) {
			storePlayer("P" + i, i * 10);
		}
		// A score of 5 is below all ten, so submit shows no name field, goes straight to the high
		// scores and leaves ten rows.
		FacebookActivity over = gameOver(5);
		press(withImage(over, R.drawable.submit1));
		assertEquals(View.INVISIBLE, views(over).get(8).getVisibility());
		assertTrue(next(over) instanceof HighScoreActivity);
		assertEquals(10, rows("user").size());

		over = gameOver(55);
		press(withImage(over, R.drawable.submit1));
		// Cancel hides the name field without saving; the next submit shows it again.
		press(withImage(over, R.drawable.cancel1));
		assertEquals(View.INVISIBLE, views(over).get(8).getVisibility());
		press(withImage(over, R.drawable.submit1));
		((EditText) views(over).get(8)).setText("New");
		press(withImage(over, R.drawable.ok1));
		// 55 ranks sixth: P10 to P6, then New, then P5 to P2. P1:10 is dropped to keep ten rows,
		// so index 4 is P6, index 5 is New and index 9 is P2.
		final List<String> rows = rows("user");
		assertEquals(10, rows.size());
		assertEquals("P6:60", rows.get(4));
		assertEquals("New:55", rows.get(5));
		assertEquals("P2:20", rows.get(9));

		press(withImage(over, R.drawable.menu1));
		assertTrue(next(over) instanceof TitleActivity);
	}

	@Test
	public void scoreStoreInsertsQueriesUpdatesAndDeletesOnItsPathOnly() {
		final ContentValues values = new ContentValues();
		values.put("type", "user");
		values.put("name", "Eve");
		values.put("score", "30");
		// Insert returns the table URI followed by "/" and the new row's id.
		final Uri row = resolver.insert(uri, values);
		assertTrue(row.toString().startsWith(uri + "/"));
		assertEquals(List.of("Eve:30"), rows("user"));

		values.put("score", "35");
		// Update returns the number of rows the selection matched: 1 for Eve, 0 for a name not
		// present.
		assertEquals(1, resolver.update(uri, values, "name=?", new String[] {"Eve"}));
		assertEquals(0, resolver.update(uri, values, "name=?", new String[] {"Nobody"}));
		assertEquals(List.of("Eve:35"), rows("user"));

		// Another path under the same authority must be refused with IllegalArgumentException on
		// both query and delete.
		final Uri other = Uri.parse("content://org.cylezo.pietosslite.DataProvider/other");
		assertRejected(() -> resolver.query(other, null, null, null, null));
		assertRejected(() -> resolver.delete(other, null, null));
		// Delete returns how many rows it removed; here it is the one user row.
		assertEquals(1, resolver.delete(uri, "type=?", new String[] {"user"}));
		assertEquals(List.of(), rows("user"));
	}

	/**
	 * Passes only if the call throws IllegalArgumentException; any other exception propagates, and
	 * a normal return fails.
	 */
	private static void assertRejected(final Runnable call) {
		try {
			call.run();
		} catch(final IllegalArgumentException expected) {
			return;
		}
		throw new AssertionError("no IllegalArgumentException");
	}

	@Test
	public void gameDbSeedsReadsUpdatesAndDeletesItsRows() {
		// The title is started first so the app has run its own setup; GameDB then works on the
		// database that count() opens.
		final Activity activity = start(TitleActivity.class);
		final GameDB db = new GameDB(activity);
		db.createTable();
		db.getMediaInfo();
		// getMediaInfo and showTableValues both return the two media settings as an array;
		// updateMedia({0, 1}) makes the first 0 and leaves the second 1.
		assertEquals(1, db.getMediaInfo()[0]);
		assertEquals(1, db.showTableValues()[1]);
		db.updateMedia(new int[] {0, 1});
		assertEquals(0, db.showTableValues()[0]);
		assertEquals(1, db.getMediaInfo()[1]);

		final TreeMap<String, Integer> players = new TreeMap<String, Integer>();
		players.put("Zed", 12);
		players.put("7", 3);
		// Two players are inserted with media {0, 1}. The table then holds four rows, two of them
		// media, and deleteValues removes only the player rows.
		db.insertIntoTable(players, new int[] {0, 1});
		assertEquals(4, count(activity, "SELECT * FROM pietbl"));
		assertEquals(0, db.getMediaInfo()[0]);
		db.deleteValues();
		assertEquals(2, count(activity, "SELECT * FROM pietbl WHERE TYPE = 'media'"));
		assertEquals(2, count(activity, "SELECT * FROM pietbl"));

		db.dropTable();
		assertEquals(0, count(activity, "SELECT * FROM sqlite_master WHERE name = 'pietbl'"));
	}

	private static int count(final Activity activity, final String sql) {
		// Opens "pietoss.db" directly, without GameDB, so the counts check what GameDB actually
		// wrote.
		final Cursor c = activity.openOrCreateDatabase("pietoss.db", 0, null).rawQuery(sql, null);
		final int count = c.getCount();
		c.close();
		return count;
	}
}
