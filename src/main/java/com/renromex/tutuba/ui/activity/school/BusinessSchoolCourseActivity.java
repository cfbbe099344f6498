/*
 * Shows one course: it reads the course id from the launching intent, fetches the course details,
 * then builds three tab pages, sets up the video player and fills in the enroll, like and collect
 * controls. The `course` field stays null until that response arrives, so the click handlers check
 * it and ignore taps made before loading. Enroll, like and collect each send one request. On code
 * 0 they change the local `course` object and then refresh the matching view, so the screen
 * updates without a reload. Text typed in the comment dialog comes back through `send` to the
 * course-list fragment, and hiding the keyboard resets and closes that dialog. Chapters reach the
 * player through `prepare` and `play`.
 */
package com.renromex.tutuba.ui.activity.school;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.renromex.tutuba.R;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.utils.ToastUtils;
import com.renromex.tutuba.utils.WindowSoftKeyBoardListener;
import com.renromex.tutuba.wxapi.WXShareBottomSheetDialogFragment;
import com.renromex.tutuba.wxapi.WXUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BusinessSchoolCourseActivity extends BaseActivity implements BusinessSchoolMediaPlayer.ActionListener, WXShareBottomSheetDialogFragment.OnShareItemClickListener, BusinessSchoolCourseCommentInputDialog.OnSendClickListener {
    private ImageView mAppraiseIcon;//点赞按钮
    private TextView mAppraiseNum;//点赞数
    private ImageView mCollect;//收藏按钮
    private TextView mEnroll;//已报名
    private TextView mEnrollNum;//报名规模
    private TextView mEnrollCost;//报名费用
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private BusinessSchoolMediaPlayer mPlayer;
    private BusinessSchoolCourseFragment courseFragment;
    /**
     * Tab titles, read by position in `getPageTitle`. They must line up one-to-one with the three
     * pages added to `fragments` in `loadCourse`.
     */
    private String[] mTitles = {"课程列表", "课程简介", "老师简介"};
    /**
     * Empty until the course detail request succeeds, so the pager shows no pages before then.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private String courseId;//课程的ID
    /**
     * Null until `loadCourse` succeeds. Afterwards the like, collect and enroll callbacks change
     * it in place so it matches the server.
     */
    private BusinessSchoolCourse course;
    /**
     * Public so its reply-target fields can be set from outside. The keyboard-hide listener clears
     * those fields again.
     */
    public BusinessSchoolCourseCommentInputDialog inputDialog;

    @Override
    public int loadResourceIdForUi() {
        return R.layout.business_school_course;
    }

    @Override
    public void initVariables() {
        // Null if the extra is absent; `loadCourse` then sends it as the "id" parameter.
        courseId = getIntent().getStringExtra("com.renromex.tutuba.extra.course.id");
    }

    @Override
    public void initViews() {
        super.initViews();
        mPlayer = findViewById(R.id.player);
        mCollect = findViewById(R.id.collect);
        mAppraiseIcon = findViewById(R.id.appraise_icon);
        mAppraiseNum = findViewById(R.id.appraise_num);
        mEnroll = findViewById(R.id.enroll);
        mEnrollNum = findViewById(R.id.enroll_num);
        mEnrollCost = findViewById(R.id.enroll_cost);
        mViewPager = findViewById(R.id.viewPager);
        mTabLayout = findViewById(R.id.tab_layout);
        // One dialog is created for the whole life of the activity and reused for every comment
        // and reply. Its send button calls back into `send` here.
        inputDialog = new BusinessSchoolCourseCommentInputDialog(this);
        inputDialog.setOnSendClickListener(this);
    }

    /**
     * 评论或者回复
     *
     * @param content
     */
    @Override
    public void send(String content, BusinessSchoolComment comment, String commentId, String replyUserId) {
        // `courseFragment` only exists after the course has loaded, so text sent before then is
        // dropped without any message.
        if (courseFragment != null) {
            // A non-null `comment` means the dialog was aimed at an existing comment, so the text
            // is posted as a reply; otherwise it becomes a new top-level comment.
            if (comment != null) {
                //回复
                courseFragment.addReply(content, comment, commentId, replyUserId);
            } else {
                //评论
                courseFragment.addComment(content);
            }
        }
    }

    /**
     * 更新报名状态
     *
     * @param enroll
     */
    private void updateEnrollStatus(boolean enroll) {
        // Called from network callbacks that can arrive after the activity has started finishing,
        // so views are left alone in that case.
        if (!(isFinishing())) {
            // Only moves the control into the enrolled state. When false, the labels already set
            // in `loadCourse` stay as they are. Disabling `enroll_view` stops a second enrollment
            // tap.
            if (enroll) {
                mEnroll.setText("已报名");
                findViewById(R.id.enroll_view).setEnabled(false);
            }
        }
    }

    /**
     * 更新收藏状态
     *
     * @param collection
     */
    private void updateCollectStatus(boolean collection) {
        if (!(isFinishing())) {
            if (collection) {
                mCollect.setImageResource(R.drawable.ic_collected);
            } else {
                mCollect.setImageResource(R.drawable.ic_collect);
            }
        }
    }

    /**
     * 更新点赞状态
     *
     * @param appraised
     */
    private void updateAppraiseStatus(boolean appraised) {
        if (!(isFinishing())) {
            // Both branches show the same count from `course.getGiveUp()`; only the icon changes
            // with `appraised`.
            if (course != null) {
                if (appraised) {
                    mAppraiseNum.setText(String.valueOf(course.getGiveUp()));
                    mAppraiseIcon.setImageResource(R.drawable.ic_appraised);
                } else {
                    mAppraiseNum.setText(String.valueOf(course.getGiveUp()));
                    mAppraiseIcon.setImageResource(R.drawable.ic_appraise);
                }
            }
        }
    }

    @Override
    public void initListeners() {
        //评论
        findViewById(R.id.comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (course != null) {
                    inputDialog.show();
                }
            }
        });
        //点赞
        findViewById(R.id.appraise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (course != null) {
                    // A course that is already liked only shows a warning toast. There is no path
                    // that removes a like.
                    if (course.isGiveUpAll()) {
                        ToastUtils.showLong("请勿重复点赞");
                    } else {
                        appraise();
                    }
                }
            }
        });
        //收藏
        findViewById(R.id.collect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // `collect` checks for a loaded course itself, so no check is needed here.
                collect();
            }
        });
        //打赏
        findViewById(R.id.reward).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reward amount is fixed and there is no confirmation dialog.
                askReward();
            }
        });
        //报名
        findViewById(R.id.enroll_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (course != null) {
                    // The price string goes to the confirmation dialog, which chooses its wording
                    // from it.
                    askEnroll(course.getPayQuota());
                }
            }
        });
        //分享
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new sheet is built on each tap. Registering this activity as its listener
                // routes the chosen target to `onWxSessionClick`, `onWxTimeLineCLick` or
                // `onQQClick`.
                WXShareBottomSheetDialogFragment shareBottomSheetDialogFragment = new WXShareBottomSheetDialogFragment();
                shareBottomSheetDialogFragment.setOnShareItemClickListener(BusinessSchoolCourseActivity.this);
                shareBottomSheetDialogFragment.show(getSupportFragmentManager(), "share");
            }
        });
        WindowSoftKeyBoardListener.setListener(getWindow().getDecorView(), new WindowSoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
                // When the keyboard hides, the tip and input text are cleared and the reply target
                // is dropped, so the next send counts as a new comment. The dialog is then
                // dismissed, so closing the keyboard closes the input too.
                TextView tips = inputDialog.findViewById(R.id.tips);
                tips.setText("");
                EditText content = inputDialog.findViewById(R.id.content);
                content.setText("");
                inputDialog.findViewById(R.id.content).clearFocus();
                inputDialog.comment = null;
                inputDialog.commentId = null;
                inputDialog.replyUserId = null;
                inputDialog.dismiss();
            }
        });
    }

    /**
     * 微信好友
     */
    @Override
    public void onWxSessionClick() {
        if (course != null) {
            String title = course.getCourseName();
            String description = course.getCourseIntroduction();
            // `FutureTarget.get()` blocks until Glide has decoded the cover bitmap, so the load
            // runs on its own thread instead of the UI thread.
            new Thread() {
                @Override
                public void run() {
                    FutureTarget<Bitmap> target = Glide.with(BusinessSchoolCourseActivity.this)
                            .asBitmap()
                            .load(course.getCoursePicture() + "?" + System.currentTimeMillis())
                            .submit();
                    try {
                        Bitmap bitmap = target.get();
                        // Shares the URL the player is currently set to, together with the cover
                        // bitmap, course name and introduction.
                        WXUtils.shareVideoToSession(BusinessSchoolCourseActivity.this, bitmap, mPlayer.jzDataSource.getCurrentUrl() + "", title, description);
                    } catch (Exception e) {
                        // A failed image load or share is only logged; the user sees nothing.
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    /**
     * 微信朋友圈
     */
    @Override
    public void onWxTimeLineCLick() {
        if (course != null) {
            String title = course.getCourseName();
            String description = course.getCourseIntroduction();
            // Same flow as `onWxSessionClick`, but the result goes to `shareVideoToCircle`.
            new Thread() {
                @Override
                public void run() {
                    FutureTarget<Bitmap> target = Glide.with(BusinessSchoolCourseActivity.this)
                            .asBitmap()
                            .load(course.getCoursePicture() + "?" + System.currentTimeMillis())
                            .submit();
                    try {
                        Bitmap bitmap = target.get();
                        WXUtils.shareVideoToCircle(BusinessSchoolCourseActivity.this, bitmap,
                                mPlayer.jzDataSource.getCurrentUrl() + "", title, description);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    /**
     * QQ好友
     */
    @Override
    public void onQQClick() {

    }

    @Override
    public void loadDataForUi() {
        // Depends on `courseId` having been read from the intent in `initVariables`.
        loadCourse(courseId);
    }

    /**
     * 加载课程详情
     *
     * @param courseId
     */
    private void loadCourse(String courseId) {
        final Map<String, String> params = new HashMap<>();
        params.put("id", courseId);
        OkHttpManager.startGet(RequestUrl.BusinessSchoolService.COURSE_DETAIL, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                // Code 0 means success. Any other code shows the server's message and leaves the
                // screen unfilled.
                if (result.code == 0) {
                    course = new Gson().fromJson(result.body, BusinessSchoolCourse.class);
                    // Kept in a field so `send` can forward comments and replies to this page.
                    courseFragment = BusinessSchoolCourseFragment.newInstance(course.getId());
                    // Pages are added in the same order as `mTitles`: course list, introduction,
                    // teacher.
                    fragments.add(courseFragment);
                    fragments.add(BusinessSchoolCourseIntroductionFragment.newInstance(course.getCourseName(), course.getCourseIntroduction()));
                    fragments.add(BusinessSchoolCourseTeacherFragment.newInstance(course.getTeacherId()));
                    // The adapter is attached only after `fragments` is filled, because its count
                    // comes from that list.
                    mViewPager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
                    // With three pages, a limit of 2 keeps every page alive whichever tab is
                    // showing.
                    mViewPager.setOffscreenPageLimit(2);
                    mTabLayout.setupWithViewPager(mViewPager);
                    mPlayer.setCourse(course);
                    // The price is parsed as a number: "0" counts as free, while "50" shows the
                    // fee text with 50.
                    if (Double.valueOf(course.getPayQuota()) <= 0) {
                        mEnroll.setText("免费报名");
                        mEnrollCost.setText("免费报名");
                    } else {
                        mEnroll.setText("立即报名");
                        mEnrollCost.setText("报名费用：" + course.getPayQuota() + "桶植物漆");
                    }
                    mEnrollNum.setText(course.getEnrollNumber() + "人次");
                    // Brings the three controls in line with the loaded flags.
                    updateEnrollStatus(course.isEnroll());
                    updateAppraiseStatus(course.isGiveUpAll());
                    updateCollectStatus(course.isCollection());
                } else {
                    ToastUtils.showLong(result.message);
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.showLong(message);
            }
        });
    }

    private void askReward() {
        // Always sends the fixed amount "2".
        reward("2");
    }

    /**
     * 打赏
     *
     * @param money
     */
    private void reward(final String money) {
        if (course != null) {
            final Map<String, String> params = new HashMap<>();
            params.put("actualRewardMoney", money);
            params.put("courseId", course.getId());
            // This fixed pay-type value is sent unchanged on every reward.
            params.put("rewardPayType", "0");
            OkHttpManager.startGet(RequestUrl.BusinessSchoolService.REWARD, params, new OkHttpCallBack() {
                @Override
                public void onSuccess(OkHttpResult result) {
                    if (result.code == 0) {
                        // The toast names the amount that was sent, for example "-2".
                        ToastUtils.showLong("打赏成功！植物漆-" + money);
                    } else {
                        ToastUtils.showLong(result.message);
                    }
                }

                @Override
                public void onError(String message) {
                    ToastUtils.showLong(message);
                }
            });
        }
    }

    private void askEnroll(String payQuota) {
        String message;
        // Same free/paid test as `loadCourse`. A payQuota of "30" puts 30 into the cost message;
        // "0" asks for a plain confirmation.
        if (Double.valueOf(payQuota) <= 0) {
            message = "是否确认报名？";
        } else {
            message = "报名需要花费" + payQuota + "个植物漆，是否确认报名？";
        }
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Enrollment only starts from the positive button; the negative button
                        // just closes the dialog.
                        enroll();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 报名
     */
    private void enroll() {
        if (course != null) {
            final Map<String, String> params = new HashMap<>();
            params.put("courseId", course.getId());
            OkHttpManager.startGet(RequestUrl.BusinessSchoolService.ENROLL, params, new OkHttpCallBack() {
                @Override
                public void onSuccess(OkHttpResult result) {
                    if (result.code == 0) {
                        ToastUtils.showLong("报名成功！");
                        // `course` is checked again because this callback runs later, after the
                        // request returns.
                        if (course != null) {
                            course.setEnroll(true);
                        }
                        updateEnrollStatus(true);
                    } else {
                        ToastUtils.showLong(result.message);
                    }
                }

                @Override
                public void onError(String message) {
                    ToastUtils.showLong(message);
                }
            });
        }
    }

    /**
     * 收藏
     */
    private void collect() {
        if (course != null) {
            final Map<String, String> params = new HashMap<>();
            params.put("courseId", course.getId());
            // Unlike the other actions, this one is sent with `startPost`.
            OkHttpManager.startPost(RequestUrl.BusinessSchoolService.COLLECT, params, new OkHttpCallBack() {
                @Override
                public void onSuccess(OkHttpResult result) {
                    if (result.code == 0) {
                        if (course != null) {
                            // Each successful request flips the local flag. From false, it becomes
                            // true and shows the collected toast; another success flips it back to
                            // false.
                            course.setCollection(!course.isCollection());
                            if (course.isCollection()) {
                                //当前是收藏
                                ToastUtils.showLong("收藏成功!");
                            } else {
                                //当前是取消收藏
                                ToastUtils.showLong("已取消收藏!");
                            }
                            updateCollectStatus(course.isCollection());
                        }
                    } else {
                        ToastUtils.showLong(result.message);
                    }
                }

                @Override
                public void onError(String message) {
                    ToastUtils.showLong(message);
                }
            });
        }
    }

    /**
     * 点赞
     */
    private void appraise() {
        if (course != null) {
            final Map<String, String> params = new HashMap<>();
            params.put("courseId", course.getId());
            OkHttpManager.startGet(RequestUrl.BusinessSchoolService.APPRAISE, params, new OkHttpCallBack() {
                @Override
                public void onSuccess(OkHttpResult result) {
                    if (result.code == 0) {
                        ToastUtils.showLong("点赞成功!");
                        if (course != null) {
                            course.setGiveUpAll(true);
                            // Raises the local count by one, for example from 12 to 13, instead of
                            // fetching it again. `updateAppraiseStatus` then displays the new
                            // value.
                            course.setGiveUp(course.getGiveUp() + 1);
                        }
                        updateAppraiseStatus(true);
                    } else {
                        ToastUtils.showLong(result.message);
                    }
                }

                @Override
                public void onError(String message) {
                    ToastUtils.showLong(message);
                }
            });
        }
    }

    /**
     * 准备播放
     *
     * @param chapter
     */
    public void prepare(final BusinessSchoolChapter chapter) {
        // A null chapter does nothing. The player keeps whatever source it had.
        if (chapter != null) {
            mPlayer.setChapterId(chapter.getId());
            // The timestamp query makes each chapter URL unique per call. The title is passed as
            // an empty string.
            mPlayer.setUp(chapter.getChapterUrl() + "?" + System.currentTimeMillis(), "");
            // Registers this activity so the player can call `onBackClick` and `hideEnrollView`.
            mPlayer.setActionListener(this);
            if (course != null) {
                // The cover image is used as the poster only once the course has loaded.
                Glide.with(this).load(course.getCoursePicture() + "?" + System.currentTimeMillis()).into(mPlayer.posterImageView);
            }
            // A viewing-history entry is recorded only for enrolled courses.
            if (course.isEnroll()) {
                addHistory(chapter);
            }
        }
    }

    /**
     * 添加历史记录
     *
     * @param chapter
     */
    private void addHistory(final BusinessSchoolChapter chapter) {
        if (chapter != null) {
            final Map<String, String> params = new HashMap<>();
            params.put("courseId", chapter.getCourseId());
            params.put("chapterId", chapter.getId());
            OkHttpManager.startGet(RequestUrl.BusinessSchoolService.HISTORY, params, new OkHttpCallBack() {
                @Override
                public void onSuccess(OkHttpResult result) {
                    if (result.code == 0) {
                        // Marks the chapter object as watched on success. Errors are ignored, so
                        // the history write is best-effort.
                        chapter.setBroadcast(1);
                    }
                }

                @Override
                public void onError(String message) {

                }
            });
        }
    }

    @Override
    public void onBackClick() {
        // The player's back action closes the whole screen.
        finish();
    }

    @Override
    public void hideEnrollView() {
        View view = findViewById(R.id.enroll_view);
        // Hides the enroll bar when the player asks, if the layout has one.
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public void play(BusinessSchoolChapter chapter) {
        // The source must be set before `startVideo`, so the order of these two calls matters.
        prepare(chapter);
        mPlayer.startVideo();
    }

    @Override
    public void onBackPressed() {
        // When the player handles the back press itself, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases every player when the screen is paused, so playback does not continue
        // in the background.
        Jzvd.releaseAllVideos();
    }

    /**
     * Reads the outer `fragments` and `mTitles` directly. The page count is 0 until the course
     * loads.
     */
    private class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Indexed by position, so there must be a title for every page in `fragments`.
            return mTitles[position];
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
