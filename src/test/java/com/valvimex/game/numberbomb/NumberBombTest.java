/*
 * Robolectric tests that launch the numberbomb activity and drive it through its keypad, Go
 * button, Enter key, options menu and a screen turn, then check the numbers, message, picture,
 * background and enabled views it shows. Each test starts from the @Before launch, which also
 * records every MediaPlayer the activity creates so assertSound can check which sound started.
 * guess and go press Go and then wait for the activity's sound threads through
 * Play.awaitSoundThreads, so sound checks come after the sound has started. The bomb is read by
 * reflection from the private mBombNo field, and exitStatus turns a System.exit call into its
 * status.
 */
package com.valvimex.game.numberbomb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdView;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class NumberBombTest {
	/**
	 * Filled by the create listener, which can run on the activity's sound threads, so the list
	 * must take concurrent adds; each test instance has its own list, since launch registers the
	 * listener again.
	 */
	private final List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();
	private ActivityController<numberbomb> controller;
	private numberbomb activity;

	@Before
	public void launch() {
		// Robolectric's player fails on a source it has no info for, so every source is given a
		// 300 ms length.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		// setup() takes the activity through create, start and resume, so its views are ready to
		// click.
		controller = Robolectric.buildActivity(numberbomb.class).setup();
		activity = controller.get();
	}

	@Test
	public void launchShowsAFreshRoundWithTheAdLast() {
		assertFreshRound();
		LinearLayout screen = activity.findViewById(R.id.myScreen);
		// The ad banner must come after every other child of the screen layout.
		assertTrue(screen.getChildAt(screen.getChildCount() - 1) instanceof AdView);
	}

	@Test
	public void keypadAppendsDigitsAndCancelClears() {
		// btn10 types 0, so the ten keys in order spell 1234567890.
		for (int key : new int[] { R.id.btn01, R.id.btn02, R.id.btn03, R.id.btn04, R.id.btn05,
				R.id.btn06, R.id.btn07, R.id.btn08, R.id.btn09, R.id.btn10 }) {
			activity.findViewById(key).performClick();
		}
		assertEquals("1234567890", text(R.id.ettNumber));
		activity.findViewById(R.id.btnCancel).performClick();
		assertEquals("", text(R.id.ettNumber));
	}

	@Test
	public void safeGuessesNarrowTheRange() throws Exception {
		// Re-rolls while the bomb is 99, because bomb + 1 would then be 100, the end bound, and
		// the second guess would be refused; bomb - 1 is at least 2, so it always lies inside
		// 1..100.
		while (bomb() == 99) {
			activity.findViewById(R.id.btnNew).performClick();
		}
		int bomb = bomb();
		guess(bomb - 1);
		// With bomb 50, guessing 49 makes 49 the new start; guessing 51 then makes 51 the new end.
		assertBounds(bomb - 1, 100);
		assertEquals("Please Pass To Next Person!", text(R.id.ttvNumber));
		assertEquals(R.drawable.man1, picture());
		assertEquals("", text(R.id.ettNumber));
		assertSound(R.raw.pass);
		guess(bomb + 1);
		assertBounds(bomb - 1, bomb + 1);
	}

	@Test
	public void enterSubmitsAndOtherKeysReachTheField() throws Exception {
		EditText field = activity.findViewById(R.id.ettNumber);
		field.setText("" + (bomb() - 1));
		// Enter must be consumed and submit the field like Go, so 49 with bomb 50 moves the start
		// to 49.
		assertTrue(field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));
		assertBounds(bomb() - 1, 100);
		field.requestFocus();
		// The submit emptied the field, so a 7 key that passes through gives exactly "7".
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_7));
		assertEquals("7", text(R.id.ettNumber));
	}

	@Test
	public void outOfRangeAndBlankGuessesAreRefused() throws Exception {
		// A guess must lie strictly between the bounds, so 1 and 100 are both refused while the
		// range is 1..100.
		guess(1);
		assertEquals("Please pick 1 to 100", text(R.id.ttvNumber));
		assertEquals(R.drawable.man3, picture());
		assertSound(R.raw.out);
		guess(100);
		assertEquals(R.drawable.man3, picture());
		int lower = bomb() - 1;
		// The first guess of bomb - 1 is safe and becomes the start; repeating it equals the start
		// and is refused with the new range in the message.
		guess(lower);
		guess(lower);
		assertEquals("Please pick " + lower + " to 100", text(R.id.ttvNumber));
		assertEquals(R.drawable.man3, picture());
		// A blank field changes neither the message nor the bounds.
		activity.findViewById(R.id.btnGo).performClick();
		assertEquals("Please pick " + lower + " to 100", text(R.id.ttvNumber));
		assertBounds(lower, 100);
		// Eleven nines make 99999999999, more than an int can hold; the round must answer with the
		// range message and empty the field.
		for (int i = 0; i < 11; i++) {
			activity.findViewById(R.id.btn09).performClick();
		}
		go();
		assertEquals("Please pick " + lower + " to 100", text(R.id.ttvNumber));
		assertEquals("", text(R.id.ettNumber));
	}

	@Test
	public void hittingTheBombLoses() throws Exception {
		int bomb = bomb();
		// A hit collapses both bounds onto the bomb, turns the screen red, disables Go and the
		// field and shows New Game.
		guess(bomb);
		assertEquals(R.drawable.man2, picture());
		assertBounds(bomb, bomb);
		assertEquals(Color.RED, background());
		assertEquals("Bomb!! You Lost!!", text(R.id.ttvNumber));
		assertFalse(activity.findViewById(R.id.btnGo).isEnabled());
		assertFalse(activity.findViewById(R.id.ettNumber).isEnabled());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btnNewGame).getVisibility());
		assertSound(R.raw.bomb);
	}

	@Test
	public void newGameStartsAFreshRound() throws Exception {
		// A round can be reset three ways: New Game after a loss, New during a round, and the menu
		// item after a loss.
		guess(bomb());
		activity.findViewById(R.id.btnNewGame).performClick();
		assertFreshRound();
		guess(bomb() - 1);
		activity.findViewById(R.id.btnNew).performClick();
		assertFreshRound();
		guess(bomb());
		assertTrue(activity.onOptionsItemSelected(menu().findItem(R.id.new_game)));
		assertFreshRound();
	}

	@Test
	public void quitExitsWithStatusZero() {
		// Both the Quit button and the quit menu item must call System.exit(0).
		assertEquals("0", exitStatus(() -> activity.findViewById(R.id.btnQuit).performClick()));
		assertEquals("0", exitStatus(() -> activity.onOptionsItemSelected(menu().findItem(R.id.quit))));
	}

	@Test
	public void optionsMenuHoldsNewGameAndQuit() {
		RoboMenu menu = menu();
		assertEquals(2, menu.size());
		assertEquals("New Game", menu.findItem(R.id.new_game).getTitle().toString());
		assertEquals("Quit", menu.findItem(R.id.quit).getTitle().toString());
	}

	@Test
	public void turningThePhoneKeepsTheRound() throws Exception {
		int bomb = bomb();
		guess(bomb - 1);
		// The copy keeps every other setting, so only the orientation changes; assertSame passes
		// only if the controller kept the activity rather than recreating it.
		Configuration turned = new Configuration(activity.getResources().getConfiguration());
		turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(turned);
		assertSame(activity, controller.get());
		assertEquals(bomb, bomb());
		assertBounds(bomb - 1, 100);
	}

	@Test
	public void bombAlwaysLiesInThreeToNinetyNine() throws Exception {
		int lowest = 100;
		int highest = 0;
		// lowest starts above and highest below every possible bomb, so the first draw sets both;
		// both ends 3 and 99 must turn up, so a range narrower or wider on either side fails.
		for (int i = 0; i < 3000; i++) {
			activity.GenerateGame();
			lowest = Math.min(lowest, bomb());
			highest = Math.max(highest, bomb());
		}
		assertEquals(3, lowest);
		assertEquals(99, highest);
	}

	private void assertFreshRound() {
		assertBounds(1, 100);
		assertEquals(R.drawable.man1, picture());
		assertEquals("Whom lose if hit the bomb number", text(R.id.ttvNumber));
		assertEquals(Color.BLACK, background());
		assertTrue(activity.findViewById(R.id.btnGo).isEnabled());
		assertEquals(View.GONE, activity.findViewById(R.id.btnNewGame).getVisibility());
	}

	/**
	 * The number goes in as text, as if typed.
	 */
	private void guess(int number) throws InterruptedException {
		((EditText) activity.findViewById(R.id.ettNumber)).setText("" + number);
		go();
	}

	private void go() throws InterruptedException {
		activity.findViewById(R.id.btnGo).performClick();
		Play.awaitSoundThreads();
	}

	private RoboMenu menu() {
		RoboMenu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		return menu;
	}

	/**
	 * mBombNo has no getter, so it is read by reflection.
	 */
	private int bomb() throws Exception {
		Field field = numberbomb.class.getDeclaredField("mBombNo");
		field.setAccessible(true);
		return field.getInt(activity);
	}

	private void assertBounds(int start, int end) {
		// Both bounds go into one string, so a failure shows them together.
		assertEquals(start + " " + end, text(R.id.ttvStartNo) + " " + text(R.id.ttvEndNo));
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private int picture() {
		// The shadow reports which drawable resource the picture was made from.
		return shadowOf(((ImageView) activity.findViewById(R.id.igvPic)).getDrawable()).getCreatedFromResId();
	}

	private int background() {
		// The background must be a plain colour drawable, or the cast fails.
		return ((ColorDrawable) activity.findViewById(R.id.myScreen).getBackground()).getColor();
	}

	private void assertSound(int resId) {
		// Any matching player still started counts, including one started earlier in the same
		// test.
		assertTrue(players.stream().anyMatch(player -> player.getSourceResId() == resId
				&& player.getState() == ShadowMediaPlayer.State.STARTED));
	}

	/** Runs the action with System.exit trapped, and gives the status that it asked for. */
	private static String exitStatus(Runnable action) {
		SecurityManager before = System.getSecurityManager();
		// Only exit is refused; checkPermission allows everything else, including putting the
		// previous manager back.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				// The status travels in the exception message.
				throw new SecurityException("" + status);
			}

			@Override
			public void checkPermission(Permission permission) {
			}
		});
		try {
			action.run();
			return "no exit";
		} catch (SecurityException exit) {
			return exit.getMessage();
		} finally {
			// Restored even when the action throws, so later tests run without the trap.
			System.setSecurityManager(before);
		}
	}
}
