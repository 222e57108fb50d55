/*
 * Tests FrontEnd, the start screen: the launcher resolves to it, Continue Game is enabled only
 * when the preferences hold CONTINUE_GAME and the intent lacks GAME_ENDED, New Game starts Main
 * directly or after a warning, and Continue restores a saved game. Saved state comes from writing
 * the flag straight into the preferences or from GameScreenTest.saveGame.
 */
package unt.csce3410.gofish;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.KeyEvent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

	/** The README's start command: opens the manifest's launcher activity, as a device's launcher does. */
	@Test
	public void launcherOpensStartScreen() throws Exception {
		// ACTION_MAIN with CATEGORY_LAUNCHER, limited to this package, finds the manifest's
		// launcher entry.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launch, 0);
		// The manifest must declare exactly one launcher activity.
		assertEquals(1, found.size());
		Class<? extends Activity> launcher =
				Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
		Activity start = Robolectric.buildActivity(launcher, launch).setup().get();

		Button newGame = start.findViewById(R.id.newGameButton);
		Button continueGame = start.findViewById(R.id.continueGameButton);
		assertEquals("New Game", newGame.getText().toString());
		assertEquals("Continue Game", continueGame.getText().toString());
		assertTrue(newGame.isShown());
		assertTrue(continueGame.isShown());
	}

	@Test
	public void continueIsEnabledOnlyForASavedGameThatHasNotEnded() {
		// With fresh preferences there is no saved game.
		assertFalse(startScreen(false).findViewById(R.id.continueGameButton).isEnabled());

		GameScreenTest.prefs().edit().putBoolean("CONTINUE_GAME", true).commit();
		FrontEnd start = startScreen(false);
		assertTrue(start.findViewById(R.id.continueGameButton).isEnabled());
		// The same preferences with GAME_ENDED in the intent disable the button.
		assertFalse(startScreen(true).findViewById(R.id.continueGameButton).isEnabled());

		// Back does nothing here
		start.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		start.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(start.isFinishing());
	}

	@Test
	public void newGameWithoutASavedGameStartsMainAtOnce() {
		FrontEnd start = startScreen(false);
		start.findViewById(R.id.newGameButton).performClick();

		Intent sent = shadowOf(start).getNextStartedActivity();
		assertEquals(Main.class.getName(), sent.getComponent().getClassName());
		assertTrue(sent.getBooleanExtra("NEW_GAME", false));
		// No warning dialog appears when nothing is saved.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void newGameOverASavedGameAsksFirst() {
		GameScreenTest.prefs().edit().putBoolean("CONTINUE_GAME", true).commit();
		FrontEnd start = startScreen(false);

		start.findViewById(R.id.newGameButton).performClick();
		AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Warning!", shadowOf(warning).getTitle().toString());
		warning.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(warning.isShowing());
		assertNull(shadowOf(start).getNextStartedActivity());
		// Cancelling the warning leaves the saved game flag in place.
		assertTrue(GameScreenTest.prefs().getBoolean("CONTINUE_GAME", false));

		start.findViewById(R.id.newGameButton).performClick();
		warning = (AlertDialog) ShadowDialog.getLatestDialog();
		warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent sent = shadowOf(start).getNextStartedActivity();
		assertEquals(Main.class.getName(), sent.getComponent().getClassName());
		assertTrue(sent.getBooleanExtra("NEW_GAME", false));
	}

	@Test
	public void continueRestoresTheSavedGameAndTheOpponentPlays() {
		// The opponent moves first and asks for its King, which the player lacks, then fishes the
		// pool's only card.
		GameScreenTest.saveGame(Main.Players.OPPONENT, GameScreenTest.cards("Nine Spades"),
				GameScreenTest.cards("King Diamonds"), GameScreenTest.cards("Two Hearts"), 1, 0);

		// continueSavedGame is an instance method, so it needs a GameScreenTest object.
		Main main = new GameScreenTest().continueSavedGame();

		// The intent Continue Game sends carries CONTINUE_GAME.
		assertTrue(main.getIntent().getBooleanExtra("CONTINUE_GAME", false));
		assertTrue(ShadowToast.showedToast("Opponent asks for a King\nOpponent goes fishing."));
		assertEquals(Main.Players.ME, Main.nextTurn);
		assertEquals("[Nine of Spades]", Main.game.playerHand.toString());
		assertEquals("[Two of Hearts, King of Diamonds]", Main.game.opponentHand.toString());
		assertEquals(1, Main.game.playerPairs.size());
		assertTrue(Main.game.pool.isEmpty());
	}

	private static FrontEnd startScreen(boolean gameEnded) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FrontEnd.class);
		// The extra is added only when true, so the false case carries no GAME_ENDED at all.
		if (gameEnded) intent.putExtra("GAME_ENDED", true);
		return Robolectric.buildActivity(FrontEnd.class, intent).setup().get();
	}
}
