package unt.csce3410.gofish;

/**
 * A generic pair class that holds two cards in an object.
 */
public class Pair {

	/**
	 * The first card
	 */
	protected Card card1;
	/**
	 * The second card
	 */
	protected Card card2;

	/**
	 * Creating a new Pair with two cards.
	 * 
	 * @param first The first card.
	 * @param second The second card.
	 */
	public Pair(Card first, Card second) {
		// Cards are stored as given, with no check that they are non-null or share a rank.
		card1 = first;
		card2 = second;
	}

	/**
	 * Gets the first card in the current pair.
	 * 
	 * @return The first card in the pair.
	 */
	public Card card1() {
		return card1;
	}
	
	/**
	 * Gets the second card in the current pair.
	 * 
	 * @return The second card in the pair.
	 */
	public Card card2() {
		return card2;
	}

	/**
	 * Returns a String representation of a pair of playing cards based
	 * on the card name.
	 * 
	 * @return The String representation of this pair.
	 */
	@Override
	public String toString() {
		// Both cards are read here, so a pair holding a null card throws instead of printing.
		return (card1.rank + " of " + card1.suit + ", "
				+ card2.rank + " of " + card2.suit);
	}
}
