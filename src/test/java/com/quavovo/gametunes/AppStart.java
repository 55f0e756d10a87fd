/*
 * Runs a launch outside the test suite: main runs this class through JUnit and exits with 0 on
 * success or 1 on failure. start finds the launcher activity the way the system would and launches
 * it through Screens. It prints the activity's class, title and visible texts, and those of any
 * dialog showing, then draws the screen and the dialog into one PNG under target.
 */
package com.quavovo.gametunes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The start: launches the manifest's launcher activity through the Application, as Android does,
 * against the local backend, runs it until idle and shows what the screen holds. Run by
 * scripts/start.sh; not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(AppStart.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first launcher activity of this package; if none is found, get(0) throws
        // IndexOutOfBoundsException.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        // Setting the class name makes the intent explicit for that one activity.
        launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Activity activity = Screens.launch(launch);
        // The last dialog shown, which may be null.
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("Activity: " + activity.getClass().getName());
        System.out.println("Title: " + activity.getTitle());
        System.out.println("Texts: " + String.join(" | ", Screens.texts(activity.getWindow().getDecorView())));
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + String.join(" | ", Screens.texts(dialog.getWindow().getDecorView())));
        }
        View screen = activity.getWindow().getDecorView();
        // Sized to the screen's decor view, which must already be laid out with a nonzero size for
        // createBitmap to succeed.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        if (dialog != null && dialog.isShowing()) {
            View dialogView = dialog.getWindow().getDecorView();
            Canvas canvas = new Canvas(bitmap);
            // Centres the dialog: a 1080-pixel-wide screen and an 880-pixel-wide dialog give an x
            // offset of (1080 - 880) / 2 = 100.
            canvas.translate((screen.getWidth() - dialogView.getWidth()) / 2f, (screen.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/start.png");
    }
}
