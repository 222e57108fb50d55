package unt.csce3410.gofish;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Gallery;

/**
 * A special activity class to display the opponent pairs.  OppPairs 
 * behaves like Main in that the user cannot interact with these cards
 * but is able to understand what the opponent has.
 */
public class OppPairs extends Activity {
	
	/**
	 * The Gallery object containing the cards that came from the 
	 * opponent's hand.
	 */
	protected Gallery oppPairsGallery;
	
	/**
	 * Called when the activity is first created in order to load
	 * and set up the layout that allows the user to see the opponent's
	 * pairs.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opppairs);
		// initLayout must come after setContentView, because findViewById only finds views in the
		// inflated layout; run earlier, oppPairsGallery is null on the next line.
		initLayout();
		
		// Main.game must be set before this activity starts, or reading opponentPairs here throws.
		oppPairsGallery.setAdapter(new OppPairImageAdapter(this, Main.game.opponentPairs));
		
		// With enable, click and long click all off, the gallery only shows the cards and takes no
		// input.
		oppPairsGallery.setEnabled(false);
		oppPairsGallery.setClickable(false);
		oppPairsGallery.setLongClickable(false);
    }
	
	/**
	 * Intercepts key presses and consumes the back key.
	 * @return true if the back key was pressed, otherwise the result of the default handling
	 */
	@Override
	public boolean
	onKeyDown(int keyCode, KeyEvent event)
	{
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Consuming back keeps the activity from closing on that key; all other keys get the
			// default handling.
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	/**
     * Loads the objects into memory after the layout as been inflated.
     * This method should be called from the inherited onCreate( ).
     */
    public void initLayout()
    {
        // Load the layout objects
        oppPairsGallery = (Gallery)findViewById(R.id.oppPairsGallery);
    }
}
