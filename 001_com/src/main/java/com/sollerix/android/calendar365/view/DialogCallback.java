/*
 * Receives the picker's dialog when the picker's confirm button is pressed.
 */
package com.sollerix.android.calendar365.view;

import android.app.Dialog;

public interface DialogCallback
  {
      void onDialog(Dialog dialog);
  }
