package unt.csce3410.gofish;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Gallery;

/**
 * Display-only tab for the player's pairs. The adapter is built once in onCreate, so Main.game
 * must already exist when this tab starts.
 */
public class MyPairs extends Activity {
	protected Gallery myPairsGallery;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.mypairs);
        
        // init layout
        initLayout();
        
        // create, init, and set the Gallery's adapter
        myPairsGallery.setAdapter(new MyPairImageAdapter(this, Main.game.playerPairs));
        
        // the pairs gallery is for display only
        myPairsGallery.setEnabled(false);
        myPairsGallery.setClickable(false);
        myPairsGallery.setLongClickable(false);
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {		
		// when user presses the back button
		if (keyCode == KeyEvent.KEYCODE_BACK)	return true;
		
		// otherwise send it on through
		return super.onKeyDown(keyCode, event);
	}
	
	public void initLayout() {
		myPairsGallery = (Gallery) findViewById(R.id.myPairsGallery);
	}
}
