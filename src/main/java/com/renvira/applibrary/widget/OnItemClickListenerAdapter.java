package com.renvira.applibrary.widget;

import android.view.View;

import java.util.Date;

/**
 * OnItemClickListener with empty bodies, so callers override only what they use.
 */
public class OnItemClickListenerAdapter implements OnItemClickListener {

    @Override
    public void OnItemClick(View view, int position) {
    }

    @Override
    public void OnItemClick(View view, Object item, int position) {
    }

    @Override
    public void OnItemClick(View view, Object item) {
    }

    @Override
    public void onTimeSelect(Date date) {
    }
}
