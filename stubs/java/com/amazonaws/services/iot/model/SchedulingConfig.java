/*
 * Stand-in for the AWS IoT SDK's model class SchedulingConfig, which aws-android-sdk-iot 2.15.2 (the newest
 * version served) lacks; the project's own transform/SchedulingConfigJson(Un)Marshaller read and write it.
 */
package com.amazonaws.services.iot.model;

/**
 * Unlike the SDK's model classes, this has no chained with- setters and no equals, hashCode or
 * toString of its own.
 */
public class SchedulingConfig {
    private String startTime;
    private String endTime;
    private String endBehavior;

    public String getStartTime() { return startTime; }

    public void setStartTime(String startTime) { this.startTime = startTime; }

    public String getEndTime() { return endTime; }

    public void setEndTime(String endTime) { this.endTime = endTime; }

    public String getEndBehavior() { return endBehavior; }

    public void setEndBehavior(String endBehavior) { this.endBehavior = endBehavior; }
}
