/*
 * Lets the player pick one of three tables, and in manual player mode type a six-digit room number
 * on an on-screen keypad. It then starts MainActivity with the modes, the player count and the
 * room number as extras. onCreate reads playingMode and playerMode from the launching intent,
 * shows either the keypad area or the OK button, and then sizes and loads a banner ad.
 * okBtnClicked needs a network unless playingMode is 2; without one it shows a sliding notice. In
 * random player mode the room number is generated here and ends in the table id.
 */
package com.aldeto.twentynine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import android.support.v7.app.AppCompatActivity;

import java.util.Random;

public class TableSelectActivity extends AppCompatActivity{
	
	RelativeLayout bottomContainer,upperContainer;
	RelativeLayout noInternetView;
	LinearLayout adContainer;
	AdView adView;
	EditText roomNumberText;
	ImageButton firstTableButton,secondTableButton,thirdTableButton;
	final int maxTables=4;
	final String logTag="GameDebug";
	final int firstTableId=1;
	final int secondTableId=2;
	final int thirdTableId=3;
	final int randomPlayerMode=1;
	final int manualPlayerMode=2;
	final Handler handler=new Handler();
	
	/**
	 * These defaults hold until onCreate replaces playingMode and playerMode from the intent
	 * extras. selectedTable starts at table 3.
	 */
	int playingMode=manualPlayerMode;
	int playerMode=randomPlayerMode;
	int noOfPlayer=3;
	int roomNumber=0;
	int selectedTable=3;
	/**
	 * Set in onCreate. hideNoInternetView uses it to turn 50 dp into pixels.
	 */
	float density;
	
	public void backBtnClicked(View view){
		this.finish();
	}
	/**
	 * Each table button records its id and shows the tick on itself only.
	 */
	public void firstTableClicked(View view){
		selectedTable=firstTableId;
		firstTableButton.setImageResource(R.drawable.tick_box_on);
		secondTableButton.setImageResource(R.drawable.tick_box_off);
		thirdTableButton.setImageResource(R.drawable.tick_box_off);
		
	}
	public void secondTableClicked(View view){
		selectedTable=secondTableId;
		firstTableButton.setImageResource(R.drawable.tick_box_off);
		secondTableButton.setImageResource(R.drawable.tick_box_on);
		thirdTableButton.setImageResource(R.drawable.tick_box_off);
		
	}
	public void thirdTableClicked(View view){
		selectedTable=thirdTableId;
		firstTableButton.setImageResource(R.drawable.tick_box_off);
		secondTableButton.setImageResource(R.drawable.tick_box_off);
		thirdTableButton.setImageResource(R.drawable.tick_box_on);
		
	}
	
	/**
	 * Finishes this activity 100 ms after it is called, which okBtnClicked does right after
	 * starting MainActivity.
	 */
	void finishAfterDelay(){
		Handler handler1=new Handler();
		handler1.postDelayed(new Runnable(){
			public void run(){
				TableSelectActivity.this.finish();
			}
		}, 100);
	}
	
	/**
	 * Each key's tag is its code: 0-9 append a digit, 10 deletes the last digit, and 11 submits
	 * once six digits are entered.
	 */
	public void keyBtnClicked(View view){
		int numberTapped = Integer.parseInt(view.getTag().toString());
		Log.d(logTag, "Tag:"+numberTapped);
		// Digits are refused once roomNumber reaches 100000, so it never grows past six digits.
		// For example, 12345 followed by 6 gives 123456.
		if(numberTapped<=9 && roomNumber<100000){
			roomNumber = (roomNumber*10)+numberTapped;
		}else if(numberTapped==10){
			roomNumber = roomNumber/10;
		}else if(numberTapped==11 && roomNumber>=100000){
			okBtnClicked(null);
		}
		
		// Zero shows an empty field, so tapping 0 first leaves the field blank.
		if(roomNumber==0){
			roomNumberText.setText("");
		}else{
			roomNumberText.setText(String.valueOf(roomNumber));
		}
		
		// The OK key stays at a quarter opacity until six digits are entered.
		if(roomNumber<100000){
			ImageButton okBtn=(ImageButton)findViewById(R.id.key_okBtn);
			okBtn.setAlpha(0.25f);
		}else if(roomNumber>=100000){
			ImageButton okBtn=(ImageButton)findViewById(R.id.key_okBtn);
			okBtn.setAlpha(1.0f);
		}
		
	}
	/**
	 * Returns true whenever the system reports an active network, without checking whether it is
	 * connected.
	 */
	boolean isNetworkAvailable(){
		ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		boolean isAvailable=false;
		if(activeNetworkInfo!=null){
			isAvailable=true;
		}
		return isAvailable;
	}
	/**
	 * Slides the notice into place over 200 ms and hides it again 2 s later through the shared
	 * handler.
	 */
	void showNoInternetView(){
		noInternetView.animate().translationY(0).setDuration(200);
		
		handler.postDelayed(new Runnable(){
			public void run(){
				hideNoInternetView();
			}
		}, 2000);
	}
	void hideNoInternetView(){
		noInternetView.animate().translationY(-50*density).setDuration(200);
	}
	
