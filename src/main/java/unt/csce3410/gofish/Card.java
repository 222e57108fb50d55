package unt.csce3410.gofish;

import java.util.LinkedList;
import java.util.List;

/**
 * A generic playing card with rank and suit
 * Contains nested Rank and Suit Enumerations, and static
 * LinkedList to hold an unshuffled deck of cards
 */
public class Card {

    /**
     * Compare two cards and return the result
     * @param x first Card to compare
     * @param y second Card to compare
     * @return integer result of comparison operation
     */
    private static int compare(Card x, Card y) {
        // A null card ranks after every real card. merge relies on this by using null as the
        // end-of-run sentinel, so a drained run is never picked.
        if (x == null) {
            return (y == null) ? 0 : 1;
        }
        else {
            // Only rank is compared and suit is ignored, so cards of equal rank compare as 0. Rank
            // order is the enum's declaration order, with Ace lowest.
            return (y == null) ? -1 : x.rank.compareTo(y.rank);
        }
    }// end compare

    /**
     * Merge function used by merge sort algorithm
     * @param array - the array to rearrange
     * @param p - left array index
     * @param q - midpoint array index
     * @param r - right array index
     */
    private static void merge(Card[] array, int p, int q, int r) {
        // These are the sizes of the inclusive halves [p..q] and [q+1..r]. For p=0, q=1, r=3 both
        // n1 and n2 are 2.
        int n1 = (q-p)+1;
        int n2 = (r-q);
        // Each run gets one extra slot to hold the null sentinel.
        Card[] L = new Card[n1+1];
        Card[] R = new Card[n2+1];
        int i, j, k;
        for (i = 0; i < n1; i++) {
           L[i] = array[p+i];
        }
        for (j = 0; j < n2; j++) {
            R[j] = array[q+j+1];
        }
        L[n1] = null;
        R[n2] = null;
        i = 0;
        j = 0;
        // Exactly r-p+1 picks are made, so the loop ends before both sentinels could be compared.
        for(k = p; k <= r; k++) {
            // Ties take from the left run, so cards of equal rank keep their original order and
            // the sort is stable.
            if (compare(L[i], R[j]) <= 0) {
                array[k] = L[i];
                i++;
            }
            else {
                array[k] = R[j];
                j++;
            }
        }
    }// end merge

    /**
     * Merge sort the array by comparing multiple card ranks
     * @param array - the array to sort
     * @param p - left array index
     * @param r - right array index
     */
    private static void mergeSort(Card[] array, int p, int r) {
        int q;
        // Ranges are inclusive, and a range of one element is already sorted. An empty array
        // arrives as p=0, r=-1 and does nothing.
        if (p < r) {
            // The midpoint rounds down. For example, p=0, r=4 splits into [0..2] and [3..4].
            q = (p+r) / 2;
            mergeSort(array, p, q);
            mergeSort(array, q+1, r);
            merge(array, p, q, r);
        }
    }// end mergeSort

    /**
     * A deck of Card values suitable for unshuffled deck storage
     */
    private static final List<Card> cardDeck = new LinkedList<>();

    /**
     * Create a new deck and return it
     * @return a linked list containing 52 Card elements
     */
    public static LinkedList<Card> newDeck() {
        // first clear the deck if there are any old cards in it
        if (!cardDeck.isEmpty()) {
            // cardDeck is shared static state. Without clearing it, a second call would return 104
            // cards.
            cardDeck.clear();
        }
        // create the deck of cards
        for (Card.Rank r : Card.Rank.values()) {
            for (Card.Suit s : Card.Suit.values()) {
                // The deck is built rank by rank: Ace of Clubs, Ace of Diamonds, Ace of Hearts,
                // Ace of Spades, Two of Clubs, and so on. That gives 13 x 4 = 52 new cards per
                // call.
                cardDeck.add(new Card(r, s));
            }
        }
        // The caller gets its own list, so removing from or reordering it leaves cardDeck
        // untouched. The Card objects themselves are also held by cardDeck until the next call.
        return new LinkedList<>(cardDeck);
    }// end newDeck()

    /**
     * Sort a LinkedList of Cards by rank
     * @param cardList - the LinkedList to sort by rank
     */
    public static void sort(LinkedList<Card> cardList) {
        // Sorts in place. The caller's list object is kept, and its positions are overwritten
        // without changing its size.
        Card[] cardArray = new Card[cardList.size()];
        for (int i = 0; i < cardArray.length; i++) {
            cardArray[i] = cardList.get(i);
        }
        sortByRank(cardArray);
        for (int i = 0; i < cardArray.length; i++) {
            cardList.set(i, cardArray[i]);
        }
    }// end sort()

    /**
     * Merge sort an array of Card elements
     * @param cards Card[] array containing the elements to sort
     */
    private static void sortByRank(Card[] cards) {
        // For an empty array the right index is -1, so mergeSort returns at once.
        mergeSort(cards, 0, cards.length-1);
    }// end sortByRank()

