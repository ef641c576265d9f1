// Stand-in for UpdateAppUtils: asks whether to update and opens the APK link.
package update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

public class UpdateAppUtils {
    private static final UpdateAppUtils instance = new UpdateAppUtils();
    private String apkUrl, title, content;
    private boolean force;

    public static void init(Context context) {
        // The stand-in needs no set-up: update(Activity) shows its prompt on the given screen.
    }

    public static UpdateAppUtils getInstance() {
        return instance;
    }

    public UpdateAppUtils apkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public UpdateAppUtils updateTitle(String title) {
        this.title = title;
        return this;
    }

    public UpdateAppUtils updateContent(String content) {
        this.content = content;
        return this;
    }

    public UpdateAppUtils force(boolean force) {
        this.force = force;
        return this;
    }

    public void update(final Activity activity) {
        final String url = apkUrl;
        // The stub passes the link to whichever app handles it, unlike the library, which
        // downloads the APK itself.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(content)
                .setCancelable(!force)
                .setPositiveButton("立即更新", (dialog, which) ->
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))));
        if (!force) builder.setNegativeButton("暂不更新", null);
        builder.show();
    }
}
