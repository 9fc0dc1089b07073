/*
 * Countdown popup that shows a day count as separate hundreds, tens and units digits, or shows a
 * separate zero layout instead. It also shows a message naming the event. The constructor loads
 * the layout and wires the close button, so showNumber and showMessage can be called right after
 * construction. Closing runs the optional listener before cancel.
 */
package com.sollerix.birthday.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollerix.birthday.R;
import com.sollerix.birthday.util.TextWidth;

public class CountdownDialog extends Dialog {

    private Context context;
    /**
     * Package-private so that CountdownDismissListener can read it; when it is null, close only
     * cancels.
     */
    CountdownCloseListener listener = null;

    public CountdownDialog(Context context) {
        super(context);
        this.context = context;
        setupWindow();
        setupButtons();
    }

    private void setupWindow() {
        // Window features must be requested before setContentView, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(2130903062);
        setCanceledOnTouchOutside(true);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void setupButtons() {
        // Close
        Button closeButton = (Button)findViewById(R.id.countdown_close);
        closeButton.setOnClickListener(new CountdownDismissListener(this));
    }

    public void showNumber(int n) {
        LinearLayout ll_zero_container = (LinearLayout) findViewById(R.id.ll_zero_container);
        LinearLayout ll_num_container = (LinearLayout) findViewById(R.id.ll_num_container);
        // Zero shows only the zero container and skips all digit updates.
        if (n == 0) {
            ll_zero_container.setVisibility(View.VISIBLE);
            ll_num_container.setVisibility(View.GONE);
            return;
        }
        ll_zero_container.setVisibility(View.GONE);
        ll_num_container.setVisibility(View.VISIBLE);
        // Example: 127 gives 1, 2, 7; 45 hides the hundreds layout and shows 4, 5; 7 shows 0 and 7
        // because tens is always shown; 1234 puts 12 in hundreds.
        int hundreds = n / 100;
        int tens = (n / 10) % 10;
        int digits = n % 10;

        if (hundreds > 0) {
            TextView hundredsView = (TextView) findViewById(R.id.hundreds);
            String hundredStr  =  hundreds + "";
            hundredsView.setText(hundredStr);
            ((RelativeLayout) findViewById(R.id.hundred_layout)).setVisibility(View.VISIBLE);
        } else {
            RelativeLayout hundredsLayout = (RelativeLayout) findViewById(R.id.hundred_layout);
            hundredsLayout.setVisibility(View.GONE);
        }
        TextView tensView = (TextView) findViewById(R.id.tens);
        TextView digitsView = (TextView) findViewById(R.id.digits);
        String tensStr = tens + "";
        String digitsStr = digits + "";
        tensView.setText(tensStr);
        digitsView.setText(digitsStr);

    }

    public void setListener(CountdownCloseListener closeListener) {
        listener = closeListener;
    }

    public void showMessage(String eventTitle, int daysLeft) {
        TextView messageView = (TextView) findViewById(R.id.message);
        // eventTitle must not be null, because it is trimmed and then shortened by
        // TextWidth.ellipsize with a limit of 8.
        eventTitle = eventTitle.trim();
        eventTitle = TextWidth.ellipsize(eventTitle, 8);
        String text;
        // A daysLeft of zero or less uses the format without a count and passes only the title.
        if (daysLeft > 0) {
            text = context.getString(2131165292, eventTitle, daysLeft);
        } else {
            text = context.getString(2131165293, eventTitle);
        }
        messageView.setText(text);
    }
}
