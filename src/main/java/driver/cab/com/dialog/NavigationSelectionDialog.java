/*
 * Shows a dialog listing navigation apps for one destination coordinate and hands the driver's
 * choice back to a listener. newInstance puts the listener in a static field and the coordinates
 * in fields and fragment arguments, and onCreate reads the arguments back. onCreateView inflates
 * the layout, shows only the mapsBtn row, then lets checkAppsAvailability reveal rows whose
 * package is installed. onClick sends the maps, sygic, waze and cancel taps with the stored
 * coordinates to the listener, while tomtomBtn starts a view intent itself.
 */
package driver.cab.com.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.util.List;

import driver.cab.com.R;

public class NavigationSelectionDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Static, so each newInstance call replaces the listener for every instance, including one the
     * system recreates later with the no-argument constructor.
     */
    static NavigationSelectionDialogClickListener myListener;
    private Activity myActivity;
    private View fragmentView;

    private TextView mapsBtn, sygicBtn, wazeBtn,tomtomBtn;
    private TextView cancelBtn;
    /**
     * These stay 0.0 unless newInstance sets them; they are also kept in fragment arguments so
     * they survive recreation.
     */
    private double latitude=0.0,longitude=0.0;
    private View mapsLine, sygicLine, wazeLine,tomtomLine;

    public static NavigationSelectionDialog newInstance(NavigationSelectionDialogClickListener listener, double latitude, double longitude) {

        NavigationSelectionDialog frag = new NavigationSelectionDialog();
        myListener = listener;
        frag.latitude = latitude;
        frag.longitude = longitude;
        Bundle args = new Bundle();
        args.putDouble("latitude", latitude);
        args.putDouble("longitude", longitude);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        myActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The current field value is the fallback, so a bundle without a key keeps 0.0 or the
            // value newInstance set.
            latitude = args.getDouble("latitude", latitude);
            longitude = args.getDouble("longitude", longitude);
        }

        // Called here because a style only takes effect if it is set before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.PauseDialog);
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        fragmentView = inflater.inflate(R.layout.dialog_navigation_selector, container, false);

        mapsBtn = fragmentView.findViewById(R.id.googlemaps_btn);
        sygicBtn = fragmentView.findViewById(R.id.sygic_btn);
        wazeBtn = fragmentView.findViewById(R.id.waze_btn);
        cancelBtn = fragmentView.findViewById(R.id.cancel_btn);
        mapsLine = fragmentView.findViewById(R.id.gmap_line);
        sygicLine = fragmentView.findViewById(R.id.sygic_line);
        wazeLine = fragmentView.findViewById(R.id.waze_line);
        tomtomBtn = fragmentView.findViewById(R.id.tomtom_btn);
        tomtomLine = fragmentView.findViewById(R.id.tomtom_line);

        // Default state: only the maps row and its line show, and the other three rows stay GONE
        // unless their package is found.
        mapsBtn.setVisibility(View.VISIBLE);
        mapsLine.setVisibility(View.VISIBLE);
        sygicBtn.setVisibility(View.GONE);
        sygicLine.setVisibility(View.GONE);
        wazeBtn.setVisibility(View.GONE);
        wazeLine.setVisibility(View.GONE);
        tomtomBtn.setVisibility(View.GONE);
        tomtomLine.setVisibility(View.GONE);

        // Must follow the findViewById calls above, since it changes the visibility of those same
        // fields.
        checkAppsAvailability();

        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);

        mapsBtn.setOnClickListener(this);
        sygicBtn.setOnClickListener(this);
        wazeBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        tomtomBtn.setOnClickListener(this);

        return fragmentView;
    }
    /**
     * Walks every application the PackageManager returns and makes a row VISIBLE when a package
     * name contains that row's id. Matching is by substring, so any longer name holding an id also
     * counts. Rows are only ever shown here, never hidden. The returned list can be narrowed by
     * the platform's package-visibility rules.
     */
    private void checkAppsAvailability() {
        List<ApplicationInfo> packages;
        PackageManager pm;
        pm = requireActivity().getPackageManager();
        //get a list of installed apps.
        packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo packageInfo : packages) {
            System.out.println("===packageName===" + packageInfo.packageName);
            // Either id re-shows the maps row, which onCreateView has already made visible.
            if (packageInfo.packageName.contains("com.google.android.gms") || packageInfo.packageName.contains("com.google.android.apps.maps")) {
                mapsBtn.setVisibility(View.VISIBLE);
                mapsLine.setVisibility(View.VISIBLE);
            }
            if (packageInfo.packageName.contains("com.sygic.aura")) {
                sygicBtn.setVisibility(View.VISIBLE);
                sygicLine.setVisibility(View.VISIBLE);
            }
            if (packageInfo.packageName.contains("com.waze")) {
                wazeBtn.setVisibility(View.VISIBLE);
                wazeLine.setVisibility(View.VISIBLE);
            }
            if (packageInfo.packageName.contains("com.tomtom.gplay.navapp")) {
                tomtomBtn.setVisibility(View.VISIBLE);
                tomtomLine.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * A tap on tomtomBtn is the only case handled in place. It dismisses the dialog, builds a
     * navigation URI from the stored coordinates and limits the intent to the tomtom package. For
     * example, latitude 12.5 and longitude 77.25 give google.navigation:q=12.5,77.25&mode=d.
     */
    @Override
    public void onClick(View v) {
        String uri;
        Intent intent;
        switch (v.getId()) {
            case R.id.googlemaps_btn:
                myListener.onGMapClick(this, v, latitude, longitude);
                break;
            case R.id.sygic_btn:
                myListener.onSygicClick(this, v, latitude, longitude);
                break;
            case R.id.waze_btn:
                myListener.onWazeClick(this, v, latitude, longitude);
                break;
            case R.id.cancel_btn:
                myListener.onCancelButtonClick(this, v);
                break;
            case R.id.tomtom_btn:
                this.dismiss();
                uri = "google.navigation:q=" + latitude + "," + longitude + "&mode=d";
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                intent.setPackage("com.tomtom.gplay.navapp");
                // dismiss commits its removal asynchronously, so getActivity still returns the
                // host here. If no installed activity in that package handles the intent,
                // startActivity throws ActivityNotFoundException.
                getActivity().startActivity(intent);
                break;
        }
    }

    /**
     * Each callback receives the dialog itself, and the three app callbacks also get the stored
     * coordinates. tomtomBtn has no callback.
     */
    public interface NavigationSelectionDialogClickListener {
        void onGMapClick(DialogFragment dialog, View v, double latitude, double longitude);

        void onSygicClick(DialogFragment dialog, View v, double latitude, double longitude);

        void onWazeClick(DialogFragment dialog, View v, double latitude, double longitude);

        void onCancelButtonClick(DialogFragment dialog, View v);
    }
}
