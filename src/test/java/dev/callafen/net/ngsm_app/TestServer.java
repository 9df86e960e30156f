package dev.callafen.net.ngsm_app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.robolectric.Robolectric;

import dev.callafen.net.ngsm_app.models.Inscription;
import dev.callafen.net.ngsm_app.utils.NGSMUtil;
import dev.callafen.net.ngsm_app.utils.util.Session;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A local HTTP server on 127.0.0.1 that answers the app's requests the way the school's server
 * does; the app's base URL setting points at it before the app first reads it.
 */
public final class TestServer {

    static final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    static final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    static final MockWebServer server = start();

    static final String AUTH = "{'compte':{'id':1,'parent':{'id':3,'nom':'Traore','prenom':'Awa','adresse':'ACI','telephone':'76000000'}},"
            + "'etablissements':[{'id':1,'name':'Lycee A'},{'id':2,'name':'Ecole B'}],'anneeScolaire':{'id':7,'anneeFin':2025}}";
    static final String INSCRIPTION = "{'id':11,'classe':{'id':21,'nom':'6e A','etablissement':{'id':1,'name':'Lycee A'}},"
            + "'eleve':{'id':31,'nom':'Traore','prenom':'Ali','parent':{'id':3}}}";

    private static MockWebServer start() {
        MockWebServer mockWebServer = new MockWebServer();
        mockWebServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                for (Map.Entry<String, MockResponse> answer : answers.entrySet()) {
                    if (request.getPath().startsWith("/" + answer.getKey())) {
                        return answer.getValue();
                    }
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        try {
            mockWebServer.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("ngsm.url", mockWebServer.url("/").toString());
        return mockWebServer;
    }

    /** Forgets the answers and requests of the test before. */
    static void reset() {
        answers.clear();
        requests.clear();
    }

    /** Answers requests whose path starts with pathPrefix with {status, message, response}. */
    static void answer(String pathPrefix, String status, String message, String response) {
        String json = "{'status':'" + status + "','message':'" + message + "','response':" + response + "}";
        answers.put(pathPrefix, new MockResponse().setBody(json.replace('\'', '"')));
    }

    static void answer(String pathPrefix, String response) {
        answer(pathPrefix, "OK", "ok", response);
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("condition not met in time");
    }

    /** Runs the main looper until no request has come for 300 ms, for at most five seconds. */
    static void settle() {
        int[] seen = {-1, 0};
        waitFor(() -> {
            seen[1] = seen[0] == requests.size() ? seen[1] + 1 : 0;
            seen[0] = requests.size();
            return seen[1] == 30;
        });
    }

    /** Logs the test's parent in and stores the tapped child's enrolment, as the app's screens do. */
    static void loggedIn(Context context) {
        NGSMUtil.saveValueInUserPreferences(context, "authInfos", AUTH.replace('\'', '"'));
        Session.updateAttribute(new Gson().fromJson(INSCRIPTION.replace('\'', '"'), Inscription.class), "inscription");
    }

    /** Taps the row at position, through the list's touch listeners. */
    static void tap(RecyclerView list, int position) {
        waitFor(() -> list.getLayoutManager() != null && list.getLayoutManager().findViewByPosition(position) != null);
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Starts the screen that from asked for, which must be of that class. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The path of the first request sent to the given endpoint, once it came. */
    static String path(String pathPrefix) {
        waitFor(() -> requests.stream().anyMatch(r -> r.getPath().startsWith("/" + pathPrefix)));
        return requests.stream().filter(r -> r.getPath().startsWith("/" + pathPrefix)).findFirst().get().getPath();
    }
}
