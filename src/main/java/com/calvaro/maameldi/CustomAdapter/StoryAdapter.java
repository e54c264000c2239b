package com.calvaro.maameldi.CustomAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvaro.maameldi.DataGetset.StoryGetset;
import com.calvaro.maameldi.R;

import java.util.ArrayList;

/**
 * Lists stories as rows with a title and a detail preview cut to 150 characters. Row views are
 * reused through a holder kept in the view's tag. getItem returns null for every position, so
 * callers work from the position instead.
 */
public class StoryAdapter extends BaseAdapter {
    private Context ctx;
    private LayoutInflater inflater;
    private ArrayList<StoryGetset>arrayStory;
    public StoryAdapter()
    {

    }
    public StoryAdapter(Context ctx, ArrayList<StoryGetset> arrayStory) {
        this.ctx = ctx;
        this.arrayStory=arrayStory;
    }

    @Override
    public int getCount() {
        return arrayStory.size();
    }

    @Override
    public Object getItem(int i) {
        // No item object is offered; use the position to index the caller's list.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        holderview holder;
        // Views are inflated and looked up only when no recycled row is given.
        if (convertView == null) {
            holder = new holderview();
            inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_story, parent, false);
            holder.lbltitle = (TextView) convertView.findViewById(R.id.lblstorytitle);
            holder.lbldetail = (TextView) convertView.findViewById(R.id.lblstorydetail);
            convertView.setTag(holder);
        } else {
            holder = (holderview) convertView.getTag();
        }

        holder.lbltitle.setText(arrayStory.get(i).getTitle());
        String Details = arrayStory.get(i).getDetail();
        String shortDetail = "";
        // Details longer than 150 characters are cut to their first 150 plus "...", so a
        // 200-character detail shows 153 characters; one of exactly 150 is shown whole.
        if (Details.length() > 150) {
            shortDetail = Details.substring(0, 150) + "...";
        } else {
            shortDetail = Details;
        }
        holder.lbldetail.setText(shortDetail);
        return convertView;
    }

    public class holderview {
        private TextView lbltitle;
        private TextView lbldetail;
    }
}
