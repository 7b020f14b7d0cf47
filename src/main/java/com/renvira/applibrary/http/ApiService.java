/*
 * Declares the school server's endpoints for Retrofit. HttpMethods builds the only implementation
 * and wraps each Observable it returns. Every answer is a BaseResponse envelope, and the generic
 * argument gives the type Gson uses for its data field. HttpMethods unwraps typed answers to their
 * data, but passes raw BaseResponse answers, and setSettings, through whole. Sign params travel as
 * @FieldMap on form posts and as @QueryMap on GETs and multipart posts. login sends sign and
 * timestamp as separate fields. thirdLogin, the two school lists and the three class-card calls
 * send no sign at all and rely on the token header that the client adds.
 */
package com.renvira.applibrary.http;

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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The school server's REST calls as Retrofit declares them. Reads are GET with query
 * parameters, changes are form POSTs; every call carries the sign params as a map.
 */
interface ApiService {
    // ---- account ----
    @FormUrlEncoded
    @POST("api/login")
    Observable<BaseResponse<LoginInfo>> login(@Field("phone") String phone, @Field("password") String password,
                                              @Field("sign") String sign, @Field("timestamp") String timestamp);

    /**
     * Posts only openId and roleCode, with no sign map. Beyond these two fields the request
     * carries only the stored-token header. HttpMethods reads the answer through firstElement, so
     * a success with null data completes the MaybeObserver without a value.
     */
    @FormUrlEncoded
    @POST("api/login/third")
    Observable<BaseResponse<LoginInfo>> thirdLogin(@Field("openId") String openId, @Field("roleCode") String roleCode);

    /**
     * Takes the same openId and roleCode as thirdLogin plus the account details to bind.
     * HttpMethods builds this sign map from the last generated sign and timestamp instead of
     * taking it from the caller.
     */
    @FormUrlEncoded
    @POST("api/login/bind")
    Observable<BaseResponse<LoginInfo>> bindThird(@Field("openId") String openId, @Field("roleCode") String roleCode,
                                                  @Field("threeParty") String threeParty, @Field("studentNumber") String studentNumber,
                                                  @Field("realName") String realName, @FieldMap Map<String, String> sign);

    /**
     * The answer's data is a String. HttpMethods reads it through singleOrError, so a success
     * whose data is null reaches the observer as an error, not as a value.
     */
    @FormUrlEncoded
    @POST("api/sms/register")
    Observable<BaseResponse<String>> requireRegisterCode(@Field("phone") String phone, @FieldMap Map<String, String> sign);

    /**
     * Same shape as requireRegisterCode; only the path differs, and both share the same
     * singleOrError handling in HttpMethods.
     */
    @FormUrlEncoded
    @POST("api/sms/reset")
    Observable<BaseResponse<String>> requireResetCode(@Field("phone") String phone, @FieldMap Map<String, String> sign);

    /**
     * The Boolean in data is what the observer receives. A false still arrives as a normal value;
     * only a failed envelope becomes onError.
     */
    @FormUrlEncoded
    @POST("api/sms/verify")
    Observable<BaseResponse<Boolean>> verifyRegisterCode(@Field("phone") String phone, @Field("code") String code,
                                                         @FieldMap Map<String, String> sign);

    /**
     * Phone, code and new password go in one form together with the sign map. HttpMethods
     * subscribes a plain Observer here, so a success with null data produces only onComplete.
     */
    @FormUrlEncoded
    @POST("api/password")
    Observable<BaseResponse<String>> resetPassword(@Field("phone") String phone, @Field("code") String code,
                                                   @Field("password") String password, @FieldMap Map<String, String> sign);

    /**
     * Sends no query at all, neither sign nor paging. The answer is typed as ArrayList, which is
     * the type the SingleObserver in HttpMethods is declared with.
     */
    @GET("api/schools")
    Observable<BaseResponse<ArrayList<School>>> listSchools();

    /**
     * Departments are parsed into the same School bean as listSchools. They are selected by the
     * schoolId query, which Retrofit writes as decimal text.
     */
    @GET("api/departments")
    Observable<BaseResponse<ArrayList<School>>> listDepartments(@Query("schoolId") int schoolId, @QueryMap Map<String, String> sign);

