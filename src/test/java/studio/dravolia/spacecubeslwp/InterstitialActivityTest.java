/*
 * Runs InterstitialActivity under Robolectric with the main looper paused and checks its
 * ProgressDialog: it shows until the ad closes, and the activity finishes either after the queued
 * work runs or at once when showInterstitial comes before any load is reported.
 */
package studio.dravolia.spacecubeslwp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InterstitialActivityTest {

	@Test
	public void dialogShowsUntilTheAdClosesThenTheActivityFinishes() {
		// Pausing holds posted runnables back, so no load callback can arrive before the first
		// assertions.
		shadowOf(Looper.getMainLooper()).pause();
		InterstitialActivity activity = Robolectric.buildActivity(InterstitialActivity.class).create().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ProgressDialog);
		assertTrue(dialog.isShowing());
		assertFalse(activity.isFinishing());

		// Running the queued work is expected to hide the dialog and finish the activity.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void showingBeforeTheAdLoadsFinishesAtOnce() {
		shadowOf(Looper.getMainLooper()).pause();
		InterstitialActivity activity = Robolectric.buildActivity(InterstitialActivity.class).create().get();
		// The looper is still paused, so no load has been reported when this runs.
		activity.showInterstitial();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(activity.isFinishing());
	}
}
