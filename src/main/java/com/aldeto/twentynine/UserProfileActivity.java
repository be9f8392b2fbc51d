/*
 * Shows and edits the player's name and game statistics, stored in the preferences file "enter".
 * onCreate loads the stored values, fills the name field unless the stored name equals
 * randomPlayerName, shows the played, won and lost counts, and fades the background in. Leaving by
 * back or by the tick button saves the typed name and fades the background out. After 200 ms it
 * sets result code 1 and finishes.
 */
package com.aldeto.twentynine;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class UserProfileActivity extends Activity{
	
	String playerName="";
	String randomPlayerName="";
	int gamesPlayed=0;
	int gamesWon=0;
	int gamesLost=0;
	TextView gamesPlayedText,gamesWonText,gamesLostText;
	
	EditText playerNameText;
	ImageView backgroundView;
	
	/**
	 * Missing keys fall back to an empty name and zero counts.
	 */
	void loadPreferences(){
		String fileName="enter";
		SharedPreferences mySharedPreferences = getSharedPreferences(fileName, Activity.MODE_PRIVATE);
		playerName = mySharedPreferences.getString("playerName", "");
		randomPlayerName = mySharedPreferences.getString("randomPlayerName", "");
		gamesPlayed = mySharedPreferences.getInt("gamesPlayed", 0);
		gamesWon = mySharedPreferences.getInt("gamesWon", 0);
		gamesLost = mySharedPreferences.getInt("gamesLost", 0);
	}
	/**
	 * commit writes the typed name synchronously before the activity finishes, and it stores the
	 * text even when the field is empty.
	 */
	void savePlayerName(){
		String fileName="enter";
		SharedPreferences mySharedPreferences = getSharedPreferences(fileName, Activity.MODE_PRIVATE);
		playerName = mySharedPreferences.getString("playerName", "");
		SharedPreferences.Editor myEditor = mySharedPreferences.edit();
		myEditor.putString("playerName", playerNameText.getText().toString());
		myEditor.commit();
	}
	
	/**
	 * Handles back itself instead of calling super, so the activity finishes only after the
	 * fade-out delay.
	 */
	public void onBackPressed(){
		savePlayerName();
		backgroundView.animate().alpha(0.0f).setDuration(200);
		new Handler().postDelayed(new Runnable(){
			public void run(){
				Intent intnt=new Intent();
				setResult(1, intnt);
				UserProfileActivity.this.finish();
			}
		}, 200);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_profile);
		loadPreferences();
		
		playerNameText = (EditText)findViewById(R.id.editText);
		// When the stored name still equals randomPlayerName, the field is left empty.
		if(!playerName.equals(randomPlayerName)){
			playerNameText.setText(playerName);
		}
		playerNameText.setSelection(playerNameText.getText().length());
		
		backgroundView = (ImageView)findViewById(R.id.backgroundImageView);
		gamesPlayedText = (TextView)findViewById(R.id.textGamesPlayed);
		gamesPlayedText.setText(String.valueOf(gamesPlayed));
		
		gamesWonText =  (TextView)findViewById(R.id.textGamesWon);
		gamesWonText.setText(String.valueOf(gamesWon));
		
		gamesLostText = (TextView)findViewById(R.id.textGamesLost);
		gamesLostText.setText(String.valueOf(gamesLost));
		
		new Handler().postDelayed(new Runnable(){
			public void run(){
				backgroundView.animate().alpha(1.0f).setDuration(200);
			}
		}, 10);
	}
	
	public void tickBtnClicked(View view){
		savePlayerName();
		backgroundView.animate().alpha(0.0f).setDuration(200);
		new Handler().postDelayed(new Runnable(){
			public void run(){
				Intent intnt=new Intent();
				setResult(1, intnt);
				UserProfileActivity.this.finish();
			}
		}, 200);
	}

}
