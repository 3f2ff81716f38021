/*
 * Plays a list of MeshEntertainmentAction in a loop on the main-looper handler. start copies and
 * sorts the actions by actionIndex, then posts one Runnable. That Runnable sends the next action
 * and re-posts itself after that action's delay. The Runnable held in step is the only running
 * state: stop removes it from the handler, and start calls stop first so a new show replaces the
 * old one. Each action becomes up to five separate MeshManager.send calls, one per non-null
 * property.
 */
package com.lorralix.telinkblemeshlib;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Singleton that plays an entertainment: it sends the actions in their order, waiting each
 * action's delay, and starts again from the first until stop() is called (on the main looper,
 * as the other managers run).
 */
public class MeshEntertainmentManager {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable step;

    private MeshEntertainmentManager() {
    }

    private static final class Singleton {
        static final MeshEntertainmentManager instance = new MeshEntertainmentManager();
    }

    public static MeshEntertainmentManager getInstance() {
        return Singleton.instance;
    }

    /**
     * Stops a show already running, then plays these actions on the main looper. An empty or null
     * list plays nothing.
     */
    public synchronized void start(List<MeshEntertainmentAction> actions) {
        stop();
        if (actions == null || actions.isEmpty()) {
            return;
        }
        // Sorting a copy leaves the caller's list in its order and keeps later changes to it out
        // of the show.
        final ArrayList<MeshEntertainmentAction> sorted = new ArrayList<>(actions);
        Collections.sort(sorted, new Comparator<MeshEntertainmentAction>() {
            @Override
            public int compare(MeshEntertainmentAction a, MeshEntertainmentAction b) {
                return Integer.compare(a.getActionIndex(), b.getActionIndex());
            }
        });
        step = new Runnable() {
            // next wraps after the last action, so with three actions the order is 0, 1, 2, 0, 1
            // and so on.
            private int next;

            @Override
            public void run() {
                MeshEntertainmentAction action = sorted.get(next);
                next = (next + 1) % sorted.size();
                sendAction(action);
                // A delay below 1, including 0 or a negative value, becomes 1 second; a delay of 5
                // reposts after 5000 ms.
                handler.postDelayed(this, Math.max(1, action.getDelay()) * 1000L);
            }
        };
        handler.post(step);
    }

    /** Ends the show at once; safe to call when nothing is running. */
    public synchronized void stop() {
        if (step != null) {
            // Only the pending post is removed; an action already being sent on the main thread
            // finishes.
            handler.removeCallbacks(step);
            step = null;
        }
    }

    private void sendAction(MeshEntertainmentAction action) {
        int target = action.getTarget();
        MeshManager manager = MeshManager.getInstance();
        if (action.getOn() != null) {
            manager.send(MeshCommand.turnOnOff(target, action.getOn(), 0));
        }
        if (action.getBrightness() != null) {
            manager.send(MeshCommand.setBrightness(target, action.getBrightness()));
        }
        if (action.getWhite() != null) {
            // White goes out on a 0..255 scale with integer division, so 50 % becomes 50 * 255 /
            // 100 = 127.
            manager.send(MeshCommand.setWhitePercentage(target, action.getWhite() * 255 / 100));
        }
        if (action.getColorTemperature() != null) {
            manager.send(MeshCommand.setColorTemperature(target, action.getColorTemperature()));
        }
        if (action.getRgb() != null) {
            int rgb = action.getRgb();
            // The 0xRRGGBB value is split into its three bytes, so 0xFF8000 sends 255, 128, 0.
            manager.send(MeshCommand.setRgb(target, (rgb >> 16) & 0xFF, (rgb >> 8) & 0xFF, rgb & 0xFF));
        }
    }
}