    /**
     * Enumeration constants to represent all possible ranks
     * in a playing card deck
     */
    public enum Rank {
        /**
         * Declaration order is the sort order used by compare and the build order of newDeck, with
         * Ace lowest and King highest. Reordering these constants changes both.
         */
        Ace, Two, Three, Four, Five, Six, Seven, Eight,
        Nine, Ten, Jack, Queen, King
    }

    /**
     * Enumeration constants to represent all possible suits
     * in a playing card deck
     */
    public enum Suit {
        /**
         * Declaration order sets the order of suits within each rank in newDeck.
         */
        Clubs, Diamonds, Hearts, Spades
    }

    /**
     * Card instance data
     */
    Rank rank;
    Suit suit;

    /**
     * Card default constructor
     */
    protected Card() {
        // Both fields stay null. toString then gives "null of null", and getCardId throws
        // NullPointerException.
        this.rank = null;
        this.suit = null;
    }

    /**
     * Card copy constructor
     * @param copy the Card to copy
     */
    protected Card(Card copy) {
        // A null rank or suit in the source stays null in the copy.
        if (copy.rank != null) {
            this.rank = copy.rank();
        }
        if (copy.suit != null) {
            this.suit = copy.suit();
        }
    }

    /**
     * Card initializing constructor
     * @param rank Enumerated Rank attribute
     * @param suit Enumerated Suit attribute
     */
    protected Card(Rank rank, Suit suit) {
        this.rank = rank;
        this.suit = suit;
    }

    /**
     * Returns the rank attribute of this Card
     * @return enumerated Rank of this Card
     */
    public Rank rank() {
        return this.rank;
    }

    /**
     * Returns the suit attribute of this Card
     * @return enumerated Suit of this Card
     */
    public Suit suit() {
        return this.suit;
    }

    /**
     * Overrides the default toString() method to return
     * the 'Rank of Suit' format of a playing card
     * @return String representation in the format 'Rank of Suit'
     */
    @Override
    public String toString() {
        return this.rank + " of " + this.suit;
    }

    /**
     * Retrieves the rank of a card from its drawable id
     * @param cardMap - int containing the cardMap id
     * @return Rank enum of the card, or null for an unknown id
     */
    public static Rank getRankFromId (int cardMap) {
        // Each rank is matched by its four suit drawables. Any other id, including
        // R.drawable.back, gives null, and the suit is not recovered.
        return (cardMap == R.drawable.twoc || cardMap == R.drawable.twod
                || cardMap == R.drawable.twoh || cardMap == R.drawable.twos) ? Rank.Two :
                (cardMap == R.drawable.threec || cardMap == R.drawable.threed
                        || cardMap == R.drawable.threeh || cardMap == R.drawable.threes) ? Rank.Three :
                        (cardMap == R.drawable.fourc || cardMap == R.drawable.fourd
                                || cardMap == R.drawable.fourh || cardMap == R.drawable.fours) ? Rank.Four :
                                (cardMap == R.drawable.fivec || cardMap == R.drawable.fived
                                        || cardMap == R.drawable.fiveh || cardMap == R.drawable.fives) ? Rank.Five :
                                        (cardMap == R.drawable.sixc || cardMap == R.drawable.sixd
                                                || cardMap == R.drawable.sixh || cardMap == R.drawable.sixs) ? Rank.Six :
                                                (cardMap == R.drawable.sevenc || cardMap == R.drawable.sevend
                                                        || cardMap == R.drawable.sevenh || cardMap == R.drawable.sevens) ? Rank.Seven :
                                                        (cardMap == R.drawable.eightc || cardMap == R.drawable.eightd
                                                                || cardMap == R.drawable.eighth || cardMap == R.drawable.eights) ? Rank.Eight :
                                                                (cardMap == R.drawable.ninec || cardMap == R.drawable.nined
                                                                        || cardMap == R.drawable.nineh || cardMap == R.drawable.nines) ? Rank.Nine :
                                                                        (cardMap == R.drawable.tenc || cardMap == R.drawable.tend
                                                                                || cardMap == R.drawable.tenh || cardMap == R.drawable.tens) ? Rank.Ten :
                                                                                (cardMap == R.drawable.jc || cardMap == R.drawable.jd
                                                                                        || cardMap == R.drawable.jh ||cardMap == R.drawable.js) ? Rank.Jack :
                                                                                        (cardMap == R.drawable.qc || cardMap == R.drawable.qd
                                                                                                || cardMap == R.drawable.qh || cardMap == R.drawable.qs) ? Rank.Queen :
                                                                                                (cardMap == R.drawable.kc || cardMap == R.drawable.kd
                                                                                                        || cardMap == R.drawable.kh || cardMap == R.drawable.ks) ? Rank.King :
                                                                                                        (cardMap == R.drawable.ac || cardMap == R.drawable.ad
                                                                                                                || cardMap == R.drawable.ah || cardMap == R.drawable.as) ? Rank.Ace : null;
    }

