/*
 * Click handler that dismisses the dialog it was built with; UpdateCheckTask attaches it to the
 * update dialog's postpone button.
 */
package com.welreren.data;

import android.view.View;

import com.welreren.view.CustomDialog;

class DismissClickListener implements View.OnClickListener {
    final UpdateCheckTask task;
    private final CustomDialog dlg;

    DismissClickListener(UpdateCheckTask task, CustomDialog dlg) {
        this.task = task;
        this.dlg = dlg;
    }

    @Override
    public void onClick(View v) {
        dlg.dismiss();
    }
}
