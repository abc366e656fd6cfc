/*
 * Shows an integer preference as a seek bar, with the current value as the summary text. The
 * starting value and maximum come from the progress and max attributes, which default to 5 and 10;
 * with no attributes at all they are 0 and 1. Every change goes through onProgressChanged, which
 * checks the change listener, persists the value, stores it in mValue and refreshes the summary.
 * onSetInitialValue takes the same path, so a restored value is shown and persisted again like a
 * user change.
 */
package studio.dravolia.spacecubeslwp.settingselements;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import studio.dravolia.spacecubeslwp.R;

public class SeekBarPreference extends Preference implements SeekBar.OnSeekBarChangeListener {

    private View mView;
    private float mDensity = 0;

    private int mValue = 0;
    private int mDefValue = 0;
    private int mMaxValue = 1;

    public SeekBarPreference(Context context) {
        super(context);
        init(context, null);
    }

    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SeekBarPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        mDensity = getContext().getResources().getDisplayMetrics().density;

        if(attrs!=null) {
            mDefValue = attrs.getAttributeIntValue(null, "progress", 5);
            mValue = mDefValue;
            mMaxValue = attrs.getAttributeIntValue(null, "max", 10);
        }
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        int val;
        // Restoring falls back to mValue when nothing is persisted. seekBar is passed as null
        // because no bar may exist yet.
        if(restoreValue) val=getPersistedInt(mValue); else val=(Integer)defaultValue;
        onProgressChanged(null, val, false);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = li.inflate(R.layout.seekbar_preference, parent, false);

        SeekBar seekBar = (SeekBar) view.findViewById(R.id.seekBar);
        // The bar starts at mValue, so a view created after a change shows the last accepted
        // value.
        seekBar.setMax(mMaxValue);

        seekBar.setProgress(mValue);
        seekBar.setOnSeekBarChangeListener(this);

        return view;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        // Keeping the bound view lets later progress changes rewrite the summary without a rebind.
        mView = view;
        setupSeekBarView(mValue);
    }

    private void setupSeekBarView(int val) {
        if(mView!=null) {
            TextView tv = (TextView)mView.findViewById(android.R.id.summary);
            tv.setText(Integer.toString(val));
            // Preference.onBindView hides a summary it has no text for.
            tv.setVisibility(View.VISIBLE);
        }
    }

    // SeekBar.OnSeekBarChangeListener methods

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Every change, user-made or not, that the change listener (if any) accepts is persisted
        // at once, not only when the dialog is confirmed; a rejected one puts the bar back.
        if (!callChangeListener(progress)) { if (seekBar != null) seekBar.setProgress(mValue); return; }
        if (isPersistent()) persistInt(progress);
        mValue = progress; setupSeekBarView(progress);
    }

    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
