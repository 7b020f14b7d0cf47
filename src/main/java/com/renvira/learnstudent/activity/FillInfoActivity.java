/*
 * Screen that collects a school, a department, a student or staff number and a real name, and
 * submits them in a registration request together with the account details from the starting
 * Intent. onCreate reads those extras and wires throttled click streams for choosing a school,
 * choosing a department, opening the privacy page and registering. It also turns two titles inside
 * the agreement text into links. School and department choices share one list dialog, told apart
 * by a selector of 1 or 2. Replies come through three observer fields whose subscriptions are
 * gathered in one CompositeDisposable, and a successful registration opens the login screen.
 */
package com.renvira.learnstudent.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.jakewharton.rxbinding2.view.RxView;
import com.renvira.applibrary.databinding.ActivityFillInfoBinding;
import com.renvira.applibrary.http.HttpMethods;
import com.renvira.applibrary.http.bean.School;
import com.renvira.applibrary.utils.NetworkUtils;
import com.renvira.applibrary.utils.PickerDialogCreator;
import com.renvira.applibrary.utils.ToastUtils;
import com.renvira.applibrary.widget.OnItemClickListenerAdapter;
import com.renvira.learnstudent.BR;
import com.renvira.learnstudent.R;
import com.renvira.learnstudent.utils.Constant;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * 完善信息
 */

public class FillInfoActivity extends AppCompatActivity{
    /**
     * Created at the end of onCreate and shown only while the register request runs; both outcomes
     * of registerObserver dismiss it.
     */
    private ProgressDialog mProgressDialog;
    private ActivityFillInfoBinding binding;
    public static final String STUDENT_TYPE = "student";
    public static final String TEACHER_TYPE = "teacher";
    public static final String EXTRA_TYPE = "extra_type";
    public static final String EXTRA_INPUT_CODE = "extra_input_code";
    public static final String EXTRA_INPUT_USERNAME = "extra_input_username";
    public static final String EXTRA_INPUT_PASSWORD = "extra_input_password";
    /**
     * Set in initBaseData: any request type other than "teacher", including a missing extra,
     * yields 1.
     */
    private Integer type; //选择的用户类型：1 为学生类型，2 为教师类型
    /**
     * Raw EXTRA_TYPE value, passed unchanged to the register call; it is null if the extra was not
     * supplied.
     */
    private String requestType;
    private String username;
    private String password;
    private String verificationCode;

    private PickerDialogCreator pickerCreator;

    /**
     * Stays null until the first successful school request and is reused afterwards, so later taps
     * open the dialog without a new request.
     */
    ArrayList<School> schoolList; //学校集合
    /**
     * Rebuilt from whichever list is about to be shown, so after a department request it holds
     * department names.
     */
    ArrayList<String> schoolNames; //学校名称列表
    private School selectSchool; //选择的学校
    /**
     * Set back to null whenever a school is picked, because a department belongs to the school
     * chosen before it.
     */
    private School selectDepartment; //选择的学院

    /**
     * One Toast reused by showToast instead of creating a new Toast for each message.
     */
    private Toast mToast;
    /**
     * Holds the Disposable of each request started through the three observers; onDestroy disposes
     * this same container.
     */
    private final CompositeDisposable mRequests = new CompositeDisposable();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding class comes from the library module; this must run before initBaseData,
        // which writes the type variable into the binding.
        binding = DataBindingUtil.setContentView(this,R.layout.activity_fill_info);
        pickerCreator = new PickerDialogCreator(FillInfoActivity.this);

        initBaseData();

