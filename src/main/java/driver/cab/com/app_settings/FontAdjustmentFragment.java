/*
 * Lists the four sizes as selectable rows and marks the one stored now. A tap writes the size
 * constant at the row's index into preferences, posts the refresh event, then rebuilds the rows so
 * the mark moves to the new choice. setData needs the adapter to exist, because it hands the
 * adapter a new list each time.
 */
package driver.cab.com.app_settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import driver.cab.com.R;
import driver.cab.com.communication.models.AppInfoObject;
import driver.cab.com.event.RefreshFontSizes;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.SharedPrefers;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Font settings page: small, default, large or larger text. The choice is stored under
 * "PREF_DEFAULT_FONT" and RefreshFontSizes is posted, so open screens resize their texts.
 */
public class FontAdjustmentFragment extends Fragment {
    public static final String TAG = FontAdjustmentFragment.class.getName();

    /**
     * Order matters: a row's tag id is its index here, and the titles in setData follow the same
     * order.
     */
    private static final String[] FONTS = {Application_Constants.FONT_SMALL, Application_Constants.FONT_DEFAULT,
            Application_Constants.FONT_LARGE, Application_Constants.FONT_LARGER};

    private CardListAdapter adapter;
    private List<AppInfoObject> dataList;

    public FontAdjustmentFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_font_adjustment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        dataList = new ArrayList<>();
        adapter = new CardListAdapter(getContext(), dataList) {
            @Override
            public void onClickItem(AppInfoObject item, int position) {
                // The preference is saved before setData runs, because setData reads it back to
                // decide which row to mark.
                SharedPrefers.saveString(requireContext(), Application_Constants.PREF_DEFAULT_FONT, FONTS[item.getTagId()]);
                EventBus.getDefault().post(new RefreshFontSizes());
                FontAdjustmentFragment.this.setData();
            }
        };

        RecyclerView recyclerview = view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.setAdapter(adapter);

        setData();
    }

    /**
     * The tag id is the row's index in FONTS; the stored size is marked.
     */
    private void setData() {
        // With nothing stored yet, the default size is the one marked.
        String appliedFont = SharedPrefers.getString(requireContext(), Application_Constants.PREF_DEFAULT_FONT, Application_Constants.FONT_DEFAULT);
        String[] titles = {getString(R.string.small_simple), getString(R.string.small_default),
                getString(R.string.small_large), getString(R.string.small_larger)};

        dataList = new ArrayList<>();
        for (int i = 0; i < FONTS.length; i++) {
            // Example: a stored value equal to FONTS[2] checks the third row and unchecks the
            // rest. A stored value that matches none of the four leaves every row unchecked.
            dataList.add(new AppInfoObject(i, -1, titles[i], "", FONTS[i].equals(appliedFont)));
        }

        // The adapter gets the freshly built list and is redrawn in full.
        adapter.setData(dataList);
        adapter.notifyDataSetChanged();
    }
}
