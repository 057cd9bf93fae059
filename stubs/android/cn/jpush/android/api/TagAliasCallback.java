package cn.jpush.android.api;

import java.util.Set;

/**
 * Stand-in for JPush's TagAliasCallback (JPush Android SDK): the answer to
 * JPushInterface.setAliasAndTags. Code 0 is success and 6002 a time-out.
 */
public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