        binding.toolbar.setNavigationOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                        FillInfoActivity.this.finish();
                    }
                }
        );
        binding.toolbarTitle.setText(getString(R.string.prompt_fill_info)); //指定标题

        // The scheme text is HTML in the string resource; configSpanableString reads the rendered
        // text back to find the two titles, so it must run after this setText.
        binding.fillInfoSchemeTv.setText(Html.fromHtml(getResources().getString(R.string.prompt_register_scheme)));
        configSpanableString();
        //选择学校 按钮
        RxView.clicks(binding.fillInfoSchoolLl)
                .throttleFirst(2,TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    // throttleFirst lets the first tap through and drops further taps for two
                    // seconds, so a double tap starts at most one request.
                    @Override
                    public void accept(Object o) throws Exception {
                        //向服务器获取学校数据
                        if(schoolList == null){
                            // Runs only while no list is cached; without a connection a toast is
                            // shown and no request is sent.
                            if(NetworkUtils.isConnected(FillInfoActivity.this)){
                                HttpMethods.getInstance().listSchools(schoolObserver);
                            }else{
                                showToast(getString(R.string.error_net2));
                            }
                        }else{
                            // With a cached list, selector 1 makes the dialog set selectSchool.
                            showSchoolsDialog(1,schoolList);
                        }
                    }
                });
        //选择学院技术学部 按钮
        RxView.clicks(binding.fillInfoAcademyLl)
                .throttleFirst(2,TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        //向服务器获取学院数据
                        if(selectSchool != null){
                            // Departments are fetched again on every tap for the chosen school's
                            // id and are not cached.
                            if(NetworkUtils.isConnected(FillInfoActivity.this)){
                                HttpMethods.getInstance()
                                        .listDepartments(departmentObserver,
                                                selectSchool != null ? selectSchool.getId() : 0,
                                                null);
                            }else{
                                showToast(getString(R.string.error_net2));
                            }
                        }else{
                            showToast(getString(R.string.prompt_select_school_tips));
                        }
                    }
                });

        //协议文字，打开隐私协议
        RxView.clicks(binding.fillInfoSchemeTv)
                .throttleFirst(2,TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Opens the same privacy page as the second link set up in
                        // configSpanableString.
                        Intent intent = new Intent(FillInfoActivity.this,WebViewActivity.class);
                        intent.putExtra("url", Constant.PRIVACY_URL);
                        intent.putExtra("title", getResources().getString(R.string.prompt_privacy_scheme_title));
                        startActivity(intent);
                    }
                });
        //注册按钮
        RxView.clicks(binding.fillInfoSignUpBtn)
                .throttleFirst(2,TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Taps within two seconds of the last accepted one are dropped, so a
                        // double tap cannot send two registrations.
                        onRegisterClick();
                    }
                });

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.prompt_right_now_request));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Replies of the school, department and register requests no longer reach this screen.
        mRequests.dispose();
    }

    /**
     * 配置SpannableString
     */
    void configSpanableString(){
        // Returns without changes if the binding has no such view.
        if(binding.fillInfoSchemeTv == null){
            return;
        }

        String text = binding.fillInfoSchemeTv.getText().toString();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        // Both titles must appear in the rendered text; if either is missing, the text keeps its
        // plain form and no link is made.
        int protocolIndex = text.indexOf("《秩课堂用户协议》");
        int privacyIndex = text.indexOf("《秩课堂隐私协议》");
        if(protocolIndex >= 0 && privacyIndex >= 0){
            // Each span covers index to index+9, the nine characters of the bracketed title
            // including both book-title marks; a title of another length in the resource would be
            // cut short or overrun.
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(FillInfoActivity.this,WebViewActivity.class);
                    intent.putExtra("url", Constant.REGISTER_AGREEMENT_URL);
                    intent.putExtra("title", getResources().getString(R.string.prompt_register_scheme_title));
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // Draws the link in a fixed blue without the default underline.
                    ds.setColor(Color.parseColor("#349DFF"));
                    ds.setUnderlineText(false);
                }
            },protocolIndex,protocolIndex+9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(FillInfoActivity.this,WebViewActivity.class);
                    intent.putExtra("url", Constant.PRIVACY_URL);
                    intent.putExtra("title", getResources().getString(R.string.prompt_privacy_scheme_title));
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#349DFF"));
                    ds.setUnderlineText(false);
                }
            },privacyIndex,privacyIndex+9,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The builder was made from toString(), so spans produced by Html.fromHtml do not
            // carry into this text.
            binding.fillInfoSchemeTv.setText(spannableStringBuilder);
            binding.fillInfoSchemeTv.setMovementMethod(LinkMovementMethod.getInstance()); //使链接可点击
        }
    }

    /**
     * 点击 注册
     */
    private void onRegisterClick(){
        String no = binding.fillInfoNoEt.getText().toString(); //学工号/学号
        String realName = binding.fillInfoRealnameEt.getText().toString(); //真实姓名
        // All four values are required; the checkbox is tested only after they pass, so an
        // incomplete form shows the fill-in tip first.
        if(selectSchool == null
                || selectDepartment == null
                || TextUtils.isEmpty(no)
                || TextUtils.isEmpty(realName)) {
            showToast(getString(R.string.prompt_please_fill_info_tips));
            return;
        }
        if(!binding.registerCheckPrivacy.isChecked()){
            showToast(getString(R.string.prompt_check_register_scheme_tips));
            return;
        }
        if(NetworkUtils.isConnected(FillInfoActivity.this)){
            mProgressDialog.show();
            // Sends the account details from the Intent with the form values and both selected
            // ids; the last two arguments are a fixed empty string and null.
            HttpMethods.getInstance().register(registerObserver,
                            requestType,
                            username,
                            verificationCode,
                            password,
                            realName,
                            no,
                            selectSchool.getId(),
                            selectDepartment.getId(),
                            "",
                            null);
        }else{
            showToast(getString(R.string.error_net2));
        }
    }
    /**
     * 显示选择的学校列表对话框
     */
    private void showSchoolsDialog(int selectType,ArrayList<School> list){
        // Refreshes schoolNames from the same list so dialog positions match list indexes, because
        // the click handler reads list.get(position).
        initSchoolNamesList(list);
        pickerCreator.createListSelectDialog(schoolNames,
                selectType == 1 ? getString(R.string.prompt_select_school)
                        :getString(R.string.prompt_select_department),
                new OnItemClickListenerAdapter(){
                    @Override
                    public void OnItemClick(View view, int position) {
                        // Selector 1 stores a school and clears any department shown; any other
                        // selector stores a department.
                        if(selectType == 1){
                            selectSchool = list.get(position);
                            binding.fillInfoSchoolTv.setText(selectSchool.getName());
                            binding.fillInfoAcademyTv.setText("");
                            selectDepartment = null;
                        }else{
                            selectDepartment = list.get(position);
                            binding.fillInfoAcademyTv.setText(selectDepartment.getName());
                        }
                    }
                });
    }
    /**
     * 重新拼凑学校名称列表
     */
    private void initSchoolNamesList(ArrayList<School> list){
        // A new list on each call; a null or empty input leaves it empty, giving a dialog with no
        // rows.
        schoolNames = new ArrayList<>();
        if(list != null && list.size()>0){
            for(int i=0;i<list.size();i++){
                schoolNames.add(list.get(i).getName());
            }
        }
    }
    private SingleObserver<ArrayList<School>> schoolObserver = new SingleObserver<ArrayList<School>>() {
        @Override
        public void onSubscribe(Disposable d) {
            // All three observers add to the same container, so one dispose call covers every
            // pending request.
            mRequests.add(d);
        }

        @Override
        public void onSuccess(ArrayList<School> list) {
            // If a reply arrives after a list is already cached, the cached list is shown and the
            // new one is ignored.
            if(schoolList == null){
                schoolList = list;
            }
            showSchoolsDialog(1,schoolList);
        }

        @Override
        public void onError(Throwable e) {
            showToast(e.getMessage());
        }
    };

    private SingleObserver<ArrayList<School>> departmentObserver = new SingleObserver<ArrayList<School>>() {
        @Override
        public void onSubscribe(Disposable d) {
            mRequests.add(d);
        }

        @Override
        public void onSuccess(ArrayList<School> values) {
            // Shown with selector 2, so a pick sets selectDepartment; the list itself is not
            // stored.
            showSchoolsDialog(2,values);
        }

        @Override
        public void onError(Throwable e) {
            // An error with no message shows nothing.
            if(e != null){
                if(!TextUtils.isEmpty(e.getMessage())){
                    showToast(e.getMessage());
                }
            }
        }
    };

    private SingleObserver<Boolean> registerObserver = new SingleObserver<Boolean>() {
        @Override
        public void onSubscribe(Disposable d) {
            mRequests.add(d);
        }

        @Override
        public void onSuccess(Boolean value) {
            // Dismissed first on both paths so the dialog does not outlive the request; a false
            // result leaves the user on this screen with no message.
            mProgressDialog.dismiss();
            if(value){
                startActivity(new Intent(FillInfoActivity.this, LoginActivity.class));
            }
        }

        @Override
        public void onError(Throwable e) {
            mProgressDialog.dismiss();
            if(e != null){
                if(!TextUtils.isEmpty(e.getMessage())){
                    // Uses ToastUtils rather than the shared mToast.
                    ToastUtils.show(FillInfoActivity.this,e.getMessage());
                }
            }
        }
    };
    /**
     * 基础数据的配置或默认值
     */
    private void initBaseData(){
        Intent intent = getIntent();
        requestType = intent.getStringExtra(EXTRA_TYPE);
        username = intent.getStringExtra(EXTRA_INPUT_USERNAME);
        password = intent.getStringExtra(EXTRA_INPUT_PASSWORD);
        verificationCode = intent.getStringExtra(EXTRA_INPUT_CODE);

        // Example: "teacher" gives 2; "student", any other value or a missing extra gives 1; the
        // result is bound to the layout's BR.type variable.
        type = TEACHER_TYPE.equals(requestType) ? 2 : 1;
        binding.setVariable(BR.type,type);
    }

    /**
     * 显示Toast
     * @param message
     */
    private void showToast(String message){
        // The Toast is created once with the first message; later calls only swap its text and
        // show it again.
        if(mToast == null){
            mToast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        }
        mToast.setText(message);
        mToast.show();
    }

}
