/*
 * Plays one lesson video of the current course in PlayerVideoView and shows four tabs below it:
 * lessons, files, practice and paid practice. initData asks the presenter for the course detail
 * and lesson list. returnCourseList then flattens the chapters into the lessons the picker and
 * duration lookup use, and hands the file list to the files tab. Switching lessons goes through
 * startNewPlayVideo, which first reports the old lesson's unreported watch time. The fields
 * lessonId, startTime and uploadedSeconds carry that reporting state between startNewPlayVideo,
 * uploadWatchRecord and onPause.
 */
package com.norvavel.xmzcourse.ui.study.actvity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;

import com.easefun.polyvsdk.PolyvBitRate;
import com.jc.libs_polyv.playersdk.bean.PlayMode;
import com.jc.libs_polyv.playersdk.widget.PlayerVideoView;
import com.libs.baselibs.base.BaseMvpActivity;
import com.libs.baselibs.dialog.FragmentClickListener;
import com.libs.baselibs.utils.LogUtils;
import com.norvavel.base_location_bean.my.DoSuccesBean;
import com.norvavel.base_location_bean.study.AnLiFileBean;
import com.norvavel.base_location_bean.study.MyCourseDetailBean;
import com.norvavel.base_location_bean.study.MyCourseListBean;
import com.norvavel.base_location_bean.study.MyCourseListBean.DataBean.ChapterlistBean.LessonListBean;
import com.norvavel.course_xiti.base.AppConfig;
import com.norvavel.course_xiti.utils.ConfigPreferences;
import com.norvavel.xmzcourse.R;
import com.norvavel.xmzcourse.dialog.CourseListDialogFrag;
import com.norvavel.xmzcourse.event.IntHolder;
import com.norvavel.xmzcourse.mvp.contract2.CourseContract;
import com.norvavel.xmzcourse.mvp.presenter.study.ActCoursePlayerPresenter;
import com.norvavel.xmzcourse.ui.study.fragment.CourseMemberFragment;
import com.norvavel.xmzcourse.ui.study.fragment.DownloadExampleFragment;
import com.norvavel.xmzcourse.ui.study.fragment.StudyPracticeFragment;
import com.norvavel.xmzcourse.ui.study.fragment.StudyPracticePayFragment;
import com.norvavel.xmzcourse.ui.study.service.CoursePlayerHistoryService;
import com.norvavel.xmzcourse.utils.CoursePlayUtils;
import com.norvavel.xmzcourse.utils.IndicatorHelper;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

/**
 * 课程播放：上方播放课时视频，可打开选集；下方为课程目录、课程资料、课程练习、付费练习。
 * 换课时或离开页面时，本课时的观看时长交给 CoursePlayerHistoryService 上传。
 */
public class CoursePlayerActivity extends BaseMvpActivity<ActCoursePlayerPresenter> implements CourseContract.CourseView, View.OnClickListener {
    /**
     * Read from the launching intent in initViews and passed on unchanged as an argument of the
     * files tab.
     */
    public static final String Key_IsHavePayClass = "Key_IsHavePayClass";
    /**
     * These three public keys are read by startNewPlayVideo; newIntent does not put them, so
     * whoever builds that intent adds them.
     */
    public static final String Key_Video_Title = "Key_Video_Title";
    public static final String Key_Video_lesson_Id = "Key_Video_lesson_Id";
    public static final String Key_Video_MD5 = "Key_Video_MD5";
    /**
     * These private keys are written by newIntent and read back by startNewPlayVideo.
     */
    private static final String Key_PlayMode = "Key_PlayMode";
    private static final String Key_Vid = "Key_Vid";
    private static final String Key_BitRate = "Key_BitRate";
    private static final String Key_StartNow = "Key_StartNow";
    private static final String Key_MustFromLocal = "Key_MustFromLocal";

    private PlayerVideoView videoView;
    /**
     * Kept in a field so returnCourseList can give the parsed course files to the same instance
     * shown in the pager.
     */
    private DownloadExampleFragment exampleFragment;
    /**
     * All lessons of all chapters in one list, rebuilt on every returnCourseList; the lesson
     * picker shows it and uploadWatchRecord looks up video durations in it.
     */
    private ArrayList<LessonListBean> lessons = new ArrayList<>();
    private String lessonTitle;
    /**
     * 0 until a lesson with an id is started; uploadWatchRecord sends nothing while it is 0.
     */
    private int lessonId;
    private String lessonMd5;
    /**
     * Wall-clock millis at which the current unreported watch span began; moved to the upload time
     * after every upload.
     */
    private long startTime;
    /**
     * Playback position, in whole seconds, already reported for the current lesson; only the part
     * beyond it is uploaded next time.
     */
    private int uploadedSeconds;

