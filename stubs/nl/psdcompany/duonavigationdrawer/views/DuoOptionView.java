/*
 * Shows a padded 18sp line of text with an icon, and recolours the background and text whenever
 * the selected state changes.
 */
package nl.psdcompany.duonavigationdrawer.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * Stand-in for the duo-navigation-drawer library's menu option view, which no registry serves:
 * one line of text with an optional icon, drawn highlighted while selected.
 */
public class DuoOptionView extends TextView {

    public DuoOptionView(Context context) {
        super(context);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setTextSize(18);
        setSelected(false);
    }

    /** The selector drawable of the library is not used: the selected state is drawn here. */
    public void bind(String title, Drawable icon, Drawable selectorDrawable) {
        setText(title);
        setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setBackgroundColor(selected ? Color.parseColor("#37474F") : Color.TRANSPARENT);
        setTextColor(selected ? Color.WHITE : Color.parseColor("#212121"));
    }
}
