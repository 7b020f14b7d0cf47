package com.renvira.applibrary.fragment;

import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.renvira.applibrary.R;

/**
 * Base of the app's screens: sets up the layout's toolbar (title, back button, menu) and its
 * empty-list view, and routes their events to hooks that subclasses override.
 */
public class BaseFrag extends Fragment implements Toolbar.OnMenuItemClickListener {
    protected Toolbar mToolbar;
    protected View mEmptyView;
    protected TextView mEmptyTv;
    private TextView mTitleTv;

    /**
     * Finds @id/toolbar and @id/toolbar_title in root; with showBack the toolbar gets a back
     * button that calls onNavigationClick. A non-zero getMenuId() is inflated into it.
     */
    protected void initToolbar(View root, boolean showBack) {
        mToolbar = root.findViewById(R.id.toolbar);
        mTitleTv = root.findViewById(R.id.toolbar_title);
        if (mToolbar == null) {
            return;
        }
        if (showBack) {
            mToolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNavigationClick(v);
                }
            });
        }
        if (getMenuId() != 0) {
            mToolbar.inflateMenu(getMenuId());
        }
        mToolbar.setOnMenuItemClickListener(this);
    }

    /** Shows the title in the toolbar's title view. */
    protected void setTitle(String title) {
        if (mTitleTv != null) {
            mTitleTv.setText(title);
        }
    }

    protected void setToolbarGone() {
        if (mToolbar != null) {
            mToolbar.setVisibility(View.GONE);
        }
    }

    /** Finds the empty view @id/dialog_layout_empty and its text @id/dialog_empty_tv in root. */
    protected void initEmptyView(View root) {
        mEmptyView = root.findViewById(R.id.dialog_layout_empty);
        mEmptyTv = root.findViewById(R.id.dialog_empty_tv);
    }

    protected void setEmptyMsg(int resId) {
        if (mEmptyTv != null) {
            mEmptyTv.setText(resId);
        }
    }

    protected void setEmptyMsg(String msg) {
        if (mEmptyTv != null) {
            mEmptyTv.setText(msg);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return onToolbarMenuItemClick(item);
    }

    /** The toolbar's back button; by default closes the activity. */
    public void onNavigationClick(View v) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /** A toolbar menu item was tapped. */
    public boolean onToolbarMenuItemClick(MenuItem item) {
        return false;
    }

    /** The menu resource for the toolbar, 0 for none. */
    public int getMenuId() {
        return 0;
    }

    /** The toolbar's right-hand view was tapped (subclasses wire it). */
    protected void onToolbarRightClick(View v) {
    }
}
