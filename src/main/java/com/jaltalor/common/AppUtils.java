/*
 * Static helpers built around one Application object that setApplication stores. The
 * shared-preference helpers all use a private preferences file named after the package. When no
 * Application is set, they do nothing or return a default: 0, false or an empty string. The file
 * helpers, getPackageName and getVersionName use the Application directly, so setApplication must
 * run before them. JSON parsing goes through Gson, optionally with snake_case field naming.
 */
package com.jaltalor.common;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.StringDecoder;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public final class AppUtils {

    /**
     * Holds the Application, which lives for the whole process; the StaticFieldLeak lint check is
     * silenced for it.
     */
    @SuppressLint("StaticFieldLeak")
    private static Application application;

    /**
     * Parses with Gson's default field naming; null or empty input yields null instead of reaching
     * Gson.
     */
    public static <T> T fromJson(String string, Class<T> clazz) {
        return fromJsonWithNaming(string, clazz, false);
    }

    public static Application getApplication() {
        return application;
    }

    /**
     * apply() queues the write asynchronously, so a read right after sees the new value in memory
     * but it may not be on disk yet.
     */
    public static void putSharedString(String key, String value) {
        if (application != null) {
            SharedPreferences sp = application.getSharedPreferences(application.getPackageName(), Context.MODE_PRIVATE);
            sp.edit().putString(key, value).apply();
        }
    }

    /**
     * Null or empty text returns before the file is touched, so an existing file keeps its
     * content. Otherwise FileWriter truncates and overwrites the file in the app's internal files
     * directory. An IOException is logged, not thrown.
     */
    public static void writeFile(String text, String fileName) {
        if (TextUtils.isEmpty(text))
            return;
        File file = new File(application.getFilesDir(), fileName);
        try (BufferedWriter bw = new BufferedWriter(new FileWriter(file))) {
            bw.write(text);
            bw.flush();
        } catch (IOException e) {
            LogUtils.logException(e);
        }

    }

    /**
     * A null argument only logs an error and keeps any previously stored Application.
     */
    public static void setApplication(Application application) {
        if (application == null) {
            Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        } else {
            AppUtils.application = application;
        }
    }

    /**
     * An absent key and a stored 0 both come back as 0.
     */
    public static int getSharedInt(String key) {
        if (application != null) {
            SharedPreferences sp = application.getSharedPreferences(application.getPackageName(), Context.MODE_PRIVATE);
            return sp.getInt(key, 0);
        }
        return 0;
    }


    /**
     * Writes through writeFile to a fixed file name produced by StringDecoder; the variants below
     * work the same way with their own decoded names.
     */
    public static void writeDefaultText(String text) {
        writeFile(text, StringDecoder.decode(new byte[]{}, ""));
    }

    public static String readStoredText() {
        return readFile(StringDecoder.decode(new byte[]{}, ""));
    }

    public static String readStoredTextAlt() {
        return readFile(StringDecoder.decode(new byte[]{}, ""));
    }

    public static boolean getSharedBoolean(String key) {
        if (application != null) {
            SharedPreferences sp = application.getSharedPreferences(application.getPackageName(), Context.MODE_PRIVATE);
            return sp.getBoolean(key, false);
        }
        return false;
    }

    public static void writeDefaultTextAlt(String text) {
        writeFile(text, StringDecoder.decode(new byte[]{}, ""));
    }

    public static void putSharedBoolean(String key, boolean value) {
        if (application != null) {
            SharedPreferences sp = application.getSharedPreferences(application.getPackageName(), Context.MODE_PRIVATE);
            sp.edit().putBoolean(key, value).apply();
        }
    }


    /**
     * Returns null when the file is missing or reading fails. readLine strips each line ending and
     * "\n" is appended back, so "a\r\nb" comes back as "a\nb\n": non-empty content always ends
     * with a newline.
     */
    public static String readFile(String fileName) {

        String line;
        String content;
        File file = new File(application.getFilesDir(), fileName);
        if (!file.exists()) {
            return null;
        }
        try (BufferedReader br = new BufferedReader(new FileReader(file))) {
            StringBuilder stringBuffer = new StringBuilder();
            while ((line = br.readLine()) != null) {
                stringBuffer.append(line).append("\n");
            }
            content = stringBuffer.toString();

        } catch (IOException e) {
            LogUtils.logException(e);
            return null;
        }
        return content;
    }

    public static String getPackageName() {
        return application.getPackageName();
    }


    /**
     * Adding 0.5 before the int cast rounds non-negative results to the nearest pixel, e.g. 10 dp
     * at density 2.75 gives 27.5 + 0.5 = 28.0, so 28.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Falls back to the empty string if the package lookup throws NameNotFoundException.
     */
    public static String getVersionName() {
        PackageManager packageManager = application.getPackageManager();
        String versionName = "";
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(application.getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.logException(e);
        }
        return versionName;
    }

    /**
     * With naming true, a field such as userName maps to the JSON key user_name; a new Gson
     * instance is built on every call.
     */
    public static <T> T fromJsonWithNaming(String string, Class<T> clazz, boolean naming) {
        if (string == null || string.isEmpty()) {
            return null;
        }
        GsonBuilder gsonBuilder = new GsonBuilder();
        if (naming) {
            gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        }
        return gsonBuilder.create().fromJson(string, clazz);
    }


    public static String getSharedString(String id) {
        if (application != null) {
            SharedPreferences sp = application.getSharedPreferences(application.getPackageName(), Context.MODE_PRIVATE);
            return sp.getString(id, "");
        }
        return "";
    }

    /**
     * A missing key counts as 0, so the first call stores 1.
     */
    public static void incrementSharedInt(String id) {
        if (application != null) {
            SharedPreferences sp = application.getSharedPreferences(application.getPackageName(), Context.MODE_PRIVATE);
            int count = sp.getInt(id, 0);
            sp.edit().putInt(id, ++count).apply();
        }
    }
}
