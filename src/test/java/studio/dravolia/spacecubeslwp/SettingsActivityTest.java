/*
 * Drives the settings screen under Robolectric. It finds preference rows in the fragment's
 * ListView by key, clicks them and flushes the main looper. It then checks that each choice lands
 * both in the default SharedPreferences and in the "preferences" file. The slider and the
 * custom-items dialog are covered as well.
 */
package studio.dravolia.spacecubeslwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	private SettingsActivity activity;
	private ListView list;
	private SharedPreferences defaults, preferences;

	@Before
	public void open() {
		// setup() takes the activity through create, start and resume, so the fragment's list is
		// attached before any row lookup.
		activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		list = activity.findViewById(android.R.id.list);
		defaults = PreferenceManager.getDefaultSharedPreferences(activity);
		preferences = activity.getSharedPreferences("preferences", 0);
	}

	/**
	 * Gives the adapter position of the preference with this key, and fails the test with the key
	 * as its message when no row has it.
	 */
	private int row(String key) {
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (key.equals(((Preference) adapter.getItem(i)).getKey())) return i;
		}
		throw new AssertionError(key);
	}

	private void click(String key) {
		// Idling the looper runs the work the click posted, such as showing a dialog.
		list.performItemClick(null, row(key), 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private View view(String key) {
		// getChildAt counts only visible children, so the first visible position is subtracted; a
		// row scrolled off screen gives null.
		return list.getChildAt(row(key) - list.getFirstVisiblePosition());
	}

	@Test
	public void openingStartsTheInterstitial() {
		assertEquals(InterstitialActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void presetAndCheckBoxesLandWhereTheRendererReads() {
		// Seeding custom1 shows that picking a preset clears the custom choice to an empty string.
		preferences.edit().putString("custom1", "1010").commit();
		click("preset1");
		// Picks the third entry: its value "2" goes to preset1 in both stores, and the matching
		// preset_values item is copied into preset2.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2", defaults.getString("preset1", null));
		assertEquals(activity.getResources().getStringArray(R.array.preset_values)[2],
				preferences.getString("preset2", null));
		assertEquals("", preferences.getString("custom1", null));
		assertEquals("2", preferences.getString("preset1", null));

		// Both boxes are expected to start ticked, so one click each stores false; the getters
		// default to true so that a missing key fails.
		click("flares1");
		click("scroll1");
		assertFalse(defaults.getBoolean("flares1", true));
		assertFalse(preferences.getBoolean("flares1", true));
		assertFalse(defaults.getBoolean("scroll1", true));
		assertFalse(preferences.getBoolean("scroll1", true));
	}

	@Test
	public void sliderSavesEachMoveAndShowsItInItsSummary() {
		View row = view("item_size1");
		((SeekBar) row.findViewById(R.id.seekBar)).setProgress(80);
		assertEquals(80, preferences.getInt("item_size1", 0));
		assertEquals(80, defaults.getInt("item_size1", 0));
		TextView summary = row.findViewById(android.R.id.summary);
		assertEquals("80", summary.getText().toString());
		assertEquals(View.VISIBLE, summary.getVisibility());
	}

	private AlertDialog openCustomItems() {
		click("custom1");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	private CheckBox box(AlertDialog dialog, int i) {
		ListView rows = dialog.getListView();
		// Each row's checkbox has the id 7912 plus its position.
		return (CheckBox) rows.getChildAt(i).findViewById(7912 + i);
	}

	@Test
	public void customItemsDialogSavesTicksRestoresThemAndSelectsAll() {
		AlertDialog dialog = openCustomItems();
		String[] entries = activity.getResources().getStringArray(R.array.custom_entries);
		ListView rows = dialog.getListView();
		assertEquals(entries.length, rows.getAdapter().getCount());
		View first = rows.getChildAt(0);
		assertEquals(entries[0], ((TextView) first.findViewById(R.id.image_list_view_row_text_view)).getText().toString());
		BitmapDrawable icon = (BitmapDrawable) ((ImageView) first.findViewById(R.id.image_list_view_row_icon)).getDrawable();
		assertEquals(16, icon.getBitmap().getWidth());
		assertEquals(16, icon.getBitmap().getHeight());

		box(dialog, 0).performClick();
		box(dialog, 2).performClick();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// One character per entry, '1' for ticked: ticking rows 0 and 2 gives "1010".
		assertEquals("1010", preferences.getString("custom1", null));

		dialog = openCustomItems();
		assertTrue(box(dialog, 0).isChecked());
		assertFalse(box(dialog, 1).isChecked());
		assertTrue(box(dialog, 2).isChecked());

		CheckBox all = dialog.findViewById(R.id.checkBoxAll);
		// Select-all ticks every row, so saving afterwards gives "1111".
		all.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < entries.length; i++) assertTrue(box(dialog, i).isChecked());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1111", preferences.getString("custom1", null));
	}
}
