/*
 * Plays one recorded device video received as a serialized DeviceVideo extra, streaming its
 * address in a VideoView that has standard media controls. The extra is read into a field, the
 * player view is looked up next, and playback starts once both are set. The lifecycle callbacks
 * then pause, resume and suspend that same VideoView.
 */
package com.renromex.tutuba.device;

import android.net.Uri;
import android.widget.MediaController;
import android.widget.VideoView;

import com.renromex.tutuba.R;
import com.renromex.tutuba.ui.BaseActivity;

public class DevicePreviewActivity extends BaseActivity {

    private VideoView mVideoView;
    private DeviceVideo deviceVideo;

    @Override
    public int loadResourceIdForUi() {
        return R.layout.device_video;
    }

    @Override
    public void initVariables() {
        deviceVideo = (DeviceVideo) getIntent().getSerializableExtra("com.renromex.tutuba.extra.device.video");
    }

    @Override
    public void initViews() {
        super.initViews();
        mVideoView = findViewById(R.id.player);
        //设置播放控制
        mVideoView.setMediaController(new MediaController(this));
    }

    @Override
    public void loadDataForUi() {
        // A missing extra leaves deviceVideo null, and the screen then shows an idle player with
        // nothing loaded.
        if (deviceVideo != null) {
            mVideoView.setVideoURI(Uri.parse(deviceVideo.getAvAddress()));
            mVideoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoView.resume();
    }

    @Override
    protected void onDestroy() {
        mVideoView.suspend();
        super.onDestroy();
    }
}
