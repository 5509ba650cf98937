/*
 * Drives each reporter against a local server started before every test, with all four report URLs
 * of the shared app info pointed at it and a fixed device id stored. Tests set server-config
 * flags, call a reporter, then wait up to fifteen seconds for requests on the server or lines in
 * the log producer's file. A test can rewrite the server's data file mid-run to change its
 * answers. Teardown restores the saved URLs and clears both flags, since app info and server
 * config are shared between tests.
 */
package com.jaltalor.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ads.core.ConfigKeys;
import com.ads.model.AdConfigManager;
import com.ads.model.ConfigData;
import com.ads.model.RemoteConfigTest;
import com.ads.model.RemoteConfigUpdater;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.sls.android.producer.LogProducerConfig;
import com.jaltalor.common.AppUtils;
import com.jaltalor.game.App;
import com.server.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ReportersTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StandInServer server;
    private File data;
    private final ConfigData appInfo = AdConfigManager.getAppInfo();
    /**
     * Read when the instance is built, before setUp changes them, so tearDown can put them back.
     */
    private final String[] urls = {appInfo.adStateReportUrl, appInfo.slsTokenUrl, appInfo.adEventReportUrl, appInfo.analysisReportUrl};

    @Before
    public void setUp() throws Exception {
        // A free port is found by binding port 0 and closing the socket before the server takes
        // it.
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        data = tmp.newFile("standin.json");
        // Starts with no answers; tests that need one rewrite the same file.
        writeData("{}");
        server = StandInServer.start(port, data);
        String base = "http://localhost:" + port;
        appInfo.adStateReportUrl = base + "/report";
        appInfo.slsTokenUrl = base + "/token";
        appInfo.adEventReportUrl = base + "/adevent";
        appInfo.analysisReportUrl = base + "/analysis";
        // A fixed device id that the token, event and analysis tests read back from their
        // payloads.
        AppUtils.putSharedString(ConfigKeys.DEVICE_ID_KEY, "device-1");
    }

    @After
    public void tearDown() {
        server.stop();
        appInfo.adStateReportUrl = urls[0];
        appInfo.slsTokenUrl = urls[1];
        appInfo.adEventReportUrl = urls[2];
        appInfo.analysisReportUrl = urls[3];
        RemoteConfigUpdater.serverConfig.adStateReportFlag = 0;
        RemoteConfigUpdater.serverConfig.slsLogFlag = 0;
    }

    @Test
    public void adStateReportWithFlagOnIsSentEncoded() throws Exception {
        RemoteConfigUpdater.serverConfig.adStateReportFlag = 1;
        // The flag takes effect through loadConfig, as the next test shows by switching it between
        // two reports.
        AdStateReporter.loadConfig();
        AdStateReporter.reportEventWithTag("ad-1", AdReportType.FAILED, "error 40218");

        await(() -> server.received("/report").size() == 1);
        // The request keys are hidden (blank), so the values share one key and the last one, the version, stays.
        assertEquals(JSON.toJSONString(JSON.parseObject("{}").fluentPut("", AppUtils.getVersionName())),
                server.received("/report").get(0));
    }

    @Test
    public void adStateReportWithFlagOffSendsNothing() throws Exception {
        RemoteConfigUpdater.serverConfig.adStateReportFlag = 0;
        AdStateReporter.loadConfig();
        AdStateReporter.reportEvent("ad-1", AdReportType.SHOW);
        RemoteConfigUpdater.serverConfig.adStateReportFlag = 1;
        AdStateReporter.loadConfig();
        AdStateReporter.reportEvent("ad-1", AdReportType.CLICK);

        // The wait ends at the first request; the extra 300 ms lets a late request from the
        // flag-off report show up before the count is checked.
        await(() -> server.received("/report").size() == 1);
        Thread.sleep(300);
        assertEquals(1, server.received("/report").size());
    }

    @Test
    public void slsLoggerKeepsTheTokenUntilItExpiresAndTheProducerKeepsEachLog() throws Exception {
        // The server's clock is an hour behind: the offset keeps its 2 s token valid here.
        writeData("{\"tokenLifetime\": 2, \"serverClockOffset\": -3600}");
        RemoteConfigUpdater.serverConfig.slsLogFlag = 1;
        SlsLogger.init();
        // The first report has to fetch a token before its log line is written.
        SlsLogger.report(AdSlot.FEED, AdUnit.SHOW);

        await(() -> logLines().size() == 1);
        assertEquals(1, server.received("/token").size());
        SlsLogger.report(AdSlot.REWARD_VIDEO, AdUnit.CLICK);
        await(() -> logLines().size() == 2);
        assertEquals("token still valid", 1, server.received("/token").size());

        // Sleeping past the two-second lifetime makes the third report fetch a second token.
        Thread.sleep(2100);
        SlsLogger.report(AdSlot.DIAL, AdUnit.ERROR);
        await(() -> server.received("/token").size() == 2 && logLines().size() == 3);

        JSONObject first = logLines().get(0);
        assertEquals("STS.standin-key-1", first.getString("accessKeyId"));
        JSONArray contents = first.getJSONArray("contents");
        // Each entry of contents is an array whose element 1 is checked: the device id at entry 0,
        // the slot id at 2 and the unit id at 3.
        assertEquals("device-1", contents.getJSONArray(0).getString(1));
        assertEquals(AdSlot.FEED.slotId, contents.getJSONArray(2).getIntValue(1));
        assertEquals(AdUnit.SHOW.adId, contents.getJSONArray(3).getIntValue(1));
        long loggedAt = logLines().get(1).getJSONArray("contents").getJSONArray(4).getLongValue(1);
        // The log time must sit one hour behind local time, within a minute, matching the -3600
        // offset.
        assertTrue("log time is the server's", Math.abs(System.currentTimeMillis() - 3600_000L - loggedAt) < 60_000L);
    }

    @Test
    public void adEventReporterSendsEachShowWithTheUserTokenAndCarriesTheAccessToken() throws Exception {
        writeData("{\"adevent\": {\"code\": 200, \"message\": \"ok\", \"accessToken\": \"access-1\"}}");
        RemoteConfigUpdater.serverConfig.adStateReportFlag = 1;
        AdEventReporter.loadConfig();
        AdEventReporter.setUserToken("channel-1");
        // The first body must carry the user token set above, the stored device id and at least
        // one show.
        AdEventReporter.scheduleRetry();

        await(() -> !bodies("/adevent").isEmpty());
        JSONObject first = bodies("/adevent").get(0);
        assertEquals("channel-1", first.getString("userToken"));
        assertEquals("device-1", first.getString("deviceId"));
        assertTrue(first.getIntValue("shows") >= 1);

        // A second send must carry the accessToken the server returned in its answer to the first.
        AdEventReporter.scheduleRetry();
        await(() -> bodies("/adevent").stream().anyMatch(b -> "access-1".equals(b.getString("accessToken"))));
    }

    @Test
    public void analysisReporterSendsAfterAConfigResult() throws Exception {
        AnalysisReporter.scheduleReport();

        await(() -> !bodies("/analysis").isEmpty());
        JSONObject body = bodies("/analysis").get(0);
        assertEquals("device-1", body.getString("deviceId"));
        assertEquals(App.getInstance().getPackageName(), body.getString("packageName"));
        assertEquals(AdConfigManager.getCachedConfig().code, body.getIntValue("configCode"));
        long sessionMillis = body.getLongValue("sessionMillis");
        // The bound of ten minutes only checks that the value is a plausible session length.
        assertTrue(sessionMillis >= 0 && sessionMillis < 600_000);
    }

    private void writeData(String json) throws Exception {
        Files.write(data.toPath(), json.getBytes("UTF-8"));
    }

    /**
     * Parses every body the server received on a path, in arrival order.
     */
    private List<JSONObject> bodies(String path) {
        List<JSONObject> list = new ArrayList<>();
        for (String body : server.received(path)) list.add(JSON.parseObject(body));
        return list;
    }

    /**
     * Reads the log producer's file from the app's files dir as one JSON object per line. A
     * missing file gives an empty list, and read errors become unchecked so the method can be used
     * inside a BooleanSupplier.
     */
    private static List<JSONObject> logLines() {
        File file = new File(App.getInstance().getFilesDir(), LogProducerConfig.FILE_NAME);
        List<JSONObject> lines = new ArrayList<>();
        try {
            if (file.exists()) for (String line : Files.readAllLines(file.toPath())) lines.add(JSON.parseObject(line));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return lines;
    }

    /**
     * Unlike RemoteConfigTest.await, a timeout here fails the test.
     */
    private static void await(BooleanSupplier condition) throws Exception {
        if (!RemoteConfigTest.await(condition, 15_000)) throw new AssertionError("timed out");
    }
}