    /**
     * 播放课时的参数；fileType 为本地文件类型，在线播放不用
     */
    public static Intent newIntent(Context context, PlayMode playMode, String vid, int bitRate, boolean startNow, boolean isMustFromLocal, int fileType) {
        // The player settings travel as extras; startNewPlayVideo falls back to the automatic bit
        // rate and to false for the two flags when they are absent.
        return new Intent(context, CoursePlayerActivity.class).putExtra(Key_PlayMode, playMode).putExtra(Key_Vid, vid)
                .putExtra(Key_BitRate, bitRate).putExtra(Key_StartNow, startNow).putExtra(Key_MustFromLocal, isMustFromLocal);
    }

    @Override
    protected ActCoursePlayerPresenter createPresenter() {
        return new ActCoursePlayerPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_player;
    }

    @Override
    protected void initViews() {
        videoView = findViewById(R.id.video_course_player);
        exampleFragment = new DownloadExampleFragment();
        Bundle args = new Bundle();
        // Defaults to false when the launching intent does not carry the flag.
        args.putBoolean(Key_IsHavePayClass, getIntent().getBooleanExtra(Key_IsHavePayClass, false));
        exampleFragment.setArguments(args);
        ViewPager viewPager = findViewById(R.id.vp_course_player);
        // The tab titles and fragments are given in the same order, so title i labels fragment i.
        IndicatorHelper.setupIndicatorAdjust(this, (MagicIndicator) findViewById(R.id.mi_course_player), getSupportFragmentManager(), viewPager,
                Arrays.asList(getString(R.string.study_tab_lessons), getString(R.string.study_tab_files), getString(R.string.study_tab_practice), getString(R.string.study_tab_pay_practice)),
                Arrays.<Fragment>asList(new CourseMemberFragment(), exampleFragment, new StudyPracticeFragment(), new StudyPracticePayFragment()), true);
        // A limit of 3 keeps every one of the four pages alive, so switching tabs does not rebuild
        // them.
        viewPager.setOffscreenPageLimit(3);
    }

    @Override
    protected void initSavedState(Bundle savedInstanceState) {
    }

