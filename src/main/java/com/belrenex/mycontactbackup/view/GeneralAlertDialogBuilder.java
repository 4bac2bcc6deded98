/*
 * Builds AppCompat alert dialogs using the app's AlertDialog style by default, or a theme the
 * caller passes.
 */
package com.belrenex.mycontactbackup.view;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.belrenex.mycontactbackup.R;

public class GeneralAlertDialogBuilder extends AlertDialog.Builder {

  public GeneralAlertDialogBuilder(Context context) {
    super(context, R.style.AlertDialog);
  }

  public GeneralAlertDialogBuilder(Context context, int themeResId) {
    super(context, themeResId);
  }
}
