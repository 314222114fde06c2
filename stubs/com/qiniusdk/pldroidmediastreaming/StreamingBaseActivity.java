// Stand-in for the Qiniu streaming wrapper's com.qiniusdk.pldroidmediastreaming.StreamingBaseActivity (the streaming
// SDK is not rebuilt here): no camera is opened and nothing is pushed. It keeps the push URL and the camera, torch and
// beauty settings, and reports to the subclass the states the real one reports: streaming while the device is online
// with a valid rtmp URL, an error when the URL is unusable or the network goes away, streaming again when it returns.
package com.qiniusdk.pldroidmediastreaming;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class StreamingBaseActivity extends FragmentActivity {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FrameLayout rootLayout;
    private StreamingProfileBean profileBean;
    private String pushUrl;
    private String watermarkPath;
    private int watermarkRes;
    private boolean pushRequested;
    /** The last state reported since push started: true streaming, false error, null none yet. */
    private Boolean reportedState;
    private boolean paused = true;
    private boolean destroyed;
    private boolean frontCamera;
    private boolean torchOn;
    private int beautyLevel;

    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateState();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootLayout = new FrameLayout(this);
        rootLayout.setBackgroundColor(Color.BLACK);
        setContentView(rootLayout);
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(networkReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(networkReceiver, filter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        updateState();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pause();
    }

    @Override
    protected void onDestroy() {
        setDestroy(true);
        unregisterReceiver(networkReceiver);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** Push starts, and the stream is live. Called on the main thread. */
    protected abstract void onStreaming();

    /** The stream cannot go on: the URL is unusable or the network is gone. Called on the main thread. */
    protected abstract void onErrorHandler();

    /** The live screen has started. */
    public abstract void onLiveShowStart();

    /** The preview size chosen for the camera; not reported here, as no camera is opened. */
    protected abstract void onGetCameraSize(Camera.Size cameraSize);

    protected abstract void updateCameraSwitcherButtonText(boolean isFrontCamera);

    protected abstract void onTorchSwitch(boolean on);

    public void setStreamingProfileBean(StreamingProfileBean profileBean) {
        this.profileBean = profileBean;
    }

    /**
     * Starts pushing to url; an empty url falls back to the profile's publish URL.
     */
    public void setPushUrl(String url) {
        if ((url == null || url.isEmpty()) && profileBean != null) {
            url = profileBean.getRtmpPublishUrl();
        }
        pushUrl = url;
        pushRequested = true;
        reportedState = null;
        updateState();
    }

    public void setPushUrl(String url, String watermarkPath) {
        this.watermarkPath = watermarkPath;
        setPushUrl(url);
    }

    public void setPushUrl(String url, int watermarkRes) {
        this.watermarkRes = watermarkRes;
        setPushUrl(url);
    }

    /**
     * Inflates layout over the whole screen, above what is already there.
     */
    public void attackView(int layout) {
        LayoutInflater.from(this).inflate(layout, rootLayout, true);
    }

    /**
     * Puts layout into the view containerId in place of what it holds.
     */
    public void attackView(int containerId, int layout) {
        ViewGroup container = (ViewGroup) findViewById(containerId);
        if (container != null) {
            container.removeAllViews();
            LayoutInflater.from(this).inflate(layout, container, true);
        }
    }

    public void removeAllView(int containerId) {
        ViewGroup container = (ViewGroup) findViewById(containerId);
        if (container != null) {
            container.removeAllViews();
        }
    }

    public void stopStreaming() {
        pushRequested = false;
        reportedState = null;
    }

    public void pause() {
        paused = true;
    }

    /**
     * Once destroyed, no more states are reported.
     */
    public void setDestroy(boolean destroy) {
        destroyed = destroy;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
        if (frontCamera) {
            torchOn = false;
        }
        updateCameraSwitcherButtonText(frontCamera);
    }

    public void switchTorch() {
        torchOn = !frontCamera && !torchOn;
        onTorchSwitch(torchOn);
    }

    /**
     * Sets the beauty filter level, 0 (off) to 4.
     */
    public void fbSetting(int level) {
        beautyLevel = Math.max(0, Math.min(4, level));
    }

    /**
     * Reports streaming or an error when the push state changes, on the main thread after the
     * current step.
     */
    private void updateState() {
        if (!pushRequested || paused || destroyed) {
            return;
        }
        final boolean canStream = isRtmpUrl(pushUrl) && isOnline();
        if (reportedState != null && reportedState == canStream) {
            return;
        }
        reportedState = canStream;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || !pushRequested) {
                    return;
                }
                if (canStream) {
                    onStreaming();
                } else {
                    onErrorHandler();
                }
            }
        });
    }

    private static boolean isRtmpUrl(String url) {
        return url != null && url.startsWith("rtmp://") && url.length() > "rtmp://".length();
    }

    private boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
