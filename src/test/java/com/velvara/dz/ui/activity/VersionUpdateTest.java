/*
 * Checks the update check that the home screen makes against the in-process server. Each test
 * first changes the installed versionName through Robolectric's package-manager shadow, then
 * builds the home screen. Below the lowest supported version, a dialog with no cancel button
 * downloads the package to 100% and starts an install view intent. At the same version, the test
 * waits for the version presenter to record the reply and then expects no dialog.
 */
package com.velvara.dz.ui.activity;

import static com.velvara.dz.AppTestSupport.idleUntil;
import static com.velvara.dz.AppTestSupport.shownDialog;
import static com.velvara.dz.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.velvara.dz.AppTestSupport;
import com.velvara.dz.R;
import com.velvara.dz.utils.version.view.VersionUpdateDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/**
 * N4 版本更新：服务器上有新版本时提示并下载安装包，版本相同时不提示
 */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.server();
    }

    @Test
    public void belowTheLowestSupportedVersionTheUpdateIsDownloadedInTheDialog() throws Exception {
        // 服务器：最新1.1，最低支持1.0
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        MainTabActivity main = AppTestSupport.home();
        idleUntil(() -> shownDialog(VersionUpdateDialog.class) != null);
        Dialog dialog = shownDialog(VersionUpdateDialog.class);
        assertEquals("1.新增扫码充电\n2.优化预约流程", text(dialog, R.id.dialog_version_update_content));
        // The cancel button is hidden, so below the supported version the update cannot be
        // dismissed.
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_version_update_cancel).getVisibility());

        dialog.findViewById(R.id.dialog_version_update_enter).performClick();
        // The dialog shows download progress as a percentage. Once it reads "100%", the enter
        // button's text changes to the install label.
        idleUntil(() -> "100%".equals(text(dialog, R.id.dialog_version_update_percent)));
        assertEquals("立即安装", text(dialog, R.id.dialog_version_update_enter));
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded file has the same length as target/resources.ap_, so the package arrived
        // whole.
        assertEquals(new File("target/resources.ap_").length(), new File(install.getData().getPath()).length());
    }

    @Test
    public void theSameVersionOffersNothing() throws Exception {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1";
        MainTabActivity main = AppTestSupport.home();
        // 等主界面处理完服务器的版本回复
        Object presenter = ReflectionHelpers.getField(main, "versionPresenter");
        idleUntil(() -> ReflectionHelpers.getField(presenter, "nowVersion") != null);
        assertNull(shownDialog(VersionUpdateDialog.class));
    }
}
