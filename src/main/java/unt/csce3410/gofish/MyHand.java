package unt.csce3410.gofish;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Tab showing the player's cards in a gallery and the opponent's cards face down. Confirming a
 * card relaunches Main to play the turn.
 */
public class MyHand extends Activity {
	
	/**
	 * Static fields, replaced on each onCreate. The listener posted below goes to this screen's
	 * own gallery, kept in a local, as a later screen may have replaced the field by then.
	 */
	protected static Gallery myHandGallery;
    protected static LinearLayout oppHandLL;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        // TOAST_TIME comes from Main's tab intent and is 0 or more there.
        setContentView(R.layout.myhand);
        
        // get the total toast time passed in from Main, if any
        final int toastTime = getIntent().getIntExtra("TOAST_TIME", -1);
        
        // initiate the layout
        initLayout();
        
        /* Init the Gallery and sets it to put the adapter in it.
         * Gets the info from the current game object
         */
        myHandGallery.setAdapter(new CardImageAdapter(this, Main.game.playerHand));
        
        // Create a dummy drawable to get the sizes for the image view
        Resources res = getResources();
		Drawable d = res.getDrawable(R.drawable.back);
		// Opponent cards are drawn at a quarter of the back image's intrinsic size. Example: a
		// 200x300 image gives 50x75 views.
		int scaleX = (int) (d.getIntrinsicWidth() * 0.25);
		int scaleY = (int) (d.getIntrinsicHeight() * 0.25);
        
        // set the opponent's hand
        for ( int i = 0 ; i < Main.game.opponentHand.size() ; i++ ) {
        	// create a new ImageView for each card
        	ImageView iv = new ImageView(this);
        	iv.setImageResource(R.drawable.back);
        	// One face-down view per card, so only the opponent's card count is revealed.
        	oppHandLL.addView(iv, scaleX, scaleY);
        }
        
        /* Use a Handler to post (add) a Runnable to the "message queue"
         * so that the onItemClickListener gets set after all of the Toasts
         * are done with. This is needed to prevent the user from clicking
         * on a card during a Toast, which causes unnexpected results.
         */
        Handler handler = new Handler();
        final Gallery gallery = myHandGallery;
		
		// run the Runnable command in the handler
		handler.postDelayed(new Runnable() {
			// Until this runs the gallery has no click listener, so taps made while the turn's
			// toasts are still showing do nothing.
			public void run() {
				/* Create an onItemClickListener for the Gallery */
		        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		        	// The position indexes the adapter built from Main.game.playerHand.
		        	public void onItemClick(AdapterView parent, View v,int position, long id) {
		        		// get the card image resource id that the user clicked
		        		int cardId = CardImageAdapter.getResourceId(position);
		        		
		        		// ask the user whether to request this card's rank
		        		askForCardDialog(cardId);        	
		        	} });
			} }, toastTime);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// when user presses the back button
		if (keyCode == KeyEvent.KEYCODE_BACK)	return true;
		
		// otherwise send it on through
		return super.onKeyDown(keyCode, event);
	}
	
	public void initLayout() {
        myHandGallery = (Gallery) findViewById(R.id.myHandGallery);
        oppHandLL = (LinearLayout) findViewById(R.id.oppHandLL);
	}
	
	/**
	 * The rank comes from the tapped card's image id. Only "Yes" starts a turn.
	 */
	public void askForCardDialog(final int cardId) {	
		final String cardRank = Card.getRankFromId(cardId).toString();
		
		String title = cardRank;
		String message = "Ask opponent for " + cardRank + "?";
		String yesButtonText = "Yes";
		String noButtonText = "No";
		
		// create, set, and display the ask-for-card dialog
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setPositiveButton(yesButtonText, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialogInterface, int arg1) {
				// send the user to the main game activity again and play the game
		        Intent yesIntent = new Intent(MyHand.this, Main.class);
		        // playerTurn reads this exact string as the rank to ask for.
		        yesIntent.putExtra("RANK_CHOICE", cardRank);
		        yesIntent.putExtra("PLAY_GAME", true);
		        
		        // start activity
		        startActivity(yesIntent);
			} });
		dialog.setNegativeButton(noButtonText, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialogInterface, int arg1) {
				// simply close the current dialog
				dialogInterface.cancel();
			} });
		dialog.show();
	}	
}
