/*
 * Maps views and talk parameters onto the sessions in a map of managed videos keyed by integer.
 * The map is handed in, not created here, so lookups see whatever its owner has put in it. Lookups
 * are linear scans over the map's values, comparing views by identity.
 */
package com.syrino.sdk.media.player.ext;

import android.view.TextureView;

import com.syrino.sdk.media.player.sdk.params.base.VideoParams;
import com.syrino.sdk.media.player.sdk.params.talk.TalkRealImpl;
import com.syrino.sdk.media.player.sdk.params.talk.TalkRecordImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class $$SupportToolImpl implements SupportTool {
    HashMap<Integer, VideoParams> mManagingParams;

    public $$SupportToolImpl(HashMap<Integer, VideoParams> managingParams) {
        this.mManagingParams = managingParams;
    }

    @Override
    public VideoParams convertOne(TextureView textureView) {
        // Without this check a null view would match the first session that has no preview.
        if (textureView == null) {
            return null;
        }
        // If two sessions share one view, whichever the HashMap yields first wins; its iteration
        // order is not defined.
        for (VideoParams param : mManagingParams.values()) {
            if (param.getPreview() == textureView) {
                return param;
            }
        }
        return null;
    }

    @Override
    public VideoParams[] convertToArray(TextureView... textureViews) {
        List<VideoParams> result = new ArrayList<>();
        // Views that map to nothing, null ones included, are dropped, so the array may be shorter
        // than the input or empty, but never null.
        if (textureViews != null) {
            for (TextureView view : textureViews) {
                VideoParams param = convertOne(view);
                if (param != null) {
                    result.add(param);
                }
            }
        }
        return result.toArray(new VideoParams[0]);
    }

    /**
     * Null entries are kept; the talk's speakers are copied, so stopping them while walking the
     * list is safe.
     */
    @Override
    public List<VideoParams> unzipParams(VideoParams... params) {
        List<VideoParams> result = new ArrayList<>();
        if (params == null) {
            return result;
        }
        // Each talk is followed directly by its speakers: a talk with two speakers becomes [talk,
        // user1, user2].
        for (VideoParams param : params) {
            result.add(param);
            if (param instanceof TalkRealImpl) {
                result.addAll(((TalkRealImpl) param).getTalkingUsers());
            } else if (param instanceof TalkRecordImpl) {
                result.addAll(((TalkRecordImpl) param).getTalkingUsers());
            }
        }
        return result;
    }
}
