/*
 * Binds one StudentExaminationSituation to four text views and finds six more views by id for
 * other code to fill. setExamSituation, directly or through setVariable, stores the object, sets
 * dirty bit 0x1 and asks for a rebind, while invalidateAll sets bit 0x2. executeBindings later
 * takes and clears the bits under a lock, reads the situation when either bit is set, and writes
 * four values to mboundView1 to mboundView4. The 0x3 mask means a full invalidate and a variable
 * change lead to the same text update.
 */
package com.renvira.learnstudent.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvira.learnstudent.BR;
import com.renvira.learnstudent.R;

/**
 * Writes the assignment name, course, deadline and total score from the exam situation;
 * the figures and buttons are set by the fragment.
 */
public class FragmentExamimationSituationAnalysisBindingImpl extends FragmentExamimationSituationAnalysisBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Id-mapped views start at slot 5 because slot 0 is the root and slots 1 to 4 hold the
        // four bound text views, which the library locates without an id entry.
        sViewsWithIds.put(R.id.assign_num_tv, 5);
        sViewsWithIds.put(R.id.assign_time_tv, 6);
        sViewsWithIds.put(R.id.average_score_tv, 7);
        sViewsWithIds.put(R.id.pie_chart, 8);
        sViewsWithIds.put(R.id.status_one_tv, 9);
        sViewsWithIds.put(R.id.status_two_tv, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public FragmentExamimationSituationAnalysisBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots in all: root 0, bound texts 1 to 4, id views 5 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentExamimationSituationAnalysisBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 5 to 10 go to the base fields in order: assignNumTv 5, assignTimeTv 6,
        // averageScoreTv 7, pieChart 8, statusOneTv 9, statusTwoTv 10.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (com.github.mikephil.charting.charts.PieChart) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // mboundView1 to mboundView4 stay private because executeBindings writes them; any text
        // set on them from outside is replaced on the next pass.
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Sets bit 0x2, so the first pass runs the text update even before any situation is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR drops a pending 0x1, which loses nothing because
                // executeBindings tests both bits together.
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
        // Only BR.examSituation is accepted; any other id returns false so the caller knows the
        // variable does not belong to this layout. A value of another type for this id throws
        // ClassCastException.
        if (BR.examSituation == variableId) {
            setExamSituation((com.renvira.applibrary.http.bean.StudentExaminationSituation) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setExamSituation(@Nullable com.renvira.applibrary.http.bean.StudentExaminationSituation ExamSituation) {
        // Every call flags and rebinds, even when the same object is set again.
        this.mExamSituation = ExamSituation;
        synchronized(this) {
            // Bit 0x1 is set under the lock that executeBindings uses, so a pass already reading
            // the flags either sees it or leaves it for the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners of this binding's examSituation property about the change before the
        // rebind is scheduled.
        notifyPropertyChanged(BR.examSituation);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Example: right after construction the flags are 0x2, and 0x2 & 0x3 = 2, so the texts are
        // written; with mExamSituation still null the three strings stay null and the score stays
        // 0, so mboundView4 shows "0".
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.renvira.applibrary.http.bean.StudentExaminationSituation examSituation = mExamSituation;
        java.lang.String examSituationName = null;
        java.lang.String examSituationCourseName = null;
        java.lang.String examSituationEndDate = null;
        int examSituationTotalScore = 0;
        java.lang.String stringValueOfExamSituationTotalScore = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // When the situation is null all four reads are skipped and the defaults from the
                // declarations above stand.
                if (examSituation != null) {
                    // read examSituation.name
                    examSituationName = examSituation.getName();
                    // read examSituation.courseName
                    examSituationCourseName = examSituation.getCourseName();
                    // read examSituation.endDate
                    examSituationEndDate = examSituation.getEndDate();
                    // read examSituation.totalScore
                    examSituationTotalScore = examSituation.getTotalScore();
                }
                // valueOf runs outside the null check, so the score text is "0" both for a null
                // situation and for a real score of 0.
                stringValueOfExamSituationTotalScore = java.lang.String.valueOf(examSituationTotalScore);
        }
        // Same mask as above: either bit rewrites all four texts together; no single text is
        // updated alone.
        if ((dirtyFlags & 0x3L) != 0) {

            // TextViewBindingAdapter.setText leaves the view untouched when the new text matches
            // the current one, so a repeated pass with unchanged values does not reset the views.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, examSituationName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, examSituationCourseName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, examSituationEndDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, stringValueOfExamSituationTotalScore);
        }
    }
    // dirty flag: 0x1 = bound variable changed, 0x2 = full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
