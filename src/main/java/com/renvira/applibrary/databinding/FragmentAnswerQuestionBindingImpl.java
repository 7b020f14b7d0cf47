/*
 * Connects fragment_answer_question to one AnswerQuestions value. setAnswerQuestions stores it,
 * sets a dirty bit and asks for a rebind; executeBindings later reads six getters and writes five
 * TextViews. mDirtyFlags is the state shared by the setter, invalidateAll, hasPendingBindings and
 * the bind pass, and it is touched only under this object's lock. The question input and commit
 * button are looked up by id and never written here.
 */
package com.renvira.applibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvira.applibrary.BR;
import com.renvira.applibrary.R;

/**
 * Writes a question's title, content, asker and time, and its answer, or "没有回答"
 * while it is unanswered.
 */
public class FragmentAnswerQuestionBindingImpl extends FragmentAnswerQuestionBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no expression get fixed slots: question_ed goes to slot 6 and
        // commit_btn to slot 7. Slots 0 to 5 are the root and the five bound TextViews.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.question_ed, 6);
        sViewsWithIds.put(R.id.commit_btn, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * These four TextViews are private, so callers cannot reach them through the binding; only
     * executeBindings writes them.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public FragmentAnswerQuestionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills an array of 8 slots, indexes 0 to 7. The private
        // constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentAnswerQuestionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 is answerTv, slot 7 commitBtn and slot 6 questionEd. The 0 passed as the local
        // field count matches onFieldChange, which has no fields to report.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[7]
            , (android.widget.EditText) bindings[6]
            );
        // Clears each captured view's tag so the tag does not stay on the view.
        this.answerTv.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        // Stores this binding on the root, which lets a later bind on the same root find it
        // instead of building another.
        setRootTag(root);
        // Marks everything dirty at once, so the first pass writes all five texts even if
        // setAnswerQuestions is never called; with no item, answerTv then shows the unanswered
        // text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x2 is the full-rebind bit and lies inside the 0x3 mask
                // that executeBindings tests.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the answerQuestions id is accepted; any other id returns false and stores nothing.
        // A value of the wrong type fails at the cast with ClassCastException.
        if (BR.answerQuestions == variableId) {
            setAnswerQuestions((com.renvira.applibrary.http.bean.AnswerQuestions) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAnswerQuestions(@Nullable com.renvira.applibrary.http.bean.AnswerQuestions AnswerQuestions) {
        this.mAnswerQuestions = AnswerQuestions;
        synchronized(this) {
            // ORs in bit 0x1 so a pending full-rebind bit is kept. requestRebind schedules
            // executeBindings instead of running it, so several calls before the next pass lead to
            // one bind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.answerQuestions);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags together under the lock, so a setter that runs during this
        // pass leaves its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once, so every text in this pass comes from the same item.
        com.renvira.applibrary.http.bean.AnswerQuestions answerQuestions = mAnswerQuestions;
        java.lang.String answerQuestionsTitle = null;
        java.lang.String answerQuestionsQuestion = null;
        java.lang.String answerQuestionsUserName = null;
        java.lang.String answerQuestionsCreateTime = null;
        // Defaults to 0, so a null item counts as unanswered.
        int answerQuestionsIsReplyed = 0;
        java.lang.String answerQuestionsAnswer = null;
        java.lang.String answerQuestionsIsReplyedInt0AnswerQuestionsAnswer = null;

        // The mask 0x3 covers the variable bit and the full-rebind bit, so either one triggers the
        // reads. With a null item the getters are skipped and the strings stay null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (answerQuestions != null) {
                    // read answerQuestions.title
                    answerQuestionsTitle = answerQuestions.getTitle();
                    // read answerQuestions.question
                    answerQuestionsQuestion = answerQuestions.getQuestion();
                    // read answerQuestions.userName
                    answerQuestionsUserName = answerQuestions.getUserName();
                    // read answerQuestions.createTime
                    answerQuestionsCreateTime = answerQuestions.getCreateTime();
                    // read answerQuestions.isReplyed
                    answerQuestionsIsReplyed = answerQuestions.getIsReplyed();
                    // read answerQuestions.answer
                    answerQuestionsAnswer = answerQuestions.getAnswer();
                }
                // Example: isReplyed 0 shows the fixed text whatever getAnswer holds; isReplyed 1,
                // or any other non-zero value, shows getAnswer(), even when that is null.
                answerQuestionsIsReplyedInt0AnswerQuestionsAnswer = (answerQuestionsIsReplyed == 0) ? "没有回答" : answerQuestionsAnswer;
        }
        // Uses the same mask as the reads, so values computed in a pass are written in that pass.
        // TextViewBindingAdapter.setText leaves a view alone when its text is unchanged.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, answerQuestionsTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, answerQuestionsQuestion);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, answerQuestionsUserName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, answerQuestionsCreateTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.answerTv, answerQuestionsIsReplyedInt0AnswerQuestionsAnswer);
        }
    }
    // dirty flag: 0x1 = bound variable changed, 0x2 = full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
