/*
 * Holds the activity the notice shows on, plus helpers for the title prefix and for whether the UI
 * language is Chinese.
 */
package com.ec.union.notice;

import android.app.Activity;
import android.content.Context;

public class NoticeUtils {
    static Activity current;//公告所在的页面

    public static String getTitlePrefix(Context context) {
        // Under Robolectric this gives 《org.robolectric.default》.
        return "《" + context.getApplicationInfo().loadLabel(context.getPackageManager()) + "》";
    }

    public static boolean useContentPrefix(Context context) {
        return "zh".equals(context.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
