/*
 * Pages through stories, one page per record, each showing a title and detail text. The text comes
 * from DatabaseInfo lists that the constructor reads once. The page count comes from
 * GetRecordCount while text is looked up by position in the lists, so the count must not exceed
 * the list lengths.
 */
package com.calvaro.maameldi.CustomAdapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.calvaro.maameldi.DatabaseInfo;
import com.calvaro.maameldi.R;

import java.util.List;

public class KathaPagerAdapter extends PagerAdapter {
    Context ctx;
    String KathaId;
    int totalStories;
    DatabaseInfo db;
    List<String> kathId, kathaDetail, kathaTitle;
    /**
     * Hold only the views of the page built most recently; each page's text is set right after it
     * is inflated.
     */
    TextView lblkathatitle1, lblkathadetail;

    public KathaPagerAdapter(Context context, String KathaId) {
        this.ctx = context;
        this.KathaId = KathaId;
        // Data is read once here, so later database changes appear only in a new adapter.
        db = new DatabaseInfo(ctx);
        kathId = db.getStoryID();
        kathaTitle = db.getStoryTitle();
        kathaDetail = db.getStoryDetail();
        totalStories = db.GetRecordCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The context must be an Activity for this cast; the page is added to the container
        // explicitly below.
        View storyLayout = ((Activity) ctx).getLayoutInflater().inflate(R.layout.activity_story_details, container, false);
        lblkathatitle1 = (TextView) storyLayout.findViewById(R.id.lblstitle);
        lblkathadetail = (TextView) storyLayout.findViewById(R.id.lblsdetail);
        lblkathatitle1.setText(kathaTitle.get(position));
        lblkathadetail.setText(kathaDetail.get(position));
        container.addView(storyLayout);
        return storyLayout;
    }

    @Override
    public int getCount() {
        return totalStories;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own root view, so an identity comparison is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        container.removeView((View) object);
    }

}
