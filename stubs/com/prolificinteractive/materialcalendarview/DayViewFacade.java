// Stand-in for material-calendarview 2.x (com.prolificinteractive.materialcalendarview.DayViewFacade): what a
// decorator adds to a day: spans over the day's number.
package com.prolificinteractive.materialcalendarview;

import java.util.ArrayList;
import java.util.List;

public class DayViewFacade {
    final List<Object> spans = new ArrayList<>();

    DayViewFacade() {
    }

    public void addSpan(Object span) {
        spans.add(span);
    }
}
