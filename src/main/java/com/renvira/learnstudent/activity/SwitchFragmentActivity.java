/*
 * Opens one of many screens by hosting a single fragment chosen from an integer screen id passed
 * in the launch extras. Each static create helper builds a Bundle that holds the id under
 * KEY_FRAGMENT plus that screen's own extras, then starts this activity. onCreate reads the id
 * back and switchFragment maps it to a fragment, usually passing the whole bundle as the
 * fragment's arguments. It then puts the fragment into R.id.switchContainer. The int constants are
 * the only contract between the helpers and the switch, so a new screen needs a constant, a helper
 * that stores it, and a matching case.
 */
package com.renvira.learnstudent.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.renvira.applibrary.fragment.BlankFragment;
import com.renvira.applibrary.fragment.ChangePasswordFragment;
import com.renvira.applibrary.http.bean.CreateClassInfo;
import com.renvira.learnstudent.R;
import com.renvira.learnstudent.fragment.AnswerQuestionFragment;
import com.renvira.learnstudent.fragment.AskQuestionFragment;
import com.renvira.learnstudent.fragment.CADetailStudentFragment;
import com.renvira.learnstudent.fragment.CAQRCodeFragment;
import com.renvira.learnstudent.fragment.CAQdmFragment;
import com.renvira.learnstudent.fragment.CAQuestionFragment;
import com.renvira.learnstudent.fragment.ChangeTelephoneFragment;
import com.renvira.learnstudent.fragment.ClassStudentFragment;
import com.renvira.learnstudent.fragment.CollectHomeworkFragment;
import com.renvira.learnstudent.fragment.CollectionVideoFragment;
import com.renvira.learnstudent.fragment.ExaminationSituationAnalysisFragment;
import com.renvira.learnstudent.fragment.HETabFragment;
import com.renvira.learnstudent.fragment.HomeworkTeacherFragment;
import com.renvira.learnstudent.fragment.InfoCenterFragment;
import com.renvira.learnstudent.fragment.JoinClassInfoFragment;
import com.renvira.learnstudent.fragment.PhotoFragment;
import com.renvira.learnstudent.fragment.QAListFragment;
import com.renvira.learnstudent.fragment.SchoolFragment;
import com.renvira.learnstudent.fragment.SettingFragment;
import com.renvira.learnstudent.fragment.StudentListFragment;
import com.renvira.learnstudent.fragment.UserInfoFragment;
import com.renvira.learnstudent.fragment.VideoCommentsFragment;

import java.util.ArrayList;

/**
 * 跳转到不同的Fragment
 */

public class SwitchFragmentActivity extends AppCompatActivity {

    /**
     * Extras key for the screen id. onCreate reads it with a default of -1, which matches no case,
     * so a bundle without this key ends in BlankFragment.
     */
    private static final String KEY_FRAGMENT = "switch_fragment";
    //作业列表
    private static final int HOMEWORK_LIST = 118;
    /**
     * The values are arbitrary ids. Any constant used as a case label in switchFragment must
     * differ from every other case label, since duplicate labels in a Java switch do not compile.
     */
    private static final int LATEST_COURSES = 10;
    private static final int HOT_NEWS_LIST = 12;
    private static final int STUDENT_HOMEWORK_LIST = 8;
    private static final int STATISTICAL_ANALYSIS = 88;
    private static final int STUDENT_EXAM_STATISTICAL = 89;
    private static final int NOT_REPLY_QUESTION = 92;
    //布置作业
    private static final int ASSIGN_HOMEWORK = 94;
    //微课点评
    private static final int VIDEO_COMMENTS = 14;

