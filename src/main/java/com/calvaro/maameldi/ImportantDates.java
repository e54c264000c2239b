package com.calvaro.maameldi;

import android.os.Bundle;
import android.widget.ListView;

import com.calvaro.maameldi.CustomAdapter.ImportantDatesAdapter;
import com.calvaro.maameldi.DataGetset.ImportantDateGetset;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the Poonam dates from the server, each with its reminder state; ImportantDatesAdapter sets
 * and dismisses the reminders.
 */
public class ImportantDates extends ServerListActivity {
    private ListView listview_dates;
    private ArrayList<ImportantDateGetset> arrDates=new ArrayList<>();
    private DatabaseHandler db;

    @Override
    public void onCreate(Bundle b)
    {
        super.onCreate(b);
        setUpScreen(R.layout.activity_dates, "Poonam/ પૂનમ");
        listview_dates=(ListView)findViewById(R.id.listview_dates);
        db=new DatabaseHandler(ctx);
        loadList("poonam.php?app_id=7");
    }

    /**
     * Dates come as d-M-yyyy, the form ReminderService looks a reminder up by.
     */
    @Override
    protected void addEntry(JSONObject obj) throws JSONException {
        ImportantDateGetset date=new ImportantDateGetset();
        date.setPoonam(obj.getString("poonam"));
        date.setFestival(obj.getString("festival"));
        date.setDates(obj.getString("date").trim());
        // Orange marks a date with a reminder set, as the adapter reads it.
        date.setStatus(db.isAvailable(date.getDates()) ? "#e67e22" : "#000000");
        arrDates.add(date);
    }

    @Override
    protected void showList() {
        listview_dates.setAdapter(new ImportantDatesAdapter(ctx,arrDates));
        hidePDialog();
    }
}
