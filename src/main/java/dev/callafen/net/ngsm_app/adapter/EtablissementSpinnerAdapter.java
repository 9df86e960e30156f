/*
 * Feeds a Spinner with Etablissement objects and shows each one's getName() in black, both in the
 * closed spinner and in its dropdown. It reuses ArrayAdapter's view creation from the given
 * resource id and only replaces the text and colour, so that resource must produce a TextView.
 */
package dev.callafen.net.ngsm_app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import dev.callafen.net.ngsm_app.models.Etablissement;

import java.util.List;

public class EtablissementSpinnerAdapter extends ArrayAdapter<Etablissement> {

    private Context context;
    private List<Etablissement> values;

    public EtablissementSpinnerAdapter(Context context, int textViewResourceId,
                                List<Etablissement> values) {
        super(context, textViewResourceId, values);
        this.context = context;
        this.values = values;
    }

    /**
     * Count, item and id all come from the values list. The id is the position itself, so an id
     * follows the slot rather than the establishment if the list is reordered.
     */
    public int getCount() {
        return values.size();
    }

    public Etablissement getItem(int position) {
        return values.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    // This is for the "passive" state of the spinner
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast needs textViewResourceId to be a layout whose root is a TextView.
        // ArrayAdapter's toString-based text is then overwritten with getName().
        TextView textView = (TextView) super.getView(position, convertView, parent);
        textView.setTextColor(Color.BLACK);
        textView.setText(values.get(position).getName());
        return textView;
    }

    // Ths is for the "dropdown" state
    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        // Same override as the closed state, so the dropdown rows match the selected row's black
        // text and name.
        TextView textView = (TextView) super.getDropDownView(position, convertView, parent);
        textView.setTextColor(Color.BLACK);
        textView.setText(values.get(position).getName());
        return textView;
    }
}
