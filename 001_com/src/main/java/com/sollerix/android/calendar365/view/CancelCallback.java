/*
 * Receives the picker when its cancel button is pressed, before the dialog closes.
 */
package com.sollerix.android.calendar365.view;

public interface CancelCallback
  {
      void onCancel(WheelDatePicker wheelDatePicker);
  }
