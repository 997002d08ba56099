// Stand-in for the Hikvision cloud SDK's live player (com.hikvision.cloud.sdk), which is not served:
// there is no video cloud here, so neither a live view nor a recording can start; startRealPlay and
// startPlayback say so (false) and nothing is drawn on the surface.
package com.hikvision.cloud.sdk;

import android.view.SurfaceHolder;

public class CloudVideoPlayer {
    private final String deviceSerial;
    private String verifyCode;
    private SurfaceHolder surfaceHolder;
    private boolean playing;

    public CloudVideoPlayer(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
    }

    public void setPlayVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    /** Starts the live view of the device on the surface; false when it can't (always, here). */
    public boolean startRealPlay() {
        playing = false;
        return playing;
    }

    /** Plays the device's recording from time (ms) on the surface; false when it can't (always, here). */
    public boolean startPlayback(long time) {
        playing = false;
        return playing;
    }

    public void stopRealPlay() {
        playing = false;
    }

    public void stopPlayback() {
        playing = false;
    }
}
