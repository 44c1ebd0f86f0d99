/*
 * Shows one letter, found through the LetterID and LetterType extras, and lets the user toggle its
 * favorite flag and share its text through a send chooser, alongside a banner ad. The favorite
 * button's tag holds "1" or "0" for the state it shows. onCreate sets it from the database, and
 * each click flips the tag, the icon and the stored flag together so the three stay in step. Every
 * database call goes through the shared DBHelper, which onCreate recreates before the first read.
 */
package com.ixtebex.englishletters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class ViewDetailActivity extends Activity {

	private EditText txtContent;
	private TextView txtTitle;
	private ImageButton imgFavor;
    private AdView adView;	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_viewdetail);	
		txtContent = findViewById(R.id.txtContent);
		txtTitle = findViewById(R.id.txtTitle);
		General.createDBHelper(this);
		
		
		imgFavor = findViewById(R.id.imgFavorite);
		
		// getExtras() must not be null here. Any status other than 1, including 0 for a missing
		// row, shows the letter as not a favorite.
		int favorStatus =  General.dbHelper.getBookmarkStatus(getIntent().getExtras().getInt("LetterID"), getIntent().getExtras().getString("LetterType"));
		if(favorStatus == 1)
		{
			imgFavor.setTag("1");
			imgFavor.setImageResource(R.drawable.favorite);
		}
		else
		{
			imgFavor.setTag("0");
			imgFavor.setImageResource(R.drawable.infavorite);
		}
		loadData();
		
		loadAd();
	}
	
	public void favorite_click(View v) 
	{
		// The tag, not the database, decides the direction: "1" unbookmarks and anything else
		// bookmarks.
		if(v.getTag().toString().equalsIgnoreCase("1"))
		{
			((ImageButton) v).setImageResource(R.drawable.infavorite);
			v.setTag("0");
			General.dbHelper.bookmark(getIntent().getExtras().getInt("LetterID"), false, getIntent().getExtras().getString("LetterType"));
		}
		else
		{
			((ImageButton) v).setImageResource(R.drawable.favorite);
			v.setTag("1");
			General.dbHelper.bookmark(getIntent().getExtras().getInt("LetterID"), true, getIntent().getExtras().getString("LetterType"));
		}
	}
	
	
	public void cmdCompose_Click(View v) 
	{
		// No recipients are set. The subject is the shown title and the body is the displayed
		// content as plain text, with its HTML markup already rendered away.
		sendEmail(this, new String[]{}, "Sending Mail", txtTitle.getText().toString(), txtContent.getText().toString());
	}
	
	/**
	 * title is only the chooser's caption; subject and body go into the intent's extras.
	 */
	private void sendEmail(Context context, String recipientList[], String title, String subject, String body){
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		emailIntent.putExtra(Intent.EXTRA_EMAIL, recipientList);
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		emailIntent.putExtra(Intent.EXTRA_TEXT, body);
		context.startActivity(Intent.createChooser(emailIntent, title));
	}
	
	private void loadData()
	{
		try
		{
			// Only IDs above 0 are looked up, and Content is rendered as HTML. If no letter is
			// found, l is null and the exception is swallowed, leaving the fields as the layout
			// set them.
			if(getIntent().getExtras().getInt("LetterID") > 0)
			{
				Letter l = General.dbHelper.getLetterDetail(getIntent().getExtras().getInt("LetterID"), getIntent().getExtras().getString("LetterType"));
				txtTitle.setText(l.Title);
				txtContent.setText(Html.fromHtml(l.Content));
			}			
		}
		catch(Exception e)
		{
			
		}
	}
	
	public void returnMain_Click(View v) 
	{
		// Starts ControllerActivity on top of this one rather than finishing.
		Intent intent = new Intent(this,ControllerActivity.class);
		startActivity(intent);
	}	
	
	private void loadAd()
	{
        LinearLayout adViewContainer = findViewById(R.id.adViewContainerMain);
        // Create a banner ad. The ad size and ad unit ID must be set before calling loadAd.
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);

        adView.setAdUnitId(General.AD_UNIT_ID);

        // Show the banner only when an ad was loaded.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                    adView.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                    adView.setVisibility(View.GONE);
            }
        });

        // Visible until the listener hides it on a failed load.
        adView.setVisibility(View.VISIBLE);
        adViewContainer.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading ads here...
        adView.loadAd(adRequest);
	}
	
    @Override
    public void onResume() {
            super.onResume();
            if (adView != null) {
                    adView.resume();
            }
    }

    @Override
    public void onPause() {
            if (adView != null) {
                    adView.pause();
            }
            super.onPause();
    }

    /** Called before the activity is destroyed. */
    @Override
    public void onDestroy() {
            if (adView != null) {
                    adView.destroy();
            }
            super.onDestroy();
    }	
}
