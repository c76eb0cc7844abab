/*
 * Formats chart values as dollars: above 1000 in thousands, 1500 → "$1.5k"; otherwise two
 * decimals, 1000 → "$1000.00".
 */
package driver.cab.com.communication.models;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class DollarValueFormatter extends ValueFormatter {
    @Override
    public String getFormattedValue(float value) {
        if (value > 1000) {
            return "$" + String.format("%.1f", (value / 1000.0))+"k";
        }
        return "$" + String.format("%.2f", (double) value);
    }
}
