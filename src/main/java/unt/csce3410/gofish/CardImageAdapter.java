package unt.csce3410.gofish;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.LinkedList;

/**
 * Gallery adapter for the player's hand. It holds one image id per card, in hand order.
 */
public class CardImageAdapter extends BaseAdapter {

	// variable for our context
	private Context mContext;

	// variable for our hand card image Id array, static so that getResourceId can read it
	private static int[] mImageIds;

	/* constructor
	 * Sets mImageIds and mContext.
	 */
	public CardImageAdapter(Context c, LinkedList<Card> hand) {
		mImageIds = new int[hand.size()];
		for ( int i = 0 ; i < hand.size() ; i++ ) {
			mImageIds[i] = Card.getCardId(hand.get(i));
		}
		mContext = c;
	}

	/* returns the number of card images in the Gallery.
	 * 
	 * @returns mImageIds.length
	 */
	public int getCount() {
		return mImageIds.length;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/* returns the card image resource id stored at position.
	 * 
	 * @returns mImageIds[position]
	 */
	public static int getResourceId(int position) {
		return mImageIds[position];
	}

	/* creates an ImageView showing the card at position.
	 * 
	 * @returns the new ImageView
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = new ImageView(mContext);
		imageView.setImageResource(mImageIds[position]);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setBackgroundResource(R.drawable.white);
		return imageView;
	}
}
