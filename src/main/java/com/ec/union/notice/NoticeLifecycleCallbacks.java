/*
 * Application-wide activity callbacks in which only creation does anything: each new activity gets
 * the notice, stored as NoticeUtils.current, with a fresh NoticeHelper on the entry.
 */
package com.ec.union.notice;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

class NoticeLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private final Entry entry;

    NoticeLifecycleCallbacks(Entry entry) {
        this.entry = entry;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // With onlyOne, the first notice sets noticeFlag and later activities skip it;
        // NoticeEntryTest gets two dialogs for two activities without onlyOne, then one dialog for
        // two activities with it.
        if (Entry.showNotice && !(Entry.onlyOne && Entry.noticeFlag)) {
            NoticeUtils.current = activity;
            entry.noticeHelper = new NoticeHelper();
            entry.noticeHelper.show();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