    /**
     * Every registration field goes out as form data. schoolId and departmentId are primitive
     * ints, so they are always present; a 0 is sent as "0" and never left out.
     */
    @FormUrlEncoded
    @POST("api/register")
    Observable<BaseResponse<Boolean>> register(@Field("type") String type, @Field("phone") String phone, @Field("code") String code,
                                               @Field("password") String password, @Field("realName") String realName,
                                               @Field("studentNumber") String studentNumber, @Field("schoolId") int schoolId,
                                               @Field("departmentId") int departmentId, @Field("email") String email,
                                               @FieldMap Map<String, String> sign);

    /**
     * Unsigned like listSchools, but parsed into SchoolBean and declared as a List rather than an
     * ArrayList.
     */
    @GET("api/schools/supported")
    Observable<BaseResponse<List<SchoolBean>>> supportedSchoolList();

    /**
     * Takes no parameter other than the sign map. getUserCard below returns the same UserInfo bean
     * but adds a studentId query.
     */
    @GET("api/user/info")
    Observable<BaseResponse<UserInfo>> getUserInfo(@QueryMap Map<String, String> sign);

    @GET("api/user/card")
    Observable<BaseResponse<UserInfo>> getUserCard(@Query("studentId") int studentId, @QueryMap Map<String, String> sign);

    @GET("api/user/settings")
    Observable<BaseResponse<SettingsBean>> getSettings(@QueryMap Map<String, String> sign);

    /**
     * pushAll is sent as an int field. This typed answer is one that HttpMethods passes whole, so
     * the observer reads errCode and the String data itself.
     */
    @FormUrlEncoded
    @POST("api/user/settings")
    Observable<BaseResponse<String>> setSettings(@Field("pushAll") int pushAll, @FieldMap Map<String, String> sign);

    /**
     * Posts the phone with the sign map, and the String data is unwrapped for a plain Observer.
     */
    @FormUrlEncoded
    @POST("api/phone/new")
    Observable<BaseResponse<String>> setPhoneFirst(@Field("phone") String phone, @FieldMap Map<String, String> sign);

    /**
     * The form body holds nothing but the sign map's entries. If the map is empty, only the token
     * header accompanies the request.
     */
    @FormUrlEncoded
    @POST("api/phone/bound")
    Observable<BaseResponse<Boolean>> setPhoneSecond(@FieldMap Map<String, String> sign);

    /**
     * Same phone-and-code pair as verifyRegisterCode, but the data is parsed as a String rather
     * than a Boolean.
     */
    @FormUrlEncoded
    @POST("api/phone/verify")
    Observable<BaseResponse<String>> verifyYzm(@Field("phone") String phone, @Field("code") String code,
                                               @FieldMap Map<String, String> sign);

    // ---- home, courses, class ----
    @GET("api/banners")
    Observable<BaseResponse<List<Banner>>> getBannerList(@Query("rows") int rows, @QueryMap Map<String, String> sign);

    /**
     * Unpaged: rows is the only size parameter, unlike the course lists below, which also send a
     * page.
     */
    @GET("api/events")
    Observable<BaseResponse<List<Homework>>> getRecentEvent(@Query("rows") int rows, @QueryMap Map<String, String> sign);

    @GET("api/links")
    Observable<BaseResponse<List<LinkBean>>> getMenuLinks(@Query("type") String type, @QueryMap Map<String, String> sign);

    /**
     * A paged list. page and rows go as query parameters, and the answer is a BaseListResponse
     * wrapping TeacherCourseList entries. courseStatus is sent as a plain int.
     */
    @GET("api/courses")
    Observable<BaseResponse<BaseListResponse<TeacherCourseList>>> getStudentCourses(
            @Query("courseStatus") int courseStatus, @Query("page") int page, @Query("rows") int rows,
            @QueryMap Map<String, String> sign);

    /**
     * Same paging as getStudentCourses but without courseStatus. Its entries are LatestCourses,
     * the bean getCoursesDetail also returns.
     */
    @GET("api/courses/waiting")
    Observable<BaseResponse<BaseListResponse<LatestCourses>>> getStudentWaitCourses(
            @Query("page") int page, @Query("rows") int rows, @QueryMap Map<String, String> sign);

    /**
     * The keyword goes out as a URL-encoded query value, next to the same page and rows as the
     * other course lists.
     */
    @GET("api/courses/search")
    Observable<BaseResponse<BaseListResponse<TeacherCourseList>>> searchCourses(
            @Query("keyword") String keyword, @Query("page") int page, @Query("rows") int rows,
            @QueryMap Map<String, String> sign);

