/*
 * Feeds AdConfigManager one canned answer at a time and records the CheckResultType each answer
 * produces. request replaces the server, builds a new manager by reflection, copies in the shared
 * config URL, attaches a recording listener and invokes requestConfig. Results build up across the
 * requests of a test, so each test compares the whole ordered list.
 */
package com.ads.model;

import static org.junit.Assert.assertEquals;

import com.server.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Each answer of the config server, on a fresh AdConfigManager each (the app has one per process). */
@RunWith(RobolectricTestRunner.class)
public class ConfigAnswersTest {
    private StandInServer server;
    /**
     * Thread-safe list that collects every reported type in arrival order across all requests of
     * one test.
     */
    private final List<CheckResultType> results = new CopyOnWriteArrayList<>();

    @Before
    public void online() {
        RemoteConfigTest.setOnline(true);
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    @SuppressWarnings("unchecked")
    private void request(String answer) throws Exception {
        // The earlier server is stopped before serve picks a new port and rewrites the shared
        // config URL.
        if (server != null) server.stop();
        server = RemoteConfigTest.serve(answer);
        Constructor<AdConfigManager> constructor = AdConfigManager.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        AdConfigManager manager = constructor.newInstance();
        Field appInfo = AdConfigManager.class.getDeclaredField("appInfo");
        appInfo.setAccessible(true);
        ((ConfigData) appInfo.get(manager)).configUrl = AdConfigManager.getAppInfo().configUrl;
        Field listeners = AdConfigManager.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        ((List<AdCallback>) listeners.get(manager)).add(new AdCallback() {
            @Override
            public void onStatus(CheckResultType type, String message) {
                results.add(type);
            }
        });
        Method requestConfig = AdConfigManager.class.getDeclaredMethod("requestConfig");
        requestConfig.setAccessible(true);
        // Recording the size first lets the wait end on a result from this request, not one left
        // from an earlier request.
        int before = results.size();
        requestConfig.invoke(manager);
        RemoteConfigTest.await(() -> results.size() > before, 5000);
    }

    @Test
    public void eachErrorCodeAndABadAnswerIsReported() throws Exception {
        request("{\"code\": 102}");
        request("{\"code\": 103}");
        request("{\"code\": 999}");
        request("\"not a config\"");
        assertEquals(List.of(CheckResultType.NOT_READY, CheckResultType.RATE_LIMITED,
                CheckResultType.UNKNOWN_ERROR, CheckResultType.PARSE_ERROR), results);
    }

    @Test
    public void forbiddenIsNotRetriedAndOtherFailuresAreRetriedAfterFiveSeconds() throws Exception {
        request("{\"code\": 300}");
        // Sleeping past the five-second retry delay shows that no second request follows a
        // FORBIDDEN answer.
        Thread.sleep(5500);
        assertEquals(1, server.received("/config").size());
        request("{\"code\": 102}");
        // The new server must count the first 102 request plus one retry, which has to arrive
        // within 6.5 s.
        RemoteConfigTest.await(() -> server.received("/config").size() == 2, 6500);
        assertEquals(2, server.received("/config").size());
        assertEquals(List.of(CheckResultType.FORBIDDEN, CheckResultType.NOT_READY), results);
    }
}
