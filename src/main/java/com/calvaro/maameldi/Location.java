/*
 * Fetches the temple list through ServerListActivity, turns each entry into a LocationGetset and
 * shows them with LocationAdapter. A tap builds a geo URI from the entry's coordinates and hands
 * it to whatever app handles ACTION_VIEW.
 */
package com.calvaro.maameldi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calvaro.maameldi.CustomAdapter.LocationAdapter;
import com.calvaro.maameldi.DataGetset.LocationGetset;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the temples from the server with address and mobile; a tap opens the map at that temple.
 */
public class Location extends ServerListActivity {
    private ListView listview_location;
    private ArrayList<LocationGetset> arrLocation=new ArrayList<>();

    @Override
    public void onCreate(Bundle b)
    {
        super.onCreate(b);
        setUpScreen(R.layout.activity_location, "Temple/ મંદિર");
        listview_location=(ListView)findViewById(R.id.listview_location);
        loadList("locations.php?app_id=7");
        listview_location.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LocationGetset temple = arrLocation.get(position);
                // lat and log arrive as strings and are parsed only on tap, so a value that isn't
                // a number throws NumberFormatException here.
                double lat = Double.parseDouble(temple.getLat().trim());
                double log = Double.parseDouble(temple.getLog().trim());
                // The point appears twice: after geo: to centre the map, and in q= to drop a
                // labelled pin. The name is URI-encoded so spaces or brackets can't break the
                // query. For example, 23.1 and 72.5 give geo:23.1,72.5?q=23.1,72.5(name).
                Uri geo = Uri.parse("geo:" + lat + "," + log + "?q=" + lat + "," + log + "(" + Uri.encode(temple.getTname()) + ")");
                startActivity(new Intent(Intent.ACTION_VIEW, geo));
            }
        });
    }

    @Override
    protected void addEntry(JSONObject obj) throws JSONException {
        arrLocation.add(new LocationGetset(ctx, obj.getString("name"), obj.getString("address"),
                obj.getString("mobile"), obj.getString("lat"), obj.getString("log")));
    }

    @Override
    protected void showList() {
        listview_location.setAdapter(new LocationAdapter(ctx,arrLocation));
        hidePDialog();
    }
}