    @GET("api/course")
    Observable<BaseResponse<LatestCourses>> getCoursesDetail(@Query("courseId") int courseId, @QueryMap Map<String, String> sign);

    @GET("api/course/attendanceBrief")
    Observable<BaseResponse<CABriefInfo>> getCaBriefInfo(@Query("courseId") int courseId, @QueryMap Map<String, String> sign);

    /**
     * type is an int query here, while getTeacherHomework sends its type as a String.
     */
    @GET("api/course/assignmentBrief")
    Observable<BaseResponse<AssignmentBriefInfo>> getAssignmentBriefInfo(@Query("courseId") int courseId, @Query("type") int type,
                                                                         @QueryMap Map<String, String> sign);

    @GET("api/course/studentNum")
    Observable<BaseResponse<StudentNumBriefInfo>> getStudentNumBriefInfo(@Query("courseId") int courseId,
                                                                         @QueryMap Map<String, String> sign);

    @GET("api/course/qaBrief")
    Observable<BaseResponse<QABriefInfo>> getQABriefInfo(@Query("courseId") int courseId, @QueryMap Map<String, String> sign);

    /**
     * A paged list of Student entries for one course, with the same page and rows pair as the
     * course lists.
     */
    @GET("api/course/students")
    Observable<BaseResponse<BaseListResponse<Student>>> getTeacherClassStudent(
            @Query("courseId") int courseId, @Query("page") int page, @Query("rows") int rows, @QueryMap Map<String, String> sign);

    /**
     * Looks up a class card by grant code. Like getClassCard and applyJoinCourse, it sends no sign
     * map, so only the token header goes with it.
     */
    @GET("api/class/cardByCode")
    Observable<BaseResponse<CreateClassInfo>> getClassCardByGrantCode(@Query("grantCode") String grantCode);

    @GET("api/class/card")
    Observable<BaseResponse<CreateClassInfo>> getClassCard(@Query("courseId") int courseId);

    /**
     * A form POST with a single field and no sign. HttpMethods reads its Boolean data through
     * singleOrError.
     */
    @FormUrlEncoded
    @POST("api/class/apply")
    Observable<BaseResponse<Boolean>> applyJoinCourse(@Field("grantCode") String grantCode);

    // ---- attendance ----
    @GET("api/attendance/status")
    Observable<BaseResponse<AttendanceStatus>> getAttendanceStatus(@Query("attendanceId") int attendanceId,
                                                                   @QueryMap Map<String, String> sign);

    /**
     * Sends only the sign map. The answer is a bare list, not a paged BaseListResponse.
     */
    @GET("api/attendance/running")
    Observable<BaseResponse<List<AttendanceBrief>>> getStudentAttendanceList(@QueryMap Map<String, String> sign);

    @GET("api/attendance/person")
    Observable<BaseResponse<List<CAStudentInfoDetail>>> personAttendance(@Query("courseId") int courseId,
                                                                         @QueryMap Map<String, String> sign);

    @GET("api/attendance/time")
    Observable<BaseResponse<CATime>> refreshCaTime(@Query("attendanceId") int attendanceId, @QueryMap Map<String, String> sign);

    /**
     * Gson takes the payload type from this declared return type. The same CAInfo class is parsed
     * with a String argument here and with a list of ChoiceQuestion in refreshCaQuiz.
     */
    @GET("api/attendance/info")
    Observable<BaseResponse<CAInfo<String>>> refreshCaInfo(@Query("attendanceId") int attendanceId,
                                                           @QueryMap Map<String, String> sign);

    /**
     * Same CAInfo wrapper as refreshCaInfo, this time parameterised with a list of ChoiceQuestion.
     */
    @GET("api/attendance/quiz")
    Observable<BaseResponse<CAInfo<List<ChoiceQuestion>>>> refreshCaQuiz(@Query("attendanceId") int attendanceId,
                                                                        @QueryMap Map<String, String> sign);

    /**
     * Returns a raw BaseResponse, so Gson reads data with no target type. HttpMethods hands this
     * envelope to the observer as is, after the invalid-token check. verify is sent as an int and
     * signCode as text.
     */
    @FormUrlEncoded
    @POST("api/attendance/sign")
    Observable<BaseResponse> signAttendance(@Field("attendanceId") int attendanceId, @Field("verify") int verify,
                                            @Field("signCode") String signCode, @FieldMap Map<String, String> sign);

