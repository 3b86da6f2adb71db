/*
 * Robolectric tests that drive each launcher job against a YesServer, whose question file is
 * written fresh for each test in a temporary folder. launchWith starts the server, launches the
 * app and then points the shared server address at it, and stopServer shuts it after each test.
 * Requests run on worker threads, so the tests watch views with mainThreadOnly and poll with await
 * until the expected text arrives. Where an answer must not arrive before its watcher is attached,
 * a test holds the server object's lock, which the server's synchronized handler also needs.
 */
package com.norremex.juan.yes_proyect;

import static com.norremex.juan.yes_proyect.StartTest.await;
import static com.norremex.juan.yes_proyect.StartTest.launch;
import static com.norremex.juan.yes_proyect.StartTest.mainThreadOnly;
import static com.norremex.juan.yes_proyect.StartTest.open;
import static com.norremex.juan.yes_proyect.StartTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;

import server.YesServer;

// Each job from the launcher, against the server stand-in.
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Path file;
    private YesServer server;

    // the launcher, pointed at a stand-in that starts with these lines in its file
    private MainActivity launchWith(String... lines) throws Exception {
        file = folder.getRoot().toPath().resolve("questions.txt");
        Files.write(file, Arrays.asList(lines));
        // Port 0 makes the system choose a free port, which is read back from the bound address
        // when building s_ip.
        server = new YesServer(0, file);
        MainActivity main = launch();
        // This is set after launch because MainActivity.onCreate overwrites s_ip with the resource
        // value.
        MainActivity.base_a.s_ip = "http://127.0.0.1:" + server.http.getAddress().getPort();
        return main;
    }

    @After
    public void stopServer() {
        // The server is still null if launchWith failed before creating it.
        if (server != null) {
            server.http.stop(0);
        }
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void askQuestion() throws Exception {
        Activity ask = open(launchWith(), R.id.button_new_q);
        mainThreadOnly(ask, R.id.dev_t);
        ((EditText) ask.findViewById(R.id.question_box)).setText("is it red");
        ask.findViewById(R.id.send_new_q).performClick();

        // Polls until the app has stored the sent question in the shared holder; only then are the
        // file and the views checked.
        await(() -> "is it red".equals(MainActivity.base_a.question_));
        // The server saves the form's data field as the asker, so this line expects demo_user as
        // the asker and zero yes and no counts.
        assertEquals("is it red\tdemo_user\t0\t0", Files.readAllLines(file).get(0));
        // The expected debug text is the question form-encoded, with each space sent as a plus
        // sign.
        assertEquals("is+it+red", text(ask, R.id.dev_t));
        assertTrue(MainActivity.base_a.recreate);
        assertTrue(ask.isFinishing());
        // The finished ask screen is expected to have queued game, which then shows the shared
        // question.
        Activity game = start(shadowOf(ask).getNextStartedActivity());
        assertEquals("is it red", text(game, R.id.question));
    }

    // statistics of "is it red", stored as given, once its worker thread has ended
    private Activity statisticsOf(String stored) throws Exception {
        MainActivity main = launchWith(stored);
        // The question matches the first field of the stored line, so the statistics screen is
        // expected to find its counts.
        MainActivity.base_a.question_ = "is it red";
        Activity stats;
        synchronized (server) { // the server answers once the views are watched
            stats = open(main, R.id.button_statistics);
            mainThreadOnly(stats, R.id.data, R.id.find);
        }
        // The data view ending up equal to the shared dev field is what this helper treats as the
        // worker thread having finished.
        await(() -> text(stats, R.id.data).equals(MainActivity.base_a.dev));
        return stats;
    }

    @Test
    public void statisticsChartsTheQuestionsCounts() throws Exception {
        Activity stats = statisticsOf("is it red\tdemo_user\t12\t3");
        assertEquals("you chose ", text(stats, R.id.find));
        BarData chart = ((BarChart) stats.findViewById(R.id.bar_chart)).getData();
        // The stored yes count 12 and no count 3 are expected as the first and second bars, under
        // the labels Yes and NOT.
        assertEquals(Arrays.asList("Yes", "NOT"), chart.labels);
        assertEquals(12, chart.set.entries.get(0).value, 0);
        assertEquals(3, chart.set.entries.get(1).value, 0);
    }

    @Test
    public void connectionButtonShowsTheBodyOrTheFailedStep() throws Exception {
        Activity stats = statisticsOf("is it red\tdemo_user\t0\t0");

        stats.findViewById(R.id.text_connection).performClick();
        // test.php echoes the posted data and info fields, so this text means the button posted
        // data=variable_1 and info=other_message.
        await(() -> text(stats, R.id.data).equals("data:variable_1:info:other_message"));

        // With the server stopped, the next request cannot connect, so the view must report a
        // failure text instead of a body.
        server.http.stop(0);
        stats.findViewById(R.id.text_connection).performClick();
        await(() -> text(stats, R.id.data).endsWith(" err6"));
    }

    @Test
    public void soundSwitchShowsItsNewStateAndInfoOpens() throws Exception {
        Activity settings = open(launchWith(), R.id.button_settings);
        Switch sound = (Switch) settings.findViewById(R.id.sound);
        // Each toggle is checked right away with no await, so the flag and the text must change
        // synchronously on the main thread.
        sound.setChecked(true);
        assertTrue(MainActivity.base_a.sound);
        assertEquals("true", text(settings, R.id.textView));
        sound.setChecked(false);
        assertFalse(MainActivity.base_a.sound);
        assertEquals("false", text(settings, R.id.textView));

        assertTrue(open(settings, R.id.info) instanceof info);
        settings.findViewById(R.id.back2).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void infoShowsHowManyQuestionsTheUserAsked() throws Exception {
        // Two of the three stored lines have the asker demo_user, so info.php counts 2 for that
        // asker; the line asked by other_user is not counted.
        MainActivity main = launchWith("is it red\tdemo_user\t1\t0", "is it big\tdemo_user\t0\t0",
                "is it old\tother_user\t0\t0");
        Activity info;
        synchronized (server) { // the server answers once the view is watched
            // Settings is opened first and info from it, all while holding the server lock, so the
            // count cannot be shown before info_sh is watched.
            info = open(open(main, R.id.button_settings), R.id.info);
            mainThreadOnly(info, R.id.info_sh);
        }
        await(() -> text(info, R.id.info_sh).equals("2"));
        info.findViewById(R.id.back_info).performClick();
        assertTrue(info.isFinishing());
    }
}
