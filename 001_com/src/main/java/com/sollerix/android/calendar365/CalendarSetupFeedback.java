/*
 * Feedback screen with a text box, a submit button and a themed header with a close button. The
 * submit click goes to FeedbackClickListener, which receives this activity and the text field.
 * submitFeedback sends a raw string as a POST body over an HttpURLConnection obtained from
 * HttpHelper.
 */
package com.sollerix.android.calendar365;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sollerix.android.calendar365.net.HttpHelper;
import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.theme.ThemeActivity;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;

public class CalendarSetupFeedback extends ThemeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Has to precede setContentView inside initViews.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initViews();
        super.onCreate(savedInstanceState);
    }

    private void initViews() {
        setContentView(R.layout.activity_feedback);
        final EditText content = (EditText) findViewById(R.id.content);
        final Button submit = (Button) findViewById(R.id.submit);
        submit.setOnClickListener(new FeedbackClickListener(this, content));
        initHeader();
        // Keeps the soft keyboard closed when the screen opens, even though the text box is
        // present.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    private void initHeader() {
        findViewById(R.id.header_img).setVisibility(View.GONE);
        ((ImageView)findViewById(R.id.close_btn)).setOnClickListener(new FeedbackCloseListener(this));
        final Button title = (Button) findViewById(R.id.editor_title);
        title.setText(getResources().getString(R.string.feedback));
    }

    @Override
    protected void onThemeChanged() {
        // The theme manager is fetched on every call rather than kept in a field.
        SkinManager themeManager = SkinManager.getInstance(this);

        LinearLayout content = (LinearLayout) findViewById(R.id.user_scrollview);
        content.setBackgroundDrawable(themeManager
                .getDrawable2(R.drawable.day_background));
        RelativeLayout header = (RelativeLayout) findViewById(R.id.editor_header);
        header.setBackgroundDrawable(themeManager
                .getDrawable2(R.drawable.top_background));
        Button title = (Button) findViewById(R.id.editor_title);
        title.setTextColor(themeManager.getColorStateList2(R.color.title_color));
        ImageView back = (ImageView) findViewById(R.id.close_btn);
        back.setImageDrawable(themeManager.getDrawable2(R.drawable.top_menu_back));
        back.setBackgroundDrawable(themeManager.getDrawable2(R.drawable.top_menu_bg));

        ((ImageView) findViewById(R.id.header_img)).setImageDrawable(themeManager
                .getDrawable2(R.drawable.header));

        Button submit = (Button) findViewById(R.id.submit);
        submit.setBackgroundDrawable(themeManager.getDrawable2(R.drawable.submit_bg));
        submit.setTextColor(themeManager.getColorStateList2(R.color.date_changer_text));

        ((RelativeLayout) findViewById(R.id.layout_login)).setBackgroundDrawable(themeManager
                .getDrawable2(R.drawable.setting_edit));
    }

    /**
     * Sends content as the POST body with no content-type header and no text encoding step.
     * writeBytes keeps only the low eight bits of each char, so characters above 0xFF, Chinese
     * text for example, arrive altered. getHeaderFields makes the connection read the response and
     * so completes the exchange; its value and the status code are discarded. An IOException from
     * any step goes to the caller.
     */
    public void submitFeedback(String feedbackUrl, String content) throws IOException {

        HttpURLConnection conn = HttpHelper.openConnection(this, feedbackUrl);
        conn.setDoInput(true);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setInstanceFollowRedirects(true);
        conn.setRequestProperty("accept", "*/*");
        conn.setRequestProperty("connection", "close");
        conn.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
        conn.connect();

        DataOutputStream out = new DataOutputStream(conn.getOutputStream());
        out.writeBytes(content);
        out.flush();
        out.close();

        conn.getHeaderFields();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Returning false means no options menu is shown.
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
