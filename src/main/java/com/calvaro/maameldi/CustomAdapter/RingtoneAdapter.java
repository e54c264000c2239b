package com.calvaro.maameldi.CustomAdapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvaro.maameldi.DataGetset.RingtoneGetSet;
import com.calvaro.maameldi.R;

import java.util.ArrayList;

/**
 * Lists ringtone titles, each with a play icon, keeping the looked-up views in a holder stored in
 * the row's tag. getItem and getItemId return the position, and the count follows the list passed
 * to the constructor.
 */
public class RingtoneAdapter  extends BaseAdapter{
    private Context ctx;
    private LayoutInflater inflater;
    private ArrayList<RingtoneGetSet>arrRing;

    public RingtoneAdapter(Context ctx, ArrayList<RingtoneGetSet> arrRing) {
        this.ctx = ctx;
        this.arrRing = arrRing;
    }

    @Override
    public int getCount() {
        return arrRing.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        viewHolder holder;
        // Views are looked up only for a newly inflated row; recycled rows reuse the holder from
        // their tag.
        if (convertView == null) {
            holder = new viewHolder();
            inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_ring, parent, false);
            holder.lblringtitle = (TextView) convertView .findViewById(R.id.lblringtitle);
            holder.imgplayicon=(ImageView)convertView.findViewById(R.id.imgplayicon);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        // The title is set on every bind, so a recycled row shows its new ringtone's name.
        holder.lblringtitle.setText(arrRing.get(i).getRingTitle());
        // Reapplying the black tint on each bind resets any tint a recycled icon carried.
        holder.imgplayicon.setColorFilter(Color.parseColor("#000000"));
        return convertView;
    }
    public class viewHolder{
        private TextView lblringtitle;
        private ImageView imgplayicon;
    }
}