    /**
     * A second sign path that takes only the qrcode string. It gets the same raw-envelope handling
     * as signAttendance.
     */
    @FormUrlEncoded
    @POST("api/attendance/signQr")
    Observable<BaseResponse> signAttendanceNew(@Field("qrcode") String qrcode, @FieldMap Map<String, String> sign);

    // ---- homework, exams, uploads ----
    @GET("api/work/list")
    Observable<BaseResponse<BaseListResponse<HomeworkTeacher>>> getTeacherHomework(
            @Query("page") int page, @Query("rows") int rows, @Query("courseId") int courseId, @Query("type") String type,
            @QueryMap Map<String, String> sign);

    /**
     * Same HomeworkTeacher paging as getTeacherHomework, but filtered by a keyword instead of
     * course and type.
     */
    @GET("api/work/search")
    Observable<BaseResponse<BaseListResponse<HomeworkTeacher>>> searchHomework(
            @Query("keyword") String keyword, @Query("page") int page, @Query("rows") int rows, @QueryMap Map<String, String> sign);

    /**
     * The preview comes back as one String in data.
     */
    @GET("api/work/preview")
    Observable<BaseResponse<String>> getHomeworkPreview(@Query("assignmentId") int assignmentId, @QueryMap Map<String, String> sign);

    @GET("api/work/situation")
    Observable<BaseResponse<StudentExaminationSituation>> getStudentExamSituation(@Query("assignmentId") int assignmentId,
                                                                                  @QueryMap Map<String, String> sign);

    @GET("api/work/delay")
    Observable<BaseResponse<String>> getRequestDelay(@Query("type") String type, @QueryMap Map<String, String> sign);

    /**
     * A form POST that returns a String in data. HttpMethods unwraps it like any read.
     */
    @FormUrlEncoded
    @POST("api/work/do")
    Observable<BaseResponse<String>> getDoExamUrl(@Field("assignmentId") int assignmentId, @FieldMap Map<String, String> sign);

    /**
     * type is sent here as an int query together with the assignmentId.
     */
    @GET("api/work/review")
    Observable<BaseResponse<String>> getReviewExamUrl(@Query("assignmentId") int assignmentId, @Query("type") int type,
                                                      @QueryMap Map<String, String> sign);

    @GET("api/work/remaining")
    Observable<BaseResponse<TimeRemaining>> getHomeworkTimeRemaining(@Query("assignmentId") int assignmentId,
                                                                     @QueryMap Map<String, String> sign);

    /**
     * Raw envelope: the observer decides success from errCode, because HttpMethods does not turn
     * failures into onError for this call.
     */
    @FormUrlEncoded
    @POST("api/work/submit")
    Observable<BaseResponse> submitExam(@Field("assignmentId") int assignmentId, @FieldMap Map<String, String> sign);

    /**
     * This GET and the upload below share one path, and Retrofit tells them apart by HTTP method.
     * itemId is sent as a String query.
     */
    @GET("api/work/pictures")
    Observable<BaseResponse<ArrayList<String>>> getProcessPicture(@Query("itemId") String itemId, @QueryMap Map<String, String> sign);

    @POST("api/work/pictures")
    Observable<BaseResponse<String>> uploadProcessPicture(@Body MultipartBody body, @QueryMap Map<String, String> sign);

    @GET("api/paper/list")
    Observable<BaseResponse<BaseListResponse<TraditionAssignment>>> getTraditionAssignmentList(
            @Query("page") int page, @Query("rows") int rows, @QueryMap Map<String, String> sign);

    /**
     * Raw envelope; the observer reads errCode itself.
     */
    @FormUrlEncoded
    @POST("api/paper/check")
    Observable<BaseResponse> checkUploadTraditionAssignment(@Field("assignmentId") int assignmentId,
                                                            @FieldMap Map<String, String> sign);

    /**
     * The same multipart layout that HttpMethods.files builds for process pictures, posted to the
     * paper path with the sign in the query.
     */
    @POST("api/paper/upload")
    Observable<BaseResponse<String>> uploadTraditionAssignment(@Body MultipartBody body, @QueryMap Map<String, String> sign);

