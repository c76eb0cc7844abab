/*
 * Lists the installed navigation apps and lets the driver pick one as the default. onViewCreated
 * builds a CardListAdapter whose click handler keeps a single selected item and saves its title
 * under PREF_DEFAULT_NAVIGATION_APP. It then calls checkAppsAvailability, which scans the
 * installed packages, builds the list with the saved title preselected, sorts it and passes it to
 * the adapter. The same title strings connect the stored preference to the list items.
 */
package driver.cab.com.ui.appConfiguration;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import driver.cab.com.R;
import driver.cab.com.app_settings.CardListAdapter;
import driver.cab.com.communication.models.AppInfoObject;
import driver.cab.com.utils.CommonKeys;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NavigationAppsConfigFragment extends Fragment {

    @BindView(R.id.apps_msg)
    TextView apps_msg;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    Unbinder unbinder;

    private CardListAdapter adapter;
    private List<AppInfoObject> data_list;

    public NavigationAppsConfigFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_apps_config, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        data_list = new ArrayList<>();
        // The anonymous subclass reads the data_list field, which checkAppsAvailability later
        // replaces. Clicks therefore act on the list last assigned there and passed to setData.
        adapter = new CardListAdapter(getContext(), data_list) {
            @Override
            public void onClickItem(AppInfoObject item, int position) {
                // An item whose value is the not-installed text only shows a toast. Any other item
                // becomes the single selection after every flag is cleared, and its title is
                // stored.
                if (!item.getValue().equalsIgnoreCase(getString(R.string.no_ins))) {
                    for (int i = 0; i < data_list.size(); i++) {
                        data_list.get(i).setSelected(false);
                    }

                    data_list.get(position).setSelected(true);

                    adapter.setData(data_list);
                    adapter.notifyDataSetChanged();

                    SharedPrefers.saveString(requireContext(), CommonKeys.PREF_DEFAULT_NAVIGATION_APP, item.getTitle());
                } else {
                    Toast.makeText(requireContext(), getString(R.string.app_not_installed), Toast.LENGTH_SHORT).show();
                }
            }
        };

        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.setAdapter(adapter);

        checkAppsAvailability();
    }

    private void checkAppsAvailability() {
        // A new list replaces the empty one from onViewCreated. When nothing is saved the stored
        // default is "", which matches no title, so no item starts selected.
        data_list = new ArrayList<>();
        String selectedApp = SharedPrefers.getString(requireContext(), CommonKeys.PREF_DEFAULT_NAVIGATION_APP, "");

        boolean gmapInstalled = false, tomTomInstalled = false, sygicInstalled = false, wazeInstalled = false;

        List<ApplicationInfo> list = requireActivity().getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        // Matching uses contains on package names, so a Google Play services package also counts
        // as Google Maps. If nothing matches, the list stays empty.
        for (ApplicationInfo app : list) {
            if (app.packageName.contains("com.google.android.gms") || app.packageName.contains("com.google.android.apps.maps")) {
                gmapInstalled = true;
            }
            if (app.packageName.contains("com.sygic.aura")) {
                sygicInstalled = true;
            }
            if (app.packageName.contains("com.waze")) {
                wazeInstalled = true;
            }
            if (app.packageName.contains("com.tomtom.gplay.navapp")) {
                tomTomInstalled = true;
            }
        }

        // Only installed apps are added. Each is selected when its title equals the stored one,
        // ignoring case.
        if (gmapInstalled)
            data_list.add(new AppInfoObject("Google Maps", gmapInstalled ? "" : getString(R.string.no_ins), selectedApp.equalsIgnoreCase("Google Maps")));
        if (sygicInstalled)
            data_list.add(new AppInfoObject("Sygic", sygicInstalled ? "" : getString(R.string.no_ins), selectedApp.equalsIgnoreCase("Sygic")));
        if (tomTomInstalled)
            data_list.add(new AppInfoObject("TomTom GO", tomTomInstalled ? "" : getString(R.string.no_ins), selectedApp.equalsIgnoreCase("TomTom GO")));
        if (wazeInstalled)
            data_list.add(new AppInfoObject("Waze", wazeInstalled ? "" : getString(R.string.no_ins), selectedApp.equalsIgnoreCase("Waze")));

        // Sorted by title ignoring case; with all four apps present the order is Google Maps,
        // Sygic, TomTom GO, Waze.
        Collections.sort(data_list, (lhs, rhs) -> lhs.getTitle().compareToIgnoreCase(rhs.getTitle()));

        adapter.setData(data_list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Applied on every resume, so the size is whatever Utils.getBodyFontSize returns at that
        // moment.
        apps_msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
    }
}
