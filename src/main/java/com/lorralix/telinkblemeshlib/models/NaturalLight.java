/*
 * Models a daily natural-light schedule as hourly items of brightness and colour temperature. Two
 * static tables convert between a 0–100 CCT scale and Kelvin. makeTemplateNaturalLight fills 24
 * items, one per hour, from per-template Kelvin and brightness arrays, and stores each Kelvin as
 * its CCT value. Mode and the integers 1–4 convert in both directions, and unknown values fall
 * back to mode1.
 */
package com.lorralix.telinkblemeshlib.models;

import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class NaturalLight {

    public static final String LOG_TAG = "NaturalLight";

    private ArrayList<Item> items = new ArrayList<>();

    /**
     * The scale is inverted: CCT 100 is 2000 K and CCT 0 is 6500 K. The steps are uneven; for
     * example, CCT 60, 45 and 30 are 4000, 4500 and 5000 K. Only the ten listed keys convert.
     * KELVIN_CT_VALUES holds the same pairs reversed and must be kept in step with this table.
     */
    public static HashMap<Integer, Integer> CT_KELVIN_VALUES = new HashMap<Integer, Integer>();
    public static HashMap<Integer, Integer> KELVIN_CT_VALUES = new HashMap<Integer, Integer>();
    static{
        CT_KELVIN_VALUES.put(100, 2000);
        CT_KELVIN_VALUES.put(90, 2500);
        CT_KELVIN_VALUES.put(80, 3000);
        CT_KELVIN_VALUES.put(70, 3500);
        CT_KELVIN_VALUES.put(60, 4000);
        CT_KELVIN_VALUES.put(45, 4500);
        CT_KELVIN_VALUES.put(30, 5000);
        CT_KELVIN_VALUES.put(20, 5500);
        CT_KELVIN_VALUES.put(10, 6000);
        CT_KELVIN_VALUES.put(0, 6500);

        KELVIN_CT_VALUES.put(2000, 100);
        KELVIN_CT_VALUES.put(2500, 90);
        KELVIN_CT_VALUES.put(3000, 80);
        KELVIN_CT_VALUES.put(3500, 70);
        KELVIN_CT_VALUES.put(4000, 60);
        KELVIN_CT_VALUES.put(4500, 45);
        KELVIN_CT_VALUES.put(5000, 30);
        KELVIN_CT_VALUES.put(5500, 20);
        KELVIN_CT_VALUES.put(6000, 10);
        KELVIN_CT_VALUES.put(6500, 0);
    }

    public enum Mode
    {
        mode1,
        mode2,
        mode3,
        mode4;
    }

    public static int getModeValue(Mode mode){

        switch (mode){

            case mode1:
                return 1;

            case mode2:
                return 2;

            case mode3:
                return 3;

            case mode4:
                return 4;

            default:
                return 1;
        }
    }

    public static Mode getMode(int modeValue){

        // Values outside 1 to 4, such as 0 or 5, give mode1, so getModeValue(getMode(v)) returns 1
        // for them.
        switch (modeValue){

            case 1:
                return Mode.mode1;

            case 2:
                return Mode.mode2;

            case 3:
                return Mode.mode3;

            case 4:
                return Mode.mode4;

            default:
                return Mode.mode1;
        }
    }

    public static class Item
    {
        private int hour = 0;
        private int minute = 0;

        private int brightness = 100;
        /**
         * The default 45 is the CCT that maps to 4500 K, which is also the fallback used by both
         * conversions.
         */
        private int cct = 45;      // 0-100

        public int getHour() {
            return hour;
        }

        public void setHour(int hour) {
            this.hour = hour;
        }

        public int getBrightness() {
            return brightness;
        }

        public void setBrightness(int brightness) {
            this.brightness = brightness;
        }

        public int getCct() {
            return cct;
        }

        public void setCct(int cct) {
            this.cct = cct;
        }

        public int getMinute() {
            return minute;
        }

        public void setMinute(int minute) {
            this.minute = minute;
        }

        private int getKelvin(){

            return getKelvinFromCct(cct);
        }

        /**
         * Stores the Kelvin as a CCT value, so a Kelvin missing from the table, e.g. 4200, becomes
         * 45 and reads back as 4500.
         */
        private void setKelvin(int kelvin){

            cct = getCctFromKelvin(kelvin);
        }
    }

    public enum Template
    {
        standard,
        office,
        healthCare;
    }

    public static int getKelvinFromCct(int cct){

        // getOrDefault needs API 24 (N); on older devices every CCT gives 4500. A CCT missing from
        // the table, e.g. 50, also gives 4500, while 30 gives 5000.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                (CT_KELVIN_VALUES != null ? CT_KELVIN_VALUES.getOrDefault(cct, 4500) : 4500) : 4500;
    }

    public static int getCctFromKelvin(int kelvin){

        // Mirrors getKelvinFromCct: unlisted Kelvin values and devices below API 24 give 45.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                (KELVIN_CT_VALUES != null ? KELVIN_CT_VALUES.getOrDefault(kelvin, 45) : 45) : 45;
    }

    public NaturalLight(){

        // The maps are assigned where they are declared, so these checks only log if a caller has
        // set the public fields to null.
        if(CT_KELVIN_VALUES == null){

            Log.e(LOG_TAG, "CT_KELVIN_VALUES is null");
        }

        if(KELVIN_CT_VALUES == null){

            Log.e(LOG_TAG, "KELVIN_CT_VALUES is null");
        }
    }

    public static NaturalLight makeTemplateNaturalLight(Template template){

        NaturalLight naturalLight = new NaturalLight();

        // Each template case replaces both arrays with 24 entries, which the loop below reads by
        // hour.
        int[] kelvins = new int[]{};
        int[] brightnesses= new int[]{};

        switch (template){

            case standard:
                // Standard peaks after midday: hour 13 is 6500 K, stored as CCT 0, at brightness
                // 100. Hours 0 and 23 are 2000 K at 5.
                kelvins = new int[]{2000, 2000, 2500, 2500, 3000, 3000, 3500, 3500, 4000, 4500, 5000, 5500, 6000, 6500, 6000, 5500, 5000, 4500, 4000, 3500, 3000, 2500, 2000, 2000};
                brightnesses = new int[]{5, 5, 10, 10, 10, 10, 25, 25, 25, 75, 75, 100, 100, 100, 100, 100, 75, 75, 25, 25, 10, 10, 5, 5};
                break;

            case healthCare:
                kelvins = new int[]{2500, 2500, 2500, 2500, 2500, 2500, 2500, 2500, 2500, 3500, 4500, 4500, 5000, 5500, 5500, 5000, 5000, 4500, 4500, 4000, 3000, 2500, 2500, 2500};
                brightnesses = new int[]{10, 10, 10, 10, 10, 10, 10, 10, 10, 50, 75, 90, 100, 100, 100, 90, 80, 70, 60, 50, 20, 10, 10, 10};
                break;

            case office:
                kelvins = new int[]{4500, 4500, 4500, 4500, 4500, 4500, 4500, 5000, 5000, 5500, 6000, 6000, 6000, 5500, 5500, 5000, 5000, 5000, 5000, 4500, 4500, 4500, 4500, 4500};
                brightnesses = new int[]{10, 10, 10, 10, 10, 10, 10, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100 ,100, 10, 10};
                break;
        }

        // Hours 0 to 23 give exactly 24 items, so each template array needs at least 24 entries.
        // Minutes stay at their default of 0.
        for (int i = 0; i <= 23; i++) {

            Item item = new Item();
            item.setHour(i);
            // Every template Kelvin is a table key, so on API 24 and later each converts exactly,
            // e.g. 3500 to 70. Below API 24 every item gets CCT 45. setKelvin is private to Item
            // but can be called here because Item is nested in this class.
            item.setKelvin(kelvins[i]);
            item.setBrightness(brightnesses[i]);

            naturalLight.items.add(item);
        }

        return naturalLight;
    }

    public ArrayList<Item> getItems() {
        return items;
    }

    public void setItems(ArrayList<Item> items) {
        this.items = items;
    }
}
