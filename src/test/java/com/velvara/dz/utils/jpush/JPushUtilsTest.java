/*
 * Checks JPushUtils alias and tag handling: a value containing a space is refused with a toast,
 * while valid values are sent and the push service's success is logged under the jpush tag.
 */
package com.velvara.dz.utils.jpush;

import static com.velvara.dz.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * N3 极光推送的别名和标签
 */
@RunWith(RobolectricTestRunner.class)
public class JPushUtilsTest {

    @Test
    public void setsAliasAndTagsAndRefusesInvalidOnes() {
        JPushUtils jPushUtils = JPushUtils.getInstance(RuntimeEnvironment.getApplication());

        jPushUtils.setAlias("user 1");
        // The space in "user 1" gets the alias refused with a toast.
        assertEquals("alias gs empty", ShadowToast.getTextOfLatestToast());
        jPushUtils.setAlias("user_1");
        jPushUtils.setTag("成都,ev_owner");
        idle();
        // 推送服务回答设置成功；合法的标签不提示
        assertEquals("Set  alias success", ShadowLog.getLogsForTag("jpush").get(0).msg);
        // Only the earlier refusal has shown a toast, so the valid alias and tags raised none.
        assertEquals(1, ShadowToast.shownToastCount());

        // One bad tag, "bad tag" with a space, gets the whole tag string refused.
        jPushUtils.setTag("ok,bad tag");
        idle();
        assertEquals("tag gs empty", ShadowToast.getTextOfLatestToast());
    }
}
