/*
 * Boots the app the way a phone starts it and records its first screen. The HTTP test server
 * answers from stubs/data, the chat and payment socket servers listen on ports 18901 and 11100,
 * and the launcher activity runs under Robolectric. Once its requests are answered, the visible
 * texts are printed depth first and the window is drawn into a PNG. Both socket servers are
 * stopped even if a step fails.
 */
package com.hjq.usedcar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.hjq.usedcar.http.server.ServerIp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import standin.ChatServer;
import standin.PayServer;

/**
 * The app's start (README): the stand-ins with the sample data in stubs/data, then the application
 * from the manifest and its launcher activity under Robolectric; prints the screen's texts and
 * writes target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class StartApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        server.setDataDir(new File("stubs/data"));
        ChatServer chat = ChatServer.start(ServerIp.MainUrl, 18901);
        PayServer pay = PayServer.start(ServerIp.MainUrl, 11100);
        try {
            Application app = RuntimeEnvironment.getApplication();
            // the user allows what the app asks for
            shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_COARSE_LOCATION",
                    "android.permission.ACCESS_FINE_LOCATION");
            // The launcher activity is looked up from the manifest rather than named, so the test
            // follows whichever activity the app declares.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity activity = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                    .setup().get();
            waitForHttp();

            View screen = activity.getWindow().getDecorView();
            System.out.println("== " + activity.getClass().getSimpleName());
            printTexts(screen);
            // The bitmap takes the decor view's laid-out size; native graphics mode makes draw
            // produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screenshot: " + png.getAbsolutePath());
        } finally {
            chat.stop();
            pay.stop();
        }
    }

    private static void printTexts(View view) {
        // only what is on screen: not hidden, not scrolled or paged out of sight, texts in full height
        Rect shown = new Rect();
        // getGlobalVisibleRect returns false when the view is clipped out entirely, and its whole
        // subtree is then skipped.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(shown)) {
            return;
        }
        // Requiring the visible height to equal the full height leaves out texts cut off at an
        // edge.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && shown.height() == view.getHeight()) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
