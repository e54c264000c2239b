/*
 * Holds one ringtone's URL and title as strings. The Context given to the constructor is stored
 * but never exposed.
 */
package com.calvaro.maameldi.DataGetset;

import android.content.Context;

public class RingtoneGetSet {
    private Context ctx;
    private String ringUrl;
    private String ringTitle;

    /**
     * Leaves both strings null, for filling through the setters.
     */
    public RingtoneGetSet(){}
    public RingtoneGetSet(Context ctx,String ringUrl,String ringTitle){
        this.ctx=ctx;
        this.ringUrl=ringUrl;
        this.ringTitle=ringTitle;
    }

    public String getRingUrl() {
        return ringUrl;
    }

    public void setRingUrl(String ringUrl) {
        this.ringUrl = ringUrl;
    }

    public String getRingTitle() {
        return ringTitle;
    }

    public void setRingTitle(String ringTitle) {
        this.ringTitle = ringTitle;
    }
}
