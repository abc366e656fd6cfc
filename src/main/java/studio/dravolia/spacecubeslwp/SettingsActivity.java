package studio.dravolia.spacecubeslwp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The settings screen the wallpaper picker opens; it shows SettingsFragment and starts the
 * interstitial ad over it.
 */
public class SettingsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only on a first start; after a recreate the fragment is restored and no second ad opens.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction()
					.replace(android.R.id.content, new SettingsFragment()).commit();
			startActivity(new Intent(this, InterstitialActivity.class));
		}
	}
}
