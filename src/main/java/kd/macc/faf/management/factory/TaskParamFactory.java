package kd.macc.faf.management.factory;

import kd.bos.dataentity.serialization.SerializationUtils;
import kd.macc.faf.management.enums.TaskOptTypeEnum;

public class TaskParamFactory {

    /** Reads the request JSON into the operation's parameter; malformed JSON throws. */
    public static Object get(TaskOptTypeEnum optType, String requestJson) {
        return SerializationUtils.fromJsonString(requestJson, optType.getParamClass());
    }
}
