package com.calvaro.maameldi.DataGetset;

/**
 * One story as the server sends it: id, title and detail, all kept as text.
 */
public class StoryGetset {
    private String id;
    private String title;
    private String detail;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
