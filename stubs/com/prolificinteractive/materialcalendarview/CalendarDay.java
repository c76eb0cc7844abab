// Stand-in for material-calendarview 2.x (com.prolificinteractive.materialcalendarview.CalendarDay): a day, over
// org.threeten.bp.LocalDate.
package com.prolificinteractive.materialcalendarview;

import org.threeten.bp.LocalDate;

public final class CalendarDay {
    private final LocalDate date;

    private CalendarDay(LocalDate date) {
        this.date = date;
    }

    public static CalendarDay from(LocalDate date) {
        return date == null ? null : new CalendarDay(date);
    }

    public static CalendarDay today() {
        return new CalendarDay(LocalDate.now());
    }

    public LocalDate getDate() {
        return date;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CalendarDay && date.equals(((CalendarDay) o).date);
    }

    @Override
    public int hashCode() {
        return date.hashCode();
    }

    @Override
    public String toString() {
        return "CalendarDay{" + date.getYear() + "-" + date.getMonthValue() + "-" + date.getDayOfMonth() + "}";
    }
}
