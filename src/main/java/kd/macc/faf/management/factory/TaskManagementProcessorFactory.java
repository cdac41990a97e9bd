package kd.macc.faf.management.factory;

import kd.macc.faf.management.enums.TaskOptTypeEnum;
import kd.macc.faf.management.exec.processor.manage.BatchUpdateTaskManagementProcessor;
import kd.macc.faf.management.exec.processor.manage.QueryTaskManagementProcessor;
import kd.macc.faf.management.exec.processor.manage.RegisterTaskManagementProcessor;
import kd.macc.faf.management.exec.processor.manage.UpdateTaskManagementProcessor;

public class TaskManagementProcessorFactory {

    public static Object get(TaskOptTypeEnum optType) {
        switch (optType) {
            case REGISTER:
                return new RegisterTaskManagementProcessor();
            case UPDATE:
                return new UpdateTaskManagementProcessor();
            case BATCH_UPDATE:
                return new BatchUpdateTaskManagementProcessor();
            default:
                return new QueryTaskManagementProcessor();
        }
    }
}
