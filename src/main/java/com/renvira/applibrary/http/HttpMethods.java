/*
 * Turns each ApiService endpoint into a void method that takes an RxJava observer and the call's
 * arguments, then subscribes the observer to the request. Callers build sign params with
 * getNewSignParams, or call generateSign and read its getters, and pass them in; a null map
 * becomes empty. Typed answers go through data(), which unwraps the envelope. Raw answers, and
 * setSettings, go through whole(), which leaves the success check to the observer. The last sign
 * and timestamp are static, so any caller's generateSign changes what bindThirdLoginInfoThenLogin
 * sends next.
 */
package com.renvira.applibrary.http;

import android.content.Context;
import android.text.TextUtils;

import com.renvira.applibrary.R;
import com.renvira.applibrary.http.bean.AnswerQuestions;
import com.renvira.applibrary.http.bean.AssignmentBriefInfo;
import com.renvira.applibrary.http.bean.AttendanceBrief;
import com.renvira.applibrary.http.bean.AttendanceStatus;
import com.renvira.applibrary.http.bean.Banner;
import com.renvira.applibrary.http.bean.BaseListResponse;
import com.renvira.applibrary.http.bean.BaseResponse;
import com.renvira.applibrary.http.bean.CABriefInfo;
import com.renvira.applibrary.http.bean.CAInfo;
import com.renvira.applibrary.http.bean.CAStudentInfoDetail;
import com.renvira.applibrary.http.bean.CATime;
import com.renvira.applibrary.http.bean.ChoiceQuestion;
import com.renvira.applibrary.http.bean.CollectionTopic;
import com.renvira.applibrary.http.bean.CreateClassInfo;
import com.renvira.applibrary.http.bean.Homework;
import com.renvira.applibrary.http.bean.HomeworkTeacher;
import com.renvira.applibrary.http.bean.LVideo;
import com.renvira.applibrary.http.bean.LVideoCollection;
import com.renvira.applibrary.http.bean.LatestCourses;
import com.renvira.applibrary.http.bean.LinkBean;
import com.renvira.applibrary.http.bean.LoginInfo;
import com.renvira.applibrary.http.bean.QABriefInfo;
import com.renvira.applibrary.http.bean.QuestionType;
import com.renvira.applibrary.http.bean.School;
import com.renvira.applibrary.http.bean.SchoolBean;
import com.renvira.applibrary.http.bean.SettingsBean;
import com.renvira.applibrary.http.bean.Student;
import com.renvira.applibrary.http.bean.StudentExaminationSituation;
import com.renvira.applibrary.http.bean.StudentNumBriefInfo;
import com.renvira.applibrary.http.bean.TeacherCourseList;
import com.renvira.applibrary.http.bean.TimeRemaining;
import com.renvira.applibrary.http.bean.TraditionAssignment;
import com.renvira.applibrary.http.bean.UserInfo;
import com.renvira.applibrary.http.bean.VideoComment;
import com.renvira.applibrary.utils.SharePreferencesUtil;
import com.renvira.learnstudent.AppStudent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.MaybeObserver;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's client of the school's server: one method per call, network on the io scheduler,
 * results on the main thread. A failed answer reaches onError with the server's message (the
 * unbound third-party login as "8201"); an invalid token also posts {@link TokenInvalid}.
 */
public class HttpMethods {
    /**
     * The errCode that makes postIfTokenInvalid post. It is compared with equals, so it must match
     * the server's text exactly, leading zero included.
     */
    private static final String CODE_TOKEN_INVALID = "0401";
    /**
     * The errCode that data() uses as the exception message itself instead of errMsg. A login
     * observer can detect this case by comparing getMessage() with the code.
     */
    private static final String CODE_THIRD_UNBOUND = "8201";
    /**
     * The header name under which the interceptor attaches the stored token to each request.
     */
    private static final String TOKEN_HEADER = "XZ_ACCESS_TOKEN";
    /**
     * Fixed text appended to the timestamp before hashing in generateSign. Changing it changes
     * every sign this class produces.
     */
    private static final String SIGN_KEY = "renvira-student-sign";

