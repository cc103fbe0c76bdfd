package com.telrorix.prolevel;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app's screens under Robolectric against answers that each test writes, served by
 * MockWebServer on 127.0.0.1 through ApiClient's "prolevel.baseUrl" setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {
    private MockWebServer server;
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                String body = answers.get(request.getRequestUrl().encodedPath().substring(1));
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("prolevel.baseUrl", server.url("/").toString());
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** Answers every request to path (such as "UserLogin/Registration") with json. */
    protected void answer(String path, String json) {
        answers.put(path, json);
    }

    /** Answers requests to path with HTTP 404 again, as when no answer was set. */
    protected void unanswer(String path) {
        answers.remove(path);
    }

    /** The requests that reached path, oldest first. */
    protected List<RecordedRequest> requestsTo(String path) {
        List<RecordedRequest> found = new ArrayList<>();
        for (RecordedRequest request : requests) {
            if (request.getRequestUrl().encodedPath().equals("/" + path)) {
                found.add(request);
            }
        }
        return found;
    }

    /** Runs the main looper until condition holds, while answers arrive from the server. */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met within 10 s");
    }

    /** Waits until count requests have reached path and their answers have been handled. */
    protected void waitForRequests(String path, int count) {
        waitFor(() -> requestsTo(path).size() >= count);
        settle();
    }

    /** Lets answers in flight reach the main thread. */
    protected void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    protected <T extends Activity> T launch(Class<T> activityClass) {
        return launch(activityClass, new Intent(RuntimeEnvironment.getApplication(), activityClass));
    }

    /** Signs a user in as LoginActivity leaves it. */
    protected void signedIn(String customerId, String userName) {
        StaticDataHelper.setStringInPreferences(RuntimeEnvironment.getApplication(), "customerid", customerId);
        StaticDataHelper.setStringInPreferences(RuntimeEnvironment.getApplication(), "userName", userName);
        StaticDataHelper.setBooleanInPreferences(RuntimeEnvironment.getApplication(), "isuserlogin", true);
    }

    /** The next activity started from activity, or from the application context by an adapter. */
    protected Intent nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
