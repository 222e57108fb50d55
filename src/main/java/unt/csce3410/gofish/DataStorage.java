/*
 * Moves the Go Fish game state held in the static Main.game and Main.nextTurn into and out of two
 * stores. One is an Android Bundle, which holds lists of ParcelableCard and ParcelablePair
 * wrappers. The other is SharedPreferences, which holds flat indexed string keys plus one size key
 * per list. Each restore method replaces Main.game with a new GoFish and refills its hands, pairs
 * and pool in saved order, so a restore must read the same store and key layout that the matching
 * save wrote. The deck list is neither saved nor restored and comes back empty.
 */
package unt.csce3410.gofish;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Every member is static and the caller passes in the store to use, so callers use this as a
 * helper without creating an instance.
 */
public class DataStorage extends Activity {
	
	/**
	 * Removes every key in the given preferences and commits. A later restore from them then finds
	 * no size keys and, through the default of 0, rebuilds empty lists. If this is the
	 * GO_FISH_PREFS file that FrontEnd reads, CONTINUE_GAME also falls back to false and the
	 * continue button is disabled.
	 */
	public static void clearPreferences(SharedPreferences gameData) {
		SharedPreferences.Editor editor = gameData.edit();
		editor.clear();
		editor.commit();
	}
	
	
	/**
	 * Each card or pair is wrapped in its parcelable class because the Bundle stores lists of
	 * Parcelable objects. For example, a three-card hand becomes a three-element list under
	 * PLAYER_HAND. Main.nextTurn and Main.game are dereferenced directly, so both must be set
	 * before this is called.
	 */
	public static void saveDataOnSaveInstanceState(Bundle savedInstanceState) {
        // Save which players turn it is
        savedInstanceState.putString("PLAYER_TURN", Main.nextTurn.toString());
        
        // Save Player Hand
        // (the Bundle keeps the list reference, so each key gets its own list)
        int i = 0;
        ArrayList<ParcelableCard> cards = new ArrayList<ParcelableCard>();
        ArrayList<ParcelablePair> pairs = new ArrayList<ParcelablePair>();
        while (i < Main.game.playerHand.size()) {
        	cards.add(new ParcelableCard(Main.game.playerHand.get(i)));
        	i++;
        }
        savedInstanceState.putParcelableArrayList("PLAYER_HAND", cards);
        cards = new ArrayList<ParcelableCard>();
        
        // Save Opponent Hand
        i = 0;
        while (i < Main.game.opponentHand.size()) {
        	cards.add(new ParcelableCard(Main.game.opponentHand.get(i)));
        	i++;
        }
        savedInstanceState.putParcelableArrayList("OPPONENT_HAND", cards);
        cards = new ArrayList<ParcelableCard>();

        // Save Player Pairs
        i = 0;
        while (i < Main.game.playerPairs.size()) {
        	pairs.add(new ParcelablePair(Main.game.playerPairs.get(i)));
        	i++;
        }
        savedInstanceState.putParcelableArrayList("PLAYER_PAIRS", pairs);
        pairs = new ArrayList<ParcelablePair>();
        
        // Save Opponent Pairs
        i = 0;
        while (i < Main.game.opponentPairs.size()) {
        	pairs.add(new ParcelablePair(Main.game.opponentPairs.get(i)));
        	i++;
        }
        savedInstanceState.putParcelableArrayList("OPPONENT_PAIRS", pairs);
        
        // Save the Pool
        i = 0;
        while (i < Main.game.pool.size()) {
        	cards.add(new ParcelableCard(Main.game.pool.get(i)));
        	i++;
        }
        savedInstanceState.putParcelableArrayList("POOL", cards);
	}
	
		
	/**
	 * Saves the full state as scalar preference entries. It tolerates a finished game (nextTurn
	 * null) or no game at all (game null) by skipping the entries that depend on the missing
	 * value. The CONTINUE_GAME flag is always written.
	 */
	public static void saveDataOnPause(SharedPreferences gameData) {
        // Save game data for the next time we're run
        SharedPreferences.Editor editor = gameData.edit();
        // True unless the game is won (nextTurn null). The start screen enables its continue button
        // only when this flag is true.
        editor.putBoolean("CONTINUE_GAME", Main.nextTurn != null);

       // When this write is skipped, a PLAYER_TURN from an earlier save stays in the file, because
       // nothing is removed here.
       if (Main.nextTurn != null) {
    	   editor.putString("PLAYER_TURN", Main.nextTurn.toString());
       }
       if (Main.game != null) {
    	   
    	   // Save the Hand, Pairs, and Pool size
    	   editor.putInt("PLAYER_HAND_SIZE", Main.game.playerHand.size());
    	   editor.putInt("OPPONENT_HAND_SIZE", Main.game.opponentHand.size());
    	   editor.putInt("PLAYER_PAIRS_SIZE", Main.game.playerPairs.size());
    	   editor.putInt("OPPONENT_PAIRS_SIZE", Main.game.opponentPairs.size());
    	   editor.putInt("POOL_SIZE", Main.game.pool.size());
    	   
	       // Save Player Hand
    	   int i = 0;
	       // Each card becomes two entries keyed by list, field and index; a two-card hand writes
	       // PLAYER_HAND_RANK_0, PLAYER_HAND_SUIT_0, PLAYER_HAND_RANK_1 and PLAYER_HAND_SUIT_1.
	       // Entries left at higher indices by an earlier, larger save are not removed, but
	       // restores never read past the stored size. After saving 7 cards and then 4, indices 4
	       // to 6 remain in the file, yet only 0 to 3 are read back.
	       while (i < Main.game.playerHand.size()) {
	    	   editor.putString("PLAYER_HAND_RANK_" + i, Main.game.playerHand.get(i).rank.toString());
	    	   editor.putString("PLAYER_HAND_SUIT_" + i, Main.game.playerHand.get(i).suit.toString());
	    	   i++;
	       }
	       
	       // Save Opponent Hand
	       i = 0;
	       while (i < Main.game.opponentHand.size()) {
	    	   editor.putString("OPPONENT_HAND_RANK_" + i, Main.game.opponentHand.get(i).rank.toString());
	    	   editor.putString("OPPONENT_HAND_SUIT_" + i, Main.game.opponentHand.get(i).suit.toString());
	    	   i++;
	       }
	       
	       // Save Player Pairs
	       i = 0;
	       // Each pair stores four entries at its index: rank and suit of card1, then rank and
	       // suit of card2. This matches the order in which the restores pass the two cards to the
	       // Pair constructor.
	       while (i < Main.game.playerPairs.size()) {
	    	   editor.putString("PLAYER_PAIRS_CARD1_RANK_" + i, Main.game.playerPairs.get(i).card1.rank.toString());
	    	   editor.putString("PLAYER_PAIRS_CARD1_SUIT_" + i, Main.game.playerPairs.get(i).card1.suit.toString());
	    	   editor.putString("PLAYER_PAIRS_CARD2_RANK_" + i, Main.game.playerPairs.get(i).card2.rank.toString());
	    	   editor.putString("PLAYER_PAIRS_CARD2_SUIT_" + i, Main.game.playerPairs.get(i).card2.suit.toString());
	    	   i++;
	       }
	       
	       // Save Opponent Pairs
	       i = 0;
	       while (i < Main.game.opponentPairs.size()) {
	    	   editor.putString("OPPONENT_PAIRS_CARD1_RANK_" + i, Main.game.opponentPairs.get(i).card1.rank.toString());
	    	   editor.putString("OPPONENT_PAIRS_CARD1_SUIT_" + i, Main.game.opponentPairs.get(i).card1.suit.toString());
	    	   editor.putString("OPPONENT_PAIRS_CARD2_RANK_" + i, Main.game.opponentPairs.get(i).card2.rank.toString());
	    	   editor.putString("OPPONENT_PAIRS_CARD2_SUIT_" + i, Main.game.opponentPairs.get(i).card2.suit.toString());
	    	   i++;
	       }
	       
	       // Save Pool Cards
	       i = 0;
	       while (i < Main.game.pool.size()) {
	    	   editor.putString("POOL_RANK_" + i, Main.game.pool.get(i).rank.toString());
	    	   editor.putString("POOL_SUIT_" + i, Main.game.pool.get(i).suit.toString());
	    	   i++;
	       }
       }

       // Commit the edits!
        editor.commit();
	}
	
	
	/**
	 * Uses the same key layout as saveDataOnPause but has no null checks and does not write
	 * CONTINUE_GAME. It therefore needs Main.nextTurn and Main.game both set, and leaves
	 * CONTINUE_GAME at whatever an earlier save wrote.
	 */
	public static void saveDataOnStop(SharedPreferences gameData) {
        // Save game data for the next time we're run
        SharedPreferences.Editor editor = gameData.edit();
        editor.putString("PLAYER_TURN", Main.nextTurn.toString());
        
        // Save the Hand, Pairs, and Pool size
 	   	editor.putInt("PLAYER_HAND_SIZE", Main.game.playerHand.size());
 	   	editor.putInt("OPPONENT_HAND_SIZE", Main.game.opponentHand.size());
 	   	editor.putInt("PLAYER_PAIRS_SIZE", Main.game.playerPairs.size());
 	   	editor.putInt("OPPONENT_PAIRS_SIZE", Main.game.opponentPairs.size());
 	   	editor.putInt("POOL_SIZE", Main.game.pool.size());
 	   
	    // Save Player Hand
 	    int i = 0;
	    while (i < Main.game.playerHand.size()) {
	      	editor.putString("PLAYER_HAND_RANK_" + i, Main.game.playerHand.get(i).rank.toString());
	       	editor.putString("PLAYER_HAND_SUIT_" + i, Main.game.playerHand.get(i).suit.toString());
	       	i++;
	    }
	       
	    // Save Opponent Hand
	    i = 0;
	    while (i < Main.game.opponentHand.size()) {
	       	editor.putString("OPPONENT_HAND_RANK_" + i, Main.game.opponentHand.get(i).rank.toString());
	       	editor.putString("OPPONENT_HAND_SUIT_" + i, Main.game.opponentHand.get(i).suit.toString());
	       	i++;
	    }
	       	
	    // Save Player Pairs
	    i = 0;
	    while (i < Main.game.playerPairs.size()) {
	       	editor.putString("PLAYER_PAIRS_CARD1_RANK_" + i, Main.game.playerPairs.get(i).card1.rank.toString());
	       	editor.putString("PLAYER_PAIRS_CARD1_SUIT_" + i, Main.game.playerPairs.get(i).card1.suit.toString());
	       	editor.putString("PLAYER_PAIRS_CARD2_RANK_" + i, Main.game.playerPairs.get(i).card2.rank.toString());
	       	editor.putString("PLAYER_PAIRS_CARD2_SUIT_" + i, Main.game.playerPairs.get(i).card2.suit.toString());
	       	i++;
	    }
	       	
	    // Save Opponent Pairs
	    i = 0;
	    while (i < Main.game.opponentPairs.size()) {
	       	editor.putString("OPPONENT_PAIRS_CARD1_RANK_" + i, Main.game.opponentPairs.get(i).card1.rank.toString());
	       	editor.putString("OPPONENT_PAIRS_CARD1_SUIT_" + i, Main.game.opponentPairs.get(i).card1.suit.toString());
	       	editor.putString("OPPONENT_PAIRS_CARD2_RANK_" + i, Main.game.opponentPairs.get(i).card2.rank.toString());
	       	editor.putString("OPPONENT_PAIRS_CARD2_SUIT_" + i, Main.game.opponentPairs.get(i).card2.suit.toString());
	       	i++;
	    }
	       	
	    // Save Pool Cards
	    i = 0;
	    while (i < Main.game.pool.size()) {
	       	editor.putString("POOL_RANK_" + i, Main.game.pool.get(i).rank.toString());
	       	editor.putString("POOL_SUIT_" + i, Main.game.pool.get(i).suit.toString());
	       	i++;
	    }
       
       // Commit the edits!
        editor.commit();
	}
	
	
	public static void saveDataOnDestroy() {
		
	}
	
        
	/**
	 * Rebuilds state from a Bundle filled by saveDataOnSaveInstanceState and expects all six of
	 * its keys to be present. Each loop unwraps a card or pair and appends it in list order, so
	 * every position matches the saved list.
	 */
	public static void restoreDataOnRestoreInstanceState(Bundle savedInstanceState) {
    	// Restored items are appended, so the lists must start empty; a fresh GoFish supplies
    	// empty hands, pairs, pool and deck.
    	Main.game = new GoFish();
    	Main.nextTurn = Main.Players.valueOf(savedInstanceState.getString("PLAYER_TURN"));
    	
    	ArrayList<ParcelableCard> player_hand = savedInstanceState.getParcelableArrayList("PLAYER_HAND");
    	ArrayList<ParcelableCard> opponent_hand = savedInstanceState.getParcelableArrayList("OPPONENT_HAND");
    	ArrayList<ParcelablePair> player_pairs = savedInstanceState.getParcelableArrayList("PLAYER_PAIRS");
    	ArrayList<ParcelablePair> opponent_pairs = savedInstanceState.getParcelableArrayList("OPPONENT_PAIRS");
    	ArrayList<ParcelableCard> pool = savedInstanceState.getParcelableArrayList("POOL");
    	
    	int i = 0;
    	while (i < player_hand.size()) {
    		Main.game.playerHand.add(player_hand.get(i).getCard());
    		i++;
    	}
    	
    	i = 0;
    	while (i < opponent_hand.size()) {
    		Main.game.opponentHand.add(opponent_hand.get(i).getCard());
    		i++;
    	}
    	
    	i = 0;
    	while (i < player_pairs.size()) {
    		Main.game.playerPairs.add(player_pairs.get(i).getPair());
    		i++;
    	}
    	
    	i = 0;
    	while (i < opponent_pairs.size()) {
    		Main.game.opponentPairs.add(opponent_pairs.get(i).getPair());
    		i++;
    	}
    	
    	i = 0;
    	while (i < pool.size()) {
    		Main.game.pool.add(pool.get(i).getCard());
    		i++;
    	}
	}
	
	
	/**
	 * Restores from the indexed preference keys written by saveDataOnPause or saveDataOnStop and
	 * replaces any game already in Main.game.
	 */
	public static void restoreDataOnResume(SharedPreferences gameData) {
    	Main.game = new GoFish();
    	// If no PLAYER_TURN was saved, the turn defaults to ME.
    	Main.nextTurn = Main.Players.valueOf(gameData.getString("PLAYER_TURN", Main.Players.ME.toString()));
    	int i;
    	// Each list is read only up to its stored size, which defaults to 0. A file with no saved
    	// game therefore restores empty hands, pairs and pool, and stale entries above the size
    	// are ignored.
    	int player_hand_size = gameData.getInt("PLAYER_HAND_SIZE", 0);
    	int opponent_hand_size = gameData.getInt("OPPONENT_HAND_SIZE", 0);
    	int player_pairs_size = gameData.getInt("PLAYER_PAIRS_SIZE", 0);
    	int opponent_pairs_size = gameData.getInt("OPPONENT_PAIRS_SIZE", 0);
    	int pool_size = gameData.getInt("POOL_SIZE", 0);
    	
    	String rank = null;
    	String suit = null;
    	
    	i = 0;
    	while (i < player_hand_size) {
    		// Rank and suit default to null when their key is absent, so a size key with no
    		// matching entries passes null on to valueOf.
    		rank = gameData.getString("PLAYER_HAND_RANK_" + i, null);
    		suit = gameData.getString("PLAYER_HAND_SUIT_" + i, null);
    		// Each card is rebuilt from the strings the save methods produced with toString, so
    		// the round trip relies on valueOf accepting exactly those strings.
    		Main.game.playerHand.add(new Card(Card.Rank.valueOf(rank), Card.Suit.valueOf(suit)));
    		i++;
    	}
    	
    	i = 0;
    	while (i < opponent_hand_size) {
    		rank = gameData.getString("OPPONENT_HAND_RANK_" + i, null);
    		suit = gameData.getString("OPPONENT_HAND_SUIT_" + i, null);
    		Main.game.opponentHand.add(new Card(Card.Rank.valueOf(rank), Card.Suit.valueOf(suit)));
    		i++;
    	}
    	
    	i = 0;
    	while (i < player_pairs_size) {
    		// Rebuilds the pair at index i from its four entries, creating card1 first and then
    		// card2, as they were saved.
    		Main.game.playerPairs.add(new Pair(new Card(Card.Rank.valueOf(
    				gameData.getString("PLAYER_PAIRS_CARD1_RANK_" + i, null)), 
    				Card.Suit.valueOf(gameData.getString("PLAYER_PAIRS_CARD1_SUIT_" + i, null))),
    				new Card(Card.Rank.valueOf(gameData.getString("PLAYER_PAIRS_CARD2_RANK_" + i, null)), 
    				Card.Suit.valueOf(gameData.getString("PLAYER_PAIRS_CARD2_SUIT_" + i, null)))));
    		i++;
    	}
    	
    	i = 0;
    	while (i < opponent_pairs_size) {
    		Main.game.opponentPairs.add(new Pair(new Card(Card.Rank.valueOf(gameData.getString("OPPONENT_PAIRS_CARD1_RANK_" + i, null)), 
    				Card.Suit.valueOf(gameData.getString("OPPONENT_PAIRS_CARD1_SUIT_" + i, null))),
    				new Card(Card.Rank.valueOf(gameData.getString("OPPONENT_PAIRS_CARD2_RANK_" + i, null)), 
    				Card.Suit.valueOf(gameData.getString("OPPONENT_PAIRS_CARD2_SUIT_" + i, null)))));
    		i++;
    	}
    	
    	i = 0;
    	// The pool is refilled from index 0 upward, keeping its saved order, since fishing takes
    	// cards from its front.
    	while (i < pool_size) {
    		rank = gameData.getString("POOL_RANK_" + i, null);
    		suit = gameData.getString("POOL_SUIT_" + i, null);
    		Main.game.pool.add(new Card(Card.Rank.valueOf(rank), Card.Suit.valueOf(suit)));
    		i++;
    	}
	}
	
	
	/**
	 * Works like restoreDataOnResume, except that a missing PLAYER_TURN falls back to
	 * GoFish.getStartingPlayer(). That method picks a random value of Main.Players rather than ME.
	 */
	public static void restoreDataOnRestart(SharedPreferences gameData) {
    	Main.game = new GoFish();
    	Main.nextTurn = Main.Players.valueOf(gameData.getString("PLAYER_TURN", GoFish.getStartingPlayer().toString()));
    	int i;
    	
    	int player_hand_size = gameData.getInt("PLAYER_HAND_SIZE", 0);
    	int opponent_hand_size = gameData.getInt("OPPONENT_HAND_SIZE", 0);
    	int player_pairs_size = gameData.getInt("PLAYER_PAIRS_SIZE", 0);
    	int opponent_pairs_size = gameData.getInt("OPPONENT_PAIRS_SIZE", 0);
    	int pool_size = gameData.getInt("POOL_SIZE", 0);
    	
    	String rank = null;
    	String suit = null;
    	
    	i = 0;
    	while (i < player_hand_size) {
    		rank = gameData.getString("PLAYER_HAND_RANK_" + i, null);
    		suit = gameData.getString("PLAYER_HAND_SUIT_" + i, null);
    		Main.game.playerHand.add(new Card(Card.Rank.valueOf(rank), Card.Suit.valueOf(suit)));
    		i++;
    	}
    	
    	i = 0;
    	while (i < opponent_hand_size) {
    		rank = gameData.getString("OPPONENT_HAND_RANK_" + i, null);
    		suit = gameData.getString("OPPONENT_HAND_SUIT_" + i, null);
    		Main.game.opponentHand.add(new Card(Card.Rank.valueOf(rank), Card.Suit.valueOf(suit)));
    		i++;
    	}
    	
    	i = 0;
    	while (i < player_pairs_size) {
    		Main.game.playerPairs.add(new Pair(new Card(Card.Rank.valueOf(gameData.getString("PLAYER_PAIRS_CARD1_RANK_" + i, null)), 
    				Card.Suit.valueOf(gameData.getString("PLAYER_PAIRS_CARD1_SUIT_" + i, null))),
    				new Card(Card.Rank.valueOf(gameData.getString("PLAYER_PAIRS_CARD2_RANK_" + i, null)), 
    				Card.Suit.valueOf(gameData.getString("PLAYER_PAIRS_CARD2_SUIT_" + i, null)))));
    		i++;
    	}
    	
    	i = 0;
    	while (i < opponent_pairs_size) {
    		Main.game.opponentPairs.add(new Pair(
    				new Card(Card.Rank.valueOf(gameData.getString("OPPONENT_PAIRS_CARD1_RANK_" + i, null)), 
    				Card.Suit.valueOf(gameData.getString("OPPONENT_PAIRS_CARD1_SUIT_" + i, null))),
    				new Card(Card.Rank.valueOf(gameData.getString("OPPONENT_PAIRS_CARD2_RANK_" + i, null)), 
    				Card.Suit.valueOf(gameData.getString("OPPONENT_PAIRS_CARD2_SUIT_" + i, null)))));
    		i++;
    	}
    	
    	i = 0;
    	while (i < pool_size) {
    		rank = gameData.getString("POOL_RANK_" + i, null);
    		suit = gameData.getString("POOL_SUIT_" + i, null);
    		Main.game.pool.add(new Card(Card.Rank.valueOf(rank), Card.Suit.valueOf(suit)));
    		i++;
    	}
	}
}
