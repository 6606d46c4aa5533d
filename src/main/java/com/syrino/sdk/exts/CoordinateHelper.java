/*
 * Maps touch positions on a video TextureView to pixel coordinates in the playing video, and can
 * outline the area the video actually fills. It listens for message type 45036, which it casts to
 * SdpMsgPlayVideoSizeChange. It keeps only messages whose session ID matches the player session
 * bound to the view, and from the view size and the video aspect ratio it computes the rendered
 * width and height. convert and isPointValidate need such a message first, which isReady reports;
 * drawCoordinateSystem uses the same rendered size.
 */
package com.syrino.sdk.exts;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.TextureView;
import android.view.View;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.cmf.sdp.SdpMsgPlayVideoSizeChange;
import com.syrino.cmf.sdp.SdpUITask;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.media.player.$$PlayerImpl;
import com.syrino.sdk.media.player.sdk.params.base.VideoParams;

public class CoordinateHelper implements SdpUITask.SdpUIListener {

    TextureView mVideoTexture;

    /**
     * -1 means no player session is bound to the view; rebindVideo refreshes it before each
     * message is handled.
     */
    int nSessionId;

    /**
     * Last size-change message for this view's session; null until one arrives, which is what
     * isReady tests.
     */
    SdpMsgPlayVideoSizeChange mVideoSizeRange;

    SdpUITask mSdpUITask;

    Paint mCoordinatePaint = new Paint();

    /**
     * Size in pixels of the letterboxed video area inside the view, derived in onSdpMessage; zero
     * until then.
     */
    int mVideoRealCanvasHeight;
    int mVideoRealCanvasWidth;

    public CoordinateHelper(TextureView mVideoTexture) {
        this.mVideoTexture = mVideoTexture;
        this.nSessionId = -1;
        mCoordinatePaint.setColor(Color.RED);
        mCoordinatePaint.setAntiAlias(true);
        mCoordinatePaint.setStrokeWidth(4f);

        // Converts 22 density-independent pixels to pixels, e.g. 66 at density 3.0.
        int textSize = (int) (22.0f * mVideoTexture.getResources().getDisplayMetrics().density);
        mCoordinatePaint.setTextSize(textSize);
        mCoordinatePaint.setTextAlign(Paint.Align.CENTER);

        mSdpUITask = new SdpUITask();
        mSdpUITask.setSdpMessageListener(this);
        mSdpUITask.registerSdpNotify(45036);
    }

    void rebindVideo() {
        // Looks up which player session renders into this TextureView; with no match the session
        // stays -1, so every size message is ignored.
        VideoParams params = (($$PlayerImpl) HYClient.getHYPlayer()).Tool().convertOne(mVideoTexture);
        nSessionId = params == null ? -1 : params.getSessionID();
    }

    public void drawCoordinateSystem(Canvas canvas) {
        // Drawing only happens when the player runtime options enable it, and is skipped until a
        // rendered size is known.
        if (!HYClient.getSdkOptions().Player().isCoordinateHelperOpend()) {
            return;
        }
        if (mVideoRealCanvasHeight <= 0) {
            return;
        }
        int l,r,t,b;
        l = 0;
        t = 0;
        // When the rendered height fills the view, the bars are left and right, so the rectangle
        // shifts right by half the spare width; otherwise it shifts down by half the spare height.
        // E.g. a 1080x1920 view with 1920x1080 video renders 1080x607, so t = (1920-607)/2 = 656.
        if (mVideoRealCanvasHeight == mVideoTexture.getMeasuredHeight()) {
            l += (mVideoTexture.getMeasuredWidth() - mVideoRealCanvasWidth) / 2;
        } else {
            t += (mVideoTexture.getMeasuredHeight() - mVideoRealCanvasHeight) / 2;
        }
        mCoordinatePaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(l, t, l + mVideoRealCanvasWidth, t + mVideoRealCanvasHeight, mCoordinatePaint);

        StringBuilder builder = new StringBuilder();
        builder.append("Rect ");
        builder.append("left -> ").append(l).append("\n");
        builder.append("top -> ").append(t).append("\n");
        builder.append("right -> ").append(l + mVideoRealCanvasWidth).append("\n");
        builder.append("bottom -> ").append(t + mVideoRealCanvasHeight);
        Logger.log(builder.toString());

        mCoordinatePaint.setStyle(Paint.Style.FILL);

        String text = "渲染区域";

        int textCenter = mVideoTexture.getMeasuredWidth() / 2;
        int sizeCeil = (int) (mCoordinatePaint.getTextSize() / 2);
        int x = 0;
        // Puts the label just above the rectangle when the top bar is taller than one and a half
        // text heights, otherwise just below the top of the view. E.g. with text size 66, sizeCeil
        // is 33; t = 656 exceeds 99, so y = (int)(656 - 23.1) = 632, while t = 0 gives y = 89.
        int y = t > mCoordinatePaint.getTextSize() + sizeCeil ? ((int) (t - sizeCeil * 0.7f)) : ((int) ((int) mCoordinatePaint.getTextSize() + sizeCeil * 0.7f));
        x = textCenter;
        canvas.drawText(text, x, y, mCoordinatePaint);
    }

