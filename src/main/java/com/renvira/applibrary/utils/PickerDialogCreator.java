/*
 * Builds titled single-choice list dialogs with the context given at construction, shows them at
 * once and passes the picked index to a listener.
 */
package com.renvira.applibrary.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.renvira.applibrary.widget.OnItemClickListener;

import java.util.List;

/**
 * Builds picker dialogs for one screen.
 */
public class PickerDialogCreator {
    private final Context mContext;

    public PickerDialogCreator(Context context) {
        mContext = context;
    }

    /**
     * Shows a titled list; a tap closes it and reports OnItemClick(list view, position).
     */
    public AlertDialog createListSelectDialog(List<String> items, String title, final OnItemClickListener listener) {
        // A null list becomes an empty array, so the dialog shows only its title.
        CharSequence[] names = items == null ? new CharSequence[0] : items.toArray(new CharSequence[0]);
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Dismissed before the callback, so the listener runs with the dialog
                        // already closing.
                        d.dismiss();
                        if (listener != null) {
                            // which is the tapped index in items; the cast holds because d is the
                            // dialog built here.
                            listener.OnItemClick(((AlertDialog) d).getListView(), which);
                        }
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }
}
