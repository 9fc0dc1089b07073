/*
 * Called with no arguments after the picker restores its saved values.
 */
package com.sollerix.android.calendar365.view;

public interface ConfirmCallback
  {
      void onConfirm();
  }
