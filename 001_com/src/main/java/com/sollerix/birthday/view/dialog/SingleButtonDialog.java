/*
 * Untitled dialog with a transparent window background and a single button. Clicking the button
 * runs the optional SingleButtonListener, then cancels the dialog. setListener can be called at
 * any time before the click, because the handler reads the field on each click.
 */
package com.sollerix.birthday.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;

import com.sollerix.birthday.R;

public class SingleButtonDialog extends Dialog {

    SingleButtonListener listener = null;

    public SingleButtonDialog(Context context) {
        super(context);
        setupWindow();
        setupButton();
    }

    private void setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(2130903087);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void setupButton() {
        Button button = (Button)findViewById(R.id.single);
        button.setOnClickListener(new SingleButtonClickListener(this));
    }

    public void setListener(SingleButtonListener l) {
        listener = l;
    }
}
