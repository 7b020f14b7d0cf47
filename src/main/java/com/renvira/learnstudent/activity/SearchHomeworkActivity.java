package com.renvira.learnstudent.activity;

import com.renvira.applibrary.http.HttpMethods;
import com.renvira.applibrary.http.bean.HomeworkTeacher;
import com.renvira.learnstudent.R;
import com.renvira.learnstudent.provider.HomeworkTeacherViewProvider;

/**
 * 搜索作业和考试: homework and exams whose name, course or chapter contains the keyword; a result
 * opens its analysis (ExaminationSituationAnalysisFragment).
 */
public class SearchHomeworkActivity extends SearchActivity {

    @Override
    protected int getHintId() {
        return R.string.hint_search_homework;
    }

    @Override
    protected void registerProviders() {
        mMultiTypeAdapter.register(HomeworkTeacher.class, new HomeworkTeacherViewProvider(mItemClickListener, true));
    }

    @Override
    protected void requestPage() {
        HttpMethods.getInstance().searchHomework(this.<HomeworkTeacher>resultObserver(), mKeyword, mNowPage, PAGE_SIZE, HttpMethods.getNewSignParams(this));
    }
}
