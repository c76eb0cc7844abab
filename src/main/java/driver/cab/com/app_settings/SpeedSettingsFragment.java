/*
 * Speed alert settings screen backed by SharedPrefers. It offers a switch for showing speed, a
 * seek bar from 0 to 100 for the default speed, and two radio groups that pick a margin of 3, 5 or
 * 7 below and above that speed. onViewCreated wires listeners that write each change straight to
 * preferences, and onResume reads the stored values back into the controls and labels, using
 * defaults of true, 80 and 5. The annotated view fields are filled by ButterKnife.bind in
 * onCreateView and stay null before that.
 */
package driver.cab.com.app_settings;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import driver.cab.com.MyApplication;
import driver.cab.com.ProgressBarAnimation;
import driver.cab.com.R;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontTextView;

public class SpeedSettingsFragment extends Fragment {


    /**
     * Holds the fully qualified class name, which is what Fragment.instantiate needs to build this
     * fragment from its tag.
     */
    public static final String TAG = SpeedSettingsFragment.class.getName();
    public SpeedSettingsFragment() {}
    @BindView(R.id.enable_speed)
    LinearLayout enable_speed;
    @BindView(R.id.switch_speed)
    SwitchCompat switch_speed;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.radioGroupAbove)
    RadioGroup radioGroupAbove;
    @BindView(R.id.belowTitleText)
    TextView belowTitleText;
    @BindView(R.id.aboveTitleText)
    TextView aboveTitleText;
    @BindView(R.id.seek_bar)
    SeekBar seekBar;
    @BindView(R.id.defTv)
    TextView defTv;
    @BindView(R.id.speed_alert)
    FontTextView speed_alert;
    @BindView(R.id.minSpeedTV)
    TextView minSpeedTV;
    @BindView(R.id.maxSpeedTV)
    TextView maxSpeedTV;
    @BindView(R.id.belowAboveLayout)
    LinearLayout belowAboveLayout;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_speed_settings, container, false);
        // The annotated fields are null until this bind runs, so nothing above may touch them.
        unbinder = ButterKnife.bind(SpeedSettingsFragment.this, view);

       // Only these four labels take the body font size; the radio buttons and the two title
       // labels keep their layout sizes.
       defTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());

        speed_alert.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        minSpeedTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        maxSpeedTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The below/above margin section is hidden, although its radio groups are still wired and
        // restored.
        belowAboveLayout.setVisibility(View.GONE);
        // Maps the checked button id to 3, 5 or 7; an id matching none of the three saves nothing.
        radioGroup.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i){
                case R.id.mph3Below:
                    SharedPrefers.saveInteger(requireContext(),Application_Constants.PREF_SPEED_BELOW,3);
                    break;
                case R.id.mph5Below:
                    SharedPrefers.saveInteger(requireContext(),Application_Constants.PREF_SPEED_BELOW,5);
                    break;
                case R.id.mph7Below:
                    SharedPrefers.saveInteger(requireContext(),Application_Constants.PREF_SPEED_BELOW,7);
                    break;
            }
        });
        radioGroupAbove.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i){
                case R.id.mph3Above:
                    SharedPrefers.saveInteger(requireContext(),Application_Constants.PREF_SPEED_ABOVE,3);
                    break;
                case R.id.mph5Above:
                    SharedPrefers.saveInteger(requireContext(),Application_Constants.PREF_SPEED_ABOVE,5);
                    break;
                case R.id.mph7Above:
                    SharedPrefers.saveInteger(requireContext(),Application_Constants.PREF_SPEED_ABOVE,7);
                    break;
            }
        });

        // setValueToSeekBar sets the maximum again from its string argument.
        seekBar.setMin(0);
        seekBar.setMax(100);
        // Uses the stored default speed, or 80 if none was saved; for example, a stored 65 becomes
        // "65" and the bar animates from 0 to 65.
        setValueToSeekBar(SharedPrefers.getInteger(requireContext(),Application_Constants.PREF_DEFAULT_SPEED,80)+"", "100");
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResume() {
        super.onResume();
        // Defaults to true, so the speed display is on until the user turns it off.
        boolean show_speed = SharedPrefers.getBoolean(MyApplication.getApplication(), Application_Constants.SHOW_SPEED, true);
        switch_speed.setChecked(show_speed);

        int defSpeed = SharedPrefers.getInteger(requireContext(),Application_Constants.PREF_DEFAULT_SPEED,80);
        // Unlike the two title labels, this puts no space between the speed and the mph text; for
        // example, 80 gives the crossing text, a space, then "80" followed directly by the mph
        // string.
        defTv.setText(getString(R.string.noti_crossing_abov)+" "+defSpeed+getString(R.string.mph));

        // Both margins default to 5, and a stored value other than 3, 5 or 7 leaves that group's
        // current check unchanged.
        int below = SharedPrefers.getInteger(requireContext(),Application_Constants.PREF_SPEED_BELOW,5);
        int above = SharedPrefers.getInteger(requireContext(),Application_Constants.PREF_SPEED_ABOVE,5);

        // check fires the listener set in onViewCreated, which writes the same value back to
        // preferences.
        switch (below){
            case 3:
                radioGroup.check(R.id.mph3Below);
                break;
            case 5:
                radioGroup.check(R.id.mph5Below);
                break;
            case 7:
                radioGroup.check(R.id.mph7Below);
                break;
        }
        switch (above){
            case 3:
                radioGroupAbove.check(R.id.mph3Above);
                break;
            case 5:
                radioGroupAbove.check(R.id.mph5Above);
                break;
            case 7:
                radioGroupAbove.check(R.id.mph7Above);
                break;
        }

        // Shows the stored default speed in the same form that onProgressChanged uses when the bar
        // moves.
        belowTitleText.setText(getString(R.string.spd_belw) + " "+defSpeed+" " + getString(R.string.mph));
        aboveTitleText.setText(getString(R.string.spd_abv) + " "+defSpeed+" " + getString(R.string.mph));

    }

    /**
     * Both arguments are parsed as integers. A non-numeric one is caught and printed, which skips
     * the 200 ms animation from 0 to value but still attaches the listener below.
     */
    private void setValueToSeekBar(String value, String max) {
        try {
            seekBar.setMax(Integer.parseInt(max));
            ProgressBarAnimation anim = new ProgressBarAnimation(seekBar, 0, Integer.parseInt(value));
            anim.setDuration(200);
            seekBar.startAnimation(anim);

        } catch (Exception e) {
            e.printStackTrace();
        }
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                System.out.println("--progress--"+progress);
                SharedPrefers.saveInteger(requireContext(),Application_Constants.PREF_DEFAULT_SPEED,progress);
                belowTitleText.setText(getString(R.string.spd_belw) + " "+progress+" " + getString(R.string.mph));
                aboveTitleText.setText(getString(R.string.spd_abv) + " "+progress+" " + getString(R.string.mph));
                defTv.setText(getString(R.string.noti_crossing_abov)+" "+progress+getString(R.string.mph));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @OnClick(R.id.enable_speed)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.enable_speed:
                boolean show_speed = SharedPrefers.getBoolean(MyApplication.getApplication(), Application_Constants.SHOW_SPEED, true);
                SharedPrefers.saveBoolean(requireActivity(), Application_Constants.SHOW_SPEED, !show_speed);
                switch_speed.setChecked(!show_speed);
                break;
        }
    }
}
