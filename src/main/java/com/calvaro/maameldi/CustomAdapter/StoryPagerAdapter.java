/*
 * Pages through stories, one page per record, showing title and detail text from DatabaseInfo
 * lists read once in the constructor. The page count comes from GetRecordCount while text is
 * looked up by position in the title and detail lists, so the count must not exceed their lengths.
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

public class StoryPagerAdapter extends PagerAdapter {
    Context ctx;
    String StoryId;
    int totalStories;
    DatabaseInfo db;
    List<String> storyId, storyDetail, storyTitle;
    /**
     * These fields point only at the views of the page built most recently.
     */
    TextView lblstitle, lblsdetail;

    public StoryPagerAdapter(Context context, String StoryId) {
        this.ctx = context;
        // The database is created before the lists are read from it; the data stays fixed for the
        // adapter's life.
        db = new DatabaseInfo(ctx);
        this.StoryId = StoryId;
        storyId = db.getStoryID();
        storyTitle = db.getStoryTitle();
        storyDetail = db.getStoryDetail();
        totalStories = db.GetRecordCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The cast needs an Activity context; the page is added to the container explicitly, not
        // at inflation.
        View storyLayout = ((Activity) ctx).getLayoutInflater().inflate(R.layout.activity_story_details, container, false);
        this.lblstitle = (TextView) storyLayout.findViewById(R.id.lblstitle);
        this.lblsdetail = (TextView) storyLayout.findViewById(R.id.lblsdetail);
        lblstitle.setText(storyTitle.get(position));
        lblsdetail.setText(storyDetail.get(position));
        container.addView(storyLayout);
        return storyLayout;
    }

    @Override
    public int getCount() {
        return totalStories;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is keyed by its own root view, which destroyItem removes.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        container.removeView((View) object);
    }

}
