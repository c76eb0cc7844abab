// Stand-in for material-calendarview 2.x (com.prolificinteractive.materialcalendarview.MaterialCalendarView): a plain
// calendar: a title with previous/next arrows over a grid of day buttons for the shown month (or week). Tapping a day
// within the minimum/maximum dates selects it and tells the OnDateSelectedListener; the arrows move a month (week)
// and tell the OnMonthChangedListener. Decorator spans are put on the day numbers. Committing a state shows the
// selected day's month (week).
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.temporal.TemporalAdjusters;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MaterialCalendarView extends LinearLayout {
    public static final int SHOW_NONE = 0;
    public static final int SELECTION_MODE_SINGLE = 1;

    private final ImageView leftArrow;
    private final ImageView rightArrow;
    private final TextView title;
    private final GridLayout grid;
    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private OnDateSelectedListener onDateSelectedListener;
    private OnMonthChangedListener onMonthChangedListener;
    private CalendarDay selectedDate;
    private LocalDate shown = LocalDate.now();
    private CalendarMode mode = CalendarMode.MONTHS;
    private CalendarDay minimumDate;
    private CalendarDay maximumDate;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        leftArrow = new ImageView(context);
        leftArrow.setImageResource(android.R.drawable.ic_media_previous);
        leftArrow.setContentDescription("previous");
        leftArrow.setOnClickListener(v -> move(-1));
        rightArrow = new ImageView(context);
        rightArrow.setImageResource(android.R.drawable.ic_media_next);
        rightArrow.setContentDescription("next");
        rightArrow.setOnClickListener(v -> move(1));
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        header.addView(leftArrow);
        header.addView(title, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        header.addView(rightArrow);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        grid = new GridLayout(context);
        grid.setColumnCount(7);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        render();
    }

    public ImageView getLeftArrow() {
        return leftArrow;
    }

    public ImageView getRightArrow() {
        return rightArrow;
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        onDateSelectedListener = listener;
    }

    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
        onMonthChangedListener = listener;
    }

    /** Days of other months are never shown here. */
    public void setShowOtherDates(int showOtherDates) {
    }

    /**
     * The flag has no effect here, since days outside the shown month are never drawn; in the
     * library it decides whether such days can be tapped.
     */
    public void setAllowClickDaysOutsideCurrentMonth(boolean enabled) {
    }

    /** Only single selection is made here. */
    public void setSelectionMode(int mode) {
    }

    public void setSelectedDate(CalendarDay date) {
        selectedDate = date;
        render();
    }

    public void setDateSelected(CalendarDay date, boolean selected) {
        if (selected) {
            selectedDate = date;
        } else if (date != null && date.equals(selectedDate)) {
            selectedDate = null;
        }
        render();
    }

    public CalendarDay getSelectedDate() {
        return selectedDate;
    }

    public void clearSelection() {
        selectedDate = null;
        render();
    }

    public void addDecorator(DayViewDecorator decorator) {
        decorators.add(decorator);
        render();
    }

    public void removeDecorators() {
        decorators.clear();
        render();
    }

    /** The first day shown. */
    public CalendarDay getCurrentDate() {
        return CalendarDay.from(firstShown());
    }

    public State state() {
        return new State();
    }

    private LocalDate firstShown() {
        // Weeks always begin on Sunday in this stub, which also sets the padding before the first
        // day, whereas the library takes the first day of the week from the locale by default.
        return mode == CalendarMode.WEEKS ? shown.with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY))
                : shown.withDayOfMonth(1);
    }

    private LocalDate lastShown() {
        return mode == CalendarMode.WEEKS ? firstShown().plusDays(6) : shown.with(TemporalAdjusters.lastDayOfMonth());
    }

    private void move(int step) {
        LocalDate next = mode == CalendarMode.WEEKS ? shown.plusWeeks(step) : shown.plusMonths(step).withDayOfMonth(1);
        shown = next;
        render();
        if (onMonthChangedListener != null) {
            onMonthChangedListener.onMonthChanged(this, CalendarDay.from(firstShown()));
        }
    }

    private boolean allowed(LocalDate day) {
        return (minimumDate == null || !day.isBefore(minimumDate.getDate()))
                && (maximumDate == null || !day.isAfter(maximumDate.getDate()));
    }

    private void render() {
        if (grid == null) {
            return;
        }
        // The title is always in US English here, whereas the library's default title follows the
        // device locale.
        title.setText(shown.format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.US)));
        leftArrow.setEnabled(minimumDate == null || firstShown().isAfter(minimumDate.getDate()));
        rightArrow.setEnabled(maximumDate == null || lastShown().isBefore(maximumDate.getDate()));
        // No row of weekday names is drawn above the days, unlike the library, which shows one by
        // default.
        grid.removeAllViews();
        LocalDate first = firstShown();
        for (int i = 0; i < first.getDayOfWeek().getValue() % 7; i++) {
            grid.addView(new TextView(getContext()));
        }
        for (LocalDate day = first; !day.isAfter(lastShown()); day = day.plusDays(1)) {
            grid.addView(dayView(day));
        }
    }

    private TextView dayView(LocalDate date) {
        CalendarDay day = CalendarDay.from(date);
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        SpannableString text = new SpannableString(String.valueOf(date.getDayOfMonth()));
        for (DayViewDecorator decorator : decorators) {
            if (decorator.shouldDecorate(day)) {
                DayViewFacade facade = new DayViewFacade();
                decorator.decorate(facade);
                for (Object span : facade.spans) {
                    text.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        view.setText(text);
        boolean allowed = allowed(date);
        view.setEnabled(allowed);
        view.setTextColor(allowed ? Color.BLACK : Color.LTGRAY);
        if (day.equals(selectedDate)) {
            view.setBackgroundColor(Color.rgb(0x3F, 0x51, 0xB5));
            view.setTextColor(Color.WHITE);
        }
        if (allowed) {
            view.setOnClickListener(v -> {
                selectedDate = day;
                render();
                if (onDateSelectedListener != null) {
                    onDateSelectedListener.onDateSelected(this, day, true);
                }
            });
        }
        return view;
    }

    public class State {
        public StateBuilder edit() {
            return new StateBuilder();
        }
    }

    public class StateBuilder {
        private CalendarDay min = minimumDate;
        private CalendarDay max = maximumDate;
        private CalendarMode calendarMode = mode;

        public StateBuilder setMinimumDate(CalendarDay date) {
            min = date;
            return this;
        }

        public StateBuilder setMaximumDate(CalendarDay date) {
            max = date;
            return this;
        }

        public StateBuilder setCalendarDisplayMode(CalendarMode mode) {
            calendarMode = mode;
            return this;
        }

        public void commit() {
            minimumDate = min;
            maximumDate = max;
            mode = calendarMode;
            if (selectedDate != null) {
                shown = selectedDate.getDate();
            }
            render();
        }
    }
}
