/*
 * Runs the game under Robolectric as a scriptable host: it launches the launcher activity and
 * invokes the named methods from the calls property in order. After each call it waits for
 * main-thread and OkHttp work, then prints shown dialogs, the banner area and opened intents.
 * UnityPlayerActivityTest also uses settle.
 */
package com.quaralix.Circle.ColorHole3d;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The host: starts the launcher activity, makes the calls in -Dcalls and prints the screen after each. */
@RunWith(RobolectricTestRunner.class)
public class GameHost {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        for (String call : System.getProperty("calls").split(",")) {
            // Split at the first colon only, so an argument keeps its own colons:
            // getTextAntiBadai:Moved: get it calls getTextAntiBadai with Moved: get it.
            String[] nameArg = call.split(":", 2);
            // getGdevname is called on the Application, every other name on the activity.
            Object target = nameArg[0].equals("getGdevname") ? activity.getApplication() : activity;
            if (nameArg.length == 2) {
                // A name with no matching public method throws and ends the run.
                target.getClass().getMethod(nameArg[0], String.class).invoke(target, nameArg[1]);
            } else {
                target.getClass().getMethod(nameArg[0]).invoke(target);
            }
            settle();
            System.out.println("== " + call);
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                System.out.print(dialog.isShowing() ? "dialog:" + describe(dialog.getWindow().getDecorView()) + "\n" : "");
            }
            System.out.println("rel_banner:" + describe(activity.findViewById(R.id.rel_banner)));
            // Drains every started intent, so each prints once, after the call that opened it.
            for (Intent opened; (opened = shadowOf(activity).getNextStartedActivity()) != null; ) {
                System.out.println("opened: " + opened.getData());
            }
        }
    }

    /** Lets the main thread run until, twice in a row, nothing waits on it and no OkHttp thread is at work. */
    public static void settle() throws InterruptedException {
        // Ends after two quiet rounds in a row, or after 1000 rounds, that is at most 1000 sleeps
        // of 10 ms.
        for (int quiet = 0, rounds = 0; quiet < 2 && rounds < 1000; rounds++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            // idle() may have queued more work or a reply may be pending, so one quiet round is
            // not enough.
            boolean working = !shadowOf(Looper.getMainLooper()).isIdle();
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                working |= thread.getName().startsWith("OkHttp") && thread.getState() == Thread.State.RUNNABLE;
            }
            quiet = working ? 0 : quiet + 1;
        }
    }

    /** The texts and pictures shown in a view and its children. */
    private static String describe(View view) {
        String text = view instanceof TextView ? ((TextView) view).getText().toString()
                : view instanceof ImageView ? "picture" : "";
        // A shown Button reading Close adds [Close] and a shown ImageView adds [picture]; hidden
        // views and empty texts add nothing.
        String found = view.isShown() && !text.isEmpty() ? " [" + text + "]" : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found += describe(((ViewGroup) view).getChildAt(i));
        }
        return found;
    }
}
