/*
 * Builds and shows the notice dialog on NoticeUtils.current, reading its text from NoticeConfig
 * and its switches from Entry's statics, then sets Entry.noticeFlag so that one-notice mode skips
 * later activities.
 */
package com.ec.union.notice;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Process;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

class NoticeHelper {

    void show() {
        final Activity activity = NoticeUtils.current;
        SpannableString message = new SpannableString(NoticeConfig.subTitle + "\n\n" + NoticeConfig.content);
        if (Entry.linkOut) {
            // Turns web URLs into URLSpans; NoticeEntryTest counts one span for a single URL with
            // links on, and none with links off.
            Linkify.addLinks(message, Linkify.WEB_URLS);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle(NoticeConfig.title)
                .setMessage(message)
                .setPositiveButton(Entry.confirmText, (dialog, which) -> {
                    if (Entry.exitGame) {
                        exit(activity);
                    }
                });
        if (Entry.showExitBtn) {
            builder.setNegativeButton(Entry.exitBtnText, (dialog, which) -> exit(activity));
        }
        AlertDialog dialog = builder.show();
        // This is done after show because the message view exists only then; without a movement
        // method the spans would not respond to taps.
        if (Entry.linkOut) {
            ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
        }
        Entry.noticeFlag = true;
    }

    private static void exit(Activity activity) {
        activity.finish();
        Process.killProcess(Process.myPid());
    }
}
