/*
 * Drives the quiz screens under Robolectric, advancing the main looper by hand after each tap.
 * Each test opens the quiz from the top menu or the drawer. It picks answer rows by matching the
 * shown question text against the questions held in MyApplication, then checks the marks, the
 * running right/answered counter and the result screen. Two tests change the served quiz XML
 * through StubServer.OVERRIDES, and two cut the network through the ShadowConnectivityManager, to
 * reach the start screen's download and its no-data state. The helpers keep no state and read the
 * live view tree each time.
 */
package com.torlavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlavia.activities.MainActivity;
import com.torlavia.quizconcept.QuizActivity;
import com.torlavia.quizconcept.pojo.Question;
import com.torlavia.settings.MyApplication;
import com.torlavia.settings.Settings;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;

import stubs.server.StubServer;

/** The quiz: a round of ten questions to the result, and the start screen that downloads the questions. */
public class QuizTest extends AppTestBase {

    /**
     * Served path of the quiz file. Overriding it with an empty root element makes the app load
     * zero questions.
     */
    private static final String QUIZ = "esports/content/special/torlavia/quiz/QuizQuestions.xml";
    /**
     * Row i of a question's answer list is tapped through ROWS[i] and its mark is read through
     * CHECKS[i], so both arrays follow the answer order and cover four answers.
     */
    private static final int[] ROWS = {R.id.linear1, R.id.linear2, R.id.linear3, R.id.linear4};
    private static final int[] CHECKS = {R.id.first_question_check, R.id.second_question_check,
            R.id.third_question_check, R.id.fourth_question_check};

    @Test
    public void topMenuQuizPlaysTenQuestionsToTheResultAndPlaysAgain() throws Exception {
        MainActivity main = AppDriver.startMain().get();
        MenuTaps.topMenu(main, "Quiz");
        // Lets the quiz screen lay out before its texts are read.
        idle(100);
        assertEquals("1 2 3 4 5 6 7 8 9 10", text(main, R.id.question_number));
        // assertSame requires the exact typeface instance that MyApplication caches, not just an
        // equal one.
        assertSame(MyApplication.getInstance().get("Lato-Bold"), ((TextView) main.findViewById(R.id.next)).getTypeface());

        // Tapping next before any answer shows the prompt instead of moving on.
        main.findViewById(R.id.next).performClick();
        assertTrue(AppDriver.texts(main).contains("Elija una respuesta."));

        int right = answer(main, true);
        assertEquals(R.drawable.correct_answer, mark(main, right));
        next(main);
        assertEquals("1/1", text(main, R.id.result));
        // Read before the wrong tap, so the test knows which row must also get the correct mark
        // once the wrong answer is revealed.
        int rightRow = rightRow(main);
        int wrong = answer(main, false);
        assertEquals(R.drawable.wrong_answer, mark(main, wrong));
        assertEquals(R.drawable.correct_answer, mark(main, rightRow));
        next(main);
        assertEquals("1/2", text(main, R.id.result));
        // The two answers above plus eight here make ten. With i < 8, rounds 2 to 7 are right, so
        // 1 + 6 = 7 right in all, which is the score asserted below.
        for (int i = 2; i < 10; i++) {
            answer(main, i < 8);
            next(main);
        }

        // The first score of 7 also becomes the high score, and it is stored in Settings.
        assertEquals("7", text(main, R.id.tvUserScore));
        assertEquals("7", text(main, R.id.tvHighScoreUser));
        assertEquals("¡Bien hecho!", text(main, R.id.tvResponseFromQuiz));
        assertEquals(7, (int) Settings.getQuizHighscore(main));

        main.findViewById(R.id.play_again).performClick();
        idle(100);
        // After play again the result view is no longer shown, so text returns null, and the
        // counter restarts at 0/0.
        assertNull(text(main, R.id.tvUserScore));
        assertEquals("0/0", ((TextView) main.findViewById(R.id.result)).getText().toString());
        assertNotNull(question(main));
    }

