/*
 * Drives one cold start. It starts the server, binds DZService and sets a GPS fix, asks the
 * package manager for the launcher activity, and clicks past the guide. It then builds each
 * activity the previous one started until MainTabActivity appears. After a fixed 3 s of looper
 * runs it draws the decor view to a bitmap and walks the view tree for visible texts.
 */
package com.velvara.dz;

import static com.velvara.dz.AppTestSupport.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvara.dz.ui.activity.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app in its host, Robolectric, as a phone would: the server replacement, then the manifest's launcher,
 * through the guide to the home screen; writes a screenshot to target/start-screen.png and prints the texts on
 * screen. Not part of the test run: {@code mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("server: " + AppTestSupport.server());
        Application app = RuntimeEnvironment.getApplication();

        // The phone's part: binding hands over the service's binder, and the device knows where it is (成都).
        AppTestSupport.bindDZService(app);
        AppTestSupport.locate(30.6570, 104.0806);

        // The launcher as the system finds it.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The first launcher activity of this package; an empty result throws here.
        ActivityInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo;
        // Sets the found class on the same intent, so the activity receives what a launcher would
        // send.
        launch.setClassName(launcher.packageName, launcher.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        System.out.println("launcher: " + launcher.name);
        Activity activity = Robolectric.buildActivity(Class.forName(launcher.name).asSubclass(Activity.class), launch)
                .setup().get();
        idle();

        // The guide's button, if the guide shows; then the screen it opens, until the home screen.
        View next = activity.findViewById(R.id.guide_to_main_btn);
        // Guards against a guide that is absent from the layout or hidden.
        if (next != null && next.isShown()) {
            System.out.println("guide shown: " + ((TextView) next).getText());
            next.performClick();
        }
        // Each step needs the current activity to have started another; otherwise the run fails,
        // naming where it stopped.
        while (!(activity instanceof MainTabActivity)) {
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started == null) {
                throw new AssertionError("no home screen after " + activity.getClass().getName());
            }
            activity = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                    .asSubclass(Activity.class), started).setup().get();
        }
        final Activity home = activity;
        // The stations near the device are on the map once the server answered.
        long until = System.currentTimeMillis() + 3000;
        // The condition is time alone, so the looper runs for the full 3 s even when replies come
        // sooner.
        AppTestSupport.idleUntil(() -> System.currentTimeMillis() > until);

        View decor = home.getWindow().getDecorView();
        // At w360dp-h640dp-xhdpi, two pixels per dp, the screen is 720 by 1280 px; the bitmap
        // takes the decor's own size.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        // The stream is closed even when compress fails.
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("home: " + home.getClass().getName() + ", screenshot " + png.getAbsolutePath());
        System.out.println("texts on screen:");
        printTexts(decor);
    }

    private static void printTexts(View view) {
        // A view that is not shown, or sits inside a hidden parent, is skipped with its whole
        // subtree.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped; texts print depth-first in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