    /**
     * Four ids open CADetailStudentFragment: CHECK_ATTENDANCE, CA_VIEW_ALL, CA_DETAIL and
     * CA_DETAIL_STUDENT. In each case the fragment's arguments still carry the id under
     * KEY_FRAGMENT.
     */
    private static final int CHECK_ATTENDANCE = 113;
    private static final int NEW_CHECK_ATTENDANCE = 114;
    private static final int STUDY_SITUATION = 90;
    private static final int CLASS_STUDENT = 30;
    private static final int USER_INFO = 32;
    //问答提问交流界面
    private static final int ANSWER_QUESTION = 34;
    private static final int SETTING = 99;
    private static final int COLLECTION_TOPIC = 102;
    private static final int COLLECTION_VIDEO = 103;
    private static final int PHOTO_PREVIEW = 105;
    private static final int CHANGE_PASSWORD = 108;
    //签到
    private static final int CA_QDM = 115;
    //签到历史列表
    private static final int CA_VIEW_ALL = 116;
    //考勤批量列表
    private static final int CA_DETAIL = 117;
    private static final int CA_DETAIL_STUDENT = 119;
    //日程
    private static final int SCHEDULE_NEW = 120;
    private static final int STUDENT_LIST = 121;
    //项目老师考勤引导二维码
    private static final int CA_QRCODE = 123;
    private static final int CA_QUESTION = 128;
    //修改绑定新手机号
    private static final int BIND_PHONE = 129;
    private static final int QA_DETAIL = 127;
    private static final int INFO_CENTER = 126;
    private static final int HE_HAND_IN = 112;
    private static final int HE_TAB = 131;
    //创建问答
    private static final int ASK_QUESTION = 132;
    //加入课程邀请码
    private static final int JOIN_COURSE_INFO = 133;
    //选择学校
    private static final int CHOOSE_SCHOOL = 134;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before switchFragment runs, because the fragment transaction
        // targets R.id.switchContainer inside this layout.
        setContentView(R.layout.activity_switch_fragment);
        Intent intent = getIntent();
        // With no intent or no extras, switchFragment is never called and the activity shows only
        // the empty layout.
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                // For example, createCA4TypeDetail with type 3 stores no id, so -1 arrives here
                // and switchFragment falls to its default case.
                int screenId = bundle.getInt(KEY_FRAGMENT, -1);
                switchFragment(screenId, bundle);
            }
        }
    }

    /**
     * Maps type to a screen: 1 gives CA_QRCODE, 2 gives CA_QDM and 4 gives CA_QUESTION. Type 3, or
     * any other value, stores no screen id, so the activity shows BlankFragment. The course, time
     * and attendance ids are stored whatever the type. Example: type 2 with courseId 7 builds
     * {switch_fragment:115, course_id:7, time_sec, attendance_id}, which opens CAQdmFragment.
     */
    public static void createCA4TypeDetail(Context context, int type, int courseId, int timeSec, int attendanceId) {
        Intent intent = new Intent(context, SwitchFragmentActivity.class);
        Bundle bundle = new Bundle();
        switch (type) {
            case 1:
                bundle.putInt(KEY_FRAGMENT, CA_QRCODE);
                break;
            case 2:
                bundle.putInt(KEY_FRAGMENT, CA_QDM);
                break;
            case 3:
                break;
            case 4:
                bundle.putInt(KEY_FRAGMENT, CA_QUESTION);
                break;
        }
        //课程id
        bundle.putInt("course_id", courseId);
        bundle.putInt("time_sec", timeSec);
        bundle.putInt("attendance_id", attendanceId);
        intent.putExtras(bundle);
        // FLAG_ACTIVITY_NEW_TASK lets this helper start the activity from a context that is not an
        // Activity, such as the application context. The other helpers that add the flag get the
        // same benefit.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 考勤管理第一项，课程详情页面
     *
     * @param context
     * @param courseId
     * @param courseName
     */
    public static void createCheckAttendance(Context context, int courseId, String courseName) {
        // CHECK_ATTENDANCE opens CADetailStudentFragment, which receives course_id and course_name
        // through its arguments.
        Intent intent = new Intent(context, SwitchFragmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_FRAGMENT, CHECK_ATTENDANCE);
        bundle.putInt("course_id", courseId);
        bundle.putString("course_name", courseName);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens StudentListFragment with course_id and course_name in its arguments.
     */
    public static void createStudentList(Context context, int courseId, String courseName) {
        Intent intent = new Intent(context, SwitchFragmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_FRAGMENT, STUDENT_LIST);
        bundle.putInt("course_id", courseId);
        bundle.putString("course_name", courseName);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Uses the same HOMEWORK_LIST screen as createExamList. The two differ only in he_type: 2 here
     * and 3 there. Going by the type table documented for createHETabList, 2 is homework and 3 is
     * an exam paper.
     */
    public static void createHomeworkList(Context context, int courseId, String courseName) {
        Intent intent = new Intent(context, SwitchFragmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_FRAGMENT, HOMEWORK_LIST);
        bundle.putInt("course_id", courseId);
        bundle.putString("course_name", courseName);
        bundle.putInt("he_type", 2);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 跳转到学习任务
     *
     * @param context
     * @param courseId
     * @param courseName
     * @param type       作业类型 1 微课 3 试卷 2 作业 4 提问
     */
    public static void createHETabList(Context context, int courseId, String courseName, int type) {
        // Opens HETabFragment. he_type is passed on unchanged, so the caller chooses among the
        // documented values 1 to 4.
        Intent intent = new Intent(context, SwitchFragmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_FRAGMENT, HE_TAB);
        bundle.putInt("course_id", courseId);
        bundle.putString("course_name", courseName);
        bundle.putInt("he_type", type);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Same screen and keys as createHomeworkList, but he_type is 3, so HomeworkTeacherFragment
     * gets the exam variant of the list.
     */
    public static void createExamList(Context context, int courseId, String courseName) {
        Intent intent = new Intent(context, SwitchFragmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_FRAGMENT, HOMEWORK_LIST);
        bundle.putInt("course_id", courseId);
        bundle.putString("course_name", courseName);
        bundle.putInt("he_type", 3);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * This helper adds no FLAG_ACTIVITY_NEW_TASK, so the task comes from the caller's context, and
     * an Activity context fits. The same applies to every helper below that omits the flag.
     */
    public static void createAskQuestion(Context context, int courseId) {
        Intent intent = new Intent(context, SwitchFragmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_FRAGMENT, ASK_QUESTION);
        bundle.putInt("course_id", courseId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Opens CADetailStudentFragment with only course_id in its arguments, plus the screen id.
     */
    public static void createCAViewAll(Context context, int courseId) {
        Intent intent = new Intent(context, SwitchFragmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_FRAGMENT, CA_VIEW_ALL);
        bundle.putInt("course_id", courseId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void createCADetailTab(Context context, int courseId, int tabPosition) {
        // The CA_DETAIL screen also opens CADetailStudentFragment. The bundle holds only the
        // screen id and course_id.
        Intent intent = new Intent(context, SwitchFragmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_FRAGMENT, CA_DETAIL);
        bundle.putInt("course_id", courseId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void createCADetailStudent(Context context, int courseId) {
        // Like createCheckAttendance this opens CADetailStudentFragment, but without course_name
        // and with CA_DETAIL_STUDENT as the id the fragment can see.
        Intent intent = new Intent(context, SwitchFragmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_FRAGMENT, CA_DETAIL_STUDENT);
        bundle.putInt("course_id", courseId);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 跳转到微课点评界面
     *
     * @param context
     * @param videoId
     */
    public static void videoComments(Context context, int videoId) {
        // Opens VideoCommentsFragment with the video's id under video_id.
        Intent intent = new Intent(context, SwitchFragmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_FRAGMENT, VIDEO_COMMENTS);
        bundle.putInt("video_id", videoId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void classStudent(Context context, int classId, int studentId, int courseId) {
        // The class id goes under the generic key "id". createQADetail uses that same key for a
        // question id, so what "id" means depends on the screen that reads it.
        Intent intent = new Intent(context, SwitchFragmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_FRAGMENT, CLASS_STUDENT);
        bundle.putInt("id", classId);
        bundle.putInt("student_id", studentId);
        bundle.putInt("course_id", courseId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * @param context
     * @param newPhone    是否为输入新手机号
     * @param phoneNumber 手机号
     */
    public static void createBindPhone(Context context, boolean newPhone, String phoneNumber) {
        // Opens ChangeTelephoneFragment. new_phone marks whether the screen asks for a new number,
        // and phone_number carries the current one, which may be null.
        Intent intent = new Intent(context, SwitchFragmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_FRAGMENT, BIND_PHONE);
        bundle.putBoolean("new_phone", newPhone);
        bundle.putString("phone_number", phoneNumber);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void createUserInfo(Context context) {
        // USER_INFO is not given any arguments in switchFragment, so this bundle only selects the
        // screen.
        Intent intent = new Intent(context, SwitchFragmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_FRAGMENT, USER_INFO);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 问答交流界面
     *
     * @param context
     * @param courseId
     * @param courseName
     */
    public static void createQAList(Context context, int courseId, String courseName) {
        // Opens QAListFragment for one course. The other overload uses the same screen with no
        // course_id.
        Intent intent = new Intent(context, SwitchFragmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_FRAGMENT, ANSWER_QUESTION);
        bundle.putInt("course_id", courseId);
        bundle.putString("course_name", courseName);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void createQAList(Context context, boolean mustAnswered) {
        // Reuses the ANSWER_QUESTION screen without a course_id. A fixed title stands in the
        // course_name slot, and must_answered is added, so QAListFragment has to work when
        // course_id is absent.
        Intent intent = new Intent(context, SwitchFragmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_FRAGMENT, ANSWER_QUESTION);
        bundle.putString("course_name", "我的提问");
        bundle.putBoolean("must_answered", mustAnswered);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void createQADetail(Context context, int qaId) {
        // Opens AnswerQuestionFragment with the question id under "id".
        Intent intent = new Intent(context, SwitchFragmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_FRAGMENT, QA_DETAIL);
        bundle.putInt("id", qaId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 统计分析和考试情况分析
     *
     * @param context
     * @param assignmentId
     */
    public static void createStatisticalAnalysis(Context context, int assignmentId) {
        // Opens ExaminationSituationAnalysisFragment with assignment_id. The order of the puts
        // does not matter, since Bundle is keyed by name.
        Intent intent = new Intent(context, SwitchFragmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("assignment_id", assignmentId);
        bundle.putInt(KEY_FRAGMENT, STATISTICAL_ANALYSIS);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void createSettingFragment(Context context) {
        // SettingFragment is created without arguments, so only the screen id matters here.
        Intent intent = new Intent(context, SwitchFragmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_FRAGMENT, SETTING);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void createCollectionTopicFragment(Context context) {
        // COLLECTION_TOPIC opens CollectHomeworkFragment, which gets no arguments.
        Intent intent = new Intent(context, SwitchFragmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_FRAGMENT, COLLECTION_TOPIC);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void createCollectionVideoFragment(Context context) {
        // COLLECTION_VIDEO opens CollectionVideoFragment, which gets no arguments.
        Intent intent = new Intent(context, SwitchFragmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_FRAGMENT, COLLECTION_VIDEO);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void createPhotoPreViewFragment(Context context, ArrayList<String> photos) {
        // The list travels inside the intent under "photos", and PhotoFragment receives the whole
        // bundle as its arguments.
        Intent intent = new Intent(context, SwitchFragmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_FRAGMENT, PHOTO_PREVIEW);
        bundle.putStringArrayList("photos", photos);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * @param context
     * @param fromLogin   是否从登录入口进入
     * @param phoneNumber 手机号
     */
    public static void createChangePasswordFragment(Context context, boolean fromLogin, String phoneNumber) {
        // Opens ChangePasswordFragment from the shared library, passing the bundle as its
        // arguments.
        Intent intent = new Intent(context, SwitchFragmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_FRAGMENT, CHANGE_PASSWORD);
        // need_phone carries the fromLogin flag, documented as whether the screen was entered from
        // login. phone_number is forwarded alongside it.
        bundle.putBoolean("need_phone", fromLogin);
        bundle.putString("phone_number", phoneNumber);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void createInfoCenter(Context context) {
        // InfoCenterFragment gets this bundle as its arguments, but it holds only the screen id.
        Intent intent = new Intent(context, SwitchFragmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_FRAGMENT, INFO_CENTER);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void createJoinCourseInfo(Context context, CreateClassInfo classInfo) {
        // putParcelable only compiles because CreateClassInfo is Parcelable. switchFragment gives
        // this bundle to JoinClassInfoFragment.newInstance rather than calling setArguments.
        Intent intent = new Intent(context, SwitchFragmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_FRAGMENT, JOIN_COURSE_INFO);
        bundle.putParcelable("extra_class_info", classInfo);
        // createJoinCourseInfo and createShowCourseInfo open the same JOIN_COURSE_INFO screen.
        // JOIN_CLASS comes with the parcelable class info, and SHOW_CLASS comes with only
        // extra_class_id.
        bundle.putInt("extra_launcher_mode", JoinClassInfoFragment.JOIN_CLASS);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void createShowCourseInfo(Context context, Integer classId) {
        // classId is an Integer and putInt needs an int, so Java unboxes it here. A null classId
        // throws NullPointerException in this helper, before any activity starts.
        Intent intent = new Intent(context, SwitchFragmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_FRAGMENT, JOIN_COURSE_INFO);
        bundle.putInt("extra_class_id", classId);
        // SHOW_CLASS sends only extra_class_id and no extra_class_info, in contrast to JOIN_CLASS.
        bundle.putInt("extra_launcher_mode", JoinClassInfoFragment.SHOW_CLASS);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    public static void createChooseSchool(Context context) {
        // CHOOSE_SCHOOL builds its fragment through SchoolFragment.newInstance, which receives the
        // bundle holding only the screen id.
        Intent intent = new Intent(context, SwitchFragmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_FRAGMENT, CHOOSE_SCHOOL);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    /**
     * Each call creates a new fragment instance. Most cases call setArguments with the bundle
     * received from onCreate, which includes KEY_FRAGMENT. JOIN_COURSE_INFO and CHOOSE_SCHOOL pass
     * the bundle to a newInstance factory instead. SETTING, USER_INFO, COLLECTION_TOPIC and
     * COLLECTION_VIDEO attach no arguments. Example: id 121 from createStudentList builds a
     * StudentListFragment whose arguments hold course_id and course_name.
     */
    private void switchFragment(int screenId, Bundle bundle) {
        Fragment fragment = null;
        switch (screenId) {
            case CHANGE_PASSWORD:
                fragment = new ChangePasswordFragment();
                fragment.setArguments(bundle);
                break;
            case PHOTO_PREVIEW:
                fragment = new PhotoFragment();
                fragment.setArguments(bundle);
                break;
            case SETTING:
                fragment = new SettingFragment();
                break;
            case ANSWER_QUESTION:
                fragment = new QAListFragment();
                fragment.setArguments(bundle);
                break;
            case USER_INFO:
                fragment = new UserInfoFragment();
                break;
            case CLASS_STUDENT:
                fragment = new ClassStudentFragment();
                fragment.setArguments(bundle);
                break;
            case CHECK_ATTENDANCE:
                //考勤管理中进入课程详情页面
                fragment = new CADetailStudentFragment();
                fragment.setArguments(bundle);
                break;
            case NEW_CHECK_ATTENDANCE:
                fragment.setArguments(bundle);
                break;
            case VIDEO_COMMENTS:
                fragment = new VideoCommentsFragment();
                fragment.setArguments(bundle);
                break;
            case STATISTICAL_ANALYSIS:
                fragment = new ExaminationSituationAnalysisFragment();
                fragment.setArguments(bundle);
                break;
            case COLLECTION_TOPIC:
                fragment = new CollectHomeworkFragment();
                break;
            case COLLECTION_VIDEO:
                fragment = new CollectionVideoFragment();
                break;
            case HOMEWORK_LIST:
                fragment = new HomeworkTeacherFragment();
                fragment.setArguments(bundle);
                break;
            case CA_QDM:
                fragment = new CAQdmFragment();
                fragment.setArguments(bundle);
                break;
            case CA_QUESTION:
                fragment = new CAQuestionFragment();
                fragment.setArguments(bundle);
                break;
            case BIND_PHONE:
                fragment = new ChangeTelephoneFragment();
                fragment.setArguments(bundle);
                break;
            case CA_QRCODE:
                fragment = new CAQRCodeFragment();
                fragment.setArguments(bundle);
                break;
            case CA_VIEW_ALL:
                fragment = new CADetailStudentFragment();
                fragment.setArguments(bundle);
                break;
            case CA_DETAIL:
                fragment = new CADetailStudentFragment();
                fragment.setArguments(bundle);
                break;
            case STUDENT_LIST:
                fragment = new StudentListFragment();
                fragment.setArguments(bundle);
                break;
            case CA_DETAIL_STUDENT:
                fragment = new CADetailStudentFragment();
                fragment.setArguments(bundle);
                break;
            case QA_DETAIL:
                fragment = new AnswerQuestionFragment();
                fragment.setArguments(bundle);
                break;
            case INFO_CENTER:
                fragment = new InfoCenterFragment();
                fragment.setArguments(bundle);
                break;
            case HE_TAB:
                fragment = new HETabFragment();
                fragment.setArguments(bundle);
                break;
            case ASK_QUESTION:
                fragment = new AskQuestionFragment();
                fragment.setArguments(bundle);
                break;
            case JOIN_COURSE_INFO:
                // The factory receives the bundle, including extra_launcher_mode, so JOIN_CLASS
                // and SHOW_CLASS are told apart inside JoinClassInfoFragment.
                fragment= JoinClassInfoFragment.newInstance(bundle);
                break;
            case CHOOSE_SCHOOL:
                fragment= SchoolFragment.newInstance(bundle);
                break;
            // Covers -1 and any id that has no case, so an unknown screen shows BlankFragment
            // rather than an empty container.
            default:
                fragment = new BlankFragment();
                break;
        }
        // Keeps a null fragment from ever being passed to the transaction.
        if (null != fragment) {
            // replace removes whatever fragment is already in the container before adding this
            // one. commit schedules the transaction rather than running it at once, and that is
            // allowed here because onCreate runs before the activity's state is saved.
            getSupportFragmentManager().beginTransaction().replace(R.id.switchContainer,
                    fragment).commit();
        }
    }
}
