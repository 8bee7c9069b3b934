/*
 * Runs a pass-and-play number bomb game on Android: a hidden bomb number sits between two shown
 * bounds, and players take turns guessing a number strictly inside them. onCreate builds the
 * screen, adds a banner ad and calls InitializeUI, which wires the keypad and control buttons and
 * then starts a round through GenerateGame. Each guess, from the Go button or the Enter key, goes
 * to CheckNumberValid, which reads the bounds back from their TextViews, narrows them toward the
 * bomb or ends the round, and plays a sound on its own thread. The bounds live only in those two
 * TextViews, while mBombNo and the cached views mScreen and mEditText01 are fields that
 * GenerateGame needs set before it runs.
 */
package com.valvimex.game.numberbomb;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.Random;

public class numberbomb extends Activity {
	protected static final String TAG = null;

	/**
	 * Hidden number for the current round, redrawn by GenerateGame and compared against each guess
	 * in CheckNumberValid.
	 */
	private int mBombNo;

	private EditText mEditText01;
	LinearLayout mScreen;

	/**
	 * Pictures chosen by position: 0 at the start of a round, 1 after a passing guess, 2 on
	 * hitting the bomb and 3 for a refused guess; the first two entries are the same image.
	 */
	private Integer[] mImgid = { R.drawable.man1, R.drawable.man1,
			R.drawable.man2, R.drawable.man3 };

