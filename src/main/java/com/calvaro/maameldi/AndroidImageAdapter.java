/*
 * Feeds a ViewPager with one full-screen image for each row of the album table. The constructor
 * reads every stored filename once, in query order, into a list. The pager then asks for the
 * count, builds an ImageView for a position on demand, and removes it when that page leaves the
 * window.
 */
package com.calvaro.maameldi;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class AndroidImageAdapter extends PagerAdapter {

    Context mContext;
    /**
     * List order equals the query's row order, so page index N shows the Nth stored filename.
     */
    ArrayList<String> mylist = new ArrayList<>();
    DBAdapter db;
    AndroidImageAdapter(Context context){
        mContext=context;
        db=new DBAdapter(mContext,DBAdapter.DATABASE,null,DBAdapter.VERSION);
        Cursor c=db.GetRecords("select * from album");
        if(c!=null){
            while (c.moveToNext()){
                mylist.add(c.getString(c.getColumnIndex("filename")));
            }
            c.close();
        }
    }


    @Override
    public int getCount() {
        return mylist.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This equality holds because instantiateItem returns the ImageView itself as the page
        // key.
        return view==object;
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageURI(Uri.parse(mylist.get(position)));
        container.addView(imageView, 0);
        return imageView;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((ImageView) object);
    }
}