    // ---- questions, collections, videos ----
    @GET("api/qa/mine")
    Observable<BaseResponse<BaseListResponse<AnswerQuestions>>> getStudentAnswerQuestions(
            @Query("courseId") int courseId, @Query("page") int page, @Query("rows") int rows, @QueryMap Map<String, String> sign);

    /**
     * Same paging and AnswerQuestions bean as getStudentAnswerQuestions, on the course path.
     */
    @GET("api/qa/course")
    Observable<BaseResponse<BaseListResponse<AnswerQuestions>>> getCourseAnswerQuestions(
            @Query("courseId") int courseId, @Query("page") int page, @Query("rows") int rows, @QueryMap Map<String, String> sign);

    @GET("api/qa/detail")
    Observable<BaseResponse<AnswerQuestions>> getAnswerQuestionsDetail(@Query("id") int id, @QueryMap Map<String, String> sign);

    /**
     * Raw envelope. The id and answer go as form fields and the sign map is merged into the same
     * form.
     */
    @FormUrlEncoded
    @POST("api/qa/answer")
    Observable<BaseResponse> answerQuestions(@Field("id") int id, @Field("answer") String answer, @FieldMap Map<String, String> sign);

    /**
     * Raw envelope. courseId is an int field alongside the title and question text.
     */
    @FormUrlEncoded
    @POST("api/qa/ask")
    Observable<BaseResponse> askQuestion(@Field("title") String title, @Field("question") String question,
                                         @Field("courseId") int courseId, @FieldMap Map<String, String> sign);

    @GET("api/topic/types")
    Observable<BaseResponse<List<QuestionType>>> allQuestionType(@QueryMap Map<String, String> sign);

    /**
     * questionType is a String query, paged with page and rows into CollectionTopic entries.
     */
    @GET("api/topic/collections")
    Observable<BaseResponse<BaseListResponse<CollectionTopic>>> getQuestionCollectList(
            @Query("questionType") String questionType, @Query("page") int page, @Query("rows") int rows,
            @QueryMap Map<String, String> sign);

    /**
     * Returns a single String in data for the given collectionId.
     */
    @GET("api/topic/url")
    Observable<BaseResponse<String>> getCollectionQuestionUrl(@Query("collectionId") int collectionId,
                                                              @QueryMap Map<String, String> sign);

    /**
     * Raw envelope, like the other cancel and collect posts below.
     */
    @FormUrlEncoded
    @POST("api/topic/cancel")
    Observable<BaseResponse> questionCancelCollection(@Field("collectionId") int collectionId, @FieldMap Map<String, String> sign);

    /**
     * Paged by page and rows only, with no type filter, unlike the question collection list.
     */
    @GET("api/video/collections")
    Observable<BaseResponse<BaseListResponse<LVideoCollection>>> getVideoCollectList(
            @Query("page") int page, @Query("rows") int rows, @QueryMap Map<String, String> sign);

    @FormUrlEncoded
    @POST("api/video/cancel")
    Observable<BaseResponse> videoCancelCollection(@Field("collectionId") int collectionId, @FieldMap Map<String, String> sign);

    /**
     * Paged by page and rows with no course or keyword filter.
     */
    @GET("api/videos")
    Observable<BaseResponse<BaseListResponse<LVideo>>> getVideoPages(@Query("page") int page, @Query("rows") int rows,
                                                                     @QueryMap Map<String, String> sign);

    @FormUrlEncoded
    @POST("api/video/collect")
    Observable<BaseResponse> videoCollection(@Field("videoId") int videoId, @FieldMap Map<String, String> sign);

    /**
     * Unlike the collect and cancel posts, this one answers with typed data, a VideoComment, so
     * HttpMethods unwraps it.
     */
    @FormUrlEncoded
    @POST("api/video/comment")
    Observable<BaseResponse<VideoComment>> submitComment(@Field("videoId") int videoId, @Field("content") String content,
                                                         @FieldMap Map<String, String> sign);

    /**
     * videoId goes as a String query here, while submitComment posts it as an int field.
     */
    @GET("api/video/comments")
    Observable<BaseResponse<BaseListResponse<VideoComment>>> getVideoComments(
            @Query("videoId") String videoId, @Query("page") int page, @Query("rows") int rows, @QueryMap Map<String, String> sign);
}
