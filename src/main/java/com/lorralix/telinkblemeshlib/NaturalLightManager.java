/*
 * Runs the natural-light schedule exchange with mesh devices. It queues commands through
 * MeshManager on one background thread, with fixed pauses between sends, and posts decoded replies
 * to a Callback on the main thread. getCurrentState, startGetNaturalLight and startSetNaturalLight
 * send requests. handleCommand, fed incoming mesh commands, decodes replies whose first user-data
 * byte is 0x60 to 0x63 and routes them to callback methods. The isGettingState flag makes the next
 * such reply read as a state report rather than a schedule item, and the stop methods clear flags
 * that end a running send loop between two commands.
 */
package com.lorralix.telinkblemeshlib;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lorralix.telinkblemeshlib.models.NaturalLight;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NaturalLightManager {
    public static final String LOG_TAG = "NaturalLightManager";

    /**
     * Each method is invoked through uiHandler, so implementations run on the main thread.
     */
    public abstract static class Callback {
        public abstract void naturalLightManagerDidGetItem(NaturalLightManager naturalLightManager, int meshAddress, NaturalLight.Item item, NaturalLight.Mode action);
        public abstract void naturalLightManagerDidResetOK(NaturalLightManager naturalLightManager, int meshAddress);
        public abstract void naturalLightManagerDidSetEnd(NaturalLightManager naturalLightManager, int meshAddress);
        public abstract void naturalLightManagerDidGetEnd(NaturalLightManager naturalLightManager, int meshAddress);
        public abstract void naturalLightManagerDidGetInvalidData(NaturalLightManager naturalLightManager, int meshAddress, NaturalLight.Mode action);
        public abstract void naturalLightManagerDidStateDisabled(NaturalLightManager naturalLightManager, int meshAddress);
        public abstract void naturalLightManagerDidStateEnabled(NaturalLightManager naturalLightManager, int meshAddress, NaturalLight.Mode action);
    }

    public abstract static class StateCallback {

    }

    /**
     * May be null; every notification checks it before posting, so replies arriving with no
     * callback set are dropped.
     */
    private Callback callback;

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    private NaturalLightManager() {}

    /**
     * The holder class creates the single instance on the first call, relying on JVM class
     * initialization for one-time construction.
     */
    public static NaturalLightManager getInstance() {
        return SingleHolder.instance;
    }

    private static class SingleHolder {
        private static NaturalLightManager instance = new NaturalLightManager();
    }

    /**
     * One worker thread runs get and set jobs in submission order, so a set started during a get
     * loop waits until that loop finishes or is stopped.
     */
    private final ExecutorService executorService = Executors.newSingleThreadExecutor();

    private Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * Set before the state request and cleared by handleCommand on the next reply in range.
     * Whichever in-range reply arrives first is read as the state answer.
     */
    private boolean isGettingState;

    public void getCurrentState(int meshAddress) {
        isGettingState = true;
        MeshCommand command = MeshCommand.getNaturalLightCurrentState(meshAddress);
        MeshManager.getInstance().send(command);
    }

    private boolean isGettingNatural = false;
    public void startGetNaturalLight(int meshAddress, NaturalLight.Mode action) {
        isGettingNatural = true;

        executorService.execute(() -> {

            ArrayList<MeshCommand> commandList = new ArrayList<>();

            // Builds 24 requests, indices 0 through 23.
            for (int i = 0; i <= 23; i++) {
                MeshCommand command = MeshCommand.getNaturalLight(meshAddress, action, i);
                commandList.add(command);
            }

            // The flag is checked before each send, so a stop takes effect within one 500 ms
            // pause. A full run of 24 commands takes about 12 seconds.
            while (isGettingNatural && commandList.size() > 0) {
                MeshCommand command = commandList.remove(0);
                MeshManager.getInstance().send(command);

                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // The end callback fires only if the loop was not stopped. A 0xFF reply stops the
            // loop, so the caller gets invalid-data instead of end.
            if (isGettingNatural) {
                if (callback != null) {
                    uiHandler.post(() -> {
                        callback.naturalLightManagerDidGetEnd(this, meshAddress);
                    });
                }
            }

        });



    }

    public void stopGetNaturalLight() {
        isGettingNatural = false;
    }

    public void startSetNaturalLight(int meshAddress, NaturalLight naturalLight, NaturalLight.Mode action, boolean alwaysEnable) {
        isSettingNatural = true;

        executorService.execute(() -> {
            // The device is told to disable natural light, then left one second before the
            // schedule commands start.
            MeshCommand disableNaturalLightCommand = MeshCommand.disableNaturalLight(meshAddress);
            MeshManager.getInstance().send(disableNaturalLightCommand);

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            ArrayList<MeshCommand> commands = MeshCommand.setNaturalLight(meshAddress, naturalLight, action);

            while (isSettingNatural && commands.size() > 0) {
                MeshCommand command = commands.remove(0);
                MeshManager.getInstance().send(command);

                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }


            // Enable is sent two seconds after the loop even if stopSetNaturalLight ended it
            // early.
            if (alwaysEnable) {
                try {
                    Thread.sleep(2000);
                    MeshCommand enableNaturalLightCommand = MeshCommand.enableNaturalLight(meshAddress, action);
                    MeshManager.getInstance().send(enableNaturalLightCommand);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        });

    }

    /**
     * Cleared by stopSetNaturalLight and read before each command in the set loop.
     */
    private boolean isSettingNatural = false;

    public void stopSetNaturalLight() {

        isSettingNatural = false;

    }

    void handleCommand(MeshCommand command) {
        byte[] userData = command.getUserData();
        int a = userData[0] & 0xFF;

        // Only first bytes 0x60 through 0x63 belong to this manager; all others return untouched.
        if (a < 0x60 || a > 0x63) {
            return ;
        }

        if (isGettingState) {
            isGettingState = false;

            if (callback != null) {
                uiHandler.post(() -> {
                    // Byte 1 of 0xFF reports disabled; any other value v maps to getMode(v + 1),
                    // so 0 gives mode 1.
                    int i = command.getUserData()[1] & 0xFF;
                    if (i == 0xFF) {
                        callback.naturalLightManagerDidStateDisabled(this, command.getSrc());
                    } else {
                        NaturalLight.Mode mode = NaturalLight.getMode(i + 1);
                        callback.naturalLightManagerDidStateEnabled(this, command.getSrc(), mode);
                    }
                });
            }

            return ;
        }

        // Maps 0x60 through 0x63 to 1 through 4; for example 0x61 gives 2.
        int i = a - 0x5F;
        NaturalLight.Mode action = NaturalLight.getMode(i);

        int hour = command.getUserData()[1] & 0xFF;

        // Values 0 to 0x17 (23) are hour items, with brightness in byte 3 and cct in byte 7.
        if (hour <= 0x17) {
            int brightness = command.getUserData()[3] & 0xFF;
            int cct = command.getUserData()[7] & 0xFF;

            NaturalLight.Item item = new NaturalLight.Item();
            item.setHour(hour);
            item.setBrightness(brightness);
            item.setCct(cct);

            if (callback != null) {
                uiHandler.post(() -> {
                    callback.naturalLightManagerDidGetItem(this, command.getSrc(), item, action);
                });
            }

        } else {
            // Values above 0x17 are status markers; any value not listed here is ignored.
            switch (hour) {
                case 0x80:


                    if (callback != null) {
                        uiHandler.post(() -> {
                            callback.naturalLightManagerDidSetEnd(this, command.getSrc());
                        });
                    }

                    break;
                case 0xA0:
                    Log.i(LOG_TAG, "didGetEnableResponse natural light");

                    break;
                case 0xB0:
                    Log.i(LOG_TAG, "didGetDisableResponse natural light");

                    break;
                case 0xC0:
                    Log.i(LOG_TAG, "didResetResponse natural light");

                    if (callback != null) {
                        uiHandler.post(() -> {
                            callback.naturalLightManagerDidResetOK(this, command.getSrc());
                        });
                    }

                    break;
                case 0xFF:
                    // Ends a running get loop so it sends no further requests and skips its end
                    // callback.
                    if (isGettingNatural) {
                        stopGetNaturalLight();
                    }

                    if (callback != null) {
                        uiHandler.post(() -> {
                            callback.naturalLightManagerDidGetInvalidData(this, command.getSrc(), action);
                        });
                    }

                    break;
            }
        }

    }

}
