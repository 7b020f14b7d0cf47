/*
 * Finds the question layout's root and seven id-bearing views in one mapBindings pass and hands
 * them, cast to their widget types, to the base class. A static id-to-slot table fixes where each
 * view lands, and the constructor then tags the root and marks the binding dirty. The layout holds
 * no expressions, so executeBindings only clears the dirty flag and every text and check state is
 * set from outside.
 */
package com.renvira.learnstudent.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvira.learnstudent.R;

/**
 * Binds nothing: questions and the countdown are written by the quiz check-in fragment.
 */
public class FragmentCaQuestionBindingImpl extends FragmentCaQuestionBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 7 are assigned here and slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.time_tv, 1);
        sViewsWithIds.put(R.id.question_tv, 2);
        sViewsWithIds.put(R.id.radio0, 3);
        sViewsWithIds.put(R.id.radio1, 4);
        sViewsWithIds.put(R.id.radio2, 5);
        sViewsWithIds.put(R.id.radio3, 6);
        sViewsWithIds.put(R.id.start_btn, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentCaQuestionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 8 is the root plus the seven ids; adding another id-bearing view needs a new
        // slot in the table and a larger size here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentCaQuestionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from argument order: questionTv is slot 2, the radios slots 3 to 6,
        // startBtn slot 7, and timeTv, passed last, slot 1.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag to 0x1, replacing the all-ones field initializer, and asks for the first
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The check sits inside the lock so it sees flag writes made by invalidateAll and
        // executeBindings on other threads.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports success for any id although no variable exists to store it.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because nothing observable is registered, so no field change triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Zeroing under the lock is what makes hasPendingBindings return false after this pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // nothing is bound: the fields only hold views
    }
    // dirty flag: 0x1 = full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
