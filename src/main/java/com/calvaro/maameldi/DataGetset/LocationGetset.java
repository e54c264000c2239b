/*
 * Holds one location's name, address, mobile number and its lat and log values, all as strings.
 * The constructor also stores a Context, which no getter exposes.
 */
package com.calvaro.maameldi.DataGetset;

import android.content.Context;

public class LocationGetset {

    private Context ctx;
    private String tname;
    private String taddress;
    private String mobile;
    /**
     * Kept as text, so any caller needing numbers must parse lat and log itself.
     */
    private String lat;
    private String log;
    /**
     * Leaves every field null, for filling through the setters.
     */
    public LocationGetset(){}
    /**
     * Arguments follow the field order: name, address, mobile, lat, log.
     */
    public LocationGetset(Context ctx,String tname, String taddress, String mobile,String lat,String log) {
        this.ctx=ctx;
        this.tname = tname;
        this.taddress = taddress;
        this.mobile = mobile;
        this.lat = lat;
        this.log = log;
    }

    public String getTname() {
        return tname;
    }

    public String getTaddress() {
        return taddress;
    }

    public String getMobile() {
        return mobile;
    }

    public String getLat() {
        return lat;
    }

    public String getLog() {
        return log;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public void setTaddress(String taddress) {
        this.taddress = taddress;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLog(String log) {
        this.log = log;
    }
}
