/*
 * Runs the game as a console session: main hands the one @Test to JUnitCore, so the Robolectric
 * runner sets up Android before play launches the activity. Each input line is turned by act into
 * a button click, an Enter key press or a menu choice; play then waits for the activity's sound
 * threads, idles the main looper, prints each started sound and prints the screen as one line
 * through show. awaitSoundThreads is shared with NumberBombTest.
 */
package com.valvimex.game.numberbomb;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start, doing the host's part that Android does on a phone: Robolectric launches the real
 * numberbomb activity, and each line of standard input is what a finger does on its screen.
 * Run it with: mvn -q test-compile exec:java
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	/**
	 * Digits 1 to 9 are mapped in act as btn01..btn09, so only 0 needs an entry here.
	 */
	private static final Map<String, String> BUTTONS = Map.of("0", "btn10", "go", "btnGo",
			"cancel", "btnCancel", "new", "btnNew", "newgame", "btnNewGame", "quit", "btnQuit");

	private numberbomb activity;

	public static void main(String[] args) {
		Result result = new JUnitCore().run(Play.class);
		result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
		// Exits 0 when the session passed and 1 when it failed.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void play() throws Exception {
		// Robolectric's media player knows no media until told: every sound lasts 300 ms.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
		List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		activity = Robolectric.buildActivity(numberbomb.class).setup().get();
		show();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		// Reads until end of input; a blank line matches nothing in act and is reported as
		// unknown.
		for (String command; (command = in.readLine()) != null;) {
			if (!act(command.trim())) {
				System.out.println("unknown command: " + command);
				continue;
			}
			awaitSoundThreads();
			// Runs work posted to the main thread before the screen is printed.
			shadowOf(Looper.getMainLooper()).idle();
			for (ShadowMediaPlayer player : players) {
				if (player.getState() == ShadowMediaPlayer.State.STARTED) {
					System.out.println("sound: " + name(player.getSourceResId()));
				}
			}
			// Cleared so a sound is printed only after the command that started it.
			players.clear();
			show();
		}
	}

	/** Each sound starts on a thread of the activity's own; waits until those have started it. */
	static void awaitSoundThreads() throws InterruptedException {
		// Only threads whose class is declared inside numberbomb are joined, up to 2 seconds each;
		// a plain Thread given a Runnable has class Thread and is not waited for.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getClass().getEnclosingClass() == numberbomb.class) {
				thread.join(2000);
			}
		}
	}

	private boolean act(String command) {
		// "5" becomes btn05.
		String button = command.matches("[1-9]") ? "btn0" + command : BUTTONS.get(command);
		if (button != null) {
			View view = activity.findViewById(id(button));
			// isShown also checks parent views, so the hidden New Game button is refused; the
			// command still counts as known and the screen is printed again.
			if (view.isShown() && view.isEnabled()) {
				view.performClick();
			} else {
				System.out.println(command + " is not on the screen or not enabled");
			}
		} else if (command.equals("enter")) {
			View field = activity.findViewById(R.id.ettNumber);
			// Down and up are both sent, as a real key press would.
			field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
			field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		} else if (command.startsWith("menu ")) {
			RoboMenu menu = new RoboMenu(activity);
			activity.onCreateOptionsMenu(menu);
			// "menu new_game" looks up the id named new_game; an unknown name gives id 0, findItem
			// gives null and the command is reported as unknown.
			MenuItem item = menu.findItem(id(command.substring(5).trim()));
			return item != null && activity.onOptionsItemSelected(item);
		} else {
			return false;
		}
		return true;
	}

	private void show() {
		// The alpha byte is dropped, so Color.RED prints as #FF0000.
		int colour = ((ColorDrawable) activity.findViewById(R.id.myScreen).getBackground()).getColor();
		ImageView picture = activity.findViewById(R.id.igvPic);
		View field = activity.findViewById(R.id.ettNumber);
		System.out.println(text(R.id.ttvStartNo) + " to " + text(R.id.ttvEndNo)
				+ " | field [" + text(R.id.ettNumber) + "] | " + text(R.id.ttvNumber)
				+ " | " + name(shadowOf(picture.getDrawable()).getCreatedFromResId())
				+ " | " + String.format("#%06X", colour & 0xFFFFFF)
				+ " | Go " + (activity.findViewById(R.id.btnGo).isEnabled() ? "enabled" : "disabled")
				+ " | field " + (field.isEnabled() ? "enabled" : "disabled")
				+ " | New Game " + (activity.findViewById(R.id.btnNewGame).isShown() ? "shown" : "hidden"));
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private String name(int resId) {
		return activity.getResources().getResourceEntryName(resId);
	}

	private int id(String name) {
		return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
	}
}
