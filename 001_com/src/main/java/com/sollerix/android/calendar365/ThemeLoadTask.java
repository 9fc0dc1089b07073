/*
 * Background loader for the theme list. A cancelable progress dialog is shown first, then
 * themeList is loaded off the UI thread if the page is still flagged as loading. On completion the
 * list is bound to the page, the loading flag is cleared and the dialog is closed.
 */
package com.sollerix.android.calendar365;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.sollerix.android.calendar365.theme.ThemeListLoader;

class ThemeLoadTask extends AsyncTask{
    CalendarSetupTheme page;
    private ThemeListLoader themes;
    private Context context;
    private ProgressDialog progress;

    ThemeLoadTask(CalendarSetupTheme page) {
        this.page = page;
        this.context = page;
        this.themes = new ThemeListLoader(page);
    }

    @Override
    protected Object doInBackground(Object... params) {
        // When loading is already false, the page's existing themeList is kept and still bound in
        // onPostExecute.
        if (page.loading)
            page.themeList = themes.loadThemeList();
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (page.themeList.size() == 1)// 如果插件列表只返回了一项，则表示没有可用插件
            Toast.makeText(context, R.string.no_available_theme, Toast.LENGTH_SHORT).show();
        // Binding happens before loading is cleared and the dialog closes, all on the UI thread.
        page.bindThemeList();
        page.loading = false;
        progress.cancel();
    }

    @Override
    protected void onPreExecute() {
        // The dialog is created here because onPreExecute runs on the UI thread before
        // doInBackground starts.
        progress = new ProgressDialog(context);
        progress.setMessage(context.getString(R.string.loading_message));
        progress.setCancelable(true);
        progress.show();
    }
}
