/*
 * Joins several child adapters into one list, with a header row before each section. The header
 * rows are drawn by an internal ArrayAdapter of section titles. Positions are flat: each section
 * takes one header slot plus its child's rows, in the insertion order that the LinkedHashMap
 * keeps. getItem, getItemViewType and getView all walk the sections and subtract each section's
 * size until the position falls inside one. View type 0 is the header, and each child gets its own
 * offset range of types.
 */
package ru.obvonex.drivers10.fptr.settings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import java.util.LinkedHashMap;
import java.util.Map;

import ru.obvonex.drivers10.fptr.R;

public class SectionedListAdapter extends BaseAdapter {

    public final Map<String,Adapter> sections = new LinkedHashMap<String,Adapter>();
    public final ArrayAdapter<String> headers;
    public final static int HEADER = 0;

    public SectionedListAdapter(Context context) {
        headers = new ArrayAdapter<String>(context, R.layout.fptr_list_header);
    }

    public void addSection(String section, Adapter adapter) {
        headers.add(section);
        sections.put(section, adapter);
    }

    @Override
    public Object getItem(int position) {
        for (Object section : sections.keySet()) {
            Adapter a = sections.get(section);
            // Example: with children of 2 and 3 rows, position 0 is the first header and 1–2 map
            // to child rows 0–1. Position 3 is the second header, 4–6 map to the second child's
            // rows 0–2, and 7 or more returns null.
            int size = a.getCount() + 1;

            if (position == 0) return section;
            if (position < size) return a.getItem(position - 1);

            position -= size;
        }
        return null;
    }

    @Override
    public int getCount() {
        int total = 0;
        for (Adapter a : sections.values())
            total += a.getCount() + 1;
        return total;
    }

    @Override
    public int getViewTypeCount() {
        int total = 1;
        for (Adapter a : sections.values())
            total += a.getViewTypeCount();
        return total;
    }

    @Override
    public int getItemViewType(int position) {
        // Types start at 1, and each earlier section adds its child's type count, so child types
        // never clash with HEADER. With two single-type children, their rows get types 1 and 2.
        int type = 1;
        for (Object section : sections.keySet()) {
            Adapter a = sections.get(section);
            int size = a.getCount() + 1;

            if (position == 0) 
                return HEADER;
            if (position < size) 
                return type + a.getItemViewType(position - 1);

            position -= size;
            type += a.getViewTypeCount();
        }
        return -1;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows report HEADER, so they are not selectable. A position past the end gives -1
        // and counts as enabled.
        return (getItemViewType(position) != HEADER);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int sectionnum = 0;
        for (Object section : sections.keySet()) {
            Adapter a = sections.get(section);
            int size = a.getCount() + 1;

            if (position == 0) 
                return headers.getView(sectionnum, convertView, parent);
            if (position < size) 
                return a.getView(position - 1, convertView, parent);

            position -= size;
            sectionnum += 1;
        }
        return null;
    }

    public boolean isListEmpty() {
        return false;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
