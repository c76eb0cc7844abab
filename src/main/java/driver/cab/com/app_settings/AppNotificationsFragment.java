/*
 * Notification sound settings: an on/off toggle stored under APP_NOTIFICATIONS, a volume seek bar
 * stored under PREF_LAST_VOLUME, a test button, and a list of seven notification types, each tied
 * to a raw sound resource. onCreateView binds the views and sets their text sizes. onViewCreated
 * builds the list, restores the saved volume into the seek bar and wires the test button. onResume
 * and onViewClicked keep the switch and the list's opacity in step with the stored toggle.
 * playTone is the shared path that plays a sound resource once at the volume returned by
 * Utils.getMediaPlayerVolume.
 */
package driver.cab.com.app_settings;

import static android.util.TypedValue.COMPLEX_UNIT_SP;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import driver.cab.com.MyApplication;
import driver.cab.com.ProgressBarAnimation;
import driver.cab.com.R;
import driver.cab.com.adapter.NotificationsListAdapter;
import driver.cab.com.communication.models.NotificationObject;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontTextView;

import java.util.ArrayList;
import java.util.List;

public class AppNotificationsFragment extends Fragment {
    public static final String TAG = AppNotificationsFragment.class.getName();

    Unbinder unbinder;
    /**
     * The tappable row that flips notifications on and off; the switch inside it only displays the
     * stored state.
     */
    @BindView(R.id.enable_notifications)
    LinearLayout enableNotificationsCard;
    @BindView(R.id.switch_app_notifications)
    SwitchCompat switchAppNotifications;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.seek_bar)
    SeekBar seekBar;
    @BindView(R.id.testSoundBtn)
    FontButton testSoundBtn;
    @BindView(R.id.msg)
    TextView msg;
    @BindView(R.id.datetime_formate_lable)
    FontTextView datetime_formate_lable;
    @BindView(R.id.set)
    TextView set;

    private NotificationsListAdapter adapter;
    private List<NotificationObject> dataList;

    public AppNotificationsFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_app_notifications, container, false);
        unbinder = ButterKnife.bind(this, view);

        datetime_formate_lable.setTextSize(COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        set.setTextSize(COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        testSoundBtn.setTextSize(COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        msg.setTextSize(COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each entry carries an id, a label and a raw sound; several entries share the same tone.
        dataList = new ArrayList<>();
        dataList.add(new NotificationObject("001",
                "Default",
                R.raw.assigned_trips_tone));
        dataList.add(new NotificationObject("002",
                "New Trip Assigned",
                R.raw.assigned_trips_tone));
        dataList.add(new NotificationObject("003",
                "Mark Ready",
                R.raw.tunenew));
        dataList.add(new NotificationObject("004",
                "Pre 15 Min Trip Start",
                R.raw.assigned_trips_tone));
        dataList.add(new NotificationObject("005",
                "Pre 30 Min Trip Start",
                R.raw.assigned_trips_tone));
        dataList.add(new NotificationObject("006",
                "Dispatch Call",
                R.raw.new_dispatch_call));
        dataList.add(new NotificationObject("007",
                "Status Update",
                R.raw.status_update_tone));

        adapter = new NotificationsListAdapter(getContext(), dataList) {
            @Override
            public void onClickItem(NotificationObject message, boolean isChecked,
                                    int position) {
                // A row previews its sound only while the switch is on and the adapter reports
                // isChecked as false.
                if (switchAppNotifications.isChecked() && !isChecked) {
                    playTone(message.getSound());
                }
            }
        };
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.setAdapter(adapter);
        // The list stays attached to its adapter but is GONE, so it takes no space and receives no
        // taps while hidden.
        recyclerview.setVisibility(View.GONE);

        // The saved volume defaults to 80 and is turned into a string because setValueToSeekBar
        // parses its arguments. With max "100", a saved 80 animates the bar from 0 to 80 out of
        // 100.
        String lastVolume = "" + SharedPrefers.getInteger(requireContext(),
                Application_Constants.PREF_LAST_VOLUME, 80);
        setValueToSeekBar(lastVolume, "100");

        testSoundBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playTone(R.raw.tunenew);
            }
        });
    }

    /**
     * Sets the maximum, animates progress from 0 to the given value over 200 ms, then installs the
     * change listener. A non-numeric argument throws NumberFormatException, which is caught and
     * printed; the animation is skipped but the listener is still installed.
     */
    private void setValueToSeekBar(String value, String max) {
        try {
            seekBar.setMax(Integer.parseInt(max));
            ProgressBarAnimation anim = new ProgressBarAnimation(seekBar,
                    0,
                    Integer.parseInt(value));
            anim.setDuration(200);
            seekBar.startAnimation(anim);
        } catch (Exception e) {
            e.printStackTrace();
        }

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                System.out.println("--progress--" + progress);
                // Every progress change is saved whatever fromUser is, so the stored volume always
                // follows the bar's latest value.
                SharedPrefers.saveInteger(requireContext(),
                        Application_Constants.PREF_LAST_VOLUME, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-read on every resume, defaulting to true, so the switch matches storage whenever the
        // screen returns. The list is fully opaque when notifications are on and half transparent
        // when off.
        boolean isNotificationEnable = SharedPrefers.getBoolean(MyApplication.getApplication(),
                Application_Constants.APP_NOTIFICATIONS, true);
        switchAppNotifications.setChecked(isNotificationEnable);

        if (switchAppNotifications.isChecked()) {
            recyclerview.setAlpha((float) 1.0);
        } else {
            recyclerview.setAlpha((float) 0.5);
        }
    }

    @OnClick(R.id.enable_notifications)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.enable_notifications:
                // Reads the stored toggle and saves its inverse, then sets the switch to match.
                // For example, stored true becomes false, the switch unchecks and the list dims to
                // 0.5. The switch follows storage, never the other way round.
                boolean isNotificationEnable = SharedPrefers.getBoolean(MyApplication.getApplication(),
                        Application_Constants.APP_NOTIFICATIONS, true);
                SharedPrefers.saveBoolean(requireActivity(),
                        Application_Constants.APP_NOTIFICATIONS, !isNotificationEnable);

                switchAppNotifications.setChecked(!isNotificationEnable);

                if (switchAppNotifications.isChecked()) {
                    recyclerview.setAlpha((float) 1.0);
                } else {
                    recyclerview.setAlpha((float) 0.5);
                }
                break;
        }
    }

    /**
     * Creates a new MediaPlayer on every call, so quick repeated taps play overlapping sounds.
     * Each player releases itself on completion or error. If MediaPlayer.create returns null, the
     * following call throws and the catch only prints the exception.
     */
    private void playTone(@RawRes int trackid) {
        try {
            MediaPlayer mMuzikCalar = null;
            mMuzikCalar = MediaPlayer.create(requireContext(), trackid);
            // The same volume is used for the left and right channels.
            mMuzikCalar.setVolume(Utils.getMediaPlayerVolume(requireContext()),
                    Utils.getMediaPlayerVolume(requireContext()));
            mMuzikCalar.setLooping(false);
            mMuzikCalar.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            mMuzikCalar.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mp.release();
                    // Returning true marks the error as handled, so the completion listener is not
                    // also called and release runs only once.
                    return true;
                }
            });
            mMuzikCalar.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
