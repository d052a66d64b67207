// Stand-in for JPush 2.x-3.0.x's TagAliasCallback (cn.jpush.android.api).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    /** code 0 表示成功 */
    void gotResult(int code, String alias, Set<String> tags);
}
