/*
 * Helpers shared by the Robolectric tests, plus a test that the launcher opens each screen. launch
 * resolves the package's launch intent, and start builds the activity that the intent's component
 * names and takes it through setup. open taps a view and starts whatever activity that tap queued,
 * so tests follow the app's real intents rather than building screens directly. For work done on
 * worker threads, await pumps the main looper while polling, and mainThreadOnly makes chosen views
 * fail when changed from any other thread.
 */
package com.norremex.juan.yes_proyect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Starts the app as the launcher does; the README's way to run it under Robolectric.
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static MainActivity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.norremex.juan.yes_proyect");
        return (MainActivity) start(intent);
    }

    static Activity start(Intent intent) throws Exception {
        // The component's class name is loaded by reflection, and asSubclass throws if that class
        // is not an Activity.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    // taps the view and starts the screen it opened
    static Activity open(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        // getNextStartedActivity gives the intent the tap queued; if the tap started nothing it is
        // null, and start then fails with a NullPointerException.
        return start(shadowOf(from).getNextStartedActivity());
    }

    // waits while the main thread runs what worker threads hand it
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 200 rounds of 50 ms, about ten seconds; each round idles the main looper so
        // work posted from worker threads runs before the next check.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A final idle and check: a condition met during the last sleep still passes, and a
        // timeout fails the test here.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    // a device lets only the main thread change a shown view; these views fail any other thread
    static void mainThreadOnly(Activity screen, int... ids) {
        for (int id : ids) {
            ((TextView) screen.findViewById(id)).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // beforeTextChanged runs on whichever thread calls setText, before the text
                    // changes, so the assertion is made on the thread doing the change.
                    assertTrue("changed off the main thread", Looper.myLooper() == Looper.getMainLooper());
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }

    @Test
    public void launcherOpensEachScreen() throws Exception {
        MainActivity main = launch();
        // This is the value onCreate loads from the string resource, since no test server has been
        // started here.
        assertEquals("http://127.0.0.1:8080", MainActivity.base_a.s_ip);
        assertTrue(open(main, R.id.button_new_q) instanceof new_q);
        assertTrue(open(main, R.id.button_statistics) instanceof statistics);
        assertTrue(open(main, R.id.button_settings) instanceof settings);
    }
}
