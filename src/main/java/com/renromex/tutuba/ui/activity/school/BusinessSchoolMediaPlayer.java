/*
 * Wraps the JzvdStd video player for course chapters and reports each playback state change on the
 * default EventBus as a PlayEvent tagged with the current chapter id. A host passes in an
 * ActionListener, the course and the chapter id through setters. Playback refuses to start until a
 * course is set. Once it starts, the host is told to hide its enroll view. In normal
 * (non-fullscreen) mode the back button either leaves fullscreen or hands the click to the host.
 */
package com.renromex.tutuba.ui.activity.school;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.renromex.tutuba.event.PlayEvent;
import com.renromex.tutuba.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class BusinessSchoolMediaPlayer extends JzvdStd {

    /**
     * Callbacks the hosting screen implements; both are skipped while no listener is set.
     */
    public interface ActionListener {

        void hideEnrollView();

        void onBackClick();
    }

    private ActionListener actionListener;
    /**
     * Only checked for null, as a gate on startVideo.
     */
    private BusinessSchoolCourse course;

    /**
     * Copied into every PlayEvent; stays null until setChapterId is called.
     */
    private String chapterId;

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setCourse(BusinessSchoolCourse course) {
        this.course = course;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public BusinessSchoolMediaPlayer(Context context) {
        super(context);
    }

    public BusinessSchoolMediaPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setScreenNormal() {
        super.setScreenNormal();

        // The back button is made visible and rewired each time the player returns to normal
        // screen mode.
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // In fullscreen the click first leaves fullscreen through Jzvd; otherwise the host
                // decides what back means.
                if (screen == SCREEN_FULLSCREEN) {
                    Jzvd.backPress();
                } else if (actionListener != null) {
                    actionListener.onBackClick();
                }
            }
        });
    }

    @Override
    public void startVideo() {

        // Without a course, the request to play is ignored entirely, so neither the superclass nor
        // hideEnrollView runs.
        if (course == null) {
            return;
        }

        super.startVideo();

        if (actionListener != null) {
            actionListener.hideEnrollView();
        }
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();

        // Posted after the superclass call, so state holds whatever value the superclass left. The
        // other state overrides below follow the same pattern.
        EventBus.getDefault().post(new PlayEvent(chapterId, state));
        LogUtils.d("onStatePreparing state = " + state);
    }

    @Override
    public void onStatePause() {
        super.onStatePause();

        EventBus.getDefault().post(new PlayEvent(chapterId, state));
        LogUtils.d("onStatePause state = " + state);
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();

        EventBus.getDefault().post(new PlayEvent(chapterId, state));
        LogUtils.d("onStatePlaying state = " + state);
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();

        EventBus.getDefault().post(new PlayEvent(chapterId, state));
        LogUtils.d("onStateNormal state = " + state);
    }

    @Override
    public void onStateError() {
        super.onStateError();

        EventBus.getDefault().post(new PlayEvent(chapterId, state));
        LogUtils.d("onStateError state = " + state);
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();

        EventBus.getDefault().post(new PlayEvent(chapterId, state));
        LogUtils.d("onStateAutoComplete state = " + state);
    }
}
