/*
 * Drives the game screen through Robolectric the way a user would: press buttons on the start
 * screen, tap cards in the Your Hand tab, answer dialogs and menus, then check the game kept in
 * Main's static fields. Most tests first write a chosen game into the shared preferences with
 * saveGame and then press Continue Game, so Main restores exactly those hands, pool, pair counts
 * and turn. startMain keeps one controller per test and pauses the old Main before starting the
 * next, so preferences are saved between steps as on a device. idleFor moves the main looper's
 * clock past the toast time before taps are expected to work.
 */
package unt.csce3410.gofish;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.Adapter;
import android.widget.Gallery;
import android.widget.LinearLayout;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

	/**
	 * Indexed by pair count, from 0 to 26, since 26 pairs use all 52 cards; tests compare the pair
	 * tabs' icon resource ids against it.
	 */
	static final int[] PAIR_ICONS = {R.drawable.zero, R.drawable.one, R.drawable.two, R.drawable.three,
			R.drawable.four, R.drawable.five, R.drawable.six, R.drawable.seven, R.drawable.eight,
			R.drawable.nine, R.drawable.ten, R.drawable.eleven, R.drawable.twelve, R.drawable.thirteen,
			R.drawable.fourteen, R.drawable.fifteen, R.drawable.sixteen, R.drawable.seventeen,
			R.drawable.eighteen, R.drawable.nineteen, R.drawable.twenty, R.drawable.twentyone,
			R.drawable.twentytwo, R.drawable.twentythree, R.drawable.twentyfour, R.drawable.twentyfive,
			R.drawable.twentysix};

	/**
	 * The latest Main's controller; startMain pauses it before replacing it, and tests pause it to
	 * make Main save its game.
	 */
	private ActivityController<Main> mainController;

	@Test
	public void newGameDealsAndShowsThreeTabs() {
		FrontEnd start = Robolectric.buildActivity(FrontEnd.class).setup().get();
		// New Game with no saved game starts Main at once, so the next started activity is Main's
		// intent.
		start.findViewById(R.id.newGameButton).performClick();
		Main main = startMain(shadowOf(start).getNextStartedActivity());

		// cardsInPlay counts hands and pool plus two cards per pair, so 52 shows that dealing and
		// pairing lost or doubled no card.
		assertEquals(52, cardsInPlay());
		assertEquals(Main.Players.ME, Main.nextTurn);
		assertEquals("Your Hand", tab(main, "yourhand").getIndicatorLabel());
		assertEquals("Your Pairs", tab(main, "yourpairs").getIndicatorLabel());
		assertEquals("Opp Pairs", tab(main, "opppairs").getIndicatorLabel());
		// The icon index must equal the number of pairs laid down when the hands were dealt.
		assertEquals(PAIR_ICONS[Main.game.playerPairs.size()], resId(tab(main, "yourpairs").getIndicatorIcon()));
		assertEquals(PAIR_ICONS[Main.game.opponentPairs.size()], resId(tab(main, "opppairs").getIndicatorIcon()));
		LinearLayout mainLL = main.findViewById(R.id.mainLL);
		// The ad view must be the last child of mainLL.
		assertTrue(mainLL.getChildAt(mainLL.getChildCount() - 1) instanceof AdView);
		// A nonzero tab content height shows the ad does not take all of the layout's room.
		assertTrue("the tabs get room beside the ad", main.findViewById(android.R.id.tabcontent).getHeight() > 0);

		// Pausing makes Main save, so the sizes in the preferences must match the live game.
		mainController.pause();
		assertTrue(prefs().getBoolean("CONTINUE_GAME", false));
		assertEquals(Main.game.playerHand.size(), prefs().getInt("PLAYER_HAND_SIZE", -1));
		assertEquals(Main.game.pool.size(), prefs().getInt("POOL_SIZE", -1));

		// whoever is picked to start, the opponent has played when it was first, and the turn is back
		for (int i = 0; i < 20; i++) {
			// Twenty new games, so that different starting picks get covered.
			main.newGame();
			assertEquals(Main.Players.ME, Main.nextTurn);
			assertEquals(52, cardsInPlay());
			for (LinkedList<Card> hand : Arrays.asList(Main.game.playerHand, Main.game.opponentHand)) {
				HashSet<Card.Rank> ranks = new HashSet<Card.Rank>();
				// HashSet.add returns false for a rank already seen, so two cards of one rank left
				// in a hand fail here.
				for (Card card : hand) assertTrue("pairs are taken out", ranks.add(card.rank));
			}
		}
	}

	@Test
	public void pairTabIconsShowTheCountAndZeroOutsideItsRange() {
		// The hands only need to exist; this test only reads getPairsTabIcon.
		saveGame(Main.Players.ME, cards("Two Clubs"), cards("Three Clubs"), cards(), 0, 0);
		Main main = continueSavedGame();
		for (int i = 0; i <= 26; i++) {
			assertEquals(PAIR_ICONS[i], resId(main.getPairsTabIcon(i)));
		}
		// Counts outside 0 to 26, such as 27 and -1, fall back to the zero icon instead of
		// indexing past the table.
		assertEquals(R.drawable.zero, resId(main.getPairsTabIcon(27)));
		assertEquals(R.drawable.zero, resId(main.getPairsTabIcon(-1)));
	}

	@Test
	public void yourHandShowsTheCardsAndAsksForTheTappedRank() {
		// Three cards for the player, two for the opponent and one in the pool.
		saveGame(Main.Players.ME, cards("Five Clubs", "Nine Spades", "King Hearts"),
				cards("Two Diamonds", "Three Diamonds"), cards("Four Clubs"), 0, 0);
		Main main = continueSavedGame();
		// startTab builds the tab's activity from the intent Main gave that tab.
		MyHand hand = startTab(main, "yourhand", MyHand.class);
		// Runs the tasks posted for now; there are no toasts to wait out here.
		idleFor(0);

		// myHandGallery is a static field of MyHand, set when the tab started.
		Adapter cards = MyHand.myHandGallery.getAdapter();
		assertEquals(3, cards.getCount());
		// getResourceId is static and reads the ids of the adapter built last, in hand order:
		// Five, Nine, King.
		assertEquals(R.drawable.fivec, CardImageAdapter.getResourceId(0));
		assertEquals(R.drawable.nines, CardImageAdapter.getResourceId(1));
		assertEquals(R.drawable.kh, CardImageAdapter.getResourceId(2));
		// One child in oppHandLL for each of the opponent's two cards.
		assertEquals(2, ((LinearLayout) hand.findViewById(R.id.oppHandLL)).getChildCount());

		// Position 2 is the King, so the dialog names that rank.
		AlertDialog ask = tap(2);
		assertEquals("Ask opponent for King?", shadowOf(ask).getMessage().toString());
		// No only closes the dialog; nothing is sent to Main.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idleFor(0);
		assertFalse(ask.isShowing());
		assertNull(shadowOf(hand).getNextStartedActivity());

		// Yes sends Main an intent with PLAY_GAME and the rank; the play happens in the Main
		// started from that intent.
		tap(2).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleFor(0);
		Intent sent = shadowOf(hand).getNextStartedActivity();
		assertEquals(Main.class.getName(), sent.getComponent().getClassName());
		assertTrue(sent.getBooleanExtra("PLAY_GAME", false));
		assertEquals("King", sent.getStringExtra("RANK_CHOICE"));
	}

	@Test
	public void askThatTakesCardsKeepsTheTurnAndRefillsAnEmptyHand() {
		// Asking for Five takes Five of Hearts, which pairs with the player's only card, so the
		// empty hand is refilled from the two-card pool.
		saveGame(Main.Players.ME, cards("Five Clubs"), cards("Five Hearts", "King Diamonds"),
				cards("Two Clubs", "Three Clubs"), 0, 0);
		Main main = continueSavedGame();

		// askFor returns the intent the tab sent, and startMain runs the ask in a new Main.
		main = startMain(askFor(main, 0));

		assertTrue(ShadowToast.showedToast("You take:\nFive of Hearts"));
		assertEquals("Five of Clubs, Five of Hearts", Main.game.playerPairs.get(0).toString());
		assertTrue(ShadowToast.showedToast("You're out of cards.\nYou draw a new hand"));
		assertEquals("[Two of Clubs, Three of Clubs]", Main.game.playerHand.toString());
		assertEquals("[King of Diamonds]", Main.game.opponentHand.toString());
		assertEquals(Main.Players.ME, Main.nextTurn);
		// The Your Hand tab is told how long the toasts run, here 7000 ms, and waits that long
		// before taps count.
		assertEquals(7000, tabIntent(main, "yourhand").getIntExtra("TOAST_TIME", -1));

		// turning the screen does not play the ask again
		Configuration landscape = new Configuration(main.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// The controller recreates Main with the same intent, still carrying PLAY_GAME and the
		// rank, so an unchanged hand shows the ask is not acted on twice.
		mainController.configurationChange(landscape);
		assertEquals("[Two of Clubs, Three of Clubs]", Main.game.playerHand.toString());
	}

	@Test
	public void missGoesFishingAndTheOpponentPlaysUntilTheTurnComesBack() {
		// The player asks for Nine and misses, then draws Two of Clubs; the opponent asks for
		// King, misses and draws Three of Clubs, leaving the pool empty.
		saveGame(Main.Players.ME, cards("Nine Spades"), cards("King Diamonds"),
				cards("Two Clubs", "Three Clubs"), 0, 0);
		Main main = continueSavedGame();

		main = startMain(askFor(main, 0));

		assertTrue(ShadowToast.showedToast("Go fish."));
		assertTrue(ShadowToast.showedToast("You catch:\nTwo of Clubs"));
		assertTrue(ShadowToast.showedToast("Opponent asks for a King\nOpponent goes fishing."));
		assertEquals(Main.Players.ME, Main.nextTurn);
		// The caught card sits before the Nine, since hands are kept in rank order.
		assertEquals("[Two of Clubs, Nine of Spades]", Main.game.playerHand.toString());
		assertEquals("[Three of Clubs, King of Diamonds]", Main.game.opponentHand.toString());

		// the toasts' time goes to the Your Hand tab, and a tap while they show does nothing
		assertEquals(9000, tabIntent(main, "yourhand").getIntExtra("TOAST_TIME", -1));
		startTab(main, "yourhand", MyHand.class);
		// Kept so its click listener can be checked after a second tab has started.
		Gallery waiting = MyHand.myHandGallery;
		// tap returns null because no dialog opens while the toasts show.
		assertNull(tap(0));
		// quit and continue while they show: each tab's taps stay its own
		MyHand again = startTab(continueSavedGame(), "yourhand", MyHand.class);
		// 9000 ms covers the wait of both tabs.
		idleFor(9000);
		// The first tab's gallery has a click listener once its own wait ends, even though another
		// tab started in between.
		assertNotNull(waiting.getOnItemClickListener());
		tap(0).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleFor(0);
		// The intent comes from the second tab, and position 0 there is the Two.
		assertEquals("Two", shadowOf(again).getNextStartedActivity().getStringExtra("RANK_CHOICE"));
	}

	@Test
	public void opponentTakingTheLastCardHandsBackARefilledHand() {
		// The player's only card is a Nine, and the opponent moves first holding the other Nine;
		// the pool holds eleven cards.
		saveGame(Main.Players.OPPONENT, cards("Nine Spades"), cards("Nine Hearts"),
				cards("Two Clubs", "Three Clubs", "Four Clubs", "Five Clubs", "Six Clubs", "Seven Clubs",
						"Eight Clubs", "Ten Clubs", "Jack Clubs", "Queen Clubs", "King Clubs"), 0, 0);
		continueSavedGame();

		assertEquals(Main.Players.ME, Main.nextTurn);
		// The refilled hand is the pool's last three cards; refreshHand takes whatever is left
		// when fewer than seven remain.
		assertEquals("[Jack of Clubs, Queen of Clubs, King of Clubs]", Main.game.playerHand.toString());
		assertTrue(ShadowToast.showedToast("You're out of cards.\nYou draw a new hand"));
	}

	@Test
	public void lastPairEndsTheGameAndNamesTheWinner() {
		// Taking Five of Hearts makes a fourth pair and empties both hands with the pool already
		// empty, so the game ends.
		saveGame(Main.Players.ME, cards("Five Clubs"), cards("Five Hearts"), cards(), 3, 1);
		Main main = continueSavedGame();

		main = startMain(askFor(main, 0));
		// A null turn marks the ended game.
		assertNull(Main.nextTurn);
		Dialog asked = ShadowDialog.getLatestDialog();
		// After 3000 ms the latest dialog is still the one from before, so the end dialog is not
		// shown yet.
		idleFor(3000);
		assertSame("the end waits for the toasts", asked, ShadowDialog.getLatestDialog());
		// 3500 ms in all brings up the end dialog.
		idleFor(500);

		AlertDialog end = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("You win!", shadowOf(end).getTitle().toString());
		// Three saved pairs plus the one just made give 4.
		assertEquals("Your pairs: 4\nOpponent Pairs: 1", shadowOf(end).getMessage().toString());
		end.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleFor(0);
		Intent sent = shadowOf(main).getNextStartedActivity();
		assertEquals(FrontEnd.class.getName(), sent.getComponent().getClassName());
		assertTrue(sent.getBooleanExtra("GAME_ENDED", false));
		// Pausing makes Main save, so the start screen's state reflects the ended game.
		mainController.pause();
		FrontEnd start = Robolectric.buildActivity(FrontEnd.class, sent).setup().get();
		assertFalse(start.findViewById(R.id.continueGameButton).isEnabled());
		// nor when the app starts again
		assertFalse(Robolectric.buildActivity(FrontEnd.class).setup().get().findViewById(R.id.continueGameButton).isEnabled());
	}

	@Test
	public void pairTabsShowEachSidesPairsForDisplayOnly() {
		// saveGame gives the player Ace and Two pairs and the opponent Ace, Two and Three pairs,
		// each Clubs then Spades.
		saveGame(Main.Players.ME, cards("Nine Spades"), cards("Nine Hearts"), cards(), 2, 3);
		Main main = continueSavedGame();

		MyPairs mine = startTab(main, "yourpairs", MyPairs.class);
		// Two cards per pair: two pairs give four images.
		assertEquals(4, mine.myPairsGallery.getAdapter().getCount());
		assertEquals(R.drawable.ac, MyPairImageAdapter.getResourceId(0));
		assertEquals(R.drawable.as, MyPairImageAdapter.getResourceId(1));
		assertEquals(R.drawable.twoc, MyPairImageAdapter.getResourceId(2));
		assertEquals(R.drawable.twos, MyPairImageAdapter.getResourceId(3));
		// A disabled gallery takes no taps, so pairs can only be looked at.
		assertFalse(mine.myPairsGallery.isEnabled());

		OppPairs theirs = startTab(main, "opppairs", OppPairs.class);
		assertEquals(6, theirs.oppPairsGallery.getAdapter().getCount());
		// The opponent's third pair, the Threes, sits at positions 4 and 5.
		assertEquals(R.drawable.threec, OppPairImageAdapter.getResourceId(4));
		assertEquals(R.drawable.threes, OppPairImageAdapter.getResourceId(5));
		assertFalse(theirs.oppPairsGallery.isEnabled());
		// The player's pair ids are unchanged after OppPairs started, so each pair adapter keeps
		// its own array.
		assertEquals(R.drawable.twoc, MyPairImageAdapter.getResourceId(2));
	}

	@Test
	public void menuQuitsAfterAskingAndShowsHelp() {
		saveGame(Main.Players.ME, cards("Nine Spades"), cards("Two Hearts"), cards("Four Clubs"), 0, 0);
		Main main = continueSavedGame();

		// Menu item 1 is help and item 0 is quit.
		assertTrue(shadowOf(main).clickMenuItem(1));
		AlertDialog help = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("How To Play", shadowOf(help).getTitle().toString());
		help.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleFor(0);
		assertFalse(help.isShowing());

		assertTrue(shadowOf(main).clickMenuItem(0));
		AlertDialog quit = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Quit", shadowOf(quit).getTitle().toString());
		// No on Quit keeps the player in Main; nothing is started.
		quit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idleFor(0);
		assertFalse(quit.isShowing());
		assertNull(shadowOf(main).getNextStartedActivity());

		shadowOf(main).clickMenuItem(0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleFor(0);
		Intent sent = shadowOf(main).getNextStartedActivity();
		assertEquals(FrontEnd.class.getName(), sent.getComponent().getClassName());
		// The default is true, so a false result shows the extra is present and set to false.
		assertFalse(sent.getBooleanExtra("GAME_ENDED", true));
		// Pausing saves the game, so the new start screen finds CONTINUE_GAME set.
		mainController.pause();
		FrontEnd start = Robolectric.buildActivity(FrontEnd.class, sent).setup().get();
		assertTrue("the game is kept", start.findViewById(R.id.continueGameButton).isEnabled());
	}

	static SharedPreferences prefs() {
		// Mode 0 is MODE_PRIVATE; the game reads and writes the same GO_FISH_PREFS file.
		return RuntimeEnvironment.getApplication().getSharedPreferences("GO_FISH_PREFS", 0);
	}

	/** Cards named "Rank Suit", e.g. "Five Clubs". */
	static LinkedList<Card> cards(String... names) {
		LinkedList<Card> list = new LinkedList<Card>();
		for (String name : names) {
			// Both words must match Rank and Suit constants exactly, or valueOf throws
			// IllegalArgumentException.
			String[] part = name.split(" ");
			list.add(new Card(Card.Rank.valueOf(part[0]), Card.Suit.valueOf(part[1])));
		}
		return list;
	}

	/** Saves a game as Main does when paused; the n pairs are Aces, Twos, ... of Clubs and Spades. */
	static void saveGame(Main.Players turn, LinkedList<Card> mine, LinkedList<Card> theirs,
			LinkedList<Card> pool, int myPairs, int theirPairs) {
		// The statics are filled only long enough to save them, then nulled, so Main must restore
		// everything from the preferences.
		Main.game = new GoFish();
		Main.game.playerHand = mine;
		Main.game.opponentHand = theirs;
		Main.game.pool = pool;
		// Pair i uses the i-th Rank for both sides. For example 2 and 3 give the player Aces and
		// Twos and the opponent Aces, Twos and Threes.
		for (int i = 0; i < Math.max(myPairs, theirPairs); i++) {
			Card.Rank rank = Card.Rank.values()[i];
			Pair pair = new Pair(new Card(rank, Card.Suit.Clubs), new Card(rank, Card.Suit.Spades));
			if (i < myPairs) Main.game.playerPairs.add(pair);
			if (i < theirPairs) Main.game.opponentPairs.add(pair);
		}
		Main.nextTurn = turn;
		DataStorage.saveDataOnPause(prefs());
		Main.game = null;
		Main.nextTurn = null;
	}

	/** Continue Game on the start screen, and the Main it starts. */
	Main continueSavedGame() {
		FrontEnd start = Robolectric.buildActivity(FrontEnd.class).setup().get();
		start.findViewById(R.id.continueGameButton).performClick();
		return startMain(shadowOf(start).getNextStartedActivity());
	}

	/** Starts Main from an intent the app sent, pausing the Main before it as a device does. */
	private Main startMain(Intent intent) {
		// Pausing the old Main first lets it save, as happens on a device when another activity
		// comes to the front.
		if (mainController != null) mainController.pause();
		mainController = Robolectric.buildActivity(Main.class, intent).setup();
		return mainController.get();
	}

	/** In the Your Hand tab, once the toasts are over, taps the card at position and says Yes. */
	private Intent askFor(Main main, int position) {
		MyHand hand = startTab(main, "yourhand", MyHand.class);
		// Waits the TOAST_TIME the tab was given, or 0 if none, so the tap below is not ignored.
		idleFor(tabIntent(main, "yourhand").getIntExtra("TOAST_TIME", 0));
		tap(position).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleFor(0);
		return shadowOf(hand).getNextStartedActivity();
	}

	/** Taps a card in the Your Hand tab; the dialog it opened, or null. */
	private static AlertDialog tap(int position) {
		Gallery gallery = MyHand.myHandGallery;
		Dialog before = ShadowDialog.getLatestDialog();
		// getChildAt takes an index among the visible children, so the first visible position is
		// subtracted.
		gallery.performItemClick(gallery.getChildAt(position - gallery.getFirstVisiblePosition()), position, position);
		Dialog after = ShadowDialog.getLatestDialog();
		// If the latest dialog is the same object as before, the tap opened nothing.
		return after == before ? null : (AlertDialog) after;
	}

	private static <T extends Activity> T startTab(Main main, String tag, Class<T> activity) {
		return Robolectric.buildActivity(activity, tabIntent(main, tag)).setup().get();
	}

	private static Intent tabIntent(Main main, String tag) {
		return tab(main, tag).getContentAsIntent();
	}

	private static org.robolectric.shadows.ShadowTabHost.ShadowTabSpec tab(Main main, String tag) {
		return shadowOf(shadowOf(main.getTabHost()).getSpecByTag(tag));
	}

	/**
	 * Moves the main looper's clock forward by millis and runs each task due by then.
	 */
	private static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static int resId(Drawable drawable) {
		// The drawable's resource id, for comparing icons against R.drawable values.
		return shadowOf(drawable).getCreatedFromResId();
	}

	private static int cardsInPlay() {
		// Each pair holds two cards.
		return Main.game.playerHand.size() + Main.game.opponentHand.size() + Main.game.pool.size()
				+ 2 * (Main.game.playerPairs.size() + Main.game.opponentPairs.size());
	}
}
