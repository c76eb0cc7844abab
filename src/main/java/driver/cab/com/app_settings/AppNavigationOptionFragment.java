/*
 * Lists the supported navigation apps found among the device's installed packages and lets the
 * driver pick one as the default. onViewCreated builds an adapter whose click handler stores the
 * tapped row's title under PREF_DEFAULT_NAVIGATION_APP and then closes the screen with
 * onBackPressed. checkAppsAvailability then scans the installed packages, adds a row for each
 * recognised app, marks the row whose title equals the saved value, sorts the rows by title and
 * hands them to the adapter. The saved title is the only link between choosing and displaying, so
 * row titles and stored values must stay spelled the same.
 */
package driver.cab.com.app_settings;

import static android.util.TypedValue.COMPLEX_UNIT_SP;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import driver.cab.com.R;
import driver.cab.com.communication.models.AppInfoObject;
import driver.cab.com.utils.CommonKeys;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppNavigationOptionFragment extends Fragment {
    public static final String TAG = AppNavigationOptionFragment.class.getName();

    Unbinder unbinder;

    @BindView(R.id.apps_msg)
    TextView apps_msg;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    private CardListAdapter adapter;
    private List<AppInfoObject> dataList;

    public AppNavigationOptionFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_app_navigation, container, false);
        unbinder = ButterKnife.bind(this, view);

        apps_msg.setTextSize(COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        dataList = new ArrayList<>();
        adapter = new CardListAdapter(getContext(), dataList) {
            @Override
            public void onClickItem(AppInfoObject message, int position) {

                // A row whose value equals the no_ins string, compared ignoring case, only shows a
                // toast. Any other value saves the row's title as the default.
                if (!message.getValue().equalsIgnoreCase(getString(R.string.no_ins))) {
                    SharedPrefers.saveString(requireContext(),
                            CommonKeys.PREF_DEFAULT_NAVIGATION_APP, message.getTitle());
                    // Leaves this screen right after saving, so the next time the list is built it
                    // reads the new choice.
                    requireActivity().onBackPressed();
                } else {
                    Toast.makeText(requireContext(),
                            getString(R.string.app_not_installed),
                            Toast.LENGTH_SHORT).show();
                }
            }
        };
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.setAdapter(adapter);

        checkAppsAvailability();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private void checkAppsAvailability() {
        dataList = new ArrayList<>();

        // With the empty default no title matches, so no row is marked selected until one has been
        // chosen.
        String appName = SharedPrefers.getString(requireContext(),
                CommonKeys.PREF_DEFAULT_NAVIGATION_APP, "");

        boolean isGoogleMaps = false;
        boolean isSygic = false;
        boolean isTomTomGo = false;
        boolean isWaze = false;

        int flags = PackageManager.GET_META_DATA;

        PackageManager pm = requireActivity().getPackageManager();
        List<ApplicationInfo> applications = pm.getInstalledApplications(flags);

        // One pass over the installed packages sets all four flags. Each test is a substring check
        // with contains, so any package name that includes one of the strings counts; the first
        // test accepts either of two strings.
        for (ApplicationInfo info : applications) {

            if (info.packageName.contains("com.google.android.gms") ||
                    info.packageName.contains("com.google.android.apps.maps")) {
                isGoogleMaps = true;
            }

            if (info.packageName.contains("com.sygic.aura")) {
                isSygic = true;
            }

            if (info.packageName.contains("com.waze")) {
                isWaze = true;
            }

            if (info.packageName.contains("com.tomtom.gplay.navapp")) {
                isTomTomGo = true;
            }
        }

        // A row is added only when its flag is set, so apps not found are absent from the list
        // rather than shown as unavailable.
        if (isGoogleMaps) {
            AppInfoObject object = new AppInfoObject(
                    "Google Maps",
                    isGoogleMaps ? "" : getString(R.string.no_ins),
                    appName.equalsIgnoreCase("Google Maps"));
            dataList.add(object);
        }

        if (isSygic) {
            AppInfoObject object = new AppInfoObject(
                    "Sygic",
                    isSygic ? "" : getString(R.string.no_ins),
                    appName.equalsIgnoreCase("Sygic"));
            dataList.add(object);
        }

        if (isTomTomGo) {
            AppInfoObject object = new AppInfoObject(
                    "TomTom GO",
                    isTomTomGo ? "" : getString(R.string.no_ins),
                    appName.equalsIgnoreCase("TomTom GO"));
            dataList.add(object);
        }

        if (isWaze) {
            AppInfoObject object = new AppInfoObject(
                    "Waze",
                    isWaze ? "" : getString(R.string.no_ins),
                    appName.equalsIgnoreCase("Waze"));
            dataList.add(object);
        }

        // Sorting by title ignoring case makes the order independent of insertion order: titles
        // "b" and "A" come out as "A", "b".
        Collections.sort(dataList, (o1, o2) -> o1.getTitle().compareToIgnoreCase(o2.getTitle()));

        adapter.setData(dataList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Loads the installed package list on every call and returns true at the first package whose
     * name contains either argument. It returns false when none matches or the list is empty.
     */
    private boolean isInstalled(String packageName1, String packageName2) {
        int flags = PackageManager.GET_META_DATA;

        PackageManager pm = requireActivity().getPackageManager();
        List<ApplicationInfo> applications = pm.getInstalledApplications(flags);

        for (ApplicationInfo info : applications) {

            if (info.packageName.contains(packageName1) ||
                    info.packageName.contains(packageName2)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns true when any item's title equals appName, ignoring case; a null or empty list gives
     * false. The loop keeps scanning after a match, so every item is visited, and appName must be
     * non-null.
     */
    private boolean contains(List<AppInfoObject> appPackages, String appName) {
        boolean isAvailable = false;

        if (appPackages != null && appPackages.size() > 0) {
            for (int i = 0; i < appPackages.size(); i++) {
                if (appName.equalsIgnoreCase(appPackages.get(i).getTitle())) {
                    isAvailable = true;
                }
            }
        }

        return isAvailable;
    }
}
