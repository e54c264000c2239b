/*
 * Holds one music track's URL and title. The constructor also keeps a Context that no getter
 * exposes.
 */
package com.calvaro.maameldi.DataGetset;

import android.content.Context;

public class MusicGetset
{
    private Context ctx;
    private String musicUrl;
    private String musicTitle;

    /**
     * Leaves both strings null, for filling through the setters.
     */
    public MusicGetset(){}
    public MusicGetset(Context ctx,String musicUrl,String musicTitle)
    {
        this.ctx=ctx;
        this.musicUrl=musicUrl;
        this.musicTitle=musicTitle;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public String getMusicTitle() {
        return musicTitle;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public void setMusicTitle(String musicTitle) {
        this.musicTitle = musicTitle;
    }
}
