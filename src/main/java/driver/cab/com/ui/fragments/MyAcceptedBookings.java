/*
 * Lists the driver's accepted advance bookings. onViewCreated builds the progress dialog and calls
 * getAcceptedBookings, which sends a myAdvanceBookings request over the WebIO socket and then
 * registers onAcceptBookings for the reply. The listener parses the jobs array into BookingJob
 * objects on the UI thread and puts a new adapter built from them on the ListView; onDestroy
 * removes the listener.
 */
package driver.cab.com.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import driver.cab.com.R;
import driver.cab.com.adapter.BookingListAdapter;
import driver.cab.com.communication.models.BookingJob;
import driver.cab.com.communication.models.Client;
import driver.cab.com.dialog.Progress;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAcceptedBookings extends Fragment {

    /**
     * Fragments need a public no-argument constructor so the system can recreate them, for example
     * after a configuration change.
     */
    public MyAcceptedBookings() {
    }

    public static final String TAG = MyAcceptedBookings.class.getName();

    private ListView bookingList;
    /**
     * Created in onViewCreated; showLoader and the reply handler both use it, so
     * getAcceptedBookings must not run before the view exists.
     */
    private Progress loading = null;
    private List<BookingJob> bookingDeliveries;
    private BookingListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_adv_booking, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        bookingList = (ListView) view.findViewById(R.id.adv_bookign_list);

        loading = new Progress();
        loading.make(getContext());
        loading.setMessage(getString(R.string.please_wait));
        getAcceptedBookings();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener registered in getAcceptedBookings so a late reply does not touch a
        // destroyed view.
        WebIO.getInstance().remove("myAdvanceBookings", onAcceptBookings);
    }

    private void showLoader() {
        loading.show();
    }


    private FixBugListener onAcceptBookings = new FixBugListener() {
        @Override
        public void call(final String args) {
            // A reply that arrives while the fragment is detached is dropped, since there is no
            // activity to post to and no context for the adapter.
            if (getActivity() == null) return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Every key read below uses a getter that throws when the key is missing.
                        // A job with a missing or invalid value is skipped. If the reply itself
                        // cannot be read, the loader is dismissed and the previous list
                        // is kept.
                        JSONObject obj = new JSONObject(args);

                        JSONArray array = obj.getJSONArray("jobs");
                        Boolean success = obj.getBoolean("success");
                        String message = obj.getString("message");
                        // A fresh list is built for each reply, so rows from an earlier reply
                        // never carry over.
                        bookingDeliveries = new ArrayList<BookingJob>();
                        for (int i = 0; i < array.length(); i++) {

                            try {
                            BookingJob bookingData = new BookingJob();
                            JSONObject object = array.getJSONObject(i);
                            bookingData.set_id(object.getString("_id"));
                            bookingData.setJobOriginAddress(object.getString("jobOriginAddress"));
                            bookingData.setJobDestinationAddress(object.getString("jobDestinationAddress"));
                            bookingData.set__v(object.getString("__v"));
                            bookingData.setJobCarType(object.getString("jobCarType"));
                            bookingData.setJobCancelBy(object.getString("jobCancelBy"));
                            bookingData.setEtaTime(object.getString("etaTime"));
                            bookingData.setJobCancelReason(object.getString("jobCancelReason"));
                            bookingData.setJobStatus(object.getString("jobStatus"));
                            bookingData.setJobFee(object.getString("jobFee"));
                            bookingData.setJobWaitTime(object.getString("jobWaitTime"));
                            // getDouble also accepts a numeric string, while the origin
                            // coordinates are kept as strings; a non-numeric destination value
                            // skips the job.
                            bookingData.setJobDestinationLatitude(object.getDouble("jobDestinationLatitude"));
                            bookingData.setJobDestinationLongitude(object.getDouble("jobDestinationLongitude"));
                            bookingData.setJobOriginLatitude(object.getString("jobOriginLatitude"));
                            bookingData.setJobOriginLongitude(object.getString("jobOriginLongitude"));
                            bookingData.setJobTip(object.getString("jobTip"));
                            bookingData.setJobType(object.getString("jobType"));
                            bookingData.setPassengerNumber(object.getString("passengerNumber"));
                            bookingData.setJobCompleteTime(object.getString("jobCompleteTime"));
                            bookingData.setJobPickUpTime(object.getString("jobPickUpTime"));
                            bookingData.setJobStartTime(object.getString("jobStartTime"));
                            bookingData.setCreated(object.getString("created"));

                            Client client = new Client();
                            // The nested client object is looked up again for each field; if it or
                            // any of its keys is missing, the whole job is skipped, not just its
                            // client.
                            client.setClientId(object.getJSONObject("client").getString("_id"));
                            client.setLatitude(object.getJSONObject("client").getDouble("latitude"));
                            client.setLongitude(object.getJSONObject("client").getDouble("longitude"));
                            client.setDisplayName(object.getJSONObject("client").getString("displayName"));
                            client.setProfileImageURL(object.getJSONObject("client").getString("profileImageURL"));
                            bookingData.setClient(client);

                            bookingDeliveries.add(bookingData);
                            } catch (JSONException exc) {
                                exc.printStackTrace();
                            }
                        }
                    } catch (JSONException exc) {
                        exc.printStackTrace();
                        loading.dismiss();
                        return;
                    }
                    // Built from the new list each time, so the ListView shows exactly the jobs
                    // parsed from this reply.
                    adapter = new BookingListAdapter(getContext(), R.layout.list_items, bookingDeliveries, true);
                    bookingList.setAdapter(adapter);
                    bookingList.setTextFilterEnabled(true);
                    adapter.notifyDataSetChanged();
                    // The loader closes only after the new list is in place.
                    loading.dismiss();
                }
            });
        }
    };

    public void getAcceptedBookings() {
        // The loader is dismissed only by the reply handler.
        showLoader();
        JSONObject obj = new JSONObject();
        try {
            // The request carries an empty JSON object with no parameters.
            WebIO.getInstance().emit("myAdvanceBookings", obj);
            // The listener is added after the emit, and each call invokes addEvent again;
            // onDestroy removes it.
            WebIO.getInstance().addEvent("myAdvanceBookings", onAcceptBookings);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
