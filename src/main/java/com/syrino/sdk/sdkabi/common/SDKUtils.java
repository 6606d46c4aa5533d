/*
 * The frame helpers set the view's alpha to show or hide its picture, running at once on the main
 * thread and otherwise posting to the view. getUrlCallID pulls the number after callid= out of a
 * stream address.
 */
package com.syrino.sdk.sdkabi.common;

import android.os.Looper;
import android.view.TextureView;

import com.syrino.sdk.media.player.msg.SdkMsgNotifyStreamStatus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers of the media classes: showing the picture of a view, and reading a stream address.
 */
public class SDKUtils {

    /**
     * Matches callid only after ? or &, in any case; at most 9 digits stay under
     * Integer.MAX_VALUE, so parseInt cannot overflow.
     */
    private static final Pattern CALL_ID = Pattern.compile("[?&]callid=(\\d{1,9})", Pattern.CASE_INSENSITIVE);

    /**
     * Private, so the class is used only through its static methods.
     */
    private SDKUtils() {
    }

    /**
     * Shows what the view renders.
     */
    public static void showFrame(TextureView view) {
        setFrameShown(view, true);
    }

    /**
     * Hides the view's picture, so a stopped video leaves no last frame behind.
     */
    public static void clearFrame(TextureView view) {
        setFrameShown(view, false);
    }

    /**
     * Shows the picture while the stream carries video, and hides it while it has none.
     */
    public static void updateFrameStatus(TextureView view, SdkMsgNotifyStreamStatus status) {
        // The stream status decides alone, so one call both shows and hides as video comes and
        // goes.
        setFrameShown(view, status.isStreamVideoOn());
    }

    /**
     * The call id of an encrypted stream, given in its address as the callid parameter; 0 for a
     * plain stream.
     */
    public static int getUrlCallID(String url) {
        if (url == null) {
            return 0;
        }
        Matcher matcher = CALL_ID.matcher(url);
        return matcher.find() ? Integer.parseInt(matcher.group(1)) : 0;
    }

    /**
     * Alpha, not visibility, is changed, so the view keeps its place in the layout; a null view is
     * ignored.
     */
    private static void setFrameShown(final TextureView view, final boolean shown) {
        if (view == null) {
            return;
        }
        Runnable update = new Runnable() {
            @Override
            public void run() {
                view.setAlpha(shown ? 1f : 0f);
            }
        };
        // Views may only be changed on the main thread; elsewhere the change is posted and happens
        // later, not before this method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            update.run();
        } else {
            view.post(update);
        }
    }
}
