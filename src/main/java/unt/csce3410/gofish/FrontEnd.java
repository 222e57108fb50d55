/*
 * Shows the start screen and launches Main with NEW_GAME and CONTINUE_GAME extras that tell it
 * whether to start fresh or resume. The continue button is enabled only when the intent does not
 * carry a true GAME_ENDED extra and GO_FISH_PREFS holds CONTINUE_GAME true. That enabled state
 * then decides whether the new-game button asks for confirmation through newGameDialog first. This
 * screen swallows the back key.
 */
package unt.csce3410.gofish;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

public class FrontEnd extends Activity {
	
	// Initialize the start screen
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.frontend);
	    
	    // Check to see if we should continue an old game
		boolean gameEnded = getIntent().getBooleanExtra("GAME_ENDED", false);
		
		final Button newGame = (Button)findViewById(R.id.newGameButton);
		final Button continueGame = (Button)findViewById(R.id.continueGameButton);
		newGame.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An enabled continue button means a saved game exists, so starting over goes
				// through the warning dialog instead of launching Main directly.
				if (continueGame.isEnabled()) {
					newGameDialog();
				}
				else {
					Intent newGameIntent = new Intent(FrontEnd.this, Main.class);
					newGameIntent.putExtra("NEW_GAME", true);
					newGameIntent.putExtra("CONTINUE_GAME", false);
					startActivity(newGameIntent);
				}
			}
		});
		
		// A true GAME_ENDED extra disables continue without consulting the preferences.
		if (gameEnded) {
			continueGame.setEnabled(false);			
		}
		else {
			SharedPreferences gameData = getSharedPreferences("GO_FISH_PREFS", MODE_PRIVATE);
			boolean continue_game = gameData.getBoolean("CONTINUE_GAME", false);
			if (continue_game) {
				continueGame.setEnabled(true);
			}
			else {
				continueGame.setEnabled(false);
			}
		}
		
		continueGame.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent continueGameIntent = new Intent(FrontEnd.this, Main.class);
				continueGameIntent.putExtra("NEW_GAME", false);
				continueGameIntent.putExtra("CONTINUE_GAME", true);
				startActivity(continueGameIntent);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Returning true marks the back key as handled, so its default action does not run here;
	    // all other keys go to the superclass.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Yes launches Main with the same extras as the direct new-game path; No only closes the
	 * dialog and leaves the start screen unchanged.
	 */
	public void newGameDialog() {
		String titleString = "Warning!";
		String message = "This will overwrite your current game data. Are you sure you want to start a new game?";
		String yesString = "Yes";
		String noString = "No";
		
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(titleString);
		dialog.setMessage(message);
		dialog.setPositiveButton(yesString, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent newGameIntent = new Intent(FrontEnd.this, Main.class);
				newGameIntent.putExtra("NEW_GAME", true);
				newGameIntent.putExtra("CONTINUE_GAME", false);
				startActivity(newGameIntent);
			}
		});
		dialog.setNegativeButton(noString, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		dialog.show();
	}
}
