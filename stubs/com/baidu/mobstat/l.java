// Stand-in for Baidu Mobile Stats (com.baidu.mobstat): the app calls its page-start entry as l.c(Context).
// Each start is recorded in startedPages (class names, in order).
package com.baidu.mobstat;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class l {
    public static final List<String> startedPages = Collections.synchronizedList(new ArrayList<String>());

    public static void c(Context context) {
        startedPages.add(context.getClass().getName());
    }
}
