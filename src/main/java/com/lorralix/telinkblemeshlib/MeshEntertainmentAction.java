/*
 * Mutable holder for one show step, stored and uploaded through Gson and read by
 * MeshEntertainmentManager when it plays. The boxed properties use null to mean "leave unchanged".
 * target, delay and actionIndex are primitives and always carry a value.
 */
package com.lorralix.telinkblemeshlib;

import com.google.gson.annotations.Expose;

/**
 * One step of an entertainment (light show): the properties to set on a target, then a pause.
 * Properties left null are not sent. The field names are the JSON keys the app stores and uploads.
 */
public class MeshEntertainmentAction {

    /** Device address, room (group) id or 0xFFFF for all. */
    @Expose
    private int target;
    /**
     * true or false becomes a turnOnOff command to the target when the step plays.
     */
    @Expose
    private Boolean on;
    /** 0..100 */
    @Expose
    private Integer brightness;
    /** 0..100 */
    @Expose
    private Integer white;
    /** 0..100 */
    @Expose
    private Integer colorTemperature;
    /** 0xRRGGBB */
    @Expose
    private Integer rgb;
    /** Seconds to wait after this action, 1..60. */
    @Expose
    private int delay = 1;
    /** 1-based running order. */
    @Expose
    private int actionIndex;

    /** For Gson, so the defaults above apply to missing keys. */
    private MeshEntertainmentAction() {
    }

    /**
     * Every property stays null and delay stays 1, so an action built this way only waits.
     * actionIndex stays 0 until it is set.
     */
    public MeshEntertainmentAction(int target) {
        this.target = target;
    }

    public int getTarget() {
        return target;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public Boolean getOn() {
        return on;
    }

    public void setOn(Boolean on) {
        this.on = on;
    }

    public Integer getBrightness() {
        return brightness;
    }

    public void setBrightness(Integer brightness) {
        this.brightness = brightness;
    }

    public Integer getWhite() {
        return white;
    }

    public void setWhite(Integer white) {
        this.white = white;
    }

    public Integer getColorTemperature() {
        return colorTemperature;
    }

    public void setColorTemperature(Integer colorTemperature) {
        this.colorTemperature = colorTemperature;
    }

    public Integer getRgb() {
        return rgb;
    }

    public void setRgb(Integer rgb) {
        this.rgb = rgb;
    }

    public int getDelay() {
        return delay;
    }

    /**
     * No range check is made here; the player treats any value below 1 as 1 second.
     */
    public void setDelay(int delay) {
        this.delay = delay;
    }

    public int getActionIndex() {
        return actionIndex;
    }

    /**
     * The running order comes from this value alone, not from list position. Equal indices keep
     * their list order because the sort is stable.
     */
    public void setActionIndex(int actionIndex) {
        this.actionIndex = actionIndex;
    }
}
