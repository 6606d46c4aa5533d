package com.syrino.sdk.media.player.ext;

import android.view.TextureView;

import com.syrino.sdk.media.player.sdk.params.base.VideoParams;

import java.util.List;

/**
 * Turns what the caller names (views, talk parameters) into the player's video sessions.
 */
public interface SupportTool {

    /**
     * The running video that plays in this view, or null.
     */
    VideoParams convertOne(TextureView textureView);

    /**
     * The running videos of these views; views that show none are left out.
     */
    VideoParams[] convertToArray(TextureView... textureViews);

    /**
     * The parameters as a list, a talk followed by its speakers' videos.
     */
    List<VideoParams> unzipParams(VideoParams... params);
}