    public boolean isReady() {
        return mVideoSizeRange != null;
    }

    public void release() {
        if (mSdpUITask != null) {
            mSdpUITask.exit();
            mSdpUITask = null;
        }
    }

    /**
     * Converts a view point to video pixels: it subtracts the bar on the letterboxed axis and
     * divides each axis by the rendered-to-video scale. E.g. a 1080x1920 view with 1920x1080 video
     * has a bar of 656 and a scale of 0.5625, so a touch at (540, 960) becomes (960, 540).
     * Requires isReady, since mVideoSizeRange is dereferenced directly.
     */
    public int[] convert(int x, int y) {
        int[] result = new int[2];
        float videoWidth = mVideoSizeRange.m_nWidth;
        float videoHeight = mVideoSizeRange.m_nHeight;
        float measuredWidth = mVideoTexture.getMeasuredWidth();
        float measuredHeight = mVideoTexture.getMeasuredHeight();
        // Uses the same aspect test as onSdpMessage, so the branch matches how the rendered size
        // was computed.
        if (measuredWidth / measuredHeight < (float) (videoWidth / videoHeight)) {
            int borderTopAndBottom = (int) ((measuredHeight - mVideoRealCanvasHeight) / 2.0f);
            Logger.log("上下黑边 >>> " + borderTopAndBottom);
            x = (int) (x / (mVideoRealCanvasWidth / videoWidth));
            y = (int) ((y - borderTopAndBottom) / (mVideoRealCanvasHeight / videoHeight));

            Logger.log("坐标 (x, y) >>> (" + x + ", " + y + ")");
            Logger.log("坐标系 (x, y) >>> (" + mVideoSizeRange.m_nWidth + ", " + mVideoSizeRange.m_nHeight + ")");
        } else {
            int borderLeftAndRight = (int) ((measuredWidth - mVideoRealCanvasWidth) / 2.0f);
            Logger.log("左右黑边 >>> " + borderLeftAndRight);
            y = (int) (y / (mVideoRealCanvasHeight / videoHeight));
            x = (int) ((x - borderLeftAndRight) / (mVideoRealCanvasWidth / videoWidth));
            Logger.log("坐标 (x, y) >>> (" + x + ", " + y + ")");
            Logger.log("坐标系 (x, y) >>> (" + mVideoSizeRange.m_nWidth + ", " + mVideoSizeRange.m_nHeight + ")");

        }
        result[0] = x;
        result[1] = y;
        return result;
    }

    /**
     * Bounds are inclusive at both ends, so a point equal to the video width or height still
     * passes; requires isReady.
     */
    public boolean isPointValidate(int x, int y) {
        float videoWidth = mVideoSizeRange.m_nWidth;
        float videoHeight = mVideoSizeRange.m_nHeight;
        if (x < 0 || x > videoWidth) {
            return false;
        }
        if (y < 0 || y > videoHeight) {
            return false;
        }
        return true;
    }

    /**
     * 监听视频分辨率改变事件
     *
     * @param sdpMessageBase
     * @param i
     */
    @Override
    public void onSdpMessage(SdpMessageBase sdpMessageBase, int i) {
        // Rebinds on every message so a change of session on the view is picked up before the ID
        // check.
        rebindVideo();
        if (sdpMessageBase.GetMessageType() == 45036) {
            SdpMsgPlayVideoSizeChange rsp = (SdpMsgPlayVideoSizeChange) sdpMessageBase;
            // Size changes from other sessions are ignored, and the previous size stays in place.
            if (rsp.m_nServiceSessionID != nSessionId) {
                Logger.log("m_nServiceSessionID >> " + rsp.m_nServiceSessionID + " nSessionId >> " + nSessionId);
                return;
            }
            mVideoSizeRange = rsp;
            float videoWidth = mVideoSizeRange.m_nWidth;
            float videoHeight = mVideoSizeRange.m_nHeight;

            float videoScale = videoWidth / videoHeight;
            float measuredWidth = mVideoTexture.getMeasuredWidth();
            float measuredHeight = mVideoTexture.getMeasuredHeight();

            Logger.log("获取到视频分辨率信息 >>> (" + videoWidth + ", " + videoHeight + ")");
            // A view whose width-to-height ratio is smaller than the video's fills its width and
            // leaves bars top and bottom; otherwise it fills its height. E.g. a 1920x1080 view
            // with 640x480 video renders 1440x1080 with side bars.
            if ((float) (measuredWidth / measuredHeight) < videoScale) {
                Logger.log("上下黑边...");
                mVideoRealCanvasWidth = (int) measuredWidth;
                mVideoRealCanvasHeight = (int) (measuredWidth * (videoHeight / videoWidth));
            } else {
                Logger.log("左右黑边...");
                mVideoRealCanvasHeight = (int) measuredHeight;
                mVideoRealCanvasWidth = (int) (measuredHeight * videoScale);
            }
            ((View) mVideoTexture.getParent()).postInvalidate();
        }
    }
}
