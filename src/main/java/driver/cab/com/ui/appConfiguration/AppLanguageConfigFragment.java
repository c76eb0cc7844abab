/*
 * Builds the language step from three fixed rows and marks the language stored under
 * "app_language". A tap maps the row's tag id to a language code, then stores the code and tells
 * the host activity only when it differs from the stored one. The host must be an
 * AutoConnectActivity.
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
import driver.cab.com.ui.AutoConnectActivity;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.SharedPrefers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Wizard step 1: lists English, Spanish and Chinese. Tapping a row stores its code under
 * "app_language" and shows the wizard again in that language.
 */
public class AppLanguageConfigFragment extends Fragment {

    /**
     * The adapter exists only after onViewCreated, and setData depends on that.
     */
    private CardListAdapter adapter;
    private List<AppInfoObject> dataList;

    public AppLanguageConfigFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_app_language_config, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter starts with an empty list, and setData swaps in the real rows.
        dataList = new ArrayList<>();
        adapter = new CardListAdapter(getContext(), dataList) {
            @Override
            public void onClickItem(AppInfoObject item, int position) {
                // Tag 2 gives "es" and tag 3 gives "zh". Any other tag, 1 included, gives "en", so
                // tapping the English row stores "en".
                String code = item.getTagId() == 2 ? "es" : item.getTagId() == 3 ? "zh" : "en";
                // The language already stored is left as it is.
                if (!code.equalsIgnoreCase(SharedPrefers.getString(MyApplication.getApplication(), Application_Constants.APP_LANGUAGE, "en"))) {
                    SharedPrefers.saveString(MyApplication.getApplication(), Application_Constants.APP_LANGUAGE, code);
                    ((AutoConnectActivity) requireActivity()).setLanguage(new Locale(code));
                }
            }
        };

        RecyclerView recyclerview = view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.setAdapter(adapter);

        // Runs after the adapter is created, because setData hands its rows to it.
        setData();
    }

    /**
     * Tag ids 1, 2 and 3 stand for English, Spanish and Chinese; the stored language is marked.
     */
    private void setData() {
        // With nothing stored the value is "en", so a first run marks English.
        String defLang = SharedPrefers.getString(MyApplication.getApplication(), Application_Constants.APP_LANGUAGE, "en");

        // A new list is built on each call rather than changing the adapter's current one.
        dataList = new ArrayList<>();
        // Codes are compared with equalsIgnoreCase, so a stored "EN" still marks English.
        dataList.add(new AppInfoObject(1, R.drawable.flag_us, getString(R.string.eng), "", defLang.equalsIgnoreCase("en")));
        dataList.add(new AppInfoObject(2, R.drawable.flag_spanish, getString(R.string.spanish), "", defLang.equalsIgnoreCase("es")));
        dataList.add(new AppInfoObject(3, R.drawable.flag_china, getString(R.string.chinese), "", defLang.equalsIgnoreCase("zh")));

        adapter.setData(dataList);
        adapter.notifyDataSetChanged();
    }
}
