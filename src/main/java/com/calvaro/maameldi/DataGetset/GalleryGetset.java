/*
 * Holds one gallery image's URL, title and details as a Serializable value. The constructor also
 * stores a Context, which no getter exposes.
 */
package com.calvaro.maameldi.DataGetset;

import android.content.Context;

import java.io.Serializable;

/**
 * Serializable; the Context field is transient, so it is left out and comes back null.
 */
public class GalleryGetset implements Serializable {
    private transient Context ctx;
    private  String img_title;
    private  String img_details;
    private  String img_url;
    /**
     * Leaves every field null, so they are filled through the setters.
     */
    public GalleryGetset(){}

    /**
     * Arguments come in the order URL, title, details, which differs from the order the fields are
     * declared in.
     */
    public GalleryGetset(Context ctx,String img_url,String img_title,String img_details){
        this.ctx=ctx;
        this.img_url=img_url;
        this.img_title=img_title;
        this.img_details=img_details;
    }

    public void setImg_title(String img_title) {
        this.img_title = img_title;
    }

    public void setImg_details(String img_details) {
        this.img_details = img_details;
    }

    public String getImg_title() {
        return img_title;
    }

    public String getImg_details() {
        return img_details;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
}
