/*
 * Click handler that applies the theme for the tapped row. An installed or default theme is
 * applied directly. Any other theme has its bundled asset copied to external storage as an APK,
 * and the system package installer is started for it. Either way the skin manager is
 * re-initialised, registry observers are notified and the page refreshes.
 */
package com.sollerix.android.calendar365;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.sollerix.android.calendar365.theme.ThemeEntity;
import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.theme.ThemeRegistry;
import com.sollerix.android.calendar365.theme.ThemeListLoader;
import com.sollerix.android.calendar365.util.ZipUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class ThemeApplyListener implements View.OnClickListener{
    final CalendarSetupTheme page;

    ThemeApplyListener(CalendarSetupTheme page){
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // The clicked view's id doubles as the theme's list position.
        page.selectedTheme = v.getId();
        ThemeListLoader themeManager = new ThemeListLoader(page);
        final ThemeEntity themeEntity = page.themeAdapter.getThemeEntity(page.selectedTheme);
        // The "default" theme is matched by name and never needs installing.
        if (themeManager.checkSkinInstalled(themeEntity.getPackageName())
                || themeEntity.getName().equals("default")){
            themeManager.onSkinChanged(themeEntity.getName());
        }
        else{
            // Without mounted external storage the APK cannot be written, so this shows a dialog
            // and returns before any refresh runs.
            if (!Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)){
                AlertDialog dialogNoSdcard = new AlertDialog.Builder(page)
                        .setMessage(R.string.failed_because_no_sdcard)
                        .setPositiveButton(R.string.alert_dialog_ok, new ThemeDownloadDialogListener(this))
                        .show();
                return;
            }
            (new File(Environment.getExternalStorageDirectory() + "/365riliDownload")).mkdir();
            File apk = new File(Environment.getExternalStorageDirectory() + "/365riliDownload/"
                    + themeEntity.getResourceName() + ".apk");
            InputStream in = null;
            OutputStream out = null;
            try{
                in = page.getAssets().open(themeEntity.getResourceName());
                out = new FileOutputStream(apk);
                int length;
                // Buffer of 1028 bytes; the read loop stops when read returns zero or less, which
                // covers end of stream (-1).
                byte[] buf = new byte[1024 + 4];
                while ((length = in.read(buf)) > 0){
                    out.write(buf, 0, length);
                }
                out.flush();
                out.close();
                in.close();
            } catch (IOException e){
                e.printStackTrace();
                return;
            } finally {
                // Both streams are closed again quietly here, which also covers the case where an
                // exception stopped the explicit closes above.
                ZipUtil.closeQuietly(out);
                ZipUtil.closeQuietly(in);
            }
            // A VIEW intent with the package-archive MIME type opens the system installer on the
            // file; request code 13 identifies its result.
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
            page.startActivityForResult(intent, 13);
        }
        // Reached after a direct apply or after the installer is launched, not after the early
        // returns.
        SkinManager.getInstance(page.getApplicationContext()).init();
        ThemeRegistry registry = ThemeRegistry.getInstance();
        // The registry is marked changed before notifyObservers is called.
        registry.setChanged();
        registry.notifyObservers();
        page.onThemeChanged();
    }
}
