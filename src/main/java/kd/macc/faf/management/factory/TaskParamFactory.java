/*
 * Parses request JSON into the parameter class of an operation type, chosen by ordinal. The array
 * order must match TaskOptTypeEnum and TaskManagementProcessorFactory, so each processor receives
 * its own parameter type.
 */
package kd.macc.faf.management.factory;

import kd.bos.dataentity.serialization.SerializationUtils;
import kd.macc.faf.management.bo.param.request.BatchUpdateTaskParam;
import kd.macc.faf.management.bo.param.request.QueryTaskParam;
import kd.macc.faf.management.bo.param.request.RegisterTaskParam;
import kd.macc.faf.management.bo.param.request.UpdateTaskParam;
import kd.macc.faf.management.enums.TaskOptTypeEnum;

public class TaskParamFactory {
    private static final Class<?>[] PARAM_TYPES = {RegisterTaskParam.class, UpdateTaskParam.class,
        BatchUpdateTaskParam.class, QueryTaskParam.class};

    public static Object get(TaskOptTypeEnum optType, String requestJson) {
        return SerializationUtils.fromJsonString(requestJson, PARAM_TYPES[optType.ordinal()]);
    }
}
