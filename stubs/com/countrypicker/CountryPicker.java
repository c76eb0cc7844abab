// Stand-in for the country picker library (com.countrypicker.CountryPicker): a dialog listing a few countries (name,
// ISO code and dial code, dial code without "+"); tapping one tells the listener.
package com.countrypicker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

public class CountryPicker extends DialogFragment {
    /**
     * Six countries only; the library's picker lists every country and has a search field.
     */
    private static final String[][] COUNTRIES = {
            {"United States", "US", "1"},
            {"Canada", "CA", "1"},
            {"Mexico", "MX", "52"},
            {"United Kingdom", "GB", "44"},
            {"India", "IN", "91"},
            {"Philippines", "PH", "63"},
    };

    private CountryPickerListener listener;

    public static CountryPicker newInstance(String dialogTitle) {
        CountryPicker picker = new CountryPicker();
        Bundle args = new Bundle();
        args.putString("dialogTitle", dialogTitle);
        picker.setArguments(args);
        return picker;
    }

    public void setListener(CountryPickerListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null && getArguments() != null) {
            getDialog().setTitle(getArguments().getString("dialogTitle"));
        }
        String[] names = new String[COUNTRIES.length];
        for (int i = 0; i < COUNTRIES.length; i++) {
            names[i] = COUNTRIES[i][0] + " (+" + COUNTRIES[i][2] + ")";
        }
        ListView list = new ListView(inflater.getContext());
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                String[] country = COUNTRIES[position];
                listener.onSelectCountry(country[0], country[1], country[2]);
            }
        });
        return list;
    }
}
