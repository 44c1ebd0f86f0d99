/*
 * Drives the app through its screens under Robolectric, as a user would. start builds the menu.
 * tap clicks a list row, and follow turns the intent that a screen started into a built activity
 * that receives that intent. choices returns the list dialog a menu row opens. The tests then
 * check list titles, row icons, dialog items and the bookmark state stored through
 * General.dbHelper. That helper is shared and static, and it exists only after a
 * ControllerActivity has been created.
 */
package com.ixtebex.englishletters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LettersAppTest {
	/**
	 * Row positions in the menu, following the order in which ControllerActivity.onCreate adds its
	 * items.
	 */
	private static final int BUSINESS = 0, FAVORITES = 1, LOVE = 2, GUIDES = 3;

	private Activity start() {
		return Robolectric.buildActivity(ControllerActivity.class).setup().get();
	}

	/** Taps a row of the screen's list and starts the activity that it asks for. */
	private Activity tap(Activity screen, int listId, int position) {
		ListView list = screen.findViewById(listId);
		// The row view is passed as null and the id equals the position, which is all the menu's
		// click listener reads.
		list.performItemClick(null, position, position);
		return follow(screen);
	}

	/** Taps a menu row that answers with a list dialog, and gives that dialog. */
	private ShadowAlertDialog choices(Activity menu, int position) {
		((ListView) menu.findViewById(R.id.lstMenu)).performItemClick(null, position, position);
		// The dialog that showChoices has just shown is the latest alert dialog.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
	}

	private Activity follow(Activity screen) {
		// Takes the intent the screen last started, and passes it to buildActivity so that the new
		// activity's getIntent carries the extras.
		Intent next = shadowOf(screen).getNextStartedActivity();
		try {
			Class<? extends Activity> type = Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class);
			return Robolectric.buildActivity(type, next).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private List<String> titles(Activity lookup) {
		ListView list = lookup.findViewById(R.id.lstList);
		List<String> titles = new ArrayList<String>();
		// Counts from the adapter rather than from a fixed list, so the result shows whatever
		// filter is in force.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			titles.add(((Letter) list.getItemAtPosition(i)).Title);
		}
		return titles;
	}

	private int rowIcon(Activity lookup, int position) {
		ListView list = lookup.findViewById(R.id.lstList);
		View row = list.getAdapter().getView(position, null, list);
		// getCreatedFromResId gives the drawable's resource ID, so it can be compared with
		// R.drawable constants.
		return shadowOf(((ImageView) row.findViewById(R.id.favorite)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void startShowsMenuAndBusinessRowOpensAllBusinessLetters() {
		Activity menu = start();
		ListView items = menu.findViewById(R.id.lstMenu);
		View row = items.getAdapter().getView(BUSINESS, null, items);
		assertEquals("Business letters", ((TextView) row.findViewById(R.id.text)).getText().toString());

		Activity lookup = tap(menu, R.id.lstMenu, BUSINESS);
		assertTrue(lookup instanceof LessonLookupActivity);
		// The BUSINESS row starts the lookup with Favorite set to 0, as openMenu does for every ID
		// other than FAVORITES.
		assertEquals(0, lookup.getIntent().getIntExtra("Favorite", -1));
		assertEquals(5, titles(lookup).size());
		assertEquals(R.drawable.infavorite, rowIcon(lookup, 0));
		LinearLayout ads = lookup.findViewById(R.id.adViewContainerMain);
		// AdView.loadAd always reports a failed load, so the banner in the container is expected
		// to stay hidden.
		assertEquals(View.GONE, ads.getChildAt(0).getVisibility());
	}

	@Test
	public void searchNarrowsByTitleIgnoringCaseAndBlankOrClearShowsAll() {
		Activity lookup = tap(start(), R.id.lstMenu, BUSINESS);
		EditText search = lookup.findViewById(R.id.txtSearch);
		// The upper-case query still matches the three titles, which shows that the search ignores
		// case.
		search.setText("LETTER OF");
		assertEquals(List.of("Letter of Application", "Letter of Complaint", "Letter of Resignation"), titles(lookup));
		// A query of only spaces counts as blank and brings back all five letters.
		search.setText("  ");
		assertEquals(5, titles(lookup).size());
		search.setText("meeting");
		assertEquals(List.of("Meeting Request"), titles(lookup));
		((LessonLookupActivity) lookup).clear_click(null);
		assertEquals("", search.getText().toString());
		assertEquals(5, titles(lookup).size());
	}

	@Test
	public void tappingARowShowsTheLetterAsStyledText() {
		Activity detail = tap(tap(start(), R.id.lstMenu, BUSINESS), R.id.lstList, 0);
		assertEquals("BUSINESS", detail.getIntent().getStringExtra("LetterType"));
		assertEquals("Letter of Application", ((TextView) detail.findViewById(R.id.txtTitle)).getText().toString());
		CharSequence content = ((TextView) detail.findViewById(R.id.txtContent)).getText();
		assertTrue(content.toString().contains("office manager"));
		// The stored letter contains bold markup: the text must not show the raw tag, and it must
		// carry exactly one StyleSpan in its place.
		assertTrue(!content.toString().contains("<b>"));
		assertEquals(1, ((Spanned) content).getSpans(0, content.length(), StyleSpan.class).length);
	}

	@Test
	public void starMarksFavoriteThatLastsToTheFavoritesListAndSecondClickClears() {
		Activity detail = tap(tap(start(), R.id.lstMenu, BUSINESS), R.id.lstList, 2);
		ImageView star = detail.findViewById(R.id.imgFavorite);
		star.performClick();
		assertEquals(R.drawable.favorite, shadowOf(star.getDrawable()).getCreatedFromResId());
		// The bookmark is read straight from the database, with letter ID 3 and type "BUSINESS"
		// for the third row.
		assertEquals(1, General.dbHelper.getBookmarkStatus(3, "BUSINESS"));

		((ViewDetailActivity) detail).returnMain_Click(null);
		// returnMain_Click starts a fresh menu, and that menu's FAVORITES row reads the favorite
		// stored by the star click.
		Activity favorites = tap(follow(detail), R.id.lstMenu, FAVORITES);
		assertEquals(List.of("Meeting Request"), titles(favorites));
		assertEquals(R.drawable.favorite, rowIcon(favorites, 0));

		// The detail screen from before is still usable, so a second click on its star clears the
		// mark and stores 0.
		star.performClick();
		assertEquals("0", star.getTag());
		assertEquals(R.drawable.infavorite, shadowOf(star.getDrawable()).getCreatedFromResId());
		assertEquals(0, General.dbHelper.getBookmarkStatus(3, "BUSINESS"));
	}

	@Test
	public void mailOpensAChooserWithTitleAsSubjectAndContentAsText() {
		ViewDetailActivity detail = (ViewDetailActivity) tap(tap(start(), R.id.lstMenu, BUSINESS), R.id.lstList, 1);
		detail.cmdCompose_Click(null);
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real ACTION_SEND intent as its EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Letter of Complaint", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("broken drawer"));
	}

	@Test
	public void menuButtonAndBackStartTheMenu() {
		LessonLookupActivity lookup = (LessonLookupActivity) tap(start(), R.id.lstMenu, BUSINESS);
		// Each way out starts a new ControllerActivity, so each one is checked through follow.
		lookup.onBackPressed();
		assertTrue(follow(lookup) instanceof ControllerActivity);
		lookup.returnMain_Click(null);
		assertTrue(follow(lookup) instanceof ControllerActivity);
	}

	@Test
	public void loveCategoryListsItsLettersWhoseFavoritesJoinBusinessOnes() {
		Activity menu = start();
		((ImageView) tap(tap(menu, R.id.lstMenu, BUSINESS), R.id.lstList, 0).findViewById(R.id.imgFavorite)).performClick();
		ShadowAlertDialog categories = choices(menu, LOVE);
		assertEquals("Apology", categories.getItems()[1].toString());
		categories.clickOnItem(1);
		// The category click starts the lookup from ControllerActivity.this, so the next intent is
		// read from the menu.
		Activity lookup = follow(menu);
		assertEquals(List.of("I Am Sorry", "Forgive Me"), titles(lookup));

		Activity detail = tap(lookup, R.id.lstList, 1);
		assertEquals("LOVE", detail.getIntent().getStringExtra("LetterType"));
		assertEquals("Forgive Me", ((TextView) detail.findViewById(R.id.txtTitle)).getText().toString());
		((ImageView) detail.findViewById(R.id.imgFavorite)).performClick();
		// A fresh menu's FAVORITES row should list both marked letters, business first and then
		// love.
		assertEquals(List.of("Letter of Application", "Forgive Me"), titles(tap(start(), R.id.lstMenu, FAVORITES)));
	}

	@Test
	public void guidesComeInViewOrderAndShowTheirText() {
		Activity menu = start();
		ShadowAlertDialog guides = choices(menu, GUIDES);
		assertEquals("Opening a Letter", guides.getItems()[0].toString());
		assertEquals("The Body of a Letter", guides.getItems()[1].toString());
		assertEquals("Closing a Letter", guides.getItems()[2].toString());
		guides.clickOnItem(2);
		// Picking a guide opens a second dialog whose message is that guide's content.
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("End with a short closing line."));
	}

	@Test
	public void detailWithLetterIdZeroStaysEmpty() {
		// Building the menu first copies the database and creates General.dbHelper, which the
		// detail screen needs.
		start();
		Intent intent = new Intent().putExtra("LetterID", 0).putExtra("LetterType", "BUSINESS");
		Activity detail = Robolectric.buildActivity(ViewDetailActivity.class, intent).setup().get();
		assertEquals("", ((TextView) detail.findViewById(R.id.txtTitle)).getText().toString());
		assertEquals("", ((TextView) detail.findViewById(R.id.txtContent)).getText().toString());
	}

	@Test
	public void generalHelpers() {
		assertEquals("c.txt", General.getFileName("a/b/c.txt"));
		assertEquals("c.txt", General.getFileName("c.txt"));
		// start() only supplies a Context; a missing asset gives an empty string.
		assertEquals("", General.readContentFile(start(), "missing.txt"));
	}
}
