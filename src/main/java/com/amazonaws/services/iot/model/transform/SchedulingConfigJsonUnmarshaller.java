/*
 * Reads a SchedulingConfig from the JSON reader held by a JsonUnmarshallerContext, mirroring the
 * field names the marshaller writes. A value that is not a container gives null. Otherwise each
 * known key fills the matching string field through the shared string unmarshaller, and unknown
 * keys are skipped so extra members do not stop parsing.
 */
package com.amazonaws.services.iot.model.transform;

import com.amazonaws.services.iot.model.SchedulingConfig;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.SimpleTypeJsonUnmarshallers;
import com.amazonaws.transform.Unmarshaller;
import com.amazonaws.util.json.AwsJsonReader;

class SchedulingConfigJsonUnmarshaller implements Unmarshaller<SchedulingConfig, JsonUnmarshallerContext> {
    private static SchedulingConfigJsonUnmarshaller instance;

    SchedulingConfigJsonUnmarshaller() {
    }

    public SchedulingConfig unmarshall(JsonUnmarshallerContext context) throws Exception {
        AwsJsonReader reader = context.getReader();
        // A non-container token, such as a JSON null or a plain string, is consumed with skipValue
        // so the reader stays positioned for the caller, and null is returned.
        if (!reader.isContainer()) {
            reader.skipValue();
            return null;
        } else {
            SchedulingConfig schedulingConfig = new SchedulingConfig();
            reader.beginObject();

            while(reader.hasNext()) {
                String name = reader.nextName();
                // Keys are compared exactly and case-sensitively, so "StartTime" falls through to
                // the skip branch.
                if (name.equals("startTime")) {
                    schedulingConfig.setStartTime(SimpleTypeJsonUnmarshallers.StringJsonUnmarshaller.getInstance().unmarshall(context));
                } else if (name.equals("endTime")) {
                    schedulingConfig.setEndTime(SimpleTypeJsonUnmarshallers.StringJsonUnmarshaller.getInstance().unmarshall(context));
                } else if (name.equals("endBehavior")) {
                    schedulingConfig.setEndBehavior(SimpleTypeJsonUnmarshallers.StringJsonUnmarshaller.getInstance().unmarshall(context));
                } else {
                    // An unknown key's value must still be consumed, otherwise the next nextName
                    // call would land on a value instead of a name.
                    reader.skipValue();
                }
            }

            reader.endObject();
            return schedulingConfig;
        }
    }

    /**
     * Creates the instance on the first call and hands back the same object afterwards.
     */
    public static SchedulingConfigJsonUnmarshaller getInstance() {
        if (instance == null) {
            instance = new SchedulingConfigJsonUnmarshaller();
        }

        return instance;
    }
}
