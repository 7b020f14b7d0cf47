package com.renvira.applibrary.widget;

import android.view.View;

import java.util.Date;

/**
 * Click callbacks of lists, pagers and pickers: by position, with the clicked item, or a picked date.
 */
public interface OnItemClickListener {

    void OnItemClick(View view, int position);

    void OnItemClick(View view, Object item, int position);

    void OnItemClick(View view, Object item);

    void onTimeSelect(Date date);
}
