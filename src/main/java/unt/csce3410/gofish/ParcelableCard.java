package unt.csce3410.gofish;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A class object for parcelable cards which can be passed through intents
 * and can be reconstructed on the receiving side. It is deconstructed on
 * the transporting side as well.
 */
public class ParcelableCard implements Parcelable
{
	
	/**
	 * The card that will be deconstructed in its parts and 
	 * passed to intent.
	 */
	private Card newCard;
	
    /**
     * Constructor for a parcelable card.
     * 
     * @param card  The card to make parcelable.
     */
	public ParcelableCard(Card card)
	{
		newCard = card;
	}
	
    /**
     * Constructor for a parcel.
     * 
     * @param in    The parcel representation of card.
     */
	@SuppressWarnings("unused")
	private ParcelableCard(Parcel in)
	{
		// Reads must follow the write order, rank then suit. valueOf takes only an exact constant
		// name and throws otherwise, so the strings written must match it.
		Card.Rank cardRank = Card.Rank.valueOf(in.readString());
		Card.Suit cardSuit = Card.Suit.valueOf(in.readString());
		
		newCard = new Card(cardRank, cardSuit);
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
     * Returns a Card in its familiar abstract type when getCard()
     * is called. 
     * 
     * @return a card object to replaces the parcel of the old card.
     */
	public Card getCard()
	{
		return newCard;
	}

	/**
     * Writes out a card as a parcel to be passed around.
     * 
     * @param out   The parcel object.
     * @param flags default param
     */
	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		// These two writes define the parcel layout that the Parcel constructor reads back.
		out.writeString(newCard.rank.toString());
		out.writeString(newCard.suit.toString());
	}

	/**
     * A creator object for the parcelable card.
     */	
	public static final Parcelable.Creator<ParcelableCard> CREATOR =
            new Parcelable.Creator<ParcelableCard>() {
                @Override
                public ParcelableCard createFromParcel(Parcel in) {
                    // The private Parcel constructor is reached only through this creator.
                    return new ParcelableCard(in);
                }

                @Override
                public ParcelableCard[] newArray(int size) {
                    return new ParcelableCard[size];
                }
            };
}
