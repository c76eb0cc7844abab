/*
 * Callbacks a host implements to open pickers that write the chosen value into the given TextView.
 * The overload with isHistory adds one flag to the date picker.
 */
package driver.cab.com.interfaces;

import android.widget.TextView;

import java.util.Calendar;

/**
 * Date and time pickers a screen opens for a text field. The calendar is the limit the picker
 * keeps to.
 */
public interface DatePickerDialog {

    void datePicker(TextView textView, Calendar calendar, boolean isRestrictBirth);

    void datePicker(TextView textView, Calendar calendar, boolean isRestrictBirth, boolean isHistory);

    void timePicker(TextView textView, Calendar calendar, boolean isRestrictBirth);
}
