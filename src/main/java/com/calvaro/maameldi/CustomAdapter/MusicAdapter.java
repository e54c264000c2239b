/*
 * Lists music titles, each with a play icon tinted black, reusing row views through a holder kept
 * in the view's tag. getItem and getItemId both return the position. The list and context given to
 * the two-argument constructor are used for the row count and inflation.
 */
package com.calvaro.maameldi.CustomAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvaro.maameldi.DataGetset.MusicGetset;
import com.calvaro.maameldi.R;

import java.util.ArrayList;

public class MusicAdapter extends BaseAdapter {
    private Context ctx;
    private LayoutInflater inflater;
    private ArrayList<MusicGetset> arrMusic;
    Intent in=null;
    public MusicAdapter(Context context) {

    }
    public MusicAdapter(Context ctx,ArrayList<MusicGetset> arrMusic) {
        this.ctx=ctx;
        this.arrMusic=arrMusic;
    }

    public MusicAdapter() {

    }

    @Override
    public int getCount() {
        // The row count follows the list passed in, read each time the list asks.
        return arrMusic.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        viewHolder holder;
        if (convertView == null) {
            holder = new viewHolder();
            inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_music, parent, false);
            holder.lblmusictitle = (TextView) convertView .findViewById(R.id.lblmusictitle);
            holder.imgplayicon=(ImageView)convertView.findViewById(R.id.imgplayicon);
            // The "STOP" tag is set only when a row is first inflated; rebinding a recycled row
            // does not reset it.
            holder.imgplayicon.setTag("STOP");
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        holder.lblmusictitle.setText(arrMusic.get(i).getMusicTitle());
        // The tint is reapplied on every bind, so a recycled row's icon is black again whatever
        // was done to it before.
        holder.imgplayicon.setColorFilter(Color.parseColor("#000000"));
        return convertView;
    }

    public class viewHolder {
        private TextView lblmusictitle;
        private ImageView imgplayicon;
    }
}
