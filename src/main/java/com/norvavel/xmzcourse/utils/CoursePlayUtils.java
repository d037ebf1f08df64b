/*
 * Chooses and launches lessons inside CoursePlayerActivity, and also joins lesson ids and formats
 * durations. playRecordedLesson searches the course tree for a lesson id saved in AppConfig and
 * passes the match, or the first lesson, to startLessonPlay. startLessonPlay checks the lesson's
 * auth value and hands a player intent to the activity. When isFirstLogin is false it stores the
 * lesson in AppConfig.clickedLessonId and clears lastLessonId, which the next playRecordedLesson
 * call reads back.
 */
package com.norvavel.xmzcourse.utils;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.easefun.polyvsdk.PolyvBitRate;
import com.jc.libs_polyv.playersdk.bean.PlayMode;
import com.norvavel.base_location_bean.study.MyCourseListBean;
import com.norvavel.course_xiti.base.AppConfig;
import com.norvavel.xmzcourse.R;
import com.norvavel.xmzcourse.ui.study.actvity.CoursePlayerActivity;

import java.util.List;

/**
 * DESC：Course的工具类
 */
public class CoursePlayUtils {
    //region ======================播放======================
    /**
     * 播放最后一次点击或启动页传入的课时，未匹配到时播放第一章第一节
     */
    public static void playRecordedLesson(AppCompatActivity context, MyCourseListBean mData) {
        // 未匹配到时默认第一章第一节
        MyCourseListBean.DataBean.ChapterlistBean.LessonListBean playLesson = mData.getData().getChapterlist().get(0).getLessonList().get(0);
        // The default above reads index 0 of both lists, so the course needs at least one chapter
        // holding at least one lesson. The search runs only when either saved id is non-zero.
        if (AppConfig.clickedLessonId != 0 || AppConfig.lastLessonId != 0) {
            //遍历播放最后一次点击视频
            for (int j = 0; j < mData.getData().getChapterlist().size(); j++) {
                // Chapters and lessons are scanned in order, and the first lesson matching either
                // id wins; within one lesson the clicked id is tested before the launch id.
                for (int i = 0; i < mData.getData().getChapterlist().get(j).getLessonList().size(); i++) {
                    //广播点击跳转
                    if (mData.getData().getChapterlist().get(j).getLessonList().get(i).getLesson_id() == AppConfig.clickedLessonId) {
                        // isFirstLogin is true here, so replaying a saved lesson leaves both
                        // AppConfig ids as they are; isAutoPlay is false.
                        startLessonPlay(context, mData.getData().getChapterlist().get(j).getLessonList().get(i), false, true);
                        return;
                    }
                    //启动页面点击进入跳转
                    if (mData.getData().getChapterlist().get(j).getLessonList().get(i).getLesson_id() == AppConfig.lastLessonId) {
                        startLessonPlay(context, mData.getData().getChapterlist().get(j).getLessonList().get(i), false, true);
                        return;
                    }
                }
            }
        }
        startLessonPlay(context, playLesson, false, true);
    }

    /**
     * 有权限时播放课时，否则提示无权限
     * isFirstLogin 为 false 时记录本次点击的课时
     */
    public static void startLessonPlay(AppCompatActivity context, MyCourseListBean.DataBean.ChapterlistBean.LessonListBean lessonListBean, boolean isAutoPlay, boolean isFirstLogin) {
        // The context must really be a CoursePlayerActivity; any other activity makes this cast
        // throw ClassCastException.
        CoursePlayerActivity coursePlayerActivity = (CoursePlayerActivity) context;
        // Playback is allowed when the auth value equals the string "1" or the number 1; anything
        // else shows the no-permission message instead.
        if ("1".equals(lessonListBean.getAuth()) || 1 == lessonListBean.getAuth()) {

            // A user click (isFirstLogin false) makes this lesson the one that playRecordedLesson
            // will pick next time.
            if (!isFirstLogin) {
                AppConfig.lastLessonId = 0; // 启动页存储的lessonid失效
                AppConfig.clickedLessonId = lessonListBean.getLesson_id(); //点击时的最后一次Lesson_id存储
            }
            Intent intent = CoursePlayerActivity.newIntent(
                    coursePlayerActivity,
                    PlayMode.portrait, lessonListBean.getPolvyVID(), PolyvBitRate.ziDong.getNum(), isAutoPlay, false, 0);
            // The "" + prefix turns a null name or MD5 into the text "null" rather than a null
            // extra.
            intent.putExtra(CoursePlayerActivity.Key_Video_Title, "" + lessonListBean.getName());
            intent.putExtra(CoursePlayerActivity.Key_Video_lesson_Id, lessonListBean.getLesson_id());
            intent.putExtra(CoursePlayerActivity.Key_Video_MD5, "" + lessonListBean.getM3u8MD5());
            // The intent goes to the running activity's startNewPlayVideo, not to startActivity.
            coursePlayerActivity.startNewPlayVideo(intent);
        } else {
            coursePlayerActivity.showMsg(coursePlayerActivity.getResources().getString(R.string.course_detail_study_auth) + "");
        }
    }
    //endregion ==================== 播放======================

    /**
     * 取得课时的lesson_id，并用逗号拼接成字符串
     */
    public static String joinLessonIds(List<MyCourseListBean.DataBean.ChapterlistBean.LessonListBean> lessonIdAll) {
        // Zero ids are skipped, and a comma follows each kept id unless that id is at the last
        // index. For ids [3, 0, 5] this gives "3,5"; an empty list gives an empty string.
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < lessonIdAll.size(); i++) {
            if (lessonIdAll.get(i).getLesson_id() != 0) {
                buffer.append(lessonIdAll.get(i).getLesson_id());
                if (lessonIdAll.size() > 1 && i < lessonIdAll.size() - 1) {
                    buffer.append(",");
                }
            }
        }
        return buffer.toString();
    }

    /**
     * 格式化时长，返回 00:00或00:00:00
     */
    public static String formatDuration(int time) {
        //小时
        int hours = time / (60 * 60);
        //分钟
        int minutes = (time % (60 * 60)) / 60;
        //秒
        int seconds = time % 60;
        // time is in seconds. For 3725: hours 1, minutes (3725 % 3600) / 60 = 2, seconds 5, giving
        // "01:02:05"; for 125 the hours are 0, so the result is "02:05". More than 99 hours prints
        // with extra digits.
        if (hours != 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format("%02d:%02d", minutes, seconds);
        }
    }
}
