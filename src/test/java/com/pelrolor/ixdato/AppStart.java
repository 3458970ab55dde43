package com.pelrolor.ixdato;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The README's start command: brings up the stub server, lets Robolectric create IxdatoApplication and launches
 * SplashScreenActivity as the launcher does (or, with -Dopen=..., another activity by class name or a deep link),
 * follows the screens the app opens, prints the texts of the last one and writes its picture to target/screen.png.
 * Run with: mvn -q test -Dtest=AppStart [-Dopen=com.pelrolor.ixdato.EntryPointActivity | -Dopen=ixdato://home]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        String open = System.getProperty("open", "");
        Intent intent;
        Class<? extends Activity> type = SplashScreenActivity.class;
        if (open.contains("://")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(open));
        } else if (!open.isEmpty()) {
            type = (Class<? extends Activity>) Class.forName(open);
            intent = new Intent();
        } else {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        }
        Activity activity = AppDriver.follow(AppDriver.launch(type, intent).get(), 3000);
        System.out.println("== " + activity.getClass().getName());
        for (String text : AppDriver.texts(activity)) {
            System.out.println(text);
        }
        File png = AppDriver.screenshot(activity, new File("target/screen.png"));
        System.out.println("== picture: " + png.getAbsolutePath());
    }
}
