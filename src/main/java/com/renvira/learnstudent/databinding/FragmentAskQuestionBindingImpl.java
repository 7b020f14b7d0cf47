/*
 * Finds the root LinearLayout and the three id-bearing views of the ask-question layout in one
 * mapBindings pass and hands them to the base class. A fixed id-to-slot table drives that lookup,
 * and the constructor then wires the slots to fields, tags the root and marks the binding dirty.
 * Because the layout holds no expressions, each later pass only clears the dirty flag.
 */
package com.renvira.learnstudent.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvira.learnstudent.R;

/**
 * Binds nothing: the ask-question form is read and sent by its fragment.
 */
public class FragmentAskQuestionBindingImpl extends FragmentAskQuestionBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each view id gets a slot in the array mapBindings fills; slot 0 is kept for the root, so
        // the array size passed below is 4, the root plus three ids.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.answer_tv, 1);
        sViewsWithIds.put(R.id.question_ed, 2);
        sViewsWithIds.put(R.id.commit_btn, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentAskQuestionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentAskQuestionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's field order, not slot order: answerTv takes slot
        // 1, commitBtn slot 3, questionEd slot 2. Changing a slot in the table above means
        // changing the matching cast here.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[1]
            , (android.widget.Button) bindings[3]
            , (android.widget.EditText) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding on that view returns
        // it.
        setRootTag(root);
        // Replaces the all-ones field initializer with 0x1 and schedules the first, empty, binding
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
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id without storing anything, since the layout declares no
        // variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reading and zeroing the flags under the same lock that hasPendingBindings uses makes it
        // report false once this pass has run.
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
