/*
 * Loads the icon drawable for one tool off the UI thread and stores it on the tool, then shows it
 * in an ImageView. The caller passes the arguments in a fixed order: Context, ToolInfo, ImageView.
 * Each tool subtype gets its icon from a different source: a package, a loaded path or URL, an app
 * drawable resource, or pushed content. When the task finishes, the view displays the icon of
 * whatever ToolInfo its tag holds at that moment, not necessarily the tool that was just loaded.
 */
package com.sollerix.android.calendar365.b;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.tools.ToolManager;
import com.sollerix.android.calendar365.tools.entities.FriendIconTool;
import com.sollerix.android.calendar365.tools.entities.InternetToolInfo;
import com.sollerix.android.calendar365.tools.entities.MyToolInfo;
import com.sollerix.android.calendar365.tools.entities.PushIconTool;
import com.sollerix.android.calendar365.tools.entities.ToolInfo;

public class IconLoadTask extends AsyncTask{

    /**
     * Set during the background step and read in onPostExecute, which AsyncTask runs only after
     * doInBackground has returned.
     */
    ImageView imageView;


    protected Void loadIcon(Object ... args){

        System.out.println("The do in background");

        Context context = (Context)args[0];
        ToolInfo toolInfo = (ToolInfo)args[1];
        imageView = (ImageView)args[2];

        if (toolInfo instanceof FriendIconTool) {
            FriendIconTool friendIconTool = (FriendIconTool)toolInfo ;
            // The icon source depends on which of name2 and order is set. With no name2 and a
            // nonzero order, the icon comes from a package drawable. With a name2 and an order of
            // 0, it is loaded from name2. Both set or neither set leaves the icon unchanged.
            if (friendIconTool.getName2() == null && friendIconTool.getOrder() != 0)
                friendIconTool.setIcon(ToolManager.getPackageDrawable(context, friendIconTool.getOrder(), friendIconTool.getUrl()));
            else if (friendIconTool.getName2() != null && friendIconTool.getOrder() == 0)
                friendIconTool.setIcon(ToolManager.loadIconDrawable(context, friendIconTool.getName2()));
        } else if (toolInfo instanceof InternetToolInfo) {
            InternetToolInfo internetToolInfo = (InternetToolInfo)toolInfo;
            if (internetToolInfo.getLink() != null) {
                // The link is appended to the download base path; a null link leaves the icon
                // unchanged.
                internetToolInfo.setIcon(ToolManager.loadIconDrawable(context, "http://downloads.calendar-host.example/dl/android/" + internetToolInfo.getLink()));
            }
        } else if (toolInfo instanceof MyToolInfo) {
            MyToolInfo myToolInfo = (MyToolInfo)toolInfo;
            int resId = context.getResources().getIdentifier(
                    myToolInfo.getUrl(),
                    "drawable",
                    context.getPackageName());
            // getIdentifier returns 0 when the app has no drawable named by the tool's URL, and
            // that case falls back to default_tool.
            if (resId != 0) {
                toolInfo.setIcon(	context.getResources()
                        .getDrawable(resId));
            } else {
                toolInfo.setIcon( context.getResources().getDrawable(R.drawable.default_tool));
            }
        } else if (toolInfo instanceof PushIconTool) {
            PushIconTool pushIconTool = (PushIconTool) toolInfo;
            if(pushIconTool.getContent() != null){
                pushIconTool.setIcon(ToolManager.loadIconDrawable(context, pushIconTool.getContent()));
            }
        }
        return null;
    }

    protected void applyIcon(Void args){

        // The view's tag must hold a ToolInfo; if the view was reassigned to another tool while
        // loading, that tool's current icon is shown instead.
        imageView.setImageDrawable(((ToolInfo) imageView.getTag()).getIcon());

        super.onPostExecute(args);
    }


    @Override
    protected Object doInBackground(Object[] Objects) {

        return loadIcon(Objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        applyIcon((Void) o);
    }
}
