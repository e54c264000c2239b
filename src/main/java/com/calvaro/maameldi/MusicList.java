/*
 * Loads the music entries through ServerListActivity, keeps each as a MusicGetset made of its
 * trimmed URL and its title, and sets MusicAdapter on the list once the answer has been read.
 * Tapping a row passes that track's title and URL to MusicPlayer as extras.
 */
package com.calvaro.maameldi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calvaro.maameldi.CustomAdapter.MusicAdapter;
import com.calvaro.maameldi.DataGetset.MusicGetset;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the music tracks from the server; a tap opens MusicPlayer on that track.
 */
public class MusicList extends ServerListActivity {
    private ListView listview_music;
    private ArrayList<MusicGetset> arrMusic=new ArrayList<>();

    @Override
    public void onCreate(Bundle b)
    {
        super.onCreate(b);
        setUpScreen(R.layout.activity_music, "Music/ સંગીત");
        listview_music=(ListView)findViewById(R.id.listview_music);
        loadList("musics.php?app_id=7");
        listview_music.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent in = new Intent(ctx, MusicPlayer.class);
                // Joining with "" turns a null title or URL into the text "null", so MusicPlayer
                // never receives a null extra.
                in.putExtra("music_title", "" + arrMusic.get(position).getMusicTitle());
                in.putExtra("music_url", "" + arrMusic.get(position).getMusicUrl());
                ctx.startActivity(in);
            }
        });
    }

    @Override
    protected void addEntry(JSONObject obj) throws JSONException {
        // Only the URL is trimmed; the title is kept exactly as the server sent it.
        arrMusic.add(new MusicGetset(ctx, obj.getString("music").trim(), obj.getString("title")));
    }

    @Override
    protected void showList() {
        listview_music.setAdapter(new MusicAdapter(ctx,arrMusic));
        hidePDialog();
    }
}
