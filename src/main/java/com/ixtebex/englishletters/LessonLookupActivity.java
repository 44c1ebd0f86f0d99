/*
 * Shows a searchable list of letters with a favorite icon on each row and a banner ad. onCreate
 * loads the full list once from the shared DBHelper into data. Each edit of the search box
 * rebuilds the adapter from a filtered view of that list, without querying again. Tapping a row
 * opens ViewDetailActivity with the letter's ID and type, which that screen uses to look the
 * letter up again. Back and the return action start ControllerActivity rather than finishing this
 * screen.
 */
package com.ixtebex.englishletters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class LessonLookupActivity extends Activity {
	/**
	 * Full result of the one query in onCreate; filtering never changes it.
	 */
	private ArrayList<Letter> data;
	private ListView lstList;
	private EditText txtSearch;
	/**
	 * True when the intent asks for favorites; it is passed to getLetters to include both tables.
	 */
	private boolean mFavorite;
    private AdView adView;	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_lessonlookup);
		lstList = findViewById(R.id.lstList);
		txtSearch = findViewById(R.id.txtSearch);
		mFavorite = false;
		
		// Extras must be present, or getExtras() returns null and this throws. A Category lists that
		// category's love letters; otherwise Favorite == 1 lists favorites from both tables and
		// anything else lists all business letters.
		if(getIntent().getExtras().getInt("Favorite") == 1)
		{
			mFavorite = true;
		}
		String category = getIntent().getExtras().getString("Category");
		
		// The shared static helper must exist before the query below runs.
		General.createDBHelper(this);
		data = category != null ? General.dbHelper.getLoveLetters(category) : General.dbHelper.getLetters(mFavorite);
		loadData(false);

		// Only afterTextChanged reacts, so the list is refiltered after every edit, including
		// deletions.
		txtSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				loadData(true);
			}
		});

		lstList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				Letter o = (Letter) lstList.getItemAtPosition(position);
				showLessonDetail(o);
			}
		});
		
		loadAd();
	}

	/**
	 * Passing true filters by the current search text, and false shows the full data list. A new
	 * adapter is set each time; any exception is dropped and the list keeps its previous adapter.
	 */
	private void loadData(boolean pFilterRequire) {
		try {
			if(pFilterRequire)
			{
				ArrayList<Letter> tmp = filterData(txtSearch.getText().toString());
				LessonAdapter adapter = new LessonAdapter(this, R.layout.row_category, tmp);
				lstList.setAdapter(adapter);					
			}
			else
			{
				LessonAdapter adapter = new LessonAdapter(this, R.layout.row_category, data);
				lstList.setAdapter(adapter);					
			}
			
		} catch (Exception e) {

		}
	}

	private ArrayList<Letter> filterData(String pCondition) {
		ArrayList<Letter> tmp;
		// A blank or all-space condition returns data itself. Otherwise the match is a
		// case-insensitive substring test on Title using the untrimmed text. For example, "re"
		// keeps "Job Resignation" because "job resignation" contains "re".
		if (pCondition.trim().isEmpty()) {
			tmp = data;
		} else {
			tmp = new ArrayList<Letter>();
			for (Letter i : data) {
				if (i.Title.toLowerCase().contains(pCondition.toLowerCase())) {
					tmp.add(i);
				}
			}
		}
		return tmp;
	}

	private String processTitle(String pStr) {
		return pStr.substring(pStr.indexOf(' ') + 1);
	}

	private void showLessonDetail(Letter pLesson) {
		Intent intent = new Intent(this, ViewDetailActivity.class);
		intent.putExtra("LetterID", pLesson.LetterID);
		intent.putExtra("LetterType", pLesson.LetterType);
		startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		returnMain_Click(null);
	}

	public void returnMain_Click(View v) {
		Intent intent = new Intent(this, ControllerActivity.class);
		startActivity(intent);
	}

	private class LessonAdapter extends ArrayAdapter<Letter> {
		private ArrayList<Letter> items;

		public LessonAdapter(Context context, int textViewResourceId,
				ArrayList<Letter> items) {
			super(context, textViewResourceId, items);
			this.items = items;
		}

		/**
		 * A recycled row view is reused when one is given; otherwise row_category is inflated. The
		 * icon comes from the image ID fixed when the Letter was built.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.row_category, null);
			}
			Letter o = items.get(position);
			if (o != null)
			{
					TextView tt = v.findViewById(R.id.toptext);
					tt.setText(o.Title);
					ImageView imgFav = v.findViewById(R.id.favorite);
					imgFav.setImageResource(o.getFavoriteImageID());
			}
			return v;
		}
	}
	
	public void clear_click(View v) 
	{
		// Clearing the text also fires afterTextChanged, which reloads with an empty filter;
		// loadData(false) then sets the full list again.
		txtSearch.setText("");
		loadData(false);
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

        // The banner is visible from the start; the listener hides it only if loading fails.
        adView.setVisibility(View.VISIBLE);
        adViewContainer.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading ads here...
        adView.loadAd(adRequest);
	}
	
    @Override
    public void onResume() {
            super.onResume();
            // Each lifecycle call is forwarded to the banner, so it resumes, pauses and is
            // destroyed together with the activity.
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
