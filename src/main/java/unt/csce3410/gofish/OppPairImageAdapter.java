package unt.csce3410.gofish;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.LinkedList;

/**
 * Same layout as MyPairImageAdapter, but with its own static array, so the two galleries never
 * overwrite each other's ids.
 */
public class OppPairImageAdapter extends BaseAdapter {

	// variable for our context
	private Context mContext;

	// variable for our pairs card image Id array
	private static Integer[] mImageIds;

	/* constructor
	 * Sets mImageIds and mContext.
	 */
	public OppPairImageAdapter(Context c, LinkedList<Pair> pairs) {
		// Static array: a new instance replaces the ids seen by all instances and by
		// getResourceId.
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
		// Two slots per pair. Example: 4 pairs give 8 entries, with card1 at even and card2 at odd
		// indices.
		Integer[] ids = new Integer[2 * pairs.size()];

		int j = 0;
		for ( int i = 0 ; i < pairs.size() ; i++ ) {
			ids[j] = Card.getCardId(pairs.get(i).card1());
			j++;
			ids[j] = Card.getCardId(pairs.get(i).card2());
			j++;
		}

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
		// The position must be below getCount(). Null entries read as 0.
		return (mImageIds[position] != null) ? mImageIds[position].intValue() : 0;
	}
	
	/* make an ImageView to be used as a pair card in the Gallery.
	 * The image of the view is set using a resource id from the mImageIds array.
	 * 
	 * @returns the new ImageView
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		// Not recycled from convertView. A null id gives an empty view.
		ImageView imageView = new ImageView(mContext);
		
		if ( mImageIds[position] != null ) {
			imageView.setImageResource(mImageIds[position]);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setBackgroundResource(R.drawable.white);
		}		
		
		return imageView;
	}
}
