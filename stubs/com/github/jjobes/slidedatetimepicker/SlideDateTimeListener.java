// Stand-in for SlideDateTimePicker (com.github.jjobes.slidedatetimepicker.SlideDateTimeListener): told the picked date
// and time, or that the dialog was cancelled.
package com.github.jjobes.slidedatetimepicker;

import java.util.Date;

public abstract class SlideDateTimeListener {
    public abstract void onDateTimeSet(Date date);

    public void onDateTimeCancel() {
    }
}
