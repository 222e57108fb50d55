package unt.csce3410.gofish;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.LinkedList;
import java.util.Random;

/**
 * Hosts the three tabs and drives each turn. Every move restarts this activity through an Intent
 * (PLAY_GAME plus RANK_CHOICE), so the game state lives in static fields that outlive any one
 * instance.
 */
public class Main extends TabActivity {
	
	/**
	 * MyHand and MyPairs read Main.game directly. It must be set before setTabView launches those
	 * tabs.
	 */
	protected static GoFish game;
	
	/**
	 * Holds ME, OPPONENT, or null once a winner is found. Switching on it while it is null throws
	 * NullPointerException, so continueGame and playGame need it set.
	 */
	protected static Players nextTurn;
	
	/**
	 * Milliseconds of toasts queued during the current turn. MyHand waits this long before
	 * enabling card clicks, and endDialog is delayed by it.
	 */
	private static int toastTime;
	
	protected TabHost tabHost;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.main);
		getWindow().setWindowAnimations(0);
		
        initLayout();		
        // gamePlay must run before setTabView: the pair tab icons read the updated pair counts,
        // and the MyHand intent carries the toastTime this turn produced. toastTime is reset only
        // after setTabView has copied it.
        gamePlay();
        setTabView();
        setAdView();
        
        // init the toast time
        toastTime = 0;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		
		// Item ids 0 and 1 must match the cases in onOptionsItemSelected.
		MenuItem quitMenuItem = menu.add(0, 0, 0, R.string.quit_menu_item);
		quitMenuItem.setIcon(R.drawable.quit);
		
		MenuItem helpMenuItem = menu.add(0, 1, 0, R.string.help_menu_item);
		helpMenuItem.setIcon(R.drawable.help);
		
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		
		// get the id of the selected menu item
		switch(item.getItemId()) {	
			// create the quit dialog
		  	case 0:
		  		quitDialog();
		  		break;
		  		
		  	// create the help dialog
		  	case 1:
		  		helpDialog();
		  		break;
		  	
		  	// otherwise do the default
		  	default:
		  		break;
		}
		
		// no more processing necessary
		return true;
	}

	/**
	 * Back is consumed, so it never pops this activity. Leaving goes through the quit menu item.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {		
		// when user presses the back button
		if (keyCode == KeyEvent.KEYCODE_BACK)	return true;
		
		// otherwise send it on through
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		
		// save the data
		saveData();
	}

	public void saveData() {
		// "GO_FISH_PREFS" must match the name gamePlay restores from.
		SharedPreferences gameData = getSharedPreferences("GO_FISH_PREFS", MODE_PRIVATE);
		DataStorage.saveDataOnPause(gameData);
	}
	
	public void initLayout() {}
	
	public void setTabView() {
		tabHost = getTabHost();
		
		// initialize the intents
		Intent myHandIntent = new Intent().setClass(this, MyHand.class);
		Intent myPairsIntent = new Intent().setClass(this, MyPairs.class);
		Intent oppPairsIntent = new Intent().setClass(this, OppPairs.class);
		
		// add extra information to intents
		myHandIntent.putExtra("TOAST_TIME", toastTime);
		
		// initiate a TabSpec for each tab
		Resources res = getResources();
		
		TabHost.TabSpec myHandSpec = tabHost.newTabSpec("yourhand")
											.setIndicator("Your Hand", res.getDrawable(R.drawable.hand))
											.setContent(myHandIntent);
		tabHost.addTab(myHandSpec);
		
		// Tabs are built once per onCreate, so the counts shown are those left after this turn's
		// play.
		TabHost.TabSpec myPairsSpec = tabHost.newTabSpec("yourpairs")
				.setIndicator("Your Pairs", getPairsTabIcon(game.playerPairs.size()))
				.setContent(myPairsIntent);
		tabHost.addTab(myPairsSpec);
		
		TabHost.TabSpec oppPairsSpec = tabHost.newTabSpec("opppairs")
				.setIndicator("Opp Pairs", getPairsTabIcon(game.opponentPairs.size()))
				.setContent(oppPairsIntent);
		tabHost.addTab(oppPairsSpec);
		
		// initially set the current tab
		tabHost.setCurrentTab(0);
	}
	
	public void setAdView() {
		AdView adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		
		// add AdView to LinearLayout(top)
		LinearLayout layout = (LinearLayout) findViewById(R.id.mainLL);
		layout.addView(adView);
		
		// initiate a general request
		AdRequest request = new AdRequest();
		
		// load the ad
		adView.loadAd(request);
	}	
	
	/**
	 * Reads the launch flags. If several are set, NEW_GAME wins over CONTINUE_GAME, which wins
	 * over PLAY_GAME. With none set, no turn runs. A missing or non-positive TOAST_TIME becomes 0.
	 */
	public void gamePlay() {
		// get any information from the Intent
		int totalToastTime = getIntent().getIntExtra("TOAST_TIME", -1);
		boolean newGame = getIntent().getBooleanExtra("NEW_GAME", false);
		boolean continueGame = getIntent().getBooleanExtra("CONTINUE_GAME", false);
		boolean playGame = getIntent().getBooleanExtra("PLAY_GAME", false);
		
		// if a saved game is being continued or played
		if ( continueGame || playGame ) {
			// restore the saved game data
			SharedPreferences gameData = getSharedPreferences("GO_FISH_PREFS", MODE_PRIVATE);
			// Restoring comes before the turn dispatch below, which reads game and nextTurn.
			DataStorage.restoreDataOnResume(gameData);
		}
		
		// set toastTime to the passed value if valid
		if (totalToastTime > 0)	toastTime = totalToastTime;
		else 					toastTime = 0;
		
		// start a new game, continue a saved one, or play a turn
		if ( newGame ) 			newGame();
		else if (continueGame)	continueGame();
		else if (playGame)		playGame();
	}
	
	public void update() {
		// update all hands and pairs
		updateHands();
		
		// redraw the Gallery View
		updateView();
	}
	
	/**
	 * Called after every hand change. Sorting comes first, and any pairs collectPairs returns are
	 * appended to the pair lists.
	 */
	public void updateHands() {
		// sort the hands by rank
		Card.sort(game.playerHand);
		Card.sort(game.opponentHand);
		
		// update the pairs
		game.playerPairs.addAll(game.collectPairs(game.playerHand));
		game.opponentPairs.addAll(game.collectPairs(game.opponentHand));
	}
	
	public void updateView() {
		// tabHost is still null while gamePlay runs from onCreate, because setTabView comes after
		// it.
		if (tabHost != null) {
			tabHost.invalidate();
		}
	}
	
	/**
	 * Shown through a delayed Handler post once a winner exists. GAME_ENDED true here, false in
	 * quitDialog, tells FrontEnd whether the game is over.
	 */
	public void endDialog() {
		// get the winner of the game
		String title = game.getWinner();
		
		// building the winning message to be displayed
		String message = "Your pairs: " + Integer.toString(game.playerPairs.size()) + 
								"\nOpponent Pairs: " + Integer.toString(game.opponentPairs.size());
		
		// text to be displayed on the button
		String buttonText = "Main menu";
		
		// create, set, and display the winning dialog
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialogInterface, int arg1) {
				// use an intent to go the main menu
				Intent mainMenuIntent = new Intent(Main.this, FrontEnd.class);
				mainMenuIntent.putExtra("GAME_ENDED", true);
				
				// start activity
				startActivity(mainMenuIntent);
			}		
		});
		dialog.show();	
	}

	public void quitDialog() {

		String title = "Quit";
		String message = "Are you sure you want to quit? " +
								"Current game data will be saved.";
		String yesButtonText = "Yes";
		String noButtonText = "No";
		
		// create, set, and display game quit dialog
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setPositiveButton(yesButtonText, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialogInterface, int arg1) {
				// go back to the front end, do not clear game data
		        Intent quitIntent = new Intent(Main.this, FrontEnd.class);
		        quitIntent.putExtra("GAME_ENDED", false);
		        
		        // start activity
		        startActivity(quitIntent);
			}
		});
		dialog.setNegativeButton(noButtonText, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialogInterface, int arg1) {
				// simply close the current dialog window
				dialogInterface.cancel();
			}
		});
		dialog.show();
	}
	
	public void helpDialog() {
		String title = "How To Play";
		String message = "The goal of Go Fish is to get more pairs than your opponent. " +
							"\n\nThe game begins with each player being dealt 7 cards. " +
							"The rest of the cards go into a \"pool\" to be drawn from later. " +
							"Right away, any matching cards that you have will be paired " +
							"and placed into \"Your Pairs\". The same goes for your opponent. " +
							"\n\nAfter the initial dealing and pairing, play will begin " +
							"with either you or your opponent, selected at random. " +
							"When it is your turn, simply tap one of the cards in \"Your Hand\" to ask " +
							"the opponent if they have any cards of that same rank. " +
							"If they do, you will take that card, pair it with your card, then " +
							"continue play with another turn. If your oppoenent does not have the " +
							"rank you asked for, you will go fish (draw a card from the pool) " +
							"and play will continue with your opponent following the same process. " +
							"\n\nAt any time throughout the game, you will be able to see both yours " +
							"and your opponent's pairs.";
		String buttonText = "Back";
		
		// create, set, and display the help dialog window
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialogInterface, int arg1) {
				// simply close the current dialog
				dialogInterface.cancel();
			}
		});
		dialog.show();
	}

	/**
	 * Deals, then calls update so the initial pairs are collected before anyone asks. If the
	 * player starts, nothing more happens until a card is tapped in MyHand.
	 */
	public void newGame() {
		// create a new game
		game = new GoFish();
			
		// deal
		game.deal();
		
		// decide who goes first
		nextTurn = GoFish.getStartingPlayer();
		
		// update everything
		update();
		
		// initiate game play with starting player
		switch (nextTurn) {
			case OPPONENT:	opponentTurn();
							break;
			
			// the player goes first, so wait for their choice
			default:		
							break;
		}
	}

	public void continueGame() {
		switch (nextTurn) {
			case OPPONENT:	opponentTurn();
							break;
			
			// it is the player's turn, so wait for their choice
			default:		
							break;
		}
	}
	
	/**
	 * Plays one player turn using RANK_CHOICE. If that passes the turn, the second call runs
	 * opponentTurn, which only returns with ME or null. Example: the player misses, nextTurn
	 * becomes OPPONENT, and the recursive call ends after the opponent's turn, so it is one level
	 * deep.
	 */
	public void playGame() {
		// whoever's turn it is should have control over this game instance
		switch (nextTurn) {
			case ME:		playerTurn();
							break;
			
			case OPPONENT: 	opponentTurn();
							break;			
			
			default:		
							break;
		}
		
		if ( nextTurn == Players.OPPONENT ) {
			// calling the function again will give the opponent
			//		control if they are not via opponentTurn()
			playGame();
		}
	}
	
	/**
	 * Asks for the rank MyHand put in RANK_CHOICE. An empty hand is refreshed both before asking
	 * and after the cards change. Returns ME after a match, OPPONENT after fishing or with no
	 * cards, and null when the game is won.
	 */
	public Players playerTurn() {
		// make sure things are updated
		update();
		
		// get the context object for creating Toasts
		Context context = getApplicationContext();
		// LENGTH_SHORT and LENGTH_LONG show for about 2000 and 3500 ms, and toasts queue one after
		// another. Each toast below adds that amount to toastTime. Example: a miss adds 2000 for
		// "Go fish." plus 3500 for the catch, which is 5500.
		int shortDuration = Toast.LENGTH_SHORT;
		int longDuration = Toast.LENGTH_LONG;
		
		// if they player doesn't have any cards, try to refresh the hand first
		if ( game.playerHand.isEmpty() ) {
			game.refreshHand(game.playerHand);

			// if the player can't refresh their hand, change over to opponent
			if ( game.playerHand.isEmpty() ) {
				nextTurn = Players.OPPONENT;
			}
			// otherwise the player got a new hand
			else {
				// notify the user that they got a new hand
				CharSequence msg = "You're out of cards.\nYou draw a new hand";
				Toast toast = Toast.makeText(context, msg, longDuration);
				toast.show();
				
				// incremement the toast time
				toastTime += 3500;
			}
			
			// make sure things are still updated
			update();
		}
		
		// this if statement needs to be separate just in
		//		case the refresh stuff above went wrong
		if ( !game.playerHand.isEmpty() ) {
			// ask the opponent for the card value retrieved from the Intent
			LinkedList<Card> takenCards = game.askOpponent(getIntent().getStringExtra("RANK_CHOICE"));
			
			// if the opponent had cards of that value
			if ( !takenCards.isEmpty() ) {
				// create a Toast to show the cards that earned a free turn
				String msg = "You take:";
				for ( int i = 0 ; i < takenCards.size() ; i++ ) {
					msg += "\n" + takenCards.get(i).toString();
				}
				
				Toast toast = Toast.makeText(context, msg, longDuration);
				toast.show();
				
				// incremement the toast time
				toastTime += 3500;
				
				// add the taken cards to the player hand
				game.addCardsToPlayerHand(takenCards);
				
				// next turn stays with player
				nextTurn = Players.ME;
				
				// update the view
				update();
			}
			// otherwise go fishing
			else {
				// create a Toast to let the user know to go fishing
				Toast toast = Toast.makeText(context, "Go fish.", shortDuration);
				toast.show();
				
				// incremement the toast time
				toastTime += 2000;
				
				// draw a card from the deck and add it to the hand
				Card card = new Card(game.fish(game.playerHand));
				// The drawn card is wrapped in a new Card before being added, so the caught toast
				// shows the card itself.
				game.playerHand.add(card);
				
				// update
				update();
				
				// message to let the user know what they caught
				CharSequence msg = "You catch:\n" + card.toString();
				
				// display the message
				Toast.makeText(context, msg, longDuration).show();
				
				// incremement the toast time
				toastTime += 3500;
				
				// the turn passes to the opponent
				nextTurn = Players.OPPONENT;
			}
		}		
		
		// if the player doesn't have any cards, try to refresh the hand first
		if ( game.playerHand.isEmpty() ) {
			game.refreshHand(game.playerHand);

			// if the player can't refresh their hand, change over to opponent
			if ( game.playerHand.isEmpty() ) {
				nextTurn = Players.OPPONENT;
			}
			// otherwise the player got a new hand
			else {
				// notify the user that they got a new hand
				CharSequence msg = "You're out of cards.\nYou draw a new hand";
				Toast toast = Toast.makeText(context, msg, longDuration);
				toast.show();
				
				// incremement the toast time
				toastTime += 3500;
			}
			
			// make sure things are still updated
			update();
		}
		
		// check for a winner
		if ( game.checkForWinner() ) {
			// Created on the UI thread, so endDialog runs there after the queued toasts, toastTime
			// ms later.
			Handler handler = new Handler();
			
			// use a handler to post the endDialog dialog so that it
			//		runs in the GUI thread and after the last Toast pops up
			handler.postDelayed(new Runnable() {
				public void run() {
					endDialog();
				} }, toastTime);
			
			// set the next turn to null so that the app knows to quit
			nextTurn = null;
		}
		
		return nextTurn;
	}

	/**
	 * Repeats asks while the opponent keeps getting matches. It only asks for ranks it holds,
	 * because the choice is a random card from its own hand. Exits when nextTurn becomes ME, or
	 * null on a win.
	 */
	public Players opponentTurn() {
		// make sure things are updated
		update();
		
		// get the context object for creating Toasts
		Context context = getApplicationContext();
		int longDuration = Toast.LENGTH_LONG;
		
		while ( nextTurn == Players.OPPONENT ) {
			// if the opponent doesn't have any cards, try to refresh the hand first
			if ( game.opponentHand.isEmpty() ) {
				game.refreshHand(game.opponentHand);
	
				// if the opponent can't refresh their hand, change to player
				if ( game.opponentHand.isEmpty() ) {
					nextTurn = Players.ME;
				}
				// otherwise the opponent got a new hand
				else if ( !game.opponentHand.isEmpty() ) {
					// notify the user that they got a new hand
					CharSequence msg = "Opponent is out of cards.\nThey draw a new hand";
					Toast toast = Toast.makeText(context, msg, longDuration);
					toast.show();
					
					// incremement the toast time
					toastTime += 3500;
				}
				
				// make sure things are still updated
				update();
			}
			
			// this if statement needs to be separate just in case
			//		the refresh stuff above went wrong
			if ( !game.opponentHand.isEmpty()) {
				// select a random card from opponentHand
				Random rand = new Random();
				// nextInt needs a positive bound. The non-empty check above guarantees size is at
				// least 1.
				int cardIndex = rand.nextInt(game.opponentHand.size());
				
				// ask the player for the card value selected above
				LinkedList<Card> takenCards = game.askPlayer(game.opponentHand.get(cardIndex).rank.toString());
				
				// if the player had cards of that value
				if ( !takenCards.isEmpty() ) {
					// create a Toast to show the cards that earned a free turn
					String msg = "Opponent takes: ";
					for ( int i = 0 ; i < takenCards.size() ; i++ ) {
						msg += "\n" + takenCards.get(i).toString();
					}
					
					Toast toast = Toast.makeText(context, msg, longDuration);
					toast.show();
					
					// incremement the toast time
					toastTime += 3500;
					
					// add the taken cards to the opponent hand
					game.addCardsToOpponentHand(takenCards);
					
					// next turn stays with opponent
					nextTurn = Players.OPPONENT;
					
					// update
					update();
				}
				// otherwise go fishing
				else {
					// create a Toast to let the user know to go fishing
					CharSequence msg = "Opponent asks for a " +
											game.opponentHand.get(cardIndex).rank.toString() +
											"\nOpponent goes fishing.";
					
					Toast toast = Toast.makeText(context, msg, longDuration);
					toast.show();
					
					// incremement the toast time
					toastTime += 3500;
					
					// draw a card from the deck and add it to the hand
					game.opponentHand.add(game.fish(game.opponentHand));
					
					// next turn goes to player
					nextTurn = Players.ME;
					
					// update
					update();
				}
			}
			
			// if the opponent doesn't have any cards, try to refresh the hand first
			if ( game.opponentHand.isEmpty() ) {
				game.refreshHand(game.opponentHand);
	
				// if the opponent can't refresh their hand, change to player
				if ( game.opponentHand.isEmpty() ) {
					nextTurn = Players.ME;
				}
				// otherwise the opponent got a new hand
				else {
					// notify the user that they got a new hand
					CharSequence msg = "Opponent is out of cards.\nThey draw a new hand";
					Toast toast = Toast.makeText(context, msg, longDuration);
					toast.show();
					
					// incremement the toast time
					toastTime += 3500;
				}
				
				// make sure things are still updated
				update();
			}
			
			// check for a winner
			if ( game.checkForWinner() ) {
				Handler handler = new Handler();
				
				// use a handler to post the endDialog dialog so that it
				//		runs in the GUI thread and after the last Toast pops up
				handler.postDelayed(new Runnable() {
					public void run() {
						endDialog();
					} }, toastTime);
				
				// set the next turn to null so that the app knows to quit
				nextTurn = null;
			}
		}
		
		// if the turn comes back to a player the opponent took the last cards from, refresh their hand
		if ( nextTurn == Players.ME && game.playerHand.isEmpty() ) {
			game.refreshHand(game.playerHand);
			Toast.makeText(context, "You're out of cards.\nYou draw a new hand", longDuration).show();
			toastTime += 3500;
			update();
		}
		
		return nextTurn;
	}
	
	
	/**
	 * Pair counts 0 through 26 have their own icon. Any other count, such as -1 or 27, shows the
	 * zero icon.
	 */
	public Drawable getPairsTabIcon(int numPairs) {
		// help get the Drawable resource to be returned
		Resources res = getResources();
		Drawable drawable;
		
		// use a switch statement to return a different Drawable depending on
		//		the number of pairs passed into this function
		switch (numPairs) {
			case 0:			drawable = res.getDrawable(R.drawable.zero);			
							break;
							
			case 1:			drawable = res.getDrawable(R.drawable.one);		
							break;
							
			case 2:			drawable = res.getDrawable(R.drawable.two);		
							break;
		  
			case 3:			drawable = res.getDrawable(R.drawable.three);		
							break;
			
			case 4:			drawable = res.getDrawable(R.drawable.four);			
							break;
						
			case 5:			drawable = res.getDrawable(R.drawable.five);		
							break;
							
			case 6:			drawable = res.getDrawable(R.drawable.six);
							break;
			
			case 7:			drawable = res.getDrawable(R.drawable.seven);		
							break;
			
			case 8:			drawable = res.getDrawable(R.drawable.eight);		
							break;
				
			case 9:			drawable = res.getDrawable(R.drawable.nine);		
							break;
			
			case 10:		drawable = res.getDrawable(R.drawable.ten);	
							break;
			
			case 11:		drawable = res.getDrawable(R.drawable.eleven);		
							break;
							
			case 12:		drawable = res.getDrawable(R.drawable.twelve);				
							break;
			
			case 13:		drawable = res.getDrawable(R.drawable.thirteen);			
							break;
			
			case 14:		drawable = res.getDrawable(R.drawable.fourteen);			
							break;
						
			case 15:		drawable = res.getDrawable(R.drawable.fifteen);		
							break;
			
			case 16:		drawable = res.getDrawable(R.drawable.sixteen);	
							break;
			
			case 17:		drawable = res.getDrawable(R.drawable.seventeen);			
							break;
							
			case 18:		drawable = res.getDrawable(R.drawable.eighteen);				
							break;
							
			case 19:		drawable = res.getDrawable(R.drawable.nineteen);			
							break;
						
			case 20:		drawable = res.getDrawable(R.drawable.twenty);		
							break;
				
			case 21:		drawable = res.getDrawable(R.drawable.twentyone);	
							break;
			
			case 22:		drawable = res.getDrawable(R.drawable.twentytwo);			
							break;
			
			case 23:		drawable = res.getDrawable(R.drawable.twentythree);			
							break;
			
			case 24:		drawable = res.getDrawable(R.drawable.twentyfour);				
							break;
							
			case 25:		drawable = res.getDrawable(R.drawable.twentyfive);			
							break;
			
			case 26:		drawable = res.getDrawable(R.drawable.twentysix);		
							break;
	
			// in the off chance that something went wrong, just use the 'zero' resource
			default:		drawable = res.getDrawable(R.drawable.zero);	
							break;
		}
		
		return drawable;
	}
	
	/*
	 * simple enum to help with 
	 * representing which player
	 * is next 
	 */
	protected enum Players {
		/**
		 * Turn owner. nextTurn uses null, not a constant, to mark a finished game.
		 */
		ME,
		OPPONENT
	}
}
