/*
 * Boots whichever activity the package's launch intent names, lets the main looper run for a fixed
 * spell while replies and images arrive, then walks the window's views and every open dialog's
 * views. Host.start must come first, because it sets kk.server and creates Picasso's provider
 * before the activity is built. The screenshot takes the decor view's size, and each showing
 * dialog is drawn centred on top of the screen in the same bitmap.
 */
package com.melvoria.kathalkavithaigal;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The start: runs the app in its host here, Robolectric, at the launcher activity that the
 * manifest names, against the server the setting kk.server names (the stub server unless set);
 * prints the texts the screen shows, dialogs included, and writes target/start.png.
 * Run by the README's start command: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Host.start();
        Context context = RuntimeEnvironment.getApplication();
        // The manifest must declare a launcher activity; without one, launch is null and
        // getComponent below throws.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup runs create, start, postCreate, resume and visible, so the decor view is laid out
        // and has a size before it is drawn.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Lets the server's answers and the images land.
        for (int i = 0; i < 20; i++) {
            // Twenty rounds of 200 ms of looper time plus 100 ms of real sleep come to about 4 s
            // of simulated time and 2 s of wall time, which gives background threads time to post
            // their results.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100);
        }

        System.out.println("== " + launcher.getSimpleName() + " (" + System.getProperty("kk.server") + ")");
        View screen = activity.getWindow().getDecorView();
        printTexts(screen);
        // The size comes from the laid-out decor view; a width or height of zero would make
        // createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        screen.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                View dialogView = dialog.getWindow().getDecorView();
                System.out.println("== dialog");
                printTexts(dialogView);
                canvas.save();
                // The offsets centre the dialog: a 1080-wide screen and a 900-wide dialog give a
                // left offset of 90. save and restore keep this shift from reaching the next
                // dialog.
                canvas.translate((screen.getWidth() - dialogView.getWidth()) / 2f,
                        (screen.getHeight() - dialogView.getHeight()) / 2f);
                dialogView.draw(canvas);
                canvas.restore();
            }
        }
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality of 100 has no effect on the output.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: target/start.png");
    }

    /**
     * Walks the tree depth-first and skips any view that is not VISIBLE, together with all of its
     * children. Non-empty TextView text is printed, and this includes Button and EditText, which
     * are subclasses of TextView.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
