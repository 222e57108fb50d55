/*
 * Unit tests for GoFish's rules, Card, DataStorage and Animations, run on Robolectric because
 * preferences, bundles, parcels and resources need the Android runtime. Most tests set hands and
 * pool directly with GameScreenTest.cards; only the deal test shuffles. The storage tests go
 * through Main's static game and nextTurn, which DataStorage reads and writes, and compare
 * describe's string before and after a round trip.
 */
package unt.csce3410.gofish;

import static org.junit.Assert.*;
import static unt.csce3410.gofish.GameScreenTest.cards;
import static unt.csce3410.gofish.GameScreenTest.prefs;

import android.os.Bundle;
import android.os.Parcel;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.LinkedList;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void dealGivesSevenEachAndTheRestToThePool() {
		GoFish game = new GoFish();
		game.deal();
		assertEquals(7, game.playerHand.size());
		assertEquals(7, game.opponentHand.size());
		// 52 cards less 7 for each hand leaves 38.
		assertEquals(38, game.pool.size());
		HashSet<String> all = new HashSet<String>();
		for (LinkedList<Card> part : java.util.Arrays.asList(game.playerHand, game.opponentHand, game.pool)) {
			for (Card card : part) all.add(card.toString());
		}
		// 52 distinct names shows no card was dealt twice.
		assertEquals(52, all.size());
	}

	@Test
	public void askTakesEveryCardOfTheRankFromTheOtherHand() {
		GoFish game = new GoFish();
		game.opponentHand = cards("Five Clubs", "Nine Spades", "Five Hearts");
		game.playerHand = cards("Two Clubs", "King Hearts", "Two Spades");

		// Every card of the named rank is removed and returned, in hand order.
		assertEquals("[Five of Clubs, Five of Hearts]", game.askOpponent("Five").toString());
		assertEquals("[Nine of Spades]", game.opponentHand.toString());
		// A rank not held gives an empty list, not null.
		assertTrue(game.askOpponent("Ten").isEmpty());
		assertEquals("[Two of Clubs, Two of Spades]", game.askPlayer("Two").toString());
		assertEquals("[King of Hearts]", game.playerHand.toString());
		assertTrue(game.askPlayer("Ace").isEmpty());
	}

	@Test
	public void collectPairsPairsOnlyNeighbours() {
		GoFish game = new GoFish();
		LinkedList<Card> apart = cards("Five Clubs", "Nine Spades", "Five Hearts");
		// Only cards next to each other are paired, so Five, Nine, Five stays as it is.
		assertTrue(game.collectPairs(apart).isEmpty());
		assertEquals(3, apart.size());

		// The first two Sevens pair and the third stays; the King of Hearts and King of Clubs
		// pair; the Two stays.
		LinkedList<Card> hand = cards("Two Clubs", "Seven Clubs", "Seven Hearts", "Seven Spades", "King Hearts", "King Clubs");
		LinkedList<Pair> pairs = game.collectPairs(hand);
		assertEquals(2, pairs.size());
		assertEquals("Seven of Clubs, Seven of Hearts", pairs.get(0).toString());
		assertEquals("King of Hearts, King of Clubs", pairs.get(1).toString());
		assertEquals("[Two of Clubs, Seven of Spades]", hand.toString());
	}

	@Test
	public void fishAndRefreshDrawFromThePool() {
		GoFish game = new GoFish();
		game.pool = cards("Two Clubs", "Three Clubs");
		assertEquals("Two of Clubs", game.fish(game.playerHand).toString());
		assertEquals("[Three of Clubs]", game.pool.toString());
		game.fish(game.playerHand);
		// Two draws empty the pool, and a third returns null.
		assertNull("an empty pool gives nothing", game.fish(game.playerHand));

		game.pool = cards("Ace Clubs", "Two Clubs", "Three Clubs", "Four Clubs");
		LinkedList<Card> hand = cards("King Hearts", "Queen Hearts", "Jack Hearts", "Ten Hearts", "Nine Hearts");
		// Five cards take the pool's first two to reach seven.
		game.refreshHand(hand);
		assertEquals(7, hand.size());
		assertEquals("[Three of Clubs, Four of Clubs]", game.pool.toString());
		hand.clear();
		// An empty hand takes the pool's last two, short of seven, and the pool empties.
		game.refreshHand(hand);
		assertEquals("[Three of Clubs, Four of Clubs]", hand.toString());
		assertTrue(game.pool.isEmpty());
	}

	@Test
	public void gameEndsWhenPoolAndHandsAreEmptyAndMostPairsWin() {
		GoFish game = new GoFish();
		game.pool = cards("Two Clubs");
		// The game ends only once the pool and both hands are all empty; each check leaves one of
		// them nonempty.
		assertFalse(game.checkForWinner());
		game.pool.clear();
		game.opponentHand = cards("Two Clubs");
		assertFalse(game.checkForWinner());
		game.opponentHand.clear();
		game.playerHand = cards("Two Clubs");
		assertFalse(game.checkForWinner());
		game.playerHand.clear();
		assertTrue(game.checkForWinner());

		Pair pair = new Pair(new Card(Card.Rank.Two, Card.Suit.Clubs), new Card(Card.Rank.Two, Card.Suit.Spades));
		// The winner goes by pair count: 0 to 0 ties, 1 to 0 is a win, 1 to 2 is a loss.
		assertEquals("Tie.", game.getWinner());
		game.playerPairs.add(pair);
		assertEquals("You win!", game.getWinner());
		game.opponentPairs.add(pair);
		game.opponentPairs.add(pair);
		assertEquals("Opponent wins.", game.getWinner());
	}

	@Test
	public void newDeckGivesFiftyTwoFreshCardsEachCall() {
		LinkedList<Card> first = Card.newDeck();
		LinkedList<Card> second = Card.newDeck();
		assertEquals(52, first.size());
		assertEquals(52, second.size());
		// Each call makes new Card objects.
		assertNotSame(first.get(0), second.get(0));
		HashSet<String> names = new HashSet<String>();
		for (Card card : second) names.add(card.toString());
		assertEquals(52, names.size());
	}

	@Test
	public void sortIsStableByRank() {
		LinkedList<Card> hand = cards("King Spades", "Two Hearts", "Ace Diamonds", "Two Clubs", "King Clubs", "Ace Spades", "Two Spades");
		Card.sort(hand);
		// Ace sorts lowest, and cards of equal rank keep their input order, so the Twos stay
		// Hearts, Clubs, Spades.
		assertEquals("[Ace of Diamonds, Ace of Spades, Two of Hearts, Two of Clubs, Two of Spades, "
				+ "King of Spades, King of Clubs]", hand.toString());
	}

	@Test
	public void cardImageIdsMapBackToTheirRank() {
		HashSet<Integer> ids = new HashSet<Integer>();
		for (Card card : Card.newDeck()) {
			int id = Card.getCardId(card);
			assertTrue(ids.add(id));
			assertEquals(card.toString(), card.rank, Card.getRankFromId(id));
			String image = RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
			// The image name ends with the lowercase first letter of the suit.
			assertEquals(card.toString(), card.suit.toString().toLowerCase().charAt(0), image.charAt(image.length() - 1));
		}
		// A drawable that is not a card, such as the back, maps to no rank.
		assertNull(Card.getRankFromId(R.drawable.back));
	}

	@Test
	public void preferencesKeepTheGame() {
		Main.game = game();
		Main.nextTurn = Main.Players.OPPONENT;
		String saved = describe(Main.game);
		DataStorage.saveDataOnPause(prefs());
		assertTrue(prefs().getBoolean("CONTINUE_GAME", false));
		Main.game = null;
		DataStorage.restoreDataOnResume(prefs());
		assertEquals(saved, describe(Main.game));
		assertEquals(Main.Players.OPPONENT, Main.nextTurn);

		Main.nextTurn = Main.Players.ME;
		// Removing a pool card makes the second save differ from the first.
		Main.game.pool.removeFirst();
		saved = describe(Main.game);
		DataStorage.saveDataOnStop(prefs());
		Main.game = null;
		DataStorage.restoreDataOnRestart(prefs());
		assertEquals(saved, describe(Main.game));
		assertEquals(Main.Players.ME, Main.nextTurn);

		DataStorage.clearPreferences(prefs());
		assertTrue(prefs().getAll().isEmpty());
		DataStorage.restoreDataOnResume(prefs());
		// After clearing, restoring gives five empty lists, not a null game.
		assertEquals("[] [] [] [] []", describe(Main.game));
	}

	@Test
	public void bundleKeepsTheGameThroughAParcel() {
		Main.game = game();
		Main.nextTurn = Main.Players.OPPONENT;
		String saved = describe(Main.game);
		Bundle state = new Bundle();
		DataStorage.saveDataOnSaveInstanceState(state);

		Parcel parcel = Parcel.obtain();
		state.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		// The Bundle is written to a Parcel and read back, and the ParcelableCard class loader
		// lets the cards be rebuilt.
		Bundle restored = parcel.readBundle(ParcelableCard.class.getClassLoader());
		parcel.recycle();
		Main.game = null;
		Main.nextTurn = null;

		DataStorage.restoreDataOnRestoreInstanceState(restored);
		assertEquals(saved, describe(Main.game));
		assertEquals(Main.Players.OPPONENT, Main.nextTurn);
	}

	@Test
	public void cardMovesTranslateAndScaleForTwoSeconds() {
		for (Animation move : new Animation[] {
				Animations.opponentToPlayer(RuntimeEnvironment.getApplication(), null),
				Animations.playerToOpponent(RuntimeEnvironment.getApplication(), null)}) {
			java.util.List<Animation> parts = ((AnimationSet) move).getAnimations();
			assertEquals(2, parts.size());
			assertTrue(parts.get(0) instanceof TranslateAnimation);
			assertTrue(parts.get(1) instanceof ScaleAnimation);
			assertEquals(2000, parts.get(0).getDuration());
			assertEquals(2000, parts.get(1).getDuration());
		}
	}

	private static GoFish game() {
		GoFish game = new GoFish();
		game.playerHand = cards("Two Clubs", "Five Hearts", "King Spades");
		game.opponentHand = cards("Three Diamonds", "Jack Clubs");
		game.pool = cards("Four Spades", "Nine Hearts");
		game.playerPairs.add(new Pair(new Card(Card.Rank.Ace, Card.Suit.Clubs), new Card(Card.Rank.Ace, Card.Suit.Hearts)));
		game.playerPairs.add(new Pair(new Card(Card.Rank.Six, Card.Suit.Spades), new Card(Card.Rank.Six, Card.Suit.Diamonds)));
		game.opponentPairs.add(new Pair(new Card(Card.Rank.Ten, Card.Suit.Clubs), new Card(Card.Rank.Ten, Card.Suit.Spades)));
		return game;
	}

	/**
	 * The five lists' toString joined by spaces, so equal strings mean equal cards in equal order.
	 */
	private static String describe(GoFish game) {
		return game.playerHand + " " + game.opponentHand + " " + game.playerPairs + " "
				+ game.opponentPairs + " " + game.pool;
	}
}
