/*
 * Writes a SchedulingConfig as a single JSON object through an AwsJsonWriter. The startTime,
 * endTime and endBehavior members are each written as a string only when their getter returns
 * non-null, so an unset field is left out of the object rather than written as null.
 */
package com.amazonaws.services.iot.model.transform;

import com.amazonaws.services.iot.model.SchedulingConfig;
import com.amazonaws.util.json.AwsJsonWriter;

class SchedulingConfigJsonMarshaller {
    /**
     * Shared instance that getInstance creates on first use.
     */
    private static SchedulingConfigJsonMarshaller instance;

    SchedulingConfigJsonMarshaller() {
    }

    public void marshall(SchedulingConfig schedulingConfig, AwsJsonWriter awsJsonWriter) throws Exception {
        awsJsonWriter.beginObject();
        if (schedulingConfig.getStartTime() != null) {
            String startTime = schedulingConfig.getStartTime();
            awsJsonWriter.name("startTime");
            awsJsonWriter.value(startTime);
        }

        if (schedulingConfig.getEndTime() != null) {
            String endTime = schedulingConfig.getEndTime();
            awsJsonWriter.name("endTime");
            awsJsonWriter.value(endTime);
        }

        if (schedulingConfig.getEndBehavior() != null) {
            String endBehavior = schedulingConfig.getEndBehavior();
            awsJsonWriter.name("endBehavior");
            awsJsonWriter.value(endBehavior);
        }

        // Closes the object opened above, so a config with every field null still produces an
        // empty object.
        awsJsonWriter.endObject();
    }

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static SchedulingConfigJsonMarshaller getInstance() {
        if (instance == null) {
            instance = new SchedulingConfigJsonMarshaller();
        }

        return instance;
    }
}
