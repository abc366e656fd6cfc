/*
 * Shows a full-screen interstitial ad behind a modal "Loading Offer" dialog, then closes itself
 * once the ad is done or cannot be shown. onCreate opens the dialog through LoadViewTask, builds
 * the ad, attaches a listener and starts the load. Every listener path except onAdOpened ends in
 * gotoMainScreen, which dismisses the dialog and finishes the activity.
 */
package studio.dravolia.spacecubeslwp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialActivity extends Activity {

	private InterstitialAd mInterstitial;
	private ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Show the progress dialog while the ad loads.

		new LoadViewTask().execute();

		mInterstitial = new InterstitialAd(this);
		mInterstitial.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));

		mInterstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				try {
					showInterstitial();
				} catch (Exception e) {
					e.printStackTrace();
					// If showing throws, the activity still closes rather than leaving the dialog
					// on screen.
					gotoMainScreen();
				}
			}

			@Override
			public void onAdOpened() {}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				gotoMainScreen();
			}

			@Override
			public void onAdClosed() {
				gotoMainScreen();
			}

			@Override
			public void onAdLeftApplication() {
				gotoMainScreen();
			}
		});
		loadInterstitial();
	}

	public void loadInterstitial() {
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		mInterstitial.loadAd(adRequestBuilder.build());
	}
	public void showInterstitial() {
		if (mInterstitial.isLoaded()) {
			mInterstitial.show();
		} else {
			// With no loaded ad there is nothing to show, so the user is sent on instead of being
			// left on the dialog.
			gotoMainScreen();
		}
	}
	public void gotoMainScreen() {
		progressDialog.dismiss();
		finish();
	}

	private class LoadViewTask extends AsyncTask<Void, Integer, Void> {
		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(InterstitialActivity.this, "Loading Offer" , "Please Wait...", false, false);
		}

		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			progressDialog.setProgress(values[0]);
		}

		@Override
		protected void onPostExecute(Void result) {

		}
	}

}
