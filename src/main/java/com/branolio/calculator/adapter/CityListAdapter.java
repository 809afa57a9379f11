/*
 * Feeds a ListView with a fixed locate row followed by letter headers and city rows. setData
 * flattens the city list into rows, adding a header String whenever the first letter changes. List
 * position p maps to rows index p − 1, because position 0 is always the locate row.
 * updateLocateState changes what that top row shows and does when tapped, and getLetterPosition
 * turns an index letter into a list position for jumping. The click listener is read only when a
 * row is tapped, so it can be set before or after the data.
 */
package com.branolio.calculator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branolio.calculator.R;
import com.branolio.calculator.bean.City;
import com.branolio.calculator.bean.LocateState;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * City list: row 0 is the located city (LocateState), then the cities sorted by pinyin, each
 * first city of a letter preceded by a letter header.
 */
public class CityListAdapter extends BaseAdapter {
    /**
     * These are the values getItemViewType returns; they must stay within 0..getViewTypeCount()−1
     * for the ListView's view recycling.
     */
    private static final int TYPE_LOCATE = 0, TYPE_LETTER = 1, TYPE_CITY = 2;

    public interface OnCityClickListener {
        void onCityClick(String name);

        void onLocateClick();
    }

    private final Context context;
    /** Rows after the locate row: a String is a letter header, a City a city. */
    private final List<Object> rows = new ArrayList<>();
    /**
     * Starts as LOCATING, so until updateLocateState is called the top row shows the locating text
     * and ignores taps.
     */
    private int locateState = LocateState.LOCATING;
    private String locatedCity;
    private OnCityClickListener listener;

    public CityListAdapter(Context context) {
        this.context = context;
    }

    /**
     * The incoming order is kept, and a header is added only when a city's letter differs from the
     * previous city's. A list not grouped by letter therefore gets repeated headers. Example:
     * pinyin beijing, baoding, changsha gives rows ["B", city, city, "C", city].
     */
    public void setData(List<City> cities) {
        rows.clear();
        String last = null;
        for (City city : cities) {
            String letter = letterOf(city);
            if (!letter.equals(last)) {
                rows.add(letter);
                last = letter;
            }
            rows.add(city);
        }
        notifyDataSetChanged();
    }

    private static String letterOf(City city) {
        String pinyin = city.getPinyin();
        // Null or empty pinyin and any first character outside A–Z (digits, symbols, non-Latin
        // letters) all fall under the "#" header.
        char c = pinyin == null || pinyin.isEmpty() ? '#' : Character.toUpperCase(pinyin.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    public void updateLocateState(int state, String city) {
        locateState = state;
        locatedCity = city;
        notifyDataSetChanged();
    }

    /** List position of the header of the letter ("定位" is the top row); -1 if no city has it. */
    public int getLetterPosition(String letter) {
        // Null and the locate label both jump to the top row.
        if (letter == null || letter.equals("定位")) {
            return 0;
        }
        // Headers are stored upper-case, so the lookup upper-cases with a fixed locale. indexOf
        // finds the first matching header and +1 skips the locate row: with ["B", city, city, "C",
        // city], "c" gives 3 + 1 = 4.
        int index = rows.indexOf(letter.toUpperCase(Locale.US));
        return index < 0 ? -1 : index + 1;
    }

    public void setOnCityClickListener(OnCityClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // One extra for the locate row, so an empty data set still yields one row.
        return rows.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 returns the located city name, which is null until updateLocateState supplies
        // one.
        return position == 0 ? locatedCity : rows.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Letter and city rows are told apart only by the element's class, String versus City.
        return position == 0 ? TYPE_LOCATE : rows.get(position - 1) instanceof String ? TYPE_LETTER : TYPE_CITY;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == TYPE_LETTER) {
            if (convertView == null) {
                // The ListView reuses a recycled view only for the same view type, so a letter row
                // always gets a letter layout. The cast below relies on the layout's root being a
                // TextView.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_city_letter, parent, false);
            }
            ((TextView) convertView).setText((String) rows.get(position - 1));
            return convertView;
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_city, parent, false);
        }
        // Locate and city rows share the item_city layout but are separate view types.
        TextView name = (TextView) convertView;
        if (type == TYPE_LOCATE) {
            if (locateState == LocateState.SUCCESS) {
                name.setText(context.getString(R.string.locate_city) + "：" + locatedCity);
            } else if (locateState == LocateState.FAILED) {
                name.setText(R.string.locate_failed);
            } else {
                name.setText(R.string.locating);
            }
            // The listener is replaced on every bind, so a recycled view never keeps the previous
            // row's action. While LOCATING a tap does nothing; after FAILED it asks to locate
            // again.
            name.setOnClickListener(v -> {
                if (listener == null) {
                    return;
                }
                if (locateState == LocateState.SUCCESS) {
                    listener.onCityClick(locatedCity);
                } else if (locateState == LocateState.FAILED) {
                    listener.onLocateClick();
                }
            });
        } else {
            City city = (City) rows.get(position - 1);
            name.setText(city.getName());
            // The City is captured at bind time, so the tap reports the name shown in this row.
            name.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onCityClick(city.getName());
                }
            });
        }
        return convertView;
    }
}