	/**
	 * Attaches a listener to every button and then starts a fresh round; the menu's new-game item
	 * calls it again, which replaces each listener and redraws the bomb.
	 */
	public void InitializeUI() {
		findViewById(R.id.btnGo).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				CheckNumberValid();

			}
		});

		findViewById(R.id.btnNew).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				GenerateGame();

			}
		});

		findViewById(R.id.btnNewGame).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						GenerateGame();

					}
				});

		findViewById(R.id.btnQuit).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				QuitGame();

			}
		});

		// Keypad buttons btn01 to btn09 append their digit and btn10 appends 0 to the text in
		// ettNumber, so a number is built one digit at a time; nothing limits its length, which is
		// why CheckNumberValid catches NumberFormatException.
		findViewById(R.id.btn01).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				EditText lNowNoText;
				lNowNoText = (EditText) findViewById(R.id.ettNumber);

				lNowNoText.setText(lNowNoText.getText().toString() + "1");

			}
		});

		findViewById(R.id.btn02).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				EditText lNowNoText;
				lNowNoText = (EditText) findViewById(R.id.ettNumber);

				lNowNoText.setText(lNowNoText.getText().toString() + "2");

			}
		});

		findViewById(R.id.btn03).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				EditText lNowNoText;
				lNowNoText = (EditText) findViewById(R.id.ettNumber);

				lNowNoText.setText(lNowNoText.getText().toString() + "3");

			}
		});

		findViewById(R.id.btn04).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				EditText lNowNoText;
				lNowNoText = (EditText) findViewById(R.id.ettNumber);

				lNowNoText.setText(lNowNoText.getText().toString() + "4");

			}
		});

		findViewById(R.id.btn05).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				EditText lNowNoText;
				lNowNoText = (EditText) findViewById(R.id.ettNumber);

				lNowNoText.setText(lNowNoText.getText().toString() + "5");

			}
		});

		findViewById(R.id.btn06).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				EditText lNowNoText;
				lNowNoText = (EditText) findViewById(R.id.ettNumber);

				lNowNoText.setText(lNowNoText.getText().toString() + "6");

			}
		});

		findViewById(R.id.btn07).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				EditText lNowNoText;
				lNowNoText = (EditText) findViewById(R.id.ettNumber);

				lNowNoText.setText(lNowNoText.getText().toString() + "7");

			}
		});

		findViewById(R.id.btn08).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				EditText lNowNoText;
				lNowNoText = (EditText) findViewById(R.id.ettNumber);

				lNowNoText.setText(lNowNoText.getText().toString() + "8");

			}
		});

		findViewById(R.id.btn09).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				EditText lNowNoText;
				lNowNoText = (EditText) findViewById(R.id.ettNumber);

				lNowNoText.setText(lNowNoText.getText().toString() + "9");

			}
		});

		findViewById(R.id.btn10).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				EditText lNowNoText;
				lNowNoText = (EditText) findViewById(R.id.ettNumber);

				lNowNoText.setText(lNowNoText.getText().toString() + "0");

			}
		});

		// Clears the typed number without submitting it.
		findViewById(R.id.btnCancel).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				EditText lNowNoText;
				lNowNoText = (EditText) findViewById(R.id.ettNumber);

				lNowNoText.setText("");

			}
		});

		GenerateGame();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Fills the options menu from R.layout.menu; returning true lets it be shown, and its
		// items are handled in onOptionsItemSelected.
		getMenuInflater().inflate(R.layout.menu, menu);
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// A banner ad view is appended to the myScreen layout and an ad is requested for it.
		AdView adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");

		LinearLayout layout = (LinearLayout) findViewById(R.id.myScreen);

		layout.addView(adView);

		adView.loadAd(new AdRequest());

		mScreen = (LinearLayout) findViewById(R.id.myScreen);

		mEditText01 = (EditText) findViewById(R.id.ettNumber);

		// onKey runs for both the press and the release of Enter, so CheckNumberValid is called
		// twice; the second call finds the field already cleared and does nothing. Returning true
		// consumes Enter so it never reaches the EditText.
		mEditText01.setOnKeyListener(new OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					CheckNumberValid();
					return true;
				}
				return false;
			}
		});

		// Called only after mScreen and mEditText01 are assigned, because GenerateGame, run at the
		// end of InitializeUI, uses both.
		InitializeUI();

	}

	/**
	 * Judges the number in ettNumber against the bounds in ttvStartNo and ttvEndNo and against the
	 * bomb; it does nothing when the field is blank or only spaces.
	 */
	public void CheckNumberValid() {
		EditText lNowNoText;
		TextView lStartNoText;
		TextView lEndNoText;
		TextView lNumber;
		ImageView lImageView;

		lNowNoText = (EditText) findViewById(R.id.ettNumber);
		lStartNoText = (TextView) findViewById(R.id.ttvStartNo);
		lEndNoText = (TextView) findViewById(R.id.ttvEndNo);
		lNumber = (TextView) findViewById(R.id.ttvNumber);

		lImageView = (ImageView) findViewById(R.id.igvPic);

		if (lNowNoText.getText().toString().trim().length() > 0) {
			int lNowNo;
			try {
				lNowNo = Integer.parseInt(lNowNoText.getText().toString()
						.trim());
			} catch (NumberFormatException e) {
				// Too many digits for an int, or not a number: refused below as out of range.
				lNowNo = 0;
			}
			// The bounds always hold integer text, since only GenerateGame and this method write
			// them.
			int lStartNo = Integer.parseInt(lStartNoText.getText().toString()
					.trim());
			int lEndNo = Integer.parseInt(lEndNoText.getText().toString()
					.trim());


			// This first filter accepts only 2 to 99 whatever the current bounds are; a failed
			// parse gives 0 and is refused here.
			if (lNowNo <= 1 || lNowNo >= 100) {
				lNumber.setText("Please pick " + lStartNo + " to " + lEndNo);
				lImageView.setImageResource(mImgid[3]);

				playOutSound();

			} else {
				// The guess must lie strictly between the bounds. Example with bounds 1 and 100
				// and bomb 42: 30 moves the lower bound to 30, 60 moves the upper bound to 60, a
				// repeat of 30 or 60 is refused with "Please pick 30 to 60", and 42 loses.
				if (lStartNo < lNowNo && lEndNo > lNowNo) {
					// A hit collapses both bounds to the bomb number and disables Go and the
					// input. GenerateGame re-enables both and hides btnNewGame again.
					if (lNowNo == mBombNo) {
						lImageView.setImageResource(mImgid[2]);
						lNowNoText.setText("Loss");
						lStartNoText.setText("" + mBombNo);
						mScreen.setBackgroundColor(Color.RED);
						lEndNoText.setText("" + mBombNo);

						playBombSound();
						lNumber.setText("Bomb!! You Lost!!");
						lNumber.setTextSize(30);
						Button lbtn = (Button) findViewById(R.id.btnGo);
						lbtn.setEnabled(false);

						lNowNoText.setEnabled(false);

						Button lbtnew = (Button) findViewById(R.id.btnNewGame);
						lbtnew.setVisibility(View.VISIBLE);

					} else {
						// A guess below the bomb becomes the new lower bound.
						if (lNowNo < mBombNo) {

							if (lStartNo < lNowNo) {
								lStartNoText.setText(lNowNoText.getText()
										.toString());
							} else {
								lEndNoText.setText(lNowNoText.getText()
										.toString());
							}
							playPassSound();

							lNumber.setText("Please Pass To Next Person!");
							lImageView.setImageResource(mImgid[1]);
						} else {

							// A guess above the bomb becomes the new upper bound.
							if (lEndNo > lNowNo) {
								lEndNoText.setText(lNowNoText.getText()
										.toString());
							} else {
								lStartNoText.setText(lNowNoText.getText()
										.toString());
							}
							lEndNoText.setText(lNowNoText.getText().toString());
							playPassSound();

							lNumber.setText("Please Pass To Next Person!");
							lImageView.setImageResource(mImgid[1]);

						}

					}

				} else {

					lNumber.setText("Please pick " + lStartNo + " to " + lEndNo);
					lImageView.setImageResource(mImgid[3]);
					playOutSound();
				}

			}

			// Clears the field after every non-blank guess so the next player starts from an empty
			// entry.
			lNowNoText.setText("");

		}


	}

	/**
	 * Plays the bomb clip on a new thread so the caller returns at once; the player releases
	 * itself when the clip finishes. playPassSound and playOutSound repeat the same steps for
	 * their own clips.
	 */
	public void playBombSound() {
		new Thread() {
			public void run() {
				MediaPlayer mp = MediaPlayer.create(numberbomb.this,
						R.raw.bomb);

				try {
					mp.setVolume(10, 10);
					mp.start();
					mp.setOnCompletionListener(new OnCompletionListener() {
						public void onCompletion(MediaPlayer mp) {
							mp.release();
						}
					});
				} catch (IllegalArgumentException e) {
					Log.e(TAG, "Unable to play audio queue do to exception: "
							+ e.getMessage(), e);
				} catch (IllegalStateException e) {
					Log.e(TAG, "Unable to play audio queue do to exception: "
							+ e.getMessage(), e);
				}
			}
		}.start();
	}

	/**
	 * Same steps as playBombSound, with the clip played after a passing guess.
	 */
	public void playPassSound() {
		new Thread() {
			public void run() {
				MediaPlayer mp = MediaPlayer.create(numberbomb.this,
						R.raw.pass);
				try {
					mp.setVolume(10, 10);
					mp.start();
					mp.setOnCompletionListener(new OnCompletionListener() {
						public void onCompletion(MediaPlayer mp) {
							mp.release();
						}
					});
				} catch (IllegalArgumentException e) {
					Log.e(TAG, "Unable to play audio queue do to exception: "
							+ e.getMessage(), e);
				} catch (IllegalStateException e) {
					Log.e(TAG, "Unable to play audio queue do to exception: "
							+ e.getMessage(), e);
				}
			}
		}.start();
	}

	/**
	 * Same steps as playBombSound, with the clip played for a refused guess.
	 */
	public void playOutSound() {
		new Thread() {
			public void run() {
				MediaPlayer mp = MediaPlayer.create(numberbomb.this,
						R.raw.out);
				try {
					mp.setVolume(10, 10);
					mp.start();
					mp.setOnCompletionListener(new OnCompletionListener() {
						public void onCompletion(MediaPlayer mp) {
							mp.release();
						}
					});
				} catch (IllegalArgumentException e) {
					Log.e(TAG, "Unable to play audio queue do to exception: "
							+ e.getMessage(), e);
				} catch (IllegalStateException e) {
					Log.e(TAG, "Unable to play audio queue do to exception: "
							+ e.getMessage(), e);
				}
			}
		}.start();
	}

	/**
	 * Starts a round: draws the bomb, resets the bounds to 1 and 100, re-enables Go and the input,
	 * hides New Game and restores the prompt, text size, picture and black background that a loss
	 * changed. With those bounds a guess must be 2 to 99, so every bomb drawn can be reached.
	 */
	public void GenerateGame() {
		Random rand = new Random();
		
		// bomb number lies in 3..99
		mBombNo = rand.nextInt(97) + 3;


		TextView lStartNoText;
		TextView lEndNoText;
		TextView lNumber;

		lStartNoText = (TextView) findViewById(R.id.ttvStartNo);
		lEndNoText = (TextView) findViewById(R.id.ttvEndNo);
		lNumber = (TextView) findViewById(R.id.ttvNumber);

		lStartNoText.setText("1");
		lEndNoText.setText("100");

		Button lbtn = (Button) findViewById(R.id.btnGo);
		lbtn.setEnabled(true);
		mEditText01.setEnabled(true);


		ImageView lImageView;
		lImageView = (ImageView) findViewById(R.id.igvPic);
		lImageView.setImageResource(mImgid[0]);

		Button btnNewGame = (Button) findViewById(R.id.btnNewGame);
		// GONE removes the button from the layout, so it takes no space until a loss makes it
		// visible.
		btnNewGame.setVisibility(View.GONE);

		lNumber.setTextSize(18);
		lNumber.setText("Whom lose if hit the bomb number");
		mScreen.setBackgroundColor(Color.BLACK);

	}

	/**
	 * System.exit ends the whole process at once, not only this activity.
	 */
	public void QuitGame() {
		System.exit(0);

	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// new_game rebuilds the listeners and starts a round through InitializeUI, quit ends the
		// process the same way QuitGame does, and any other item goes to the superclass.
		switch (item.getItemId()) {
		case R.id.new_game:
			InitializeUI();
			return true;

		case R.id.quit:
			System.exit(0);
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
