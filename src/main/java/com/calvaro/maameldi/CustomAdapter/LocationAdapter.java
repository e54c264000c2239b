/*
 * Lists locations with name, address and mobile number, reusing row views through a holder stored
 * in each view's tag. getItem returns the location's name rather than the location object. The
 * list passed to the two-argument constructor is read directly for the count and for every row.
 */
package com.calvaro.maameldi.CustomAdapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvaro.maameldi.DataGetset.LocationGetset;
import com.calvaro.maameldi.R;

import java.util.ArrayList;

public class LocationAdapter extends BaseAdapter {
    private Context ctx;
    private LayoutInflater inflater;
    private ArrayList<LocationGetset> arrayList;

    public LocationAdapter(Context ctx) {
        this.ctx = ctx;
    }
    public LocationAdapter(Context ctx,ArrayList<LocationGetset> arrayList) {
        this.ctx = ctx;
        this.arrayList=arrayList;
    }
    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // The name string is the item, so callers of getItem receive text, not a LocationGetset.
        return arrayList.get(position).getTname();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holderview holder;
        // A row is inflated and its views looked up only when no recycled view is offered;
        // otherwise the holder from the tag is reused.
        if (convertView == null) {
            holder = new holderview();
            inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_location, parent, false);
            holder.lblname = (TextView) convertView.findViewById(R.id.lblname);
            holder.lbladdress = (TextView) convertView.findViewById(R.id.lbladdress);
            holder.lblmobile = (TextView) convertView.findViewById(R.id.lblmobile);
            holder.imglocation = (ImageView) convertView.findViewById(R.id.imglocation);
            convertView.setTag(holder);
        } else {
            holder = (holderview) convertView.getTag();
        }

        holder.lblname.setText(arrayList.get(position).getTname());
        // Html.fromHtml parses the address as HTML, but concatenating the result with a string
        // calls toString, so the markup becomes plain text and formatting spans such as bold are
        // dropped.
        holder.lbladdress.setText("Address:\n" + Html.fromHtml(arrayList.get(position).getTaddress()));
        // All three texts are set on every bind, so a recycled row never shows an earlier
        // location.
        holder.lblmobile.setText("Mobile : " + arrayList.get(position).getMobile());
        return convertView;
    }


    public class holderview {
        private TextView lblname;
        private TextView lbladdress;
        private TextView lblmobile;
        private ImageView imglocation;
    }

}