    @Test
    public void drawerQuizWithoutQuestionsOpensTheStartScreenWhichDownloadsThemAndPlays() throws Exception {
        // The empty quiz is served only while the app starts. Clearing the overrides afterwards
        // lets the start screen's later download get the real file.
        StubServer.OVERRIDES.put(QUIZ, "<meritum></meritum>");
        MainActivity main = AppDriver.startMain().get();
        assertTrue(MyApplication.getInstance().getQuestions().isEmpty());
        StubServer.OVERRIDES.clear();

        MenuDriver.tapMenu(main, "QUIZ");
        // The start screen downloads the questions itself, and its button reads JUGAR once they
        // are in; this waits up to 10000 ms for that.
        assertTrue(AppDriver.waitFor(() -> "JUGAR".equals(text(main, R.id.btPlay)), 10000));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_main) instanceof QuizActivity);
        assertEquals("¿Cuánto sabe de su club?", text(main, R.id.tvQuizQute));
        assertEquals(10, MyApplication.getInstance().getQuestions().size());

        main.findViewById(R.id.btPlay).performClick();
        idle(100);
        assertNotNull(question(main));
        // With i < 3, three of ten are right, which gives the lower verdict asserted below.
        for (int i = 0; i < 10; i++) {
            answer(main, i < 3);
            next(main);
        }
        assertEquals("3", text(main, R.id.tvUserScore));
        assertEquals("Siga intentando.", text(main, R.id.tvResponseFromQuiz));
        main.findViewById(R.id.play_again).performClick();
        idle(100);
        assertNotNull(question(main));
    }

    @Test
    public void startScreenOfflineWithoutQuestionsShowsItsMessageAndQuits() throws Exception {
        MainActivity main = AppDriver.startMain().get();
        // The splash's quiz step is skipped when an earlier step fails: no questions at all.
        MyApplication.getInstance().setQuestions(null);
        offline();

        MenuTaps.topMenu(main, "Quiz");
        idle(100);
        // Without questions and without a network, the play button shows the no-data text and
        // takes no taps.
        assertEquals("Sin datos", text(main, R.id.btPlay));
        assertFalse(main.findViewById(R.id.btPlay).isClickable());
        main.findViewById(R.id.btQuit).performClick();
        // Quit starts MainActivity anew, and that start is read from the application's recorded
        // intents.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void startScreenDownloadsNothingWhileTheNoInternetDialogIsUp() throws Exception {
        // Same empty-quiz start as the drawer test, followed by a reload made while offline.
        StubServer.OVERRIDES.put(QUIZ, "<meritum></meritum>");
        MainActivity main = AppDriver.startMain().get();
        StubServer.OVERRIDES.clear();
        NetworkInfo network = offline();
        // Back from the background offline, the data reload shows the no-internet dialog.
        MyApplication.getInstance().getRedownload().downloadData();
        idle(100);
        // The network is back, but the no-internet dialog raised by the reload is still up.
        connectivity().setActiveNetworkInfo(network);

        MenuTaps.topMenu(main, "Quiz");
        // A condition that never holds turns waitFor into a fixed 1000 ms wait, long enough for
        // any download the start screen would make.
        AppDriver.waitFor(() -> false, 1000);
        assertEquals("Sin datos", text(main, R.id.btPlay));
        assertTrue(MyApplication.getInstance().getQuestions().isEmpty());
    }

    /** Takes the network away; returns the network that was active. */
    private static NetworkInfo offline() {
        // The active network is read before it is cleared, so the caller can restore it later
        // through setActiveNetworkInfo.
        NetworkInfo network = ((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        connectivity().setActiveNetworkInfo(null);
        return network;
    }

    private static ShadowConnectivityManager connectivity() {
        return shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    /** Taps a right or a wrong answer of the question shown; returns the row tapped. */
    private static int answer(MainActivity main, boolean right) {
        Question question = question(main);
        int row = 0;
        while (question.getAnwsers().get(row).getCorrect().equals("1") != right) {
            row++;
        }
        main.findViewById(ROWS[row]).performClick();
        // 250 ms lets the tap's mark be drawn before the caller reads it.
        idle(250);
        return row;
    }

    /**
     * Uses the same scan as answer but never taps, so it only reports the first row flagged "1".
     */
    private static int rightRow(MainActivity main) {
        Question question = question(main);
        int row = 0;
        while (!question.getAnwsers().get(row).getCorrect().equals("1")) {
            row++;
        }
        return row;
    }

    private static void next(MainActivity main) {
        main.findViewById(R.id.next).performClick();
        // 900 ms covers the move to the next question or to the result screen.
        idle(900);
    }

    /** The served question that the screen shows, or null. */
    private static Question question(MainActivity main) {
        // Matches on question text only, so with two equal texts the first in values() order wins.
        // It returns null once no question is shown.
        String shown = text(main, R.id.question);
        for (Question question : MyApplication.getInstance().getQuestions().values()) {
            if (question.getQuestion().equals(shown)) {
                return question;
            }
        }
        return null;
    }

    /** The drawable resource that marks an answer row. */
    private static int mark(MainActivity main, int row) {
        ImageView check = main.findViewById(CHECKS[row]);
        // Gives 0 when the row has no drawable; otherwise gives the resource id the shadow
        // recorded when the drawable was created.
        return check.getDrawable() == null ? 0 : shadowOf(check.getDrawable()).getCreatedFromResId();
    }

    private static String text(MainActivity main, int id) {
        // MenuTaps.shown looks only for a shown view with this id, so a hidden or absent view
        // gives null here instead of an exception.
        View view = MenuTaps.shown(main.getWindow().getDecorView(), id);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    private static void idle(long ms) {
        // Moves the main looper's clock forward by ms and runs every task that falls due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
