/*
 * Plain holder for one important-date entry made of four strings: poonam, dates, festival and
 * status. There is only the default constructor, so every field starts null until its setter is
 * called.
 */
package com.calvaro.maameldi.DataGetset;

public class ImportantDateGetset {
    private String poonam;
    private String dates;
    private String festival;
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPoonam(String poonam) {
        this.poonam = poonam;
    }

    public void setFestival(String festival) {
        this.festival = festival;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    public String getPoonam() {
        return poonam;
    }

    public String getFestival() {
        return festival;
    }

    public String getDates() {
        return dates;
    }
}
