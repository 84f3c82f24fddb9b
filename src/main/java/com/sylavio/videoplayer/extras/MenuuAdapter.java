/*
 * Supplies one DuoOptionView per string in mOptions to a list-style view. It remembers the view
 * last returned for each position, so setViewSelected can later change the selected state of those
 * views by index.
 */
package com.sylavio.videoplayer.extras;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import nl.psdcompany.duonavigationdrawer.views.DuoOptionView;

public class MenuuAdapter extends BaseAdapter {

    private ArrayList<String> mOptions;
    /**
     * Views handed out by getView, indexed by position. It is empty until getView runs, so
     * setViewSelected has no effect before that.
     */
    private ArrayList<DuoOptionView> mOptionViews;

    public MenuuAdapter(ArrayList<String> mOptions) {
        this.mOptionViews = new ArrayList<>();
        this.mOptions = mOptions;
    }


    @Override
    public int getCount() {
        return mOptions.size();
    }

    @Override
    public Object getItem(int position) {
        return mOptions.get(position);
    }

    /**
     * Sets the view at pos to selected and every other recorded view to the opposite value. A pos
     * beyond the recorded views just sets all of them to the opposite value.
     */
    public void setViewSelected(int pos, boolean selected) {
        for (int i = 0; i < mOptionViews.size(); i++) {
            if (i == pos) {
                mOptionViews.get(i).setSelected(selected);
            } else {
                mOptionViews.get(i).setSelected(!selected);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String title = mOptions.get(position);
        DuoOptionView view;

        // Reuses a recycled view when one is given; it is cast directly, so convertView must come
        // from this adapter.
        if (convertView == null) {
            view = new DuoOptionView(parent.getContext());
        } else {
            view = (DuoOptionView) convertView;
        }

        view.bind(title, null, null);
        // Each position keeps the view last returned for it, so indices match positions.
        if (position < mOptionViews.size()) {
            mOptionViews.set(position, view);
        } else {
            mOptionViews.add(view);
        }

        return view;
    }
}
