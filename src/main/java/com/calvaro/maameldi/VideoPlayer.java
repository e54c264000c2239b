/*
 * Fetches the video entries through ServerListActivity, keeping only each trimmed video string,
 * and shows them in a vertical RecyclerView through VideoAdapter once the answer has been read.
 */
package com.calvaro.maameldi;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvaro.maameldi.CustomAdapter.VideoAdapter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the videos from the server as YouTube thumbnails; VideoAdapter plays them.
 */
public class VideoPlayer extends ServerListActivity {
    private RecyclerView recyclerview_video;
    private ArrayList<String> arrVideo=new ArrayList<>();

    @Override
    public void onCreate(Bundle b)
    {
        super.onCreate(b);
        setUpScreen(R.layout.activity_video, "Video/ વિડિયો");
        recyclerview_video=(RecyclerView)findViewById(R.id.recyclerview_video);
        // A RecyclerView lays out nothing without a layout manager, so one is set before the
        // adapter arrives.
        recyclerview_video.setLayoutManager(new LinearLayoutManager(ctx));
        loadList("videos.php?app_id=7");
    }

    @Override
    protected void addEntry(JSONObject obj) throws JSONException {
        // Every other field of the entry is ignored.
        arrVideo.add(obj.getString("video").trim());
    }

    @Override
    protected void showList() {
        recyclerview_video.setAdapter(new VideoAdapter(ctx,arrVideo));
        hidePDialog();
    }
}
