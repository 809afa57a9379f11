/*
 * Shows a month calendar with a heading for the visible year and month, and a line that describes
 * the chosen day: its date, its weekday and how many days it lies from today. The line starts out
 * describing today and is rewritten whenever the user picks a date.
 */
package com.haibin.calendarview.calendar.calendar.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.branolio.calculator.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * 日历: a month calendar; the picked day is shown with its weekday and the days from today.
 */
public class CalendarFragment extends Fragment {
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) maps to "日" and Saturday (7) maps
     * to "六".
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar, container, false);
        TextView month = view.findViewById(R.id.tv_month);
        TextView selected = view.findViewById(R.id.tv_selected);
        CalendarView calendarView = view.findViewById(R.id.calendar_view);
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1.
        month.setText(String.format(Locale.CHINA, "%d年%d月", today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1));
        selected.setText(describe(today, today));
        calendarView.setOnDateChangeListener((v, year, m, day) -> {
            Calendar picked = Calendar.getInstance();
            // set(year, month, day) keeps the current time of day, and describe strips it through
            // startOfDay.
            picked.set(year, m, day);
            month.setText(String.format(Locale.CHINA, "%d年%d月", year, m + 1));
            // A fresh today is taken on each pick, so the distance stays correct after midnight.
            selected.setText(describe(picked, Calendar.getInstance()));
        });
        return view;
    }

    /** e.g. "2024年3月5日 星期二，距今天3天". */
    static String describe(Calendar day, Calendar today) {
        // Both sides are cut to midnight and the gap is rounded, so a 23- or 25-hour day across a
        // daylight-saving change still counts as one day; e.g. picking the 8th when today is the
        // 5th gives 3 and "距今天3天", and picking the 3rd gives -2 and "已过2天".
        long days = Math.round((startOfDay(day) - startOfDay(today)) / 86400000.0);
        String distance = days == 0 ? "今天" : days > 0 ? "距今天" + days + "天" : "已过" + (-days) + "天";
        return String.format(Locale.CHINA, "%d年%d月%d日 星期%s，%s", day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1,
                day.get(Calendar.DAY_OF_MONTH), WEEK[day.get(Calendar.DAY_OF_WEEK) - 1], distance);
    }

    private static long startOfDay(Calendar c) {
        // Works on a clone so the caller's Calendar is not changed.
        Calendar d = (Calendar) c.clone();
        d.set(Calendar.HOUR_OF_DAY, 0);
        d.set(Calendar.MINUTE, 0);
        d.set(Calendar.SECOND, 0);
        d.set(Calendar.MILLISECOND, 0);
        return d.getTimeInMillis();
    }
}
