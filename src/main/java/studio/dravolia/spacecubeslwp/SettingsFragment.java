/*
 * Builds the wallpaper settings screen from R.xml.wallpaper_settings. For each of five preferences
 * it seeds a default from the value already saved and attaches a change listener. Each listener
 * copies the new value into the default SharedPreferences and returns true to accept the change.
 * The preset listener also writes the chosen preset value and an empty custom1 into the private
 * "preferences" file, which the renderer opens through libGDX preferences of the same name.
 */
package studio.dravolia.spacecubeslwp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

public class SettingsFragment extends PreferenceFragment

{



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addPreferencesFromResource(R.xml.wallpaper_settings);

		// Points the preference manager at the private file named "preferences", the name the
		// wallpaper's libGDX code opens.
		getPreferenceManager().setSharedPreferencesName("preferences");
		getPreferenceManager().setSharedPreferencesMode(Context.MODE_PRIVATE);

		// The defaults below are read from the default file, so a value saved there by an earlier
		// change becomes the initial value.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());


		// preset list
		findPreference("preset1").setDefaultValue(prefs.getString("preset1", getResources().getString(R.string.preset_default)));

		findPreference("preset1").setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

			@Override

			public boolean onPreferenceChange(Preference preference, Object newValue) {

				SharedPreferences prefs1 = PreferenceManager.getDefaultSharedPreferences(getActivity());
				SharedPreferences.Editor defaultEdit = prefs1.edit();

				defaultEdit.putString("preset1", String.valueOf(newValue));

				defaultEdit.commit();


				// This file is separate from the default one written above.
				SharedPreferences.Editor edit = getActivity().getSharedPreferences("preferences", Context.MODE_PRIVATE).edit();

				// map the selected list index to its preset value
				String[] presetValues = getResources().getStringArray(R.array.preset_values);

				// newValue must parse as an int that is a valid index of preset_values, else
				// valueOf or the array lookup throws. For "2", preset2 becomes preset_values[2],
				// which the renderer in turn parses as an index into AssetLoader.planets.
				edit.putString("preset2", presetValues[Integer.valueOf(newValue.toString())]);
				edit.commit();

				// custom1 is cleared on every preset choice, in a second commit after preset2.
				edit.putString("custom1", "");
				edit.commit();

				return true;
			}
		});

		//flares
		findPreference("flares1").setDefaultValue(prefs.getBoolean("flares1", true));
		findPreference("flares1").setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

			@Override

			public boolean onPreferenceChange(Preference preference, Object newValue) {

			SharedPreferences.Editor edit =	PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
				// A Boolean newValue prints as "true" or "false"; any other text parses to false.
				edit.putBoolean("flares1",  Boolean.valueOf(String.valueOf(newValue)));
				edit.commit();
				return true;
			}
		});

		// seekbar num of images
		findPreference("num_of_items1").setDefaultValue(prefs.getInt("num_of_items1", 50));

		findPreference("num_of_items1").setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

			@Override

			public boolean onPreferenceChange(Preference preference, Object newValue) {
                SharedPreferences.Editor edit =	PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
				// Integer.valueOf throws NumberFormatException unless newValue prints as a whole
				// number. The renderer divides this value by 10 for the spin speed.
				edit.putInt("num_of_items1",   Integer.valueOf(String.valueOf(newValue)));
				edit.commit();
				return true;
			}
		});

		// seekbar image size
		findPreference("item_size1").setDefaultValue(prefs.getInt("item_size1", 50));

		findPreference("item_size1").setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

			@Override

			public boolean onPreferenceChange(Preference preference, Object newValue) {
                SharedPreferences.Editor edit =	PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
				// The renderer divides this by 100 and adds 0.5 to get the sphere radius, so 50
				// gives 1.0.
				edit.putInt("item_size1",   Integer.valueOf(String.valueOf(newValue)));
				edit.commit();
				return true;
			}
		});

		//scroll
		findPreference("scroll1").setDefaultValue(prefs.getBoolean("scroll1", true));
		findPreference("scroll1").setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

			@Override

			public boolean onPreferenceChange(Preference preference, Object newValue) {

				SharedPreferences.Editor edit =	PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
				// Same Boolean conversion as flares1.
				edit.putBoolean("scroll1",  Boolean.valueOf(String.valueOf(newValue)));
				edit.commit();
				return true;
			}
		});

	}
}
