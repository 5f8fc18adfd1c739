package com.fenvirel.activity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvirel.R;

import java.util.List;

/**
 * Shows one stored check per row: its picture, result, score and time.
 */
class HistoryAdapter extends ArrayAdapter<History> {

    private int resourceId;

    HistoryAdapter(Context context, int resource, List<History> objects) {
        super(context, resource, objects);
        resourceId = resource;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        History history = getItem(position);
        View view;
        ViewHolder viewHolder;
        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.image = view.findViewById(R.id.history_image);
            viewHolder.result = view.findViewById(R.id.history_result);
            viewHolder.prob = view.findViewById(R.id.history_prob);
            viewHolder.time = view.findViewById(R.id.history_time);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.image.setImageBitmap(history.getImage());
        viewHolder.result.setText("识别结果:" + history.getResult());
        viewHolder.prob.setText("识别概率:" + history.getProb());
        viewHolder.time.setText(history.getTime());
        return view;
    }

    class ViewHolder {
        ImageView image;
        TextView result;
        TextView prob;
        TextView time;
    }
}
