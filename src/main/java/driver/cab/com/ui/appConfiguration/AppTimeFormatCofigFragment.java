/*
 * Sets up the time format step with two rows, 12-hour and 24-hour, marked from the stored flag. A
 * tap stores the flag and updates DateUtils, then rebuilds the rows so the mark moves without
 * recreating the activity.
 */
package driver.cab.com.ui.appConfiguration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.app_settings.CardListAdapter;
import driver.cab.com.communication.models.AppInfoObject;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.SharedPrefers;

import java.util.ArrayList;
import java.util.List;

/**
 * Wizard step 2: 12-hour or 24-hour times. The choice is stored under "dateFormateb" (true is
 * 12-hour, the default) and applied to DateUtils at once.
 */
public class AppTimeFormatCofigFragment extends Fragment {

    private CardListAdapter adapter;
    private List<AppInfoObject> dataList;

    public AppTimeFormatCofigFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_time_format_config, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter starts empty, and setData supplies the two rows.
        dataList = new ArrayList<>();
        adapter = new CardListAdapter(getContext(), dataList) {
            @Override
            public void onClickItem(AppInfoObject item, int position) {
                // Tag 1 stores true (12-hour). Any other tag stores false, so the tag 2 row
                // selects 24-hour.
                SharedPrefers.saveBoolean(requireContext(), Application_Constants.DATE_FORMATE_TYPE, item.getTagId() == 1);
                // setTimeFormate takes no argument, and the choice is saved before it runs.
                DateUtils.setTimeFormate();
                // The rows are rebuilt in place. The font step recreates the activity instead.
                AppTimeFormatCofigFragment.this.setData();
            }
        };

        RecyclerView recyclerview = view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.setAdapter(adapter);

        setData();
    }

    /**
     * Tag id 1 is the 12-hour row, 2 the 24-hour row; the stored format is marked.
     */
    private void setData() {
        // A missing value reads as true, so a first run marks the 12-hour row.
        boolean is12Hour = SharedPrefers.getBoolean(MyApplication.getApplication(), Application_Constants.DATE_FORMATE_TYPE, true);

        dataList = new ArrayList<>();
        // -1 takes the place of the flag drawable that the language rows pass, since these rows
        // have no icon.
        dataList.add(new AppInfoObject(1, -1, getString(R.string.time_format12), "", is12Hour));
        dataList.add(new AppInfoObject(2, -1, getString(R.string.time_format24), "", !is12Hour));

        adapter.setData(dataList);
        adapter.notifyDataSetChanged();
    }
}
