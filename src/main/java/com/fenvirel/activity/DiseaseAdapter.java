/*
 * Binds a list of disease names to the rows of a ListView. Recycled row views are reused, and each
 * row's TextView is cached in a holder kept in the view's tag, so findViewById runs only when a
 * row is first inflated.
 */
package com.fenvirel.activity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenvirel.R;

import java.util.List;

class DiseaseAdapter extends ArrayAdapter<String> {
    private int resourceId;

    /**
     * resource is the row layout that is inflated per row. It must contain R.id.ill_name.
     */
    DiseaseAdapter(Context context, int resource, List<String> objects) {
        super(context, resource, objects);
        resourceId = resource;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        String illName = getItem(position);
        //如果convertView是第一次加载
        if (convertView == null) {
            // Inflating with attachToRoot false lets the ListView add the row itself while still
            // using the parent's layout params.
            view = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.illName = view.findViewById(R.id.ill_name);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            // A recycled view carries the holder that was set when it was inflated.
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.illName.setText(illName);
        return view;
    }

    class ViewHolder {
        TextView illName;
    }
}