	public void okBtnClicked(View view){
		// Manual playing mode (2) skips the network check.
		if(playingMode==manualPlayerMode || isNetworkAvailable()){
			noOfPlayer=selectedTable;
			Intent mainIntent = new Intent(TableSelectActivity.this, MainActivity.class);
			mainIntent.putExtra("playingMode", playingMode);
			mainIntent.putExtra("playerMode", playerMode);
			mainIntent.putExtra("noOfPlayer", noOfPlayer);
			
			if(playerMode==randomPlayerMode){
				Random randomNumber = new Random();
				// 10000 plus 0-99999 gives 10000-109999, and values above 99999 are divided by 10,
				// so the result always has five digits. Appending the table id makes six digits:
				// for example, 95000 becomes 105000, then 10500, then 105003 for table 3.
				int randomInt = 10000+randomNumber.nextInt(100000);
				if(randomInt>99999){
					randomInt = randomInt/10;
				}
				randomInt = randomInt*10+selectedTable;
				roomNumber = randomInt;
				
			}else if(playerMode==manualPlayerMode){
				try {
		            // If the text cannot be parsed, roomNumber keeps the value built by the
		            // keypad.
		            roomNumber = Integer.parseInt(roomNumberText.getText().toString());
		        } catch(NumberFormatException nfe) {
		            System.out.println("Could not parse " + nfe);
		        }
			}
			
			Log.d(logTag, "roomNumber:"+roomNumber);
			mainIntent.putExtra("roomNumber", roomNumber);
			startActivity(mainIntent);
			finishAfterDelay();
		}else{
			showNoInternetView();
		}
		
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_table_select);
		Bundle extras=this.getIntent().getExtras(); 
		playingMode = extras.getInt("playingMode");
		playerMode = extras.getInt("playerMode");
		
		firstTableButton = (ImageButton)findViewById(R.id.firstBtn);
		secondTableButton = (ImageButton)findViewById(R.id.secondBtn);
		thirdTableButton = (ImageButton)findViewById(R.id.thirdBtn);
		bottomContainer = (RelativeLayout)findViewById(R.id.bottomContainer);
		upperContainer = (RelativeLayout)findViewById(R.id.upperContainer);
		noInternetView = (RelativeLayout)findViewById(R.id.noInternetView);
		
		
		roomNumberText = (EditText)findViewById(R.id.roomNumberText);
		roomNumberText.setFocusable(false);
		roomNumberText.setClickable(false);
		
		// A playingMode of 1 or a random playerMode hides the keypad area and shows the OK button.
		// Manual player mode hides the bottom area instead.
		if(playingMode==randomPlayerMode){
			upperContainer.setVisibility(View.GONE);
			ImageButton okBtn=(ImageButton)findViewById(R.id.okBtn);
			okBtn.setVisibility(View.VISIBLE);
		}else if(playerMode==randomPlayerMode){
			upperContainer.setVisibility(View.GONE);
			ImageButton okBtn=(ImageButton)findViewById(R.id.okBtn);
			okBtn.setVisibility(View.VISIBLE);
		}else if(playerMode==manualPlayerMode){
			bottomContainer.setVisibility(View.GONE);
		}
		
//AdView related code---starts
		adContainer = (LinearLayout)findViewById(R.id.adContainer);
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		
		density = this.getResources().getDisplayMetrics().density;
		int adContainerHeight=(int)(90*density);
		
		// The banner height follows the screen height in dp: 32 dp below 400 dp, 50 dp below 720
		// dp, and 90 dp otherwise. For example, 1920 px at density 3 is 640 dp, which gives 50 dp,
		// or 150 px.
		if((size.y/density)<400){
			adContainerHeight=(int)(32*density);
		}else if((size.y/density)<720){
			adContainerHeight=(int)(50*density);
		}
		
		ViewGroup.LayoutParams params = adContainer.getLayoutParams();
		params.height = adContainerHeight;
		
		adView=new AdView(this);
		adView.setAdSize(AdSize.g);
		adView.setAdUnitId(NativeCaller.abc(4));
		
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		adRequestBuilder.b("10DD47C1652640D1DE594A282B85279C");
		adRequestBuilder.b("075F299EB0BC93B7779A7305B85AD32D");
		adRequestBuilder.b("4C14636A81FDB574025DABD9D0993FB3");
		adRequestBuilder.b("954F4FA24B01E4483F55B9D372BBE789");
		adRequestBuilder.b("4F44FF666BCC16EB9EE29699B984C347");
		adRequestBuilder.b("2D4EB253C8FD719E81C9DCC08B78B0D0");
		adRequestBuilder.b("F53FD5C2FDDA055342AAF74A29B03B67");
		adRequestBuilder.b("237AED3806528999627DF15068BBA475");
		adRequestBuilder.b("5E74EB0EAADDC0DB1192730F86E7C946");
		adRequestBuilder.b("8984826F9E295B7CB6B017E58B606789");
		adRequestBuilder.b("88FB2E3B0F98CCE91452CF2B8CFD7419");
		AdRequest adRequest = adRequestBuilder.build();
		adView.loadAd(adRequest);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		adContainer.addView(adView, layoutParams);

//AdView related code --ends
		
	}

	@Override
	protected void onResume(){
		super.onResume();
		adView.resume();
	}

	@Override
	protected void onPause(){
		// adView follows the activity lifecycle. It resumes after super.onResume, and it is paused
		// and destroyed before the matching super calls.
		adView.pause();
		super.onPause();
	}

	@Override
	protected void onDestroy(){
		adView.destroy();
		super.onDestroy();
	}


}
