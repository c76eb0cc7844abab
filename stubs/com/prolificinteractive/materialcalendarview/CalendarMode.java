// Stand-in for material-calendarview 2.x (com.prolificinteractive.materialcalendarview.CalendarMode): a month or a
// week at a time.
package com.prolificinteractive.materialcalendarview;

public enum CalendarMode {
    MONTHS,
    WEEKS
}