    /**
     * Built lazily by getInstance and never reset, so the client, timeouts and base URL stay fixed
     * for the life of the process.
     */
    private static HttpMethods sInstance;
    /**
     * Static and shared by every caller. Each generateSign overwrites both values, and both stay
     * null until generateSign first runs.
     */
    private static String sLastSign;
    private static String sLastTimestamp;

    /**
     * The Retrofit-built ApiService that every public method calls.
     */
    private final ApiService mApi;

    /**
     * Private, so getInstance is the only way to build one. It needs AppStudent's instance to
     * exist, because both the interceptor and the base URL read from it.
     */
    private HttpMethods() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    // The stored token goes with every call, also those that carry no sign params.
                    String token = SharePreferencesUtil.getLocalToken(AppStudent.getInstance());
                    // newBuilder copies the outgoing request so a header can be set without
                    // changing the original. The token is read fresh on every request, so a new
                    // login takes effect on the next call.
                    Request.Builder builder = chain.request().newBuilder();
                    // Only a non-empty token is set. Otherwise the request goes out without the
                    // header rather than with an empty value.
                    if (!TextUtils.isEmpty(token)) {
                        builder.header(TOKEN_HEADER, token);
                    }
                    return chain.proceed(builder.build());
                })
                .build();
        // Gson decodes each body into the BaseResponse type declared in ApiService. The RxJava2
        // adapter makes each call a cold Observable that sends the request only when subscribed.
        mApi = new Retrofit.Builder()
                .baseUrl(AppStudent.getInstance().getString(R.string.base_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * synchronized, so two threads calling it first cannot build two clients.
     */
    public static synchronized HttpMethods getInstance() {
        if (sInstance == null) {
            sInstance = new HttpMethods();
        }
        return sInstance;
    }

    /** Makes a new timestamp and its sign, read back by getLastSign and getLastTimestamp. */
    public static synchronized void generateSign() {
        // Milliseconds since the epoch as decimal text. The same string is both sent as the
        // timestamp and hashed into the sign.
        sLastTimestamp = String.valueOf(System.currentTimeMillis());
        // The timestamp followed by SIGN_KEY, hashed by md5 into 32 lowercase hex digits.
        sLastSign = md5(sLastTimestamp + SIGN_KEY);
    }

    public static synchronized String getLastSign() {
        return sLastSign;
    }

    public static synchronized String getLastTimestamp() {
        return sLastTimestamp;
    }

    /** A fresh sign and timestamp with the stored token. */
    public static synchronized Map<String, String> getNewSignParams(Context context) {
        // Overwrites the shared pair, so a later bindThirdLoginInfoThenLogin will send this sign
        // unless another generateSign runs first.
        generateSign();
        Map<String, String> params = new HashMap<>();
        params.put("sign", sLastSign);
        params.put("timestamp", sLastTimestamp);
        // With a null context the map has no token entry, but the interceptor still adds the token
        // as a header from AppStudent's preferences.
        if (context != null) {
            params.put("token", SharePreferencesUtil.getLocalToken(context));
        }
        return params;
    }

    private static String md5(String text) {
        try {
            // Hashes the UTF-8 bytes, so the result does not depend on the device's default
            // charset.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // Signum 1 makes BigInteger read the 16 digest bytes as a positive number. %032x
            // restores leading zeros that plain hex printing would drop: a digest starting with
            // byte 0x0a prints as "0a…" and keeps its 32 digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // A failure yields an empty string rather than an exception, so generateSign then
            // stores an empty sign.
            return "";
        }
    }

    /**
     * A null map becomes an empty one, so a caller may pass null and the request goes out without
     * sign params.
     */
    private static Map<String, String> sign(Map<String, String> signParams) {
        return signParams != null ? signParams : new HashMap<String, String>();
    }

    /**
     * Null-safe. Any other errCode, including the third-party one, posts nothing.
     */
    private static void postIfTokenInvalid(BaseResponse<?> response) {
        if (response != null && CODE_TOKEN_INVALID.equals(response.getErrCode())) {
            EventBus.getDefault().post(TokenInvalid.INSTANCE);
        }
    }

    /** The data of a successful answer on the main thread; a failure becomes onError. */
    private static <T> Observable<T> data(Observable<BaseResponse<T>> call) {
        // observeOn comes before flatMap, so the success check, the TokenInvalid post and the
        // thrown exception all run on the main thread.
        return call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(response -> {
                    if (!response.resultSuccess()) {
                        postIfTokenInvalid(response);
                        // The thrown exception arrives at the observer's onError. For the
                        // third-party code its message is the code itself; for any other failure
                        // it is errMsg.
                        throw new Exception(CODE_THIRD_UNBOUND.equals(response.getErrCode())
                                ? CODE_THIRD_UNBOUND : response.getErrMsg());
                    }
                    T value = response.getData();
                    // A success with null data emits nothing. A plain Observer then gets only
                    // onComplete, firstElement completes the Maybe empty, and singleOrError fails
                    // with NoSuchElementException.
                    return value == null ? Observable.<T>empty() : Observable.just(value);
                });
    }

    /** The whole answer on the main thread, for observers that read errCode themselves. */
    private static <R extends BaseResponse> Observable<R> whole(Observable<R> call) {
        // No success check here: a failed envelope still reaches onNext. The only extra step is
        // the invalid-token post, which runs on the main thread after observeOn.
        return call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(HttpMethods::postIfTokenInvalid);
    }

    /**
     * Builds one itemId text part, then one part named files for each path. Each file part carries
     * the file's own name and a generic binary media type.
     */
    private static MultipartBody files(String itemId, List<String> filePaths) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("itemId", itemId);
        // With a null list only itemId is sent, and an empty list gives the same result.
        if (filePaths != null) {
            for (String path : filePaths) {
                // The file is read when OkHttp writes the body, not here. A missing path therefore
                // fails on the io thread and reaches the observer's onError.
                File file = new File(path);
                builder.addFormDataPart("files", file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
        }
        return builder.build();
    }

    // ---- account ----

    public void login(Observer<LoginInfo> observer, String phone, String password, String sign, String timestamp) {
        // Unlike the other signed calls, sign and timestamp arrive as separate strings and are
        // posted as form fields. No map is built.
        data(mApi.login(phone, password, sign, timestamp)).subscribe(observer);
    }

    /**
     * firstElement turns the zero or one emission into a Maybe. Data yields onSuccess, and a null
     * data field completes empty.
     */
    public void thirdLogin(MaybeObserver<LoginInfo> observer, String openId, String roleCode) {
        data(mApi.thirdLogin(openId, roleCode)).firstElement().subscribe(observer);
    }

    /** Sends the sign made by the caller's generateSign() just before. */
    public void bindThirdLoginInfoThenLogin(MaybeObserver<LoginInfo> observer, String openId, String roleCode,
                                            String threeParty, String studentNumber, String realName) {
        // Read at call time. If generateSign has never run both values are null, and if another
        // caller ran it since, that newer pair is sent.
        Map<String, String> sign = new HashMap<>();
        sign.put("sign", getLastSign());
        sign.put("timestamp", getLastTimestamp());
        data(mApi.bindThird(openId, roleCode, threeParty, studentNumber, realName, sign)).firstElement().subscribe(observer);
    }

    public void requireRegisterCode(SingleObserver<String> observer, String phone, Map<String, String> signParams) {
        // With singleOrError the observer gets exactly one onSuccess or one onError, and a null
        // data field counts as an error.
        data(mApi.requireRegisterCode(phone, sign(signParams))).singleOrError().subscribe(observer);
    }

    public void requireResetCode(SingleObserver<String> observer, String phone, Map<String, String> signParams) {
        data(mApi.requireResetCode(phone, sign(signParams))).singleOrError().subscribe(observer);
    }

    public void verifyRegisterCode(SingleObserver<Boolean> observer, String phone, String code, Map<String, String> signParams) {
        data(mApi.verifyRegisterCode(phone, code, sign(signParams))).singleOrError().subscribe(observer);
    }

    public void resetPassword(Observer<String> observer, String phone, String code, String password, Map<String, String> signParams) {
        // A plain Observer: data arrives through onNext and then onComplete, and a failed envelope
        // arrives through onError.
        data(mApi.resetPassword(phone, code, password, sign(signParams))).subscribe(observer);
    }

    public void listSchools(SingleObserver<ArrayList<School>> observer) {
        // Unsigned: no map is passed, and only the token header goes with the request.
        data(mApi.listSchools()).singleOrError().subscribe(observer);
    }

    public void listDepartments(SingleObserver<ArrayList<School>> observer, int schoolId, Map<String, String> signParams) {
        data(mApi.listDepartments(schoolId, sign(signParams))).singleOrError().subscribe(observer);
    }

    public void register(SingleObserver<Boolean> observer, String type, String phone, String code, String password,
                         String realName, String studentNumber, int schoolId, int departmentId, String email,
                         Map<String, String> signParams) {
        data(mApi.register(type, phone, code, password, realName, studentNumber, schoolId, departmentId, email,
                sign(signParams))).singleOrError().subscribe(observer);
    }

    public void supportedSchoolList(SingleObserver<List<SchoolBean>> observer) {
        data(mApi.supportedSchoolList()).singleOrError().subscribe(observer);
    }

    public void getUserInfo(Observer<UserInfo> observer, Map<String, String> signParams) {
        data(mApi.getUserInfo(sign(signParams))).subscribe(observer);
    }

    public void getUserCard(Observer<UserInfo> observer, int studentId, Map<String, String> signParams) {
        data(mApi.getUserCard(studentId, sign(signParams))).subscribe(observer);
    }

    public void getSettings(Observer<SettingsBean> observer, Map<String, String> signParams) {
        data(mApi.getSettings(sign(signParams))).subscribe(observer);
    }

    public void setSettings(Observer<BaseResponse<String>> observer, int pushAll, Map<String, String> signParams) {
        // Uses whole() because the observer wants the envelope. A failed setting arrives through
        // onNext with its errCode, not through onError.
        whole(mApi.setSettings(pushAll, sign(signParams))).subscribe(observer);
    }

    public void setPhoneFirst(Observer<String> observer, String phone, Map<String, String> signParams) {
        data(mApi.setPhoneFirst(phone, sign(signParams))).subscribe(observer);
    }

    public void setPhoneSecond(Observer<Boolean> observer, Map<String, String> signParams) {
        data(mApi.setPhoneSecond(sign(signParams))).subscribe(observer);
    }

    public void verifyYzm(Observer<String> observer, String phone, String code, Map<String, String> signParams) {
        data(mApi.verifyYzm(phone, code, sign(signParams))).subscribe(observer);
    }

    // ---- home, courses, class ----

    public void getBannerList(Observer<List<Banner>> observer, int rows, Map<String, String> signParams) {
        data(mApi.getBannerList(rows, sign(signParams))).subscribe(observer);
    }

    public void getRecentEvent(Observer<List<Homework>> observer, int rows, Map<String, String> signParams) {
        data(mApi.getRecentEvent(rows, sign(signParams))).subscribe(observer);
    }

    public void getMenuLinks(Observer<List<LinkBean>> observer, String type, Map<String, String> signParams) {
        data(mApi.getMenuLinks(type, sign(signParams))).subscribe(observer);
    }

    /**
     * page and rows are passed through unchanged; the observer gets the BaseListResponse wrapper,
     * not a bare list.
     */
    public void getStudentCourses(Observer<BaseListResponse<TeacherCourseList>> observer, int courseStatus, int page,
                                  int rows, Map<String, String> signParams) {
        data(mApi.getStudentCourses(courseStatus, page, rows, sign(signParams))).subscribe(observer);
    }

    public void getStudentWaitCourses(Observer<BaseListResponse<LatestCourses>> observer, int page, int rows,
                                      Map<String, String> signParams) {
        data(mApi.getStudentWaitCourses(page, rows, sign(signParams))).subscribe(observer);
    }

    public void searchCourses(Observer<BaseListResponse<TeacherCourseList>> observer, String keyword, int page, int rows,
                              Map<String, String> signParams) {
        data(mApi.searchCourses(keyword, page, rows, sign(signParams))).subscribe(observer);
    }

    public void getCoursesDetail(Observer<LatestCourses> observer, int courseId, Map<String, String> signParams) {
        data(mApi.getCoursesDetail(courseId, sign(signParams))).subscribe(observer);
    }

    public void getCaBriefInfo(Observer<CABriefInfo> observer, int courseId, Map<String, String> signParams) {
        data(mApi.getCaBriefInfo(courseId, sign(signParams))).subscribe(observer);
    }

    public void getAssignmentBriefInfo(Observer<AssignmentBriefInfo> observer, int courseId, int type,
                                       Map<String, String> signParams) {
        data(mApi.getAssignmentBriefInfo(courseId, type, sign(signParams))).subscribe(observer);
    }

    public void getStudentNumBriefInfo(Observer<StudentNumBriefInfo> observer, int courseId, Map<String, String> signParams) {
        data(mApi.getStudentNumBriefInfo(courseId, sign(signParams))).subscribe(observer);
    }

    public void getQABriefInfo(Observer<QABriefInfo> observer, int courseId, Map<String, String> signParams) {
        data(mApi.getQABriefInfo(courseId, sign(signParams))).subscribe(observer);
    }

    public void getTeacherClassStudent(Observer<BaseListResponse<Student>> observer, int courseId, int page, int rows,
                                       Map<String, String> signParams) {
        data(mApi.getTeacherClassStudent(courseId, page, rows, sign(signParams))).subscribe(observer);
    }

    /**
     * No sign params: these three class calls rely on the token header alone, and each answers
     * through singleOrError.
     */
    public void getClassCardByGrantCode(SingleObserver<CreateClassInfo> observer, String grantCode) {
        data(mApi.getClassCardByGrantCode(grantCode)).singleOrError().subscribe(observer);
    }

    public void getClassCard(SingleObserver<CreateClassInfo> observer, int courseId) {
        data(mApi.getClassCard(courseId)).singleOrError().subscribe(observer);
    }

    public void applyJoinCourseByGrantCode(SingleObserver<Boolean> observer, String grantCode) {
        data(mApi.applyJoinCourse(grantCode)).singleOrError().subscribe(observer);
    }

    // ---- attendance ----

    public void getAttendanceStatus(Observer<AttendanceStatus> observer, int attendanceId, Map<String, String> signParams) {
        data(mApi.getAttendanceStatus(attendanceId, sign(signParams))).subscribe(observer);
    }

    public void getStudentAttendanceList(Observer<List<AttendanceBrief>> observer, Map<String, String> signParams) {
        data(mApi.getStudentAttendanceList(sign(signParams))).subscribe(observer);
    }

    public void personAttendance(Observer<List<CAStudentInfoDetail>> observer, int courseId, Map<String, String> signParams) {
        data(mApi.personAttendance(courseId, sign(signParams))).subscribe(observer);
    }

    public void refreshCaTime(Observer<CATime> observer, int attendanceId, Map<String, String> signParams) {
        data(mApi.refreshCaTime(attendanceId, sign(signParams))).subscribe(observer);
    }

    public void refreshCaInfo(Observer<CAInfo<String>> observer, int attendanceId, Map<String, String> signParams) {
        data(mApi.refreshCaInfo(attendanceId, sign(signParams))).subscribe(observer);
    }

    public void refreshCaQuiz(Observer<CAInfo<List<ChoiceQuestion>>> observer, int attendanceId,
                              Map<String, String> signParams) {
        data(mApi.refreshCaQuiz(attendanceId, sign(signParams))).subscribe(observer);
    }

    public void signAttendance(Observer<BaseResponse> observer, int attendanceId, int verify, String signCode,
                               Map<String, String> signParams) {
        // Through whole(), so a rejected sign reaches onNext, and the observer has to check
        // errCode itself.
        whole(mApi.signAttendance(attendanceId, verify, signCode, sign(signParams))).subscribe(observer);
    }

    public void signAttendanceNew(Observer<BaseResponse> observer, String qrcode, Map<String, String> signParams) {
        // Same handling as signAttendance, with only the scanned qrcode as input.
        whole(mApi.signAttendanceNew(qrcode, sign(signParams))).subscribe(observer);
    }

    // ---- homework, exams, uploads ----

    public void getTeacherHomework(Observer<BaseListResponse<HomeworkTeacher>> observer, int page, int rows, int courseId,
                                   String type, Map<String, String> signParams) {
        data(mApi.getTeacherHomework(page, rows, courseId, type, sign(signParams))).subscribe(observer);
    }

    public void searchHomework(Observer<BaseListResponse<HomeworkTeacher>> observer, String keyword, int page, int rows,
                               Map<String, String> signParams) {
        data(mApi.searchHomework(keyword, page, rows, sign(signParams))).subscribe(observer);
    }

    public void getTeacherClassHomeworkPreview(Observer<String> observer, int assignmentId, Map<String, String> signParams) {
        data(mApi.getHomeworkPreview(assignmentId, sign(signParams))).subscribe(observer);
    }

    public void getStudentExamSituation(Observer<StudentExaminationSituation> observer, int assignmentId,
                                        Map<String, String> signParams) {
        data(mApi.getStudentExamSituation(assignmentId, sign(signParams))).subscribe(observer);
    }

    public void getRequestDelay(Observer<String> observer, String type, Map<String, String> signParams) {
        data(mApi.getRequestDelay(type, sign(signParams))).subscribe(observer);
    }

    public void getDoExamUrl(Observer<String> observer, int assignmentId, Map<String, String> signParams) {
        data(mApi.getDoExamUrl(assignmentId, sign(signParams))).subscribe(observer);
    }

    public void getReviewExamUrl(Observer<String> observer, int assignmentId, int type, Map<String, String> signParams) {
        data(mApi.getReviewExamUrl(assignmentId, type, sign(signParams))).subscribe(observer);
    }

    public void getHomeworkTimeRemaining(Observer<TimeRemaining> observer, int assignmentId, Map<String, String> signParams) {
        data(mApi.getHomeworkTimeRemaining(assignmentId, sign(signParams))).subscribe(observer);
    }

    public void submitExam(Observer<BaseResponse> observer, int assignmentId, Map<String, String> signParams) {
        // Through whole(): the observer reads errCode itself to tell whether the submission
        // succeeded.
        whole(mApi.submitExam(assignmentId, sign(signParams))).subscribe(observer);
    }

    public void getProcessPicture(Observer<ArrayList<String>> observer, String itemId, Map<String, String> signParams) {
        data(mApi.getProcessPicture(itemId, sign(signParams))).subscribe(observer);
    }

    public void uploadProcessPicture(Observer<String> observer, String itemId, List<String> filePaths,
                                     Map<String, String> signParams) {
        // The multipart body is built on the calling thread before subscription; only sending
        // happens on the io scheduler.
        data(mApi.uploadProcessPicture(files(itemId, filePaths), sign(signParams))).subscribe(observer);
    }

    public void getTraditionAssignmentList(Observer<BaseListResponse<TraditionAssignment>> observer, int page, int rows,
                                           Map<String, String> signParams) {
        data(mApi.getTraditionAssignmentList(page, rows, sign(signParams))).subscribe(observer);
    }

    public void checkUploadTraditionAssignment(Observer<BaseResponse> observer, int assignmentId,
                                               Map<String, String> signParams) {
        // Through whole(), so the check result is read from the envelope's errCode by the
        // observer.
        whole(mApi.checkUploadTraditionAssignment(assignmentId, sign(signParams))).subscribe(observer);
    }

    public void uploadTraditionAssignment(Observer<String> observer, String itemId, List<String> filePaths,
                                          Map<String, String> signParams) {
        // Same files() layout as the process pictures; only the endpoint differs.
        data(mApi.uploadTraditionAssignment(files(itemId, filePaths), sign(signParams))).subscribe(observer);
    }

    // ---- questions, collections, videos ----

    public void getStudentAnswerQuestions(Observer<BaseListResponse<AnswerQuestions>> observer, int courseId, int page,
                                          int rows, Map<String, String> signParams) {
        data(mApi.getStudentAnswerQuestions(courseId, page, rows, sign(signParams))).subscribe(observer);
    }

    public void getTeacherClassAnswerQuestions(Observer<BaseListResponse<AnswerQuestions>> observer, int courseId, int page,
                                               int rows, Map<String, String> signParams) {
        data(mApi.getCourseAnswerQuestions(courseId, page, rows, sign(signParams))).subscribe(observer);
    }

    public void getAnswerQuestionsDetail(Observer<AnswerQuestions> observer, int id, Map<String, String> signParams) {
        data(mApi.getAnswerQuestionsDetail(id, sign(signParams))).subscribe(observer);
    }

    public void answerQuestions(Observer<BaseResponse> observer, int id, String answer, Map<String, String> signParams) {
        // Through whole(): a failed answer stays in onNext, and only the invalid-token code has an
        // effect here.
        whole(mApi.answerQuestions(id, answer, sign(signParams))).subscribe(observer);
    }

    public void askQuestion(Observer<BaseResponse> observer, String title, String question, int courseId,
                            Map<String, String> signParams) {
        whole(mApi.askQuestion(title, question, courseId, sign(signParams))).subscribe(observer);
    }

    public void allQuestionType(Observer<List<QuestionType>> observer, Map<String, String> signParams) {
        data(mApi.allQuestionType(sign(signParams))).subscribe(observer);
    }

    public void getQuestionCollectList(Observer<BaseListResponse<CollectionTopic>> observer, String questionType, int page,
                                       int rows, Map<String, String> signParams) {
        data(mApi.getQuestionCollectList(questionType, page, rows, sign(signParams))).subscribe(observer);
    }

    public void getCollectionQuestionUrl(Observer<String> observer, int collectionId, Map<String, String> signParams) {
        data(mApi.getCollectionQuestionUrl(collectionId, sign(signParams))).subscribe(observer);
    }

    public void questionCancelCollection(Observer<BaseResponse> observer, int collectionId, Map<String, String> signParams) {
        // Cancelling a collection uses the raw envelope, as do videoCancelCollection and
        // videoCollection below.
        whole(mApi.questionCancelCollection(collectionId, sign(signParams))).subscribe(observer);
    }

    public void getVideoCollectList(Observer<BaseListResponse<LVideoCollection>> observer, int page, int rows,
                                    Map<String, String> signParams) {
        data(mApi.getVideoCollectList(page, rows, sign(signParams))).subscribe(observer);
    }

    public void videoCancelCollection(Observer<BaseResponse> observer, int collectionId, Map<String, String> signParams) {
        whole(mApi.videoCancelCollection(collectionId, sign(signParams))).subscribe(observer);
    }

    public void getTeacherVideoPages(Observer<BaseListResponse<LVideo>> observer, int page, int rows,
                                     Map<String, String> signParams) {
        data(mApi.getVideoPages(page, rows, sign(signParams))).subscribe(observer);
    }

    public void videoCollection(Observer<BaseResponse> observer, int videoId, Map<String, String> signParams) {
        whole(mApi.videoCollection(videoId, sign(signParams))).subscribe(observer);
    }

    public void submitComment(Observer<VideoComment> observer, int videoId, String content, Map<String, String> signParams) {
        // Typed data, unlike the other video posts, so a failed comment reaches onError with its
        // errMsg.
        data(mApi.submitComment(videoId, content, sign(signParams))).subscribe(observer);
    }

    public void getVideoComments(Observer<BaseListResponse<VideoComment>> observer, String videoId, int page, int rows,
                                 Map<String, String> signParams) {
        // videoId stays a String and is passed straight through as the query value.
        data(mApi.getVideoComments(videoId, page, rows, sign(signParams))).subscribe(observer);
    }
}
