package unt.csce3410.gofish;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A class object for parcelable pair which can be passed through intents
 * and can be reconstructed on the receiving side. It is deconstructed on
 * the transporting side as well.
 */
public class ParcelablePair implements Parcelable
{
	/**
	 * The pair that will be deconstructed in its parts and 
	 * passed to intent.
	 */
	private Pair newPair;
	
    /**
     * Constructor for a parcelable pair.
     * 
     * @param pair the pair to make parcelable.
     */
	public ParcelablePair(Pair pair)
	{
		newPair = pair;
	}
	
    /**
     * Constructor for a parcel.
     * 
     * @param in the parcel representation of pair
     */
	@SuppressWarnings("unused")
	private ParcelablePair(Parcel in)
	{
		// Four strings are read in write order: first card's rank and suit, then the second
		// card's. Any change in order or count must match writeToParcel.
		Card.Rank card1Rank = Card.Rank.valueOf(in.readString());
		Card.Suit card1Suit = Card.Suit.valueOf(in.readString());
		
		Card.Rank card2Rank = Card.Rank.valueOf(in.readString());
		Card.Suit card2Suit = Card.Suit.valueOf(in.readString());
		
		// The receiver gets a new Pair with new Card objects, not the sender's instances.
		newPair = new Pair(new Card(card1Rank, card1Suit), new Card(card2Rank, card2Suit));
	}

    /**
     * Describes content of Parcelable object.
     * 
     * @return Parcelable object's contents
     */
	@Override
	public int describeContents()
	{
		// No file descriptors are written, so no content flags are set.
		return 0;
	}
	
	 /**
     * Returns a Pair in its familiar abstract type when getPair()
     * is called.
     * 
     * @return a pair object to replaces the parcel of the old pair.
     */
	public Pair getPair()
	{
		return newPair;
	}

    /**
     * Writes out a pair as a parcel to be passed around.
     * 
     * @param out   the parcel object.
     * @param flags default
     */
	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		
		// card1 and card2 are read directly, so a pair with a null card throws here.
		out.writeString(newPair.card1.rank.toString());
		out.writeString(newPair.card1.suit.toString());
		out.writeString(newPair.card2.rank.toString());
		out.writeString(newPair.card2.suit.toString());
	}

	   /**
     * A creator object for the parcelable pair.
     */	
	public static final Parcelable.Creator<ParcelablePair> CREATOR =
            new Parcelable.Creator<ParcelablePair>() {
                @Override
                public ParcelablePair createFromParcel(Parcel in) {
                    // The private Parcel constructor is reached only through this creator.
                    return new ParcelablePair(in);
                }

                @Override
                public ParcelablePair[] newArray(int size) {
                    return new ParcelablePair[size];
                }
            };
}
