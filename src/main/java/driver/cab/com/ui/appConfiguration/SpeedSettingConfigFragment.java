/*
 * Edits the speed alert settings: an on/off flag, a speed limit from 0 to 100 on a seek bar, and
 * below/above margins of 3, 5 or 7 mph, all kept through SharedPrefers. onViewCreated wires radio
 * listeners that save each margin and starts the seek bar at the stored speed. onResume reads
 * every stored value back into the switch, the radio groups and the labels. Each seek bar change
 * saves the speed at once and rewrites the speed labels, and tapping the enable_speed row flips
 * the SHOW_SPEED flag.
 */
package driver.cab.com.ui.appConfiguration;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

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

public class SpeedSettingConfigFragment extends Fragment {

    Unbinder unbinder;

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

    public SpeedSettingConfigFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_speed_setting_config, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The margin section starts hidden; its radio groups are still wired below and restored in
        // onResume.
        belowAboveLayout.setVisibility(View.GONE);

        // Each checked button stores its margin in mph; an id outside the three cases saves
        // nothing.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.mph3Below:
                    SharedPrefers.saveInteger(requireContext(), Application_Constants.PREF_SPEED_BELOW, 3);
                    break;
                case R.id.mph5Below:
                    SharedPrefers.saveInteger(requireContext(), Application_Constants.PREF_SPEED_BELOW, 5);
                    break;
                case R.id.mph7Below:
                    SharedPrefers.saveInteger(requireContext(), Application_Constants.PREF_SPEED_BELOW, 7);
                    break;
            }
        });

        radioGroupAbove.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.mph3Above:
                    SharedPrefers.saveInteger(requireContext(), Application_Constants.PREF_SPEED_ABOVE, 3);
                    break;
                case R.id.mph5Above:
                    SharedPrefers.saveInteger(requireContext(), Application_Constants.PREF_SPEED_ABOVE, 5);
                    break;
                case R.id.mph7Above:
                    SharedPrefers.saveInteger(requireContext(), Application_Constants.PREF_SPEED_ABOVE, 7);
                    break;
            }
        });

        // Range is 0 to 100; setValueToSeekBar sets the same maximum again from its text argument.
        seekBar.setMin(0);
        seekBar.setMax(100);
        // DEFAULT_SPEED (80) is used when no speed has been saved. It goes in as text and is parsed back in
        // setValueToSeekBar.
        setValueToSeekBar(SharedPrefers.getInteger(requireContext(), Application_Constants.PREF_DEFAULT_SPEED, Application_Constants.DEFAULT_SPEED) + "", "100");
    }

    @Override
    public void onResume() {
        super.onResume();

        // SHOW_SPEED defaults to true, so the switch shows on until the driver toggles it.
        boolean isEnable = SharedPrefers.getBoolean(MyApplication.getApplication(), Application_Constants.SHOW_SPEED, true);
        switch_speed.setChecked(isEnable);

        int value = SharedPrefers.getInteger(requireContext(), Application_Constants.PREF_DEFAULT_SPEED, Application_Constants.DEFAULT_SPEED);
        defTv.setText(getString(R.string.noti_crossing_abov) + " " + value + getString(R.string.mph));

        // Both margins default to 5. A stored value other than 3, 5 or 7 leaves its group as it
        // was. Checking a button here fires the listener from onViewCreated, which saves the same
        // value again.
        int prefSpeedBelow = SharedPrefers.getInteger(requireContext(), Application_Constants.PREF_SPEED_BELOW, 5);
        int prefSpeedAbove = SharedPrefers.getInteger(requireContext(), Application_Constants.PREF_SPEED_ABOVE, 5);

        switch (prefSpeedBelow) {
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

        switch (prefSpeedAbove) {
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

        // These labels are built from the stored speed, so they match the seek bar before any
        // drag; with the default they show 80 followed by the mph text.
        belowTitleText.setText(getString(R.string.spd_belw) + " " + value + " " + getString(R.string.mph));
        aboveTitleText.setText(getString(R.string.spd_abv) + " " + value + " " + getString(R.string.mph));

        defTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        speed_alert.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        minSpeedTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        maxSpeedTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
    }

    /**
     * Both arguments are parsed as integers. On a parse failure the stack trace is printed and the
     * animation is skipped, but the listener is still attached. Otherwise the progress is animated
     * from 0 to the value over 200 ms.
     */
    private void setValueToSeekBar(String value, String maxValue) {
        try {
            seekBar.setMax(Integer.parseInt(maxValue));
            ProgressBarAnimation anim = new ProgressBarAnimation(seekBar, 0, Integer.parseInt(value));
            anim.setDuration(200);
            seekBar.startAnimation(anim);
        } catch (Exception e) {
            e.printStackTrace();
        }

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The speed is saved on every progress change, not only when a drag ends. The
                // labels are rewritten with the new number, and defTv gets no space before the mph
                // text.
                SharedPrefers.saveInteger(requireContext(), Application_Constants.PREF_DEFAULT_SPEED, progress);

                belowTitleText.setText(getString(R.string.spd_belw) + " " + progress + " " + getString(R.string.mph));
                aboveTitleText.setText(getString(R.string.spd_abv) + " " + progress + " " + getString(R.string.mph));

                defTv.setText(getString(R.string.noti_crossing_abov) + " " + progress + getString(R.string.mph));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Reads the current flag (default true), stores its inverse and shows it on the switch, so a
     * first tap turns alerts off.
     */
    @OnClick(R.id.enable_speed)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.enable_speed:
                boolean isEnable = SharedPrefers.getBoolean(MyApplication.getApplication(), Application_Constants.SHOW_SPEED, true);
                SharedPrefers.saveBoolean(requireActivity(), Application_Constants.SHOW_SPEED, !isEnable);
                switch_speed.setChecked(!isEnable);
                break;
        }
    }
}
