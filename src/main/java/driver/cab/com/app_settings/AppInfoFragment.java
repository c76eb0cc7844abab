/*
 * Builds a fixed list of label and value pairs once the view exists and hands it to a list adapter
 * in a vertical RecyclerView. The version name and code come from the package lookup in Utils. If
 * that lookup throws, those two rows are left out and only the device and Android version rows
 * appear.
 */
package driver.cab.com.app_settings;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import driver.cab.com.R;
import driver.cab.com.adapter.AppInfoListAdapter;
import driver.cab.com.communication.models.AppInfoObject;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * App info page of the settings: the app's version name and code, the device and its Android
 * version, one read-only row each.
 */
public class AppInfoFragment extends Fragment {
    public static final String TAG = AppInfoFragment.class.getName();

    public AppInfoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_app_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        List<AppInfoObject> dataList = new ArrayList<>();
        try {
            dataList.add(new AppInfoObject(getString(R.string.app_version), Utils.getVersionCodeName(requireContext())));
            // Prefixing "" turns the numeric version code into the String the row needs. Both
            // version rows share one try, so if the first lookup throws, the second row is skipped
            // too.
            dataList.add(new AppInfoObject(getString(R.string.app_build), "" + Utils.getVersionCode(requireContext())));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        dataList.add(new AppInfoObject(getString(R.string.app_device), Build.MANUFACTURER + " " + Build.MODEL));
        dataList.add(new AppInfoObject(getString(R.string.app_android_version), Build.VERSION.RELEASE));

        // The empty override makes taps on these read-only rows do nothing.
        AppInfoListAdapter adapter = new AppInfoListAdapter(getContext(), dataList) {
            @Override
            public void onClickItem(AppInfoObject data, int position) {
            }
        };
        RecyclerView recyclerview = view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.setAdapter(adapter);
    }
}