    /**
     * Returns the ID of the card based on information contained within card
     * @param card - card to retrieve ID from
     * @return - integer id
     */
    public static int getCardId (Card card) {
        // The card and its suit must be non-null, and so must its rank once a suit matches, or
        // equals throws NullPointerException. Every id returned here maps back to the same rank in
        // getRankFromId, so keep the two in step.
        if (card.suit.equals(Card.Suit.Clubs)) {
            if (card.rank.equals(Card.Rank.Ace))
                return R.drawable.ac;
            else if (card.rank.equals(Card.Rank.Two))
                return R.drawable.twoc;
            else if (card.rank.equals(Card.Rank.Three))
                return R.drawable.threec;
            else if (card.rank.equals(Card.Rank.Four))
                return R.drawable.fourc;
            else if (card.rank.equals(Card.Rank.Five))
                return R.drawable.fivec;
            else if (card.rank.equals(Card.Rank.Six))
                return R.drawable.sixc;
            else if (card.rank.equals(Card.Rank.Seven))
                return R.drawable.sevenc;
            else if (card.rank.equals(Card.Rank.Eight))
                return R.drawable.eightc;
            else if (card.rank.equals(Card.Rank.Nine))
                return R.drawable.ninec;
            else if (card.rank.equals(Card.Rank.Ten))
                return R.drawable.tenc;
            else if (card.rank.equals(Card.Rank.Jack))
                return R.drawable.jc;
            else if (card.rank.equals(Card.Rank.Queen))
                return R.drawable.qc;
            else if (card.rank.equals(Card.Rank.King))
                return R.drawable.kc;
        }
        if (card.suit.equals(Card.Suit.Diamonds)){
            if (card.rank.equals(Card.Rank.Ace))
                return R.drawable.ad;
            else if (card.rank.equals(Card.Rank.Two))
                return R.drawable.twod;
            else if (card.rank.equals(Card.Rank.Three))
                return R.drawable.threed;
            else if (card.rank.equals(Card.Rank.Four))
                return R.drawable.fourd;
            else if (card.rank.equals(Card.Rank.Five))
                return R.drawable.fived;
            else if (card.rank.equals(Card.Rank.Six))
                return R.drawable.sixd;
            else if (card.rank.equals(Card.Rank.Seven))
                return R.drawable.sevend;
            else if (card.rank.equals(Card.Rank.Eight))
                return R.drawable.eightd;
            else if (card.rank.equals(Card.Rank.Nine))
                return R.drawable.nined;
            else if (card.rank.equals(Card.Rank.Ten))
                return R.drawable.tend;
            else if (card.rank.equals(Card.Rank.Jack))
                return R.drawable.jd;
            else if (card.rank.equals(Card.Rank.Queen))
                return R.drawable.qd;
            else if (card.rank.equals(Card.Rank.King))
                return R.drawable.kd;
        }
        if (card.suit.equals(Card.Suit.Hearts)){
            if (card.rank.equals(Card.Rank.Ace))
                return R.drawable.ah;
            else if (card.rank.equals(Card.Rank.Two))
                return R.drawable.twoh;
            else if (card.rank.equals(Card.Rank.Three))
                return R.drawable.threeh;
            else if (card.rank.equals(Card.Rank.Four))
                return R.drawable.fourh;
            else if (card.rank.equals(Card.Rank.Five))
                return R.drawable.fiveh;
            else if (card.rank.equals(Card.Rank.Six))
                return R.drawable.sixh;
            else if (card.rank.equals(Card.Rank.Seven))
                return R.drawable.sevenh;
            else if (card.rank.equals(Card.Rank.Eight))
                return R.drawable.eighth;
            else if (card.rank.equals(Card.Rank.Nine))
                return R.drawable.nineh;
            else if (card.rank.equals(Card.Rank.Ten))
                return R.drawable.tenh;
            else if (card.rank.equals(Card.Rank.Jack))
                return R.drawable.jh;
            else if (card.rank.equals(Card.Rank.Queen))
                return R.drawable.qh;
            else if (card.rank.equals(Card.Rank.King))
                return R.drawable.kh;
        }
        if (card.suit.equals(Card.Suit.Spades)){
            if (card.rank.equals(Card.Rank.Ace))
                return R.drawable.as;
            else if (card.rank.equals(Card.Rank.Two))
                return R.drawable.twos;
            else if (card.rank.equals(Card.Rank.Three))
                return R.drawable.threes;
            else if (card.rank.equals(Card.Rank.Four))
                return R.drawable.fours;
            else if (card.rank.equals(Card.Rank.Five))
                return R.drawable.fives;
            else if (card.rank.equals(Card.Rank.Six))
                return R.drawable.sixs;
            else if (card.rank.equals(Card.Rank.Seven))
                return R.drawable.sevens;
            else if (card.rank.equals(Card.Rank.Eight))
                return R.drawable.eights;
            else if (card.rank.equals(Card.Rank.Nine))
                return R.drawable.nines;
            else if (card.rank.equals(Card.Rank.Ten))
                return R.drawable.tens;
            else if (card.rank.equals(Card.Rank.Jack))
                return R.drawable.js;
            else if (card.rank.equals(Card.Rank.Queen))
                return R.drawable.qs;
            else if (card.rank.equals(Card.Rank.King))
                return R.drawable.ks;
        }
        // This is reached only when none of the four suit blocks returned.
        return R.drawable.back;
    }
}// end Card class
