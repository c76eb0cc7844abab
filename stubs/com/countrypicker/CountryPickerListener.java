// Stand-in for the country picker library (com.countrypicker.CountryPickerListener): told the picked country.
package com.countrypicker;

public interface CountryPickerListener {
    void onSelectCountry(String name, String code, String dialCode);
}
