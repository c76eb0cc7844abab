/*
 * Sets up the notification step: a row that flips the stored on/off flag, and a volume bar that
 * saves every change. A test button plays a tone at the stored volume. onResume resyncs the switch
 * with the stored flag.
 */
package driver.cab.com.ui.appConfiguration;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import driver.cab.com.MyApplication;
import driver.cab.com.ProgressBarAnimation;
import driver.cab.com.R;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.Utils;

/**
 * Wizard step 4: notification sounds on or off ("app_notifications", default on) and their volume
 * ("pref_last_vol", 0 to 100, default 80), with a button that plays a tone at that volume.
 */
public class AppNotificationConfigFragment extends Fragment {

    /**
     * Both views are set in onViewCreated and read in onResume.
     */
    private SwitchCompat switchAppNotifications;
    private SeekBar seekBar;

    public AppNotificationConfigFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_app_notification_config, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        switchAppNotifications = view.findViewById(R.id.switch_app_notifications);
        seekBar = view.findViewById(R.id.seek_bar);

        // The stored flag is flipped and the switch follows it.
        view.findViewById(R.id.enable_notifications).setOnClickListener(v -> {
            // The default of true means an unset flag counts as on, so the first tap stores false.
            boolean isEnable = SharedPrefers.getBoolean(MyApplication.getApplication(), Application_Constants.APP_NOTIFICATIONS, true);
            SharedPrefers.saveBoolean(requireContext(), Application_Constants.APP_NOTIFICATIONS, !isEnable);
            switchAppNotifications.setChecked(!isEnable);
        });

        // A maximum of 100 matches the 0 to 100 range stored under "pref_last_vol".
        seekBar.setMax(100);
        // The animation gets 0 and the stored volume, or 80 when nothing is stored, and runs for
        // 200 ms.
        ProgressBarAnimation anim = new ProgressBarAnimation(seekBar, 0, SharedPrefers.getInteger(requireContext(), Application_Constants.PREF_LAST_VOLUME, 80));
        anim.setDuration(200);
        seekBar.startAnimation(anim);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so a change made in code saves its value just as a drag
                // does.
                SharedPrefers.saveInteger(seekBar.getContext(), Application_Constants.PREF_LAST_VOLUME, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Each tap creates a new player, so repeated taps can overlap.
        view.findViewById(R.id.testSoundBtn).setOnClickListener(v -> playTone());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored flag is the source of truth, so the switch shows it whenever the page
        // resumes, including after it was changed elsewhere.
        switchAppNotifications.setChecked(SharedPrefers.getBoolean(MyApplication.getApplication(), Application_Constants.APP_NOTIFICATIONS, true));
    }

    private void playTone() {
        try {
            // create returns null when the tone cannot be prepared; the tone is then skipped.
            MediaPlayer player = MediaPlayer.create(requireContext(), R.raw.tunenew);
            // Both channels get the same volume from Utils.getMediaPlayerVolume.
            player.setVolume(Utils.getMediaPlayerVolume(requireContext()), Utils.getMediaPlayerVolume(requireContext()));
            player.setLooping(false);
            // Releasing on completion frees each tap's player once it finishes, since nothing else
            // keeps a reference to it.
            player.setOnCompletionListener(MediaPlayer::release);
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener and release the player a second time.
            player.setOnErrorListener((mp, what, extra) -> {
                mp.release();
                return true;
            });
            player.start();
        } catch (Exception e) {
            // Any failure, including a null player, is only logged. The tap then does nothing.
            e.printStackTrace();
        }
    }
}
