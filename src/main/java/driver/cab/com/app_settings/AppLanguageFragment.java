/*
 * Shows a three-row language picker (English, Spanish, Chinese) in a RecyclerView and switches the
 * app's locale when a row is tapped. onCreateView inflates and binds the views, onViewCreated
 * builds the adapter and its click handler, then setData fills the rows. The language code stored
 * under APP_LANGUAGE, read with an "en" default, is the state both paths share: setData reads it
 * to mark the selected row, and the click handler reads it to avoid re-applying the language
 * already in use, then writes the new code and passes a matching Locale to the hosting
 * AppSettingsOptionsActivity.
 */
package driver.cab.com.app_settings;

import static android.util.TypedValue.COMPLEX_UNIT_SP;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.models.AppInfoObject;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class AppLanguageFragment extends Fragment {
    public static final String TAG = AppLanguageFragment.class.getName();

    Unbinder unbinder;

    @BindView(R.id.selet_any_lang)
    TextView selet_any_lang;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Created in onViewCreated before setData runs; setData calls adapter.setData, so calling
     * setData any earlier would dereference a null adapter.
     */
    private CardListAdapter adapter;
    private List<AppInfoObject> dataList;

    public AppLanguageFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_language, container, false);
        unbinder = ButterKnife.bind(this, view);

        selet_any_lang.setTextSize(COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter starts with an empty list; the real rows arrive through setData, which
        // replaces dataList with a new list.
        dataList = new ArrayList<>();
        adapter = new CardListAdapter(getContext(), dataList) {
            @Override
            public void onClickItem(AppInfoObject message, int position) {

                Locale current = Locale.getDefault();
                String defLang = SharedPrefers.getString(MyApplication.getApplication(),
                        Application_Constants.APP_LANGUAGE, "en");

                // Tag ids 1, 2 and 3 match the ids given to the rows in setData; any other tag
                // matches no case, so the tap does nothing.
                switch (message.getTagId()) {
                    case 1:
                        // Tapping the language already stored does nothing. For example, with "es"
                        // stored, tapping tag 2 skips both the save and the locale change. The
                        // comparison ignores case.
                        if (!defLang.equalsIgnoreCase("en")) {
                            SharedPrefers.saveString(MyApplication.getApplication(),
                                    Application_Constants.APP_LANGUAGE, "en");
                            // The cast requires the host to be AppSettingsOptionsActivity and
                            // throws ClassCastException under any other activity. requireActivity
                            // throws when the fragment is detached, so requireNonNull never
                            // receives null.
                            Locale locale = new Locale("en");
                            ((AppSettingsOptionsActivity) Objects.requireNonNull(requireActivity())).setLanguage(locale);
                        }
                        break;
                    case 2:
                        if (!defLang.equalsIgnoreCase("es")) {
                            SharedPrefers.saveString(MyApplication.getApplication(),
                                    Application_Constants.APP_LANGUAGE, "es");
                            Locale locale = new Locale("es");
                            ((AppSettingsOptionsActivity) Objects.requireNonNull(requireActivity())).setLanguage(locale);
                        }
                        break;
                    case 3:
                        if (!defLang.equalsIgnoreCase("zh")) {
                            SharedPrefers.saveString(MyApplication.getApplication(),
                                    Application_Constants.APP_LANGUAGE, "zh");
                            Locale locale = new Locale("zh");
                            ((AppSettingsOptionsActivity) Objects.requireNonNull(requireActivity())).setLanguage(locale);
                        }
                        break;
                }
            }
        };
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.setAdapter(adapter);

        setData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Builds the rows in a fixed order. Each row gets its tag, flag drawable, localized title, an
     * empty value, and a selected flag that is true only when the stored code matches it. If the
     * stored code is none of "en", "es" or "zh", no row is selected.
     */
    private void setData() {
        String defLang = SharedPrefers.getString(MyApplication.getApplication(),
                Application_Constants.APP_LANGUAGE, "en");

        dataList = new ArrayList<>();

        AppInfoObject messageModel = new AppInfoObject(1,
                R.drawable.flag_us,
                getString(R.string.eng),
                "",
                defLang.equalsIgnoreCase("en"));
        dataList.add(messageModel);

        messageModel = new AppInfoObject(2,
                R.drawable.flag_spanish,
                getString(R.string.spanish),
                "",
                defLang.equalsIgnoreCase("es"));
        dataList.add(messageModel);

        messageModel = new AppInfoObject(3,
                R.drawable.flag_china,
                getString(R.string.chinese),
                "",
                defLang.equalsIgnoreCase("zh"));
        dataList.add(messageModel);

        // The whole list is replaced, so every row is redrawn rather than single items being
        // updated.
        adapter.setData(dataList);
        adapter.notifyDataSetChanged();
    }
}
