/*
 * Shows a list preference as a dialog of rows, each holding a 16 by 16 icon cut from an asset
 * sheet, its entry text and a checkbox, plus a title checkbox that sets every selectable row at
 * once. The checked state lives in mClickedDialogEntryIndices, one flag per entry. It is loaded
 * from the app's "preferences" store when the dialog is prepared, changed by the checkbox
 * listener, and written back only when the dialog is confirmed. The stored value is a string of
 * '1' and '0' characters, one per entry in entry order. Entries whose text contains XXX, in any
 * case, are drawn as blank views and are never checked.
 */
package studio.dravolia.spacecubeslwp.settingselements;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import studio.dravolia.spacecubeslwp.R;
import studio.dravolia.spacecubeslwp.helpers.AssetLoader;

/**
 * A class that implements a list preference using an image list
 */
public class IconListPreferenceMultiSelect extends ListPreference implements
        CompoundButton.OnCheckedChangeListener {
    /**
     * Constants
     */
    private final static String TAG = "ListPreferenceMultiSelect";
    /**
     * Each row checkbox gets the id BASE_ID plus its row position, so onCheckedChanged can recover
     * the position from the id: id 7915 is entry 3.
     */
    private final static int BASE_ID = 7912;

    private LayoutInflater mInflater;
    private String separator;

    /**
     * Local variables
     */
    private View mView;
    /**
     * Built again each time the dialog is prepared.
     */
    private IconListPreferenceScreenAdapter iconListPreferenceAdapter;
    private Context mContext;
    /**
     * Asset path of the icon sheet, read from the items_file string resource; it stays null when
     * the preference is built without attributes.
     */
    private String mIconFileValue;
    private CharSequence[] entries;
    /**
     * One flag per entry, indexed like entries; each new allocation starts with every flag false.
     */
    private boolean[] mClickedDialogEntryIndices;
    private String mKey;

    /**
     * shared preferences
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    /**
     * Constructor for the class
     *
     * @param ctx   - context
     * @param attrs - set of custom attributes
     */
    public IconListPreferenceMultiSelect(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        mView = null;
        iconListPreferenceAdapter = null;
        mContext = ctx;
        mInflater = LayoutInflater.from(ctx);
        mKey = getKey();
        prefs = ctx.getApplicationContext().getSharedPreferences("preferences", Context.MODE_PRIVATE);
        editor = prefs.edit();
        // The items_file attribute is read with no namespace and holds a string resource id, whose
        // text is the asset path that the adapter decodes.
        if (attrs != null) {
            int resource = attrs.getAttributeResourceValue(null, "items_file",
                    0);
            mIconFileValue = mContext.getString(resource);
            Log.d(TAG, mIconFileValue);
        }

        entries = getEntries();
        // Sized from the entries known at construction; with no entries the array is empty and the
        // dialog shows no rows.
        mClickedDialogEntryIndices = new boolean[entries == null ? 0 : entries.length];
    }

    public void setEntries(CharSequence[] entries) {
        super.setEntries(entries);
        // Replacing the entries drops every current check and resizes the flags to the new length.
        mClickedDialogEntryIndices = new boolean[entries.length];
    }

    public IconListPreferenceMultiSelect(Context ctx) {
        this(ctx, null);
    }

    /**
     * Prepare the custom dialog
     */
    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        getEntries();
        CheckBox cBox;
        // Stored checks are restored before the adapter exists, so every row it builds starts in
        // the saved state.
        restoreCheckedEntries();

        iconListPreferenceAdapter = new IconListPreferenceScreenAdapter(
                mContext);
        // No click listener is given, so tapping a row does nothing by itself; only the checkboxes
        // change the selection.
        builder.setAdapter(iconListPreferenceAdapter, null);
        View view = mInflater.inflate(R.layout.custom_image_list_title, null);
        cBox = (CheckBox) view.findViewById(R.id.checkBoxAll);
        cBox.setOnCheckedChangeListener(this);
        TextView titleText = (TextView) view.findViewById(R.id.dialog_title);
        titleText.setText(R.string.custom_items_dialog_title);
        // The custom title holds the check-all box, whose listener is this class; onCheckedChanged
        // tells it apart from row boxes by its R.id.checkBoxAll id.
        builder.setCustomTitle(view);
    }

    @Override
    protected View onCreateDialogView() {

        return super.onCreateDialogView();
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
    }

    /*
     *
     * @see
     * android.widget.CompoundButton.OnCheckedChangeListener#onCheckedChanged
     * (android.widget.CompoundButton, boolean)
     */
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Check-all sets every non-XXX flag to the new state and forces XXX entries to false, then
        // notifyDataSetChanged makes the list rebuild its rows from the flags.
        if (buttonView.getId() == R.id.checkBoxAll) {
            for (int i = 0; i < entries.length; i++) {
                if (entries[i].toString().toUpperCase().contains("XXX")) {
                    mClickedDialogEntryIndices[i] = false;
                } else {
                    mClickedDialogEntryIndices[i] = isChecked;
                    View row = iconListPreferenceAdapter.getView(i, mView,
                            null);
                    CheckBox cBox = (CheckBox) row.findViewById(i + BASE_ID);
                    cBox.setChecked(isChecked);
                }
            }
            iconListPreferenceAdapter.notifyDataSetChanged();
        } else {
            // A row box maps back to its entry by subtracting BASE_ID; the flag changes only in
            // memory until the dialog is confirmed.
            mClickedDialogEntryIndices[buttonView.getId() - BASE_ID] = isChecked;
        }
    }

    /**
     * Method to restore the check boxes
     */
    private void restoreCheckedEntries() {
        String result;
        result = prefs.getString(mKey, null);
        // A missing value, or one whose length differs from the entry count, leaves the current
        // flags as they are. Otherwise a '1' at character i checks entry i, and any other
        // character unchecks it.
        if (result != null && result.length() == entries.length) {
            for (int i = 0; i < entries.length; i++) {
                mClickedDialogEntryIndices[i] = result.charAt(i) == '1';
            }
        }
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        // Only a positive close saves; for example, three entries with the first and last checked
        // store "101" under this preference's key. After a cancel, the next open reloads the flags
        // from storage when a stored value of matching length exists.
        if (positiveResult) {
            String result = "";
            for (int i = 0; i < entries.length; i++) {
                result += mClickedDialogEntryIndices[i] ? '1' : '0';
            }
            Log.d(TAG, result);
            editor.putString(this.mKey, result);
            // commit writes synchronously before the base class finishes closing the dialog.
            editor.commit();
        }

        super.onDialogClosed(positiveResult);
    }

    /**
     * Local class to handle the list adapter
     */
    private class IconListPreferenceScreenAdapter extends BaseAdapter {
        private Bitmap bm;

        /**
         * Constructor for the adapter
         *
         * @param context
         */
        public IconListPreferenceScreenAdapter(Context context) {
            // The whole icon sheet is decoded once per adapter, and each row cuts its own tile
            // from it.
            this.bm = getBitmapFromAsset(mIconFileValue);
        }

        /**
         * Opens the named asset and decodes it into a bitmap; an open failure is only printed, and
         * the stream is closed after decoding whenever it was opened.
         */
        private Bitmap getBitmapFromAsset(String strName) {
            AssetManager assetManager = mContext.getAssets();

            InputStream istr = null;
            try {
                istr = assetManager.open(strName);
            } catch (IOException e) {
                e.printStackTrace();
            }

            Bitmap bitmap = BitmapFactory.decodeStream(istr);
            if (istr != null) {
                try {
                    istr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            return bitmap;
        }

        @Override
        public int getCount() {
            return entries.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh row, not convertView, and binds its icon, text and
            // checkbox through CustomHolder; for XXX entries that bound row is swapped for an
            // empty View.
            mView = convertView;
            View row = mInflater.inflate(R.layout.image_list_preference_row,
                    parent, false);

            CustomHolder holder = new CustomHolder(row, position);
            row.setTag(holder);

            String s1 = entries[position].toString();
            if (s1.toUpperCase().contains("XXX"))
                row = new View(mContext);
            return row;
        }

        /**
         * Class used to hold the icon, strings and checkbox
         */
        class CustomHolder {
            private ImageView icon = null;
            private TextView text = null;
            private CheckBox cBox = null;

            /**
             * constructor for the class
             *
             * @param row      - view object
             * @param position - position of the view object
             */
            CustomHolder(View row, int position) {
                // Setup the ImageView
                icon = (ImageView) row
                        .findViewById(R.id.image_list_view_row_icon);

                int x, y, w = AssetLoader.SIDE, h = AssetLoader.SIDE;
                Bitmap icn;

                // Pick the 16x16 tile for this position from the sheet, 16 tiles per row
                x = position % AssetLoader.COLS * AssetLoader.SIDE;
                y = position / AssetLoader.COLS * AssetLoader.SIDE;

                // For example, position 18 gives x = 2 * 16 = 32 and y = 1 * 16 = 16.
                icn = Bitmap.createBitmap(bm, x, y, w, h);
                icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                icon.setBackgroundColor(Color.LTGRAY);
                icon.setAdjustViewBounds(true);
                icon.setImageBitmap(icn);

                // Setup the TextView
                text = (TextView) row
                        .findViewById(R.id.image_list_view_row_text_view);
                text.setText(entries[position]);

                // Setup the Checkbox
                cBox = (CheckBox) row
                        .findViewById(R.id.image_list_view_row_check_box);
                // The id carries the position for onCheckedChanged. The box is checked from the
                // flags before the listener is attached, so restoring the state does not fire the
                // listener.
                cBox.setId(position + BASE_ID);
                cBox.setClickable(true);
                cBox.setChecked(mClickedDialogEntryIndices[position]);
                cBox.setOnCheckedChangeListener(IconListPreferenceMultiSelect.this);
            }
        }
    }
}
