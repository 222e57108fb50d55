package unt.csce3410.gofish;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.LinkedList;

/**
 * Gallery adapter for the player's pairs. It holds two image ids per pair, card1 then card2.
 */
public class MyPairImageAdapter extends BaseAdapter {

	// variable for our context
	private Context mContext;

	// variable for our pairs card image Id array
	private static Integer[] mImageIds;

	/* constructor
	 * Sets mImageIds and mContext.
	 */
	public MyPairImageAdapter(Context c, LinkedList<Pair> pairs) {
		// mImageIds is static, so building any new adapter replaces the ids that getResourceId
		// returns for every instance.
		mImageIds = cardIds(pairs);
		mContext = c;

		// obtain the gallery theme attributes
		TypedArray attr = mContext.obtainStyledAttributes(R.styleable.GalleryTheme);

		// when done, recycle
		attr.recycle();
	}

	/* This is a helper function to get the resource ids into an
	 * Integer array.
	 */
	public Integer[] cardIds(LinkedList<Pair> pairs) {
		// Example: 3 pairs give 6 entries, with pair i at indices 2i and 2i+1. An empty list gives
		// length 0, so getCount is 0.
		Integer[] ids = new Integer[2 * pairs.size()];

		// loop variable used to keep track of where we are in ids
		int j = 0;
		for ( int i = 0 ; i < pairs.size() ; i++ ) {
			// Add first card id to this iteration
			// Since ids is twice as large as inputted pairs, the
			// for loop only calls size(), not 2*size().
			// j is used to help track this.
			ids[j] = Card.getCardId(pairs.get(i).card1());
			j++;
			ids[j] = Card.getCardId(pairs.get(i).card2());
			j++;
		}

		// return ids to be added into mImageIds
		return ids;
	}

	/* returns the number of card images in the Gallery.
	 * 
	 * @returns mImageIds.length
	 */
	public int getCount() {		
		return mImageIds.length;
	}

	/* returns position since each Gallery item gets its image from the mImagesIds array.
	 * 
	 * @returns position
	 */
	public Object getItem(int position) {		
		return position;
	}

	/* returns position since each Gallery item gets its image from the mImagesIds array.
	 * 
	 * @returns position
	 */
	public long getItemId(int position) {		
		return position;
	}

	/* returns the resource id stored at position.
	 * 
	 * @returns mImageIds[position].intValue(), or 0 if there is none
	 */
	public static int getResourceId(int position) {		
		// The position must be below getCount(), or the array access throws. A null entry gives 0.
		return (mImageIds[position] != null) ? mImageIds[position].intValue() : 0;
	}
	
	/* creates an ImageView to be used as a pair-match in the Gallery.
	 * The image of the view is set using a resource id from the mImageIds array.
	 * 
	 * @returns the new ImageView
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh view is built on every call. A null id leaves it blank.
		ImageView imageView = new ImageView(mContext);
		
		if ( mImageIds[position] != null ) {
			imageView.setImageResource(mImageIds[position]);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setBackgroundResource(R.drawable.white);
		}		
		
		return imageView;
	}
}
