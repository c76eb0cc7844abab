// Stand-in for SlideDateTimePicker, the app's fork with setIsShowTimePicker
// (com.github.jjobes.slidedatetimepicker.SlideDateTimePicker): no dialog is shown; show() calls the listener on the
// main thread with the date the user accepts: the initial date (now if none), or the one given to pickNext, kept
// within the min and max dates.
package com.github.jjobes.slidedatetimepicker;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentManager;

import java.util.Date;

public class SlideDateTimePicker {
    public static final int HOLO_DARK = 1;
    public static final int HOLO_LIGHT = 2;

    private static Date nextPick;

    private final SlideDateTimeListener listener;
    private final Date initialDate;
    private final Date minDate;
    private final Date maxDate;

    private SlideDateTimePicker(Builder builder) {
        listener = builder.listener;
        initialDate = builder.initialDate;
        minDate = builder.minDate;
        maxDate = builder.maxDate;
    }

    /** Not in the real API: the date the user picks in the next picker shown (instead of its initial date). */
    public static synchronized void pickNext(Date date) {
        nextPick = date;
    }

    private static synchronized Date takeNextPick() {
        Date date = nextPick;
        nextPick = null;
        return date;
    }

    public void show() {
        if (listener == null) {
            throw new NullPointerException("Attempting to bind null listener to SlideDateTimePicker");
        }
        Date picked = takeNextPick();
        if (picked == null) {
            picked = initialDate != null ? initialDate : new Date();
        }
        if (minDate != null && picked.before(minDate)) {
            picked = minDate;
        }
        if (maxDate != null && picked.after(maxDate)) {
            picked = maxDate;
        }
        Date date = new Date(picked.getTime());
        new Handler(Looper.getMainLooper()).post(() -> listener.onDateTimeSet(date));
    }

    public static class Builder {
        private SlideDateTimeListener listener;
        private Date initialDate;
        private Date minDate;
        private Date maxDate;

        /**
         * The fragment manager is ignored, since no dialog fragment is ever shown.
         */
        public Builder(FragmentManager fragmentManager) {
        }

        public Builder setListener(SlideDateTimeListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setInitialDate(Date initialDate) {
            this.initialDate = initialDate;
            return this;
        }

        public Builder setMinDate(Date minDate) {
            this.minDate = minDate;
            return this;
        }

        public Builder setMaxDate(Date maxDate) {
            this.maxDate = maxDate;
            return this;
        }

        /**
         * Ignored, like the time picker and theme settings, since no dialog is drawn.
         */
        public Builder setIs24HourTime(boolean is24HourTime) {
            return this;
        }

        public Builder setIsShowTimePicker(boolean isShowTimePicker) {
            return this;
        }

        public Builder setTheme(int theme) {
            return this;
        }

        public SlideDateTimePicker build() {
            return new SlideDateTimePicker(this);
        }
    }
}
