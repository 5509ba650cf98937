/*
 * Unit checks for the common helpers under a plain Application, which setUp hands to AppUtils
 * before each test. They compare bitmap pixels with the same asset read by ImageIO, and walk the
 * permission check and its hourly request limit. They also cover string copying and parsing, an
 * RC4 round trip, TaskQueue work on the main looper, and stored preferences, files and JSON.
 */
package com.jaltalor.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.math.BigInteger;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonHelpersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Target for the JSON tests; adId is filled from both a plain key and a naming-converted one.
     */
    static class Sample {
        int adId;
    }

    @Before
    public void setUp() {
        AppUtils.setApplication(app);
    }

    @Test
    public void bitmapPixelsAreTheAssetImagesPixels() throws Exception {
        String name = "webkit/android-weberror.png"; // an opaque image the platform ships
        BufferedImage image = ImageIO.read(app.getAssets().open(name));
        int w = image.getWidth();
        // Pixels are compared as one int per pixel, row by row with a scan width equal to the
        // image width; a missing asset gives a single 0.
        assertArrayEquals(image.getRGB(0, 0, w, image.getHeight(), null, 0, w), BitmapUtils.getBitmapPixels(app, name));
        assertArrayEquals(new int[]{0}, BitmapUtils.getBitmapPixels(app, "missing.png"));
    }

    @Test
    public void permissionsAreCheckedAndAskedForAtMostHourly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        // pendingPermissions is static and outlives a test, so it is cleared before the checks add
        // to it.
        PermissionUtils.pendingPermissions.clear();
        assertTrue(PermissionUtils.checkAndAddPermission(activity, Manifest.permission.INTERNET));
        assertFalse(PermissionUtils.checkAndAddPermission(activity, Manifest.permission.CAMERA));
        // Only the denied CAMERA is queued; the granted INTERNET returns true and is not added.
        assertEquals(List.of(Manifest.permission.CAMERA), PermissionUtils.pendingPermissions);

        // The return is false even though a request is made, so the shadow activity's last request
        // code is what shows whether asking happened.
        assertFalse(PermissionUtils.requestPermissions(activity, 1));
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertFalse(PermissionUtils.requestPermissions(activity, 2)); // not again within the hour
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Moving the stored request time 61 minutes back passes the hourly limit, so request code
        // 3 goes through.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit()
                .putLong(PermissionUtils.requestTimeKey, System.currentTimeMillis() - 61 * 60 * 1000L).commit();
        assertFalse(PermissionUtils.requestPermissions(activity, 3));
        assertEquals(3, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void stringUtilsCopiesJoinsAndParses() {
        String[] words = {"a", "b"};
        assertNotSame(words, StringUtils.copyArray(words));
        assertArrayEquals(words, StringUtils.copyArray(words));
        assertEquals(0, StringUtils.copyArray(null).length);
        // Only the order of a and b is fixed; the separator is not checked.
        assertTrue(StringUtils.joinStrings(words).matches(".*a.*b.*"));
        assertEquals(42, StringUtils.parseInt("42"));
        assertEquals(0, StringUtils.parseInt("4x"));
        assertEquals(-1, StringUtils.parseIntOrDefault(null, -1));
    }

    @Test
    public void rc4DecryptGivesBackWhatEncryptGave() throws Exception {
        String text = "{\"code\":200,\"name\":\"\u540d\"}";
        // Runs once with an empty charset and once with UTF-8, and the text holds a non-ASCII
        // character, so both byte conversions must round-trip.
        for (String charset : new String[]{"", "UTF-8"}) {
            assertEquals(text, Rc4Cipher.decrypt(Rc4Cipher.encrypt(text, Rc4Cipher.defaultKey, charset), Rc4Cipher.defaultKey, charset));
        }
        // The standard RC4 test vector.
        assertEquals("bbf316e8d940af0ad3", new BigInteger(1, Rc4Cipher.encryptToBytes("Plaintext", "Key", "")).toString(16));
        assertNull(Rc4Cipher.encrypt(null, "Key", ""));
    }

    @Test
    public void taskQueueRunsTasksOnItsLooperAndForgetsThem() {
        TaskQueue queue = new TaskQueue(Looper.getMainLooper());
        List<String> ran = new ArrayList<>();
        queue.post(() -> ran.add("now"));
        queue.postDelayed(() -> ran.add("later"), 1000);
        // idle runs only tasks already due, so the delayed one waits until the clock moves a
        // second.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("now"), ran);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("now", "later"), ran);
        // Once both have run, the head has no successor, showing that finished tasks are unlinked.
        assertNull(queue.head.next);
        assertThrows(NullPointerException.class, () -> queue.post(null));
    }

    @Test
    public void appUtilsKeepsPreferencesFilesAndJson() {
        AppUtils.putSharedString("s", "v");
        assertEquals("v", AppUtils.getSharedString("s"));
        assertEquals("", AppUtils.getSharedString("none"));
        AppUtils.incrementSharedInt("n");
        AppUtils.incrementSharedInt("n");
        assertEquals(2, AppUtils.getSharedInt("n"));
        AppUtils.putSharedBoolean("b", true);
        assertTrue(AppUtils.getSharedBoolean("b"));

        AppUtils.writeFile("one\ntwo", "f.txt");
        // readFile ends every line with a newline, so "one\ntwo" comes back with one added at the
        // end.
        assertEquals("one\ntwo\n", AppUtils.readFile("f.txt"));
        assertNull(AppUtils.readFile("none.txt"));

        // With naming on, the snake-case key ad_id fills adId.
        assertEquals(3, AppUtils.fromJsonWithNaming("{\"ad_id\":3}", Sample.class, true).adId);
        assertEquals(5, AppUtils.fromJson("{\"adId\":5}", Sample.class).adId);
        assertNull(AppUtils.fromJson("", Sample.class));
    }
}
