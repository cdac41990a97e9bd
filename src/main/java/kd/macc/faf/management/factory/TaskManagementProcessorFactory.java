/*
 * Maps an operation type to a shared processor instance by ordinal. The array order must match
 * TaskOptTypeEnum: register, update, batch update, query.
 */
package kd.macc.faf.management.factory;

import kd.macc.faf.management.enums.TaskOptTypeEnum;
import kd.macc.faf.management.exec.processor.manage.BatchUpdateTaskManagementProcessor;
import kd.macc.faf.management.exec.processor.manage.QueryTaskManagementProcessor;
import kd.macc.faf.management.exec.processor.manage.RegisterTaskManagementProcessor;
import kd.macc.faf.management.exec.processor.manage.UpdateTaskManagementProcessor;

public class TaskManagementProcessorFactory {
    private static final Object[] PROCESSORS = {new RegisterTaskManagementProcessor(), new UpdateTaskManagementProcessor(),
        new BatchUpdateTaskManagementProcessor(), new QueryTaskManagementProcessor()};

    /**
     * Returns Object, so each caller casts to the processor class that matches the type.
     */
    public static Object get(TaskOptTypeEnum optType) {
        return PROCESSORS[optType.ordinal()];
    }
}
