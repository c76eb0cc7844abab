/*
 * Receives alarm broadcasts and, when a user with a non-empty id is stored, turns each one into
 * either a fare-estimation notification or a trip-start reminder. The intent's extras choose the
 * path, and the trip path parses the alarm payload as trip JSON. That path shows a notification
 * and, while the app is in front, also posts the parsed trip to a main-thread handler that raises
 * an application-level alert. Once a trip was parsed, its alarm is cancelled so the reminder does
 * not fire again.
 */
package driver.cab.com;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;

import driver.cab.com.DynamicFareModule.models.TripInfo;
import driver.cab.com.communitytrans.MyFirebaseMessagingService;
import driver.cab.com.utils.CommonKeys;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

import java.util.List;

public class AlarmReceiver extends BroadcastReceiver {
    /**
     * Shared by all receiver instances and replaced by a fresh main-looper handler on every
     * trip-reminder alarm.
     */
    static Handler mHandler;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Alarms that arrive with no stored user, or with an empty user id, are dropped without
        // any notification.
        if (UserData.getUser(context) != null
                && UserData.getUser(context).getId() != null
                && UserData.getUser(context).getId().length() > 0)
            setAlarmAction(context, intent);
    }

    private void setAlarmAction(Context context, Intent intent) {
        if (intent != null) {
            String fareEstimateExtra = intent.getStringExtra(CommonKeys.KEY_INTENT_ALARM_TWO);
            String mem_name = intent.getStringExtra(CommonKeys.KEY_INTENT_ALARM_NAME);
            String mem_add = intent.getStringExtra(CommonKeys.KEY_INTENT_ALARM_ADDRESS);

            // A non-empty KEY_INTENT_ALARM_TWO extra selects the fare-estimation notification, which reads
            // KEY_INTENT_ALARM as an int. The other path reads the same extra as trip JSON text.
            if (fareEstimateExtra != null && fareEstimateExtra.length() > 0) {
                MyFirebaseMessagingService.showJobFareEstimationNotification(context,
                        String.valueOf(intent.getIntExtra(CommonKeys.KEY_INTENT_ALARM, 0)), fareEstimateExtra, mem_name, mem_add);
            } else {
                Log.i("SET NEW ALARM", "in service");
                // The tone is played before parsing, so it sounds even when the payload is not
                // valid trip JSON.
                Utils.playReadyTripTone(MyApplication.getApplication());

                Gson gson = new Gson();
                TripInfo tripInfo = gson.fromJson(intent.getStringExtra(CommonKeys.KEY_INTENT_ALARM), TripInfo.class);


                // Posting through a main-looper handler keeps the alert on the UI thread, since
                // onReceive hands over the trip as a message instead of building UI directly.
                mHandler = new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        TripInfo tripInfo = ((TripInfo) msg.obj);
                        String jobText = "You haven’t started the trip where you picked " + tripInfo.getPriorityClientBean().getDisplayName() + " from " + tripInfo.getJobOriginAddress() + ". Please start it now!";
                        String title = MyApplication.getApplication().getString(R.string.dont_forget);

                        MyApplication.showApplicationLevelAlertForTripStart(MyApplication.getApplication().getString(R.string.trp_rmd),
                                title, false, tripInfo);
                    }
                };
                // By Java precedence this reads (not foreground AND not visible) OR no trip; for
                // example, a parsed trip while the app is in front goes to the else branch, which
                // shows the same notification and also posts the alert.
                if (!isAppInForeground(context) && !MyApplication.isActivityVisible() || tripInfo == null)
                    MyFirebaseMessagingService.showTripStartNotification2(context, intent.getStringExtra(CommonKeys.KEY_INTENT_ALARM));
                else {
                    MyFirebaseMessagingService.showTripStartNotification2(context, intent.getStringExtra(CommonKeys.KEY_INTENT_ALARM));
                    Message message = mHandler.obtainMessage(1, tripInfo);
                    message.sendToTarget();
                }
                // Only a parsed trip carries an id, so a null trip leaves any alarm in place.
                if (tripInfo != null)
                    Utils.cancelTripAlarm(context, tripInfo.getId());
            }
        }
    }


    /**
     * Builds a dialog from dialog_layout with a fixed title, the given message and an OK button
     * that dismisses it.
     */
    private void showAlert(Activity activity, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_layout, null);
        builder.setView(view);
        final TextView mMessage = (TextView) view.findViewById(R.id.message);
        final TextView mTitle = (TextView) view.findViewById(R.id.title);
        mTitle.setText(activity.getString(R.string.alert));
        mMessage.setText(msg);
        Button buttonYes = (Button) view.findViewById(R.id.ok_btn);
        final AlertDialog alertDialog = builder.create();

        buttonYes.setOnClickListener(v -> {
            alertDialog.dismiss();
        });
        alertDialog.show();
        // The background is set after show() so the dialog's window is the one that gets the
        // transparent drawable.
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

    }

    /**
     * Checks only the single top task; an empty task list is treated as foreground, and otherwise
     * the result is whether the top activity belongs to this package.
     */
    private boolean isAppInForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> procInfos = am.getRunningTasks(1);
        if (procInfos.isEmpty()) {
            return true;
        }
        if (procInfos.get(0).topActivity.getPackageName().equals(context.getPackageName())) {
            return true;
        }
        return false;
    }
}
