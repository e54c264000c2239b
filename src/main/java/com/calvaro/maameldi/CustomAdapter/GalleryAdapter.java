/*
 * Feeds a grid with one image cell per GalleryGetset, loading each cell's image from its URL with
 * Glide and a cross-fade. A cell is inflated from row_gallery only when no recycled view is
 * offered.
 */
package com.calvaro.maameldi.CustomAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calvaro.maameldi.DataGetset.GalleryGetset;
import com.calvaro.maameldi.R;

import java.util.ArrayList;

/**
 * Grid adapter showing each gallery image in a square cell.
 */
public class GalleryAdapter extends BaseAdapter {
    private Context ctx;
    private ArrayList<GalleryGetset> arrGallery;

    public GalleryAdapter(Context ctx, ArrayList<GalleryGetset> arrGallery) {
        this.ctx = ctx;
        this.arrGallery = arrGallery;
    }

    @Override
    public int getCount() {
        return arrGallery.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than the GalleryGetset at it, so a caller that needs
        // the entry reads arrGallery directly, as ImageGallery's tap handler does.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.row_gallery, parent, false);
        }
        ImageView imggallery = (ImageView) convertView.findViewById(R.id.imggallery);
        // A recycled view is bound again to the image at i, so the image it showed before is
        // replaced.
        Glide.with(ctx).load(arrGallery.get(i).getImg_url()).crossFade().into(imggallery);
        return convertView;
    }
}
