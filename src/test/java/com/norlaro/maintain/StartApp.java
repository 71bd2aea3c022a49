/*
 * Drives the app under Robolectric from the launcher as far as the given properties allow,
 * recording each screen it reaches. The server is started first so the app's requests resolve, and
 * each step takes the intent the previous screen started. tap and next are also used by
 * HubWalkTest to move between screens.
 */
package com.norlaro.maintain;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norlaro.maintain.chatui.WelcomeActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import stubserver.MaintainServer;

/**
 * Starts the app: the stand-in server, then the launcher under Robolectric. Prints each screen's
 * visible texts and writes it to target/start/NAME.png. With -Daccount and -Dpassword it pages
 * through the guide and signs in; -Dopen=LABEL then taps that hub entry. Run by `mvn test -Dtest=StartApp` (surefire runs no class of
 * this name otherwise).
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        MaintainServer server = TestServer.start();
        // The printed address is the one TestServer put in the maintain.server property.
        System.out.println("stand-in server on " + System.getProperty("maintain.server"));
        Activity screen = Robolectric.setupActivity(WelcomeActivity.class);
        show("welcome", screen);
        String account = System.getProperty("account");
        // Without an account, only the welcome screen is recorded.
        if (account == null)
            return;
        ViewPager pager = screen.findViewById(R.id.vp_guide);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        screen.findViewById(R.id.btn_enter).performClick();
        screen = next(screen);
        ((EditText) screen.findViewById(R.id.et_account)).setText(account);
        ((EditText) screen.findViewById(R.id.et_password)).setText(System.getProperty("password", ""));
        show("login", screen);
        screen.findViewById(R.id.btn_login).performClick();
        Activity login = screen;
        try {
            // Waits until the login screen starts another activity.
            TestServer.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        } catch (AssertionError e) {
            // If no next screen appears within the wait, the login screen is recorded again as it
            // looks after the attempt, and the run ends.
            show("login", login);
            return;
        }
        Activity hub = next(login);
        show("hub", hub);
        // The seeded groups and messages are delivered to the signed-in account only after the hub
        // has been recorded.
        TestServer.seedChat(server, account);
        // -Dopen=LABEL taps the hub entry with that label
        String open = System.getProperty("open");
        if (open != null)
            show("open", next(tap(hub, open)));
    }

    /** Clicks the button labelled label on screen and returns the screen. */
    static Activity tap(Activity screen, String label) {
        // Searches the siblings of the online entry and clicks every TextView child whose text
        // matches, including Buttons, since a Button is a TextView.
        ViewGroup entries = (ViewGroup) screen.findViewById(R.id.entry_online).getParent();
        for (int i = 0; i < entries.getChildCount(); i++)
            if (entries.getChildAt(i) instanceof TextView && label.contentEquals(((TextView) entries.getChildAt(i)).getText()))
                entries.getChildAt(i).performClick();
        // Returns the same screen so the call can feed straight into next.
        return screen;
    }

    @SuppressWarnings("unchecked")
    static Activity next(Activity from) throws ClassNotFoundException {
        // getNextStartedActivity removes the intent it returns, so each call moves on to the
        // following start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup creates, starts and resumes the activity with the captured intent.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void show(String name, Activity screen) throws Exception {
        // Pending main-thread work runs first, so the text and image reflect the settled screen.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView();
        System.out.println("== " + screen.getClass().getSimpleName());
        printTexts(root);
        // Under the native graphics mode set on this class, drawing the decor view into this
        // bitmap gives real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start/" + name + ".png");
        // Creates target/start if it does not exist.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   (" + png + ")");
    }

    private static void printTexts(View view) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field prints its hint in parentheses, and a field with neither text nor
            // hint prints nothing.
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() == null ? "" : "(" + text.getHint() + ")";
            if (!shown.isEmpty())
                System.out.println("   " + shown);
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
