package unt.csce3410.gofish;

import java.util.Collections;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Random;

/**
 * Holds the game state. The lists are public and rebuilt directly by DataStorage.
 */
public class GoFish {
	// Deck of cards
	public LinkedList<Card> deck;
	
	// Player hand cards and Pairs
	public LinkedList<Card> playerHand;
	public LinkedList<Pair> playerPairs;
	
	// Computer hand cards and Pairs
	public LinkedList<Card> opponentHand;
	public LinkedList<Pair> opponentPairs;
	
	// Pool cards for fishing
	public LinkedList<Card> pool;
	
	// Constructor
	public GoFish() {
		deck = new LinkedList<Card>();
		
		// Player Hand and Pairs
		playerHand = new LinkedList<Card>();
		playerPairs = new LinkedList<Pair>();
		
		// Opponent Hand and Pairs
		opponentHand = new LinkedList<Card>();
		opponentPairs = new LinkedList<Pair>();
		
		// Pool
		pool = new LinkedList<Card>();
	}
	
	
	// Randomly picks which player starts
	public static Main.Players getStartingPlayer() {
		Random randPlayer = new Random();
		Main.Players[] playerArray = Main.Players.values();
		// nextInt(length) returns 0 to length-1, so each player is equally likely to start.
		return playerArray[randPlayer.nextInt(playerArray.length)];
	}
	
	
	public void addCardsToOpponentHand(LinkedList <Card> c){
		ListIterator<Card> itr = c.listIterator();
		while(itr.hasNext()){
			opponentHand.add(itr.next());

		}
	}
	
	public void addCardsToPlayerHand(LinkedList <Card> c){
		ListIterator<Card> itr = c.listIterator();
		while(itr.hasNext()){
			playerHand.add(itr.next());

		}
	}
	
	/**
	 * Takes every card of the requested rank out of the opponent's hand and returns an empty list
	 * when there is none. request must name a Card.Rank exactly, or valueOf throws, but only when
	 * the hand is non-empty.
	 */
	public LinkedList <Card> askOpponent(String request){

		LinkedList <Card> reqCards = new LinkedList<Card>();
		ListIterator <Card> itr = opponentHand.listIterator();

		while(itr.hasNext()){
			Card temp = itr.next();
			
			if(temp.rank.equals(Card.Rank.valueOf(request))){
				reqCards.add(temp);
				// Removing through the iterator avoids ConcurrentModificationException while
				// walking the hand.
				itr.remove();
			}
		}
		return reqCards;
	}
	public LinkedList <Card> askPlayer(String request){

		LinkedList <Card> reqCards = new LinkedList<Card>();
		ListIterator <Card> itr = playerHand.listIterator();

		while(itr.hasNext()){
			Card temp = itr.next();
			
			if(temp.rank.equals(Card.Rank.valueOf(request))){
				reqCards.add(temp);
				itr.remove();
			}
		}
		return reqCards;
	}
	
	// Checks for the endgame condition (pool and both hands empty)
	public boolean checkForWinner() {
		if (pool.isEmpty()) {
			if (playerHand.isEmpty() && opponentHand.isEmpty()) {
				return true;
			}
		}
		return false;
	}
	
	
	// Find adjacent card Pairs, remove them from the hand and return them
	public LinkedList<Pair> collectPairs(LinkedList<Card> testHand) {
		
		// Only neighbours are compared, so equal ranks must sit next to each other. [5,9,5] yields
		// no pair, and [7,7,7] pairs the first two and leaves one.
		LinkedList<Pair> newPairList = new LinkedList<Pair>();
		ListIterator<Card> itr = testHand.listIterator();
		
		while (itr.hasNext()) {
			Card tempCard1 = itr.next();
			if (itr.hasNext()) {
				Card tempCard2 = itr.next();

				if(tempCard1.rank.equals(tempCard2.rank)){
					Pair newPair = new Pair(tempCard1, tempCard2);
					newPairList.add(newPair);
					// Drops the second card, steps back to the first and drops it too.
					itr.remove();
					itr.previous();
					itr.remove();
				}
				else {
					// Steps back so the second card gets compared with the one after it.
					itr.previous();
				}
			}
			else {
				break;
			}
		}
		
		return newPairList;
	}
	
	
	// Creates a new deck, shuffles, and deals cards
	public void deal() {
		// Cards come off the end of the deck, one to each hand per round, until both hold 7.
		// Everything after that goes to the pool, e.g. 52 cards leave 38.
		deck = Card.newDeck();
		Collections.shuffle(deck);
		while(!deck.isEmpty()){
			if(playerHand.size() < 7 && !deck.isEmpty()){
				playerHand.add(deck.get(deck.size()-1));
				deck.remove(deck.size()-1);
			}
			if(opponentHand.size() < 7 && !deck.isEmpty()){
				opponentHand.add(deck.get(deck.size()-1));
				deck.remove(deck.size()-1);
			}
			else{
				pool.add(deck.get(deck.size()-1));
				deck.remove(deck.size()-1);
			}
		}
	}
	
	
	// Remove a card from the pool
	public Card fish(LinkedList<Card> hand) {
		
		// Stays null, and is returned as null, when the pool is empty.
		Card newCard = null;
		
		// Only fish while the pool still has cards
		if (!pool.isEmpty()) {
			// Copy the first card of the pool
			newCard = new Card(pool.getFirst());
						
			// Remove the card from the pool
			pool.remove(pool.getFirst());
		}
		
		return newCard;
	}
	
	
	/**
	 * Only pair counts decide the result, and equal counts are a tie.
	 */
	public String getWinner() {
		// Check which player has more Pairs than the other player
		if(playerPairs.size() > opponentPairs.size()){
			return "You win!";
		}
		else if(playerPairs.size() < opponentPairs.size()){
			return "Opponent wins.";
		}
		else{
			return "Tie.";
		}
	}
	
	public void refreshHand(LinkedList<Card> hand){
		
		ListIterator<Card> itr = pool.listIterator();
		
		// fill up to 7 cards or until pool is empty
		while(itr.hasNext() && hand.size() < 7){
			hand.add(itr.next());
			itr.remove();
		}
	}	
}
