package com.ads.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ads.model.AdIdSet;
import com.jaltalor.game.MainActivity;
import com.jaltalor.game.XActivity;
import com.peltaLia.runtime.AppLifecycleManager;
import com.peltaLia.sdkhost.AdInitializer;
import com.vivo.mobilead.unified.base.StandInAdView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Runs the game screen with the ad SDK stand-in started and the given ids handed to AdManager. */
abstract class AdRun {
    ActivityController<MainActivity> screen;
    Activity game;

    void start(AdIdSet ids) {
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        game = screen.get();
        AdInitializer.initAdIfAllowed();
        AdManager.getInstance().onConfigReady(ids);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The stand-in ad's view in the game's overlay, or null. */
    static StandInAdView adView() {
        return find(AppLifecycleManager.getCurrentView());
    }

    private static StandInAdView find(View view) {
        if (view instanceof StandInAdView) return (StandInAdView) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            StandInAdView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    static void click() {
        adView().performClick();
        idle();
    }

    /** The game goes to the background for the given seconds (the looper's and the wall clock's) and comes back. */
    void switchAway(int seconds) throws InterruptedException {
        screen.pause().stop();
        idleFor(seconds);
        Thread.sleep(seconds * 1000L);
        screen.restart().resume();
        idle();
    }

    static void close() {
        adView().getCloseButton().performClick();
        idle();
    }

    /** The game screen opened XActivity. */
    boolean xActivityOpened() {
        Intent started = shadowOf(game).getNextStartedActivity();
        return started != null && XActivity.class.getName().equals(started.getComponent().getClassName());
    }

    /** What the given state (class name) told AdManager so far. */
    static String told(String state) {
        List<String> told = new ArrayList<>();
        String prefix = "AdManager " + state + " ";
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.startsWith(prefix)) told.add(item.msg.substring(prefix.length()));
        }
        return told.toString();
    }
}