    @Override
    protected void initListeners() {
        videoView.setOnClickListener(this);
        findViewById(R.id.tv_course_player_lessons).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The same map goes into both requests; their replies come back in returnCourseDetail and
        // returnCourseList.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("course_id", AppConfig.courseId);
        map.put("uid", ConfigPreferences.getUserId());
        presenter.loadCourseDetail(map);
        presenter.loadCourseList(map);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_course_player:
                // Tapping the video toggles play and pause, then showPlayState refreshes the play
                // or pause mark in front of the title.
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.start();
                }
                showPlayState();
                break;
            case R.id.tv_course_player_lessons:
                //选集：有权限的课时在弹窗里记为点击的课时，再由这里播放
                CourseListDialogFrag.newInstance(lessons).setDialogListener(new FragmentClickListener() {
                    @Override
                    public void onPositiveClick(DialogFragment dialog, Object params) {
                    }

                    @Override
                    public void onNegativeClick(DialogFragment dialog, Object params) {
                        CoursePlayUtils.startLessonPlay(CoursePlayerActivity.this, (LessonListBean) params, true, true);
                    }
                }).showDialog(getSupportFragmentManager(), CourseListDialogFrag.classDialogTag);
                break;
            default:
                break;
        }
    }

    /**
     * 播放新的课时：先上传正在播放课时的观看记录，再播放 intent 带来的课时
     */
    public void startNewPlayVideo(Intent intent) {
        // Must run before the fields below are overwritten; otherwise the old lesson's unreported
        // time would be lost or sent under the new lesson's id.
        uploadWatchRecord();
        // Only portrait mode forces an orientation; other modes leave the current orientation as
        // it is.
        if (intent.getSerializableExtra(Key_PlayMode) == PlayMode.portrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        lessonTitle = intent.getStringExtra(Key_Video_Title);
        // A missing lesson id gives 0, which turns off watch-record uploads for this lesson.
        lessonId = intent.getIntExtra(Key_Video_lesson_Id, 0);
        lessonMd5 = intent.getStringExtra(Key_Video_MD5);
        // Counting restarts for the new lesson: the span begins now, and nothing of its position
        // has been reported yet.
        startTime = System.currentTimeMillis();
        uploadedSeconds = 0;
        videoView.setVid(intent.getStringExtra(Key_Vid), intent.getIntExtra(Key_BitRate, PolyvBitRate.ziDong.getNum()), intent.getBooleanExtra(Key_MustFromLocal, false));
        // Without Key_StartNow the video is loaded but waits for a tap on the player.
        if (intent.getBooleanExtra(Key_StartNow, false)) {
            videoView.start();
        }
        showPlayState();
        // Tells the server which lesson is being viewed; the reply is only logged in
        // returnSeeCourse.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("uid", ConfigPreferences.getUserId());
        map.put("course_id", AppConfig.courseId);
        map.put("lesson_id", lessonId);
        presenter.updateSeeCourse(map);
        //课程目录和选集刷新“正在播放”
        EventBus.getDefault().post(new IntHolder(1));
    }

    /**
     * Does nothing until a lesson title is known; otherwise it prefixes the title with a pause
     * mark while playing and a play mark while stopped.
     */
    private void showPlayState() {
        if (lessonTitle != null) {
            videoView.setText((videoView.isPlaying() ? "❚❚ " : "▶ ") + lessonTitle);
        }
    }

    /**
     * 上传本课时还没上传的观看时长
     */
    private void uploadWatchRecord() {
        // Whole seconds of position beyond what was already reported. For example, a position of
        // 95,400 ms gives 95; with 60 already reported, 35 seconds are sent and uploadedSeconds
        // becomes 95.
        int seconds = videoView.getCurrentPosition() / 1000 - uploadedSeconds;
        // A zero lesson id or no new seconds sends nothing. Seeking back below the reported
        // position also gives no new seconds, so nothing is sent until playback passes that
        // position again.
        if (lessonId == 0 || seconds <= 0) {
            return;
        }
        uploadedSeconds += seconds;
        String videoLength = "";
        // The loop keeps the last matching lesson's duration; if the lesson is not in the list, an
        // empty string is sent.
        for (LessonListBean lesson : lessons) {
            if (lesson.getLesson_id() == lessonId) {
                videoLength = lesson.getVideoduration();
            }
        }
        long now = System.currentTimeMillis();
        // Both time stamps use the same local pattern; endseetime is the current position in whole
        // seconds, not the amount sent.
        Intent history = new Intent(this, CoursePlayerHistoryService.class)
                .putExtra("lessonid", lessonId)
                .putExtra("timelength", "" + seconds)
                .putExtra("videolength", "" + videoLength)
                .putExtra("starttime", DateFormat.format("yyyy-MM-dd HH:mm:ss", startTime).toString())
                .putExtra("endtime", DateFormat.format("yyyy-MM-dd HH:mm:ss", now).toString())
                .putExtra("uid", ConfigPreferences.getUserId())
                .putExtra("lesson_md5", "" + lessonMd5)
                .putExtra("endseetime", "" + videoView.getCurrentPosition() / 1000);
        // The service does the upload, so it can still be sent after the activity goes away.
        startService(history);
        // The next span starts where this one ended, so consecutive uploads do not overlap in
        // time.
        startTime = now;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing first fixes the position that uploadWatchRecord reads, so leaving the page
        // reports exactly what was watched.
        videoView.pause();
        showPlayState();
        uploadWatchRecord();
    }

    @Override
    public void returnCourseList(MyCourseListBean bean) {
        // An error code or missing data only shows errmsg; the current lessons and files stay as
        // they were.
        if (bean.getErrcode() != 0 || bean.getData() == null) {
            showMsg(bean.getErrmsg());
            return;
        }
        // Cleared first, so loading the list again does not duplicate lessons.
        lessons.clear();
        for (MyCourseListBean.DataBean.ChapterlistBean chapter : bean.getData().getChapterlist()) {
            lessons.addAll(chapter.getLessonList());
        }
        //课程资料：learningdownload 为逗号分隔的文件地址
        ArrayList<AnLiFileBean> files = new ArrayList<>();
        String downloads = bean.getData().getLearningdownload();
        // An empty string gives no files. Each comma-separated entry is named after its last
        // slash, so "docs/a.pdf,docs/b.zip" gives a.pdf and b.zip; the trimmed entry is kept as
        // the address.
        for (String url : TextUtils.isEmpty(downloads) ? new String[0] : downloads.split(",")) {
            files.add(new AnLiFileBean(url.substring(url.lastIndexOf("/") + 1), url.trim()));
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(DownloadExampleFragment.keyCourseFile, files);
        // The files are handed over only once the files tab has created its adapter.
        if (exampleFragment.adapter != null) {
            exampleFragment.setFileData(bundle);
        }
    }

    @Override
    public void returnCourseDetail(MyCourseDetailBean bean) {
        // The bar title changes only on a successful reply; on failure the existing title stays.
        if (bean.getErrcode() == 0 && bean.getData() != null) {
            mBarBuilder.setTitle(bean.getData().getCourseInfo().getName()).build();
        }
    }

    @Override
    public void returnSeeCourse(DoSuccesBean bean) {
        // Both server replies are only logged; the screen does not change on them.
        LogUtils.info("-----returnSeeCourse:", "" + bean.getErrcode());
    }

    @Override
    public void returnSubmitVideoInfo(DoSuccesBean bean) {
        LogUtils.info("-----returnSubmitVideoInfo:", "" + bean.getErrcode());
    }
}
