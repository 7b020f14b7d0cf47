/*
 * Fills the collected-question row. setCollectionTopic stores the question, sets dirty bit 0x1 and
 * asks for a rebind. executeBindings later copies the question type, content, course name and
 * collect time into four text views. The setter, invalidateAll and executeBindings share the dirty
 * flags and touch them only under the object's lock. The constructor calls invalidateAll, which
 * sets bit 0x2, so the first pass writes the views even before any question is set.
 */
package com.renvira.applibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvira.applibrary.BR;
import com.renvira.applibrary.R;

/**
 * Writes the question type, content, course and collect time of a collected question.
 */
public class AdapterCollectionTopicBindingImpl extends AdapterCollectionTopicBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with no binding expression are found by id: delete_tv goes to slot 5 and
        // layout_content to slot 6 of the bindings array. The root takes slot 0 and the four bound
        // text views take slots 1 to 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.delete_tv, 5);
        sViewsWithIds.put(R.id.layout_content, 6);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public AdapterCollectionTopicBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a seven-slot array, one slot per view
        // this binding needs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AdapterCollectionTopicBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            , (com.daimajia.swipe.SwipeLayout) bindings[0]
            );
        // Removes the marker tags mapBindings used to find the views. setRootTag then attaches
        // this binding to the root so it can be looked up from the view.
        this.swipeLayout.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so the first executeBindings writes all four texts, null ones included.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags instead of ORing, which drops any pending 0x1. The 0x3 mask
                // in executeBindings treats both bits the same, so no update is lost.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setter or invalidateAll call until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false, telling the caller this layout has no such
        // variable. A value of the wrong type under the right id fails the cast with
        // ClassCastException.
        if (BR.collectionTopic == variableId) {
            setCollectionTopic((com.renvira.applibrary.http.bean.CollectionTopic) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCollectionTopic(@Nullable com.renvira.applibrary.http.bean.CollectionTopic CollectionTopic) {
        this.mCollectionTopic = CollectionTopic;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies callbacks registered for the collectionTopic property at once, before the views
        // change, because the rebind runs later.
        notifyPropertyChanged(BR.collectionTopic);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered. Changes made inside a CollectionTopic after it is
        // set do not reach the views until it is set again or invalidateAll is called.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags in one locked step. A setter that runs during this pass
            // then sets a fresh bit and schedules its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.renvira.applibrary.http.bean.CollectionTopic collectionTopic = mCollectionTopic;
        java.lang.String collectionTopicQuestionTypeValue = null;
        java.lang.String collectionTopicContent = null;
        java.lang.String collectionTopicCourseName = null;
        java.lang.String collectionTopicCollectTime = null;

        // Example: a new binding holds 0x2, and setCollectionTopic adds 0x1 to give 0x3. Since 0x3
        // & 0x3 is non-zero, each getter is read once.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null question leaves all four strings null, which empties the text views
                // instead of keeping a previous row's text.
                if (collectionTopic != null) {
                    // read collectionTopic.questionTypeValue
                    collectionTopicQuestionTypeValue = collectionTopic.getQuestionTypeValue();
                    // read collectionTopic.content
                    collectionTopicContent = collectionTopic.getContent();
                    // read collectionTopic.courseName
                    collectionTopicCourseName = collectionTopic.getCourseName();
                    // read collectionTopic.collectTime
                    collectionTopicCollectTime = collectionTopic.getCollectTime();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // TextViewBindingAdapter skips a view whose current text already equals the new value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, collectionTopicQuestionTypeValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, collectionTopicContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, collectionTopicCourseName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, collectionTopicCollectTime);
        }
    }
    // dirty flag: 0x1 = bound variable changed, 0x2 = full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
