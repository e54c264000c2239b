/*
 * Shows a list of YouTube video IDs in a RecyclerView as thumbnails with a play button, and opens
 * a tapped video in the YouTube standalone player. onCreateViewHolder inflates one row, and the
 * holder wires its play button to itself. onBindViewHolder initializes the row's thumbnail view
 * with KEY, loads the ID at the bound position, and makes the thumbnail and its overlay visible
 * once the image arrives. Thumbnail loading and click handling both read the shared VideoID list
 * by position, so the list order decides which video each row shows and plays.
 */
package com.calvaro.maameldi.CustomAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.calvaro.maameldi.R;

import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoInfoHolder> {
    // specifying the developer key from the API
    private static String KEY="YOUR_YOUTUBE_API_KEY";
    /**
     * Needed by the click handler to start the player activity.
     */
    Context ctx;
    /**
     * Row data, indexed by adapter position; it is null when the one-argument constructor is used.
     */
    private ArrayList<String> VideoID;

    /**
     * VideoID stays null here, so getItemCount returns 0 and no rows are bound.
     */
    public VideoAdapter(Context ctx){
        this.ctx=ctx;
    }

    // Constructor
    public VideoAdapter(Context ctx, ArrayList<String> arr) {
        this.ctx=ctx;
        VideoID=arr;
    }

    @Override
    public VideoAdapter.VideoInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View viewLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_video_player, parent, false);
        VideoInfoHolder mh = new VideoInfoHolder(viewLayout);
        return mh;
    }

    @Override
    public void onBindViewHolder(final VideoAdapter.VideoInfoHolder holder, final int position)
    {
        // Captures the final holder, so the overlay of the row that requested this thumbnail is
        // the one revealed.
        YouTubeThumbnailLoader.OnThumbnailLoadedListener onThumbnailLoadedListener = new YouTubeThumbnailLoader.OnThumbnailLoadedListener() {
            @Override
            public void onThumbnailError(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader.ErrorReason errorReason) {
            }
            @Override
            public void onThumbnailLoaded(YouTubeThumbnailView youTubeThumbnailView, String s) {
                youTubeThumbnailView.setVisibility(View.VISIBLE);
                // The overlay with the play button is shown only after a successful load; on a
                // thumbnail error it keeps whatever visibility the layout gives it.
                holder.relativeLayoutOverYouTubeThumbnailView.setVisibility(View.VISIBLE);

            }
        };

        // The loader only becomes available in the success callback, so the video can be chosen
        // only there.
        holder.youTubeThumbnailView.initialize(KEY, new YouTubeThumbnailView.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader youTubeThumbnailLoader) {
                // Uses the position captured at bind time; for a list of three IDs, position 2
                // loads the third ID.
                youTubeThumbnailLoader.setVideo(VideoID.get(position));
                youTubeThumbnailLoader.setOnThumbnailLoadedListener(onThumbnailLoadedListener);
            }
            @Override
            public void onInitializationFailure(YouTubeThumbnailView youTubeThumbnailView, YouTubeInitializationResult youTubeInitializationResult) {
            }
        });

    }
    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return (null != VideoID ? VideoID.size() : 0);
    }

    /**
     * A non-static inner class, so onClick can reach the adapter's ctx and VideoID.
     */
    public class VideoInfoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected TextView videosTitleTextView;
        protected ImageView playButton;
        protected RelativeLayout relativeLayoutOverYouTubeThumbnailView;
        YouTubeThumbnailView youTubeThumbnailView;
        public VideoInfoHolder(View view) {
            super(view);
            playButton = (ImageView) view.findViewById(R.id.btnYoutube_player);
            playButton.setOnClickListener(this);
            relativeLayoutOverYouTubeThumbnailView = (RelativeLayout) view.findViewById(R.id.relativeLayout_over_youtube_thumbnail);
            youTubeThumbnailView= (YouTubeThumbnailView) view.findViewById(R.id.youtube_thumbnail);
        }
        @Override
        public void onClick(View v) {
            // getAdapterPosition reads the row's position at click time rather than at bind time.
            // The cast requires ctx to be an Activity, otherwise it throws ClassCastException.
            Intent video = YouTubeStandalonePlayer.createVideoIntent((Activity)ctx, KEY, VideoID.get(getAdapterPosition()));
            ctx.startActivity(video);
        }
    }
}
