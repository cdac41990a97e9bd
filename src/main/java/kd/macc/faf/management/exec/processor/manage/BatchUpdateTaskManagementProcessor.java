/*
 * Delegates to the shared update routine, so one bad entry fails the whole batch and nothing is
 * saved.
 */
package kd.macc.faf.management.exec.processor.manage;

import kd.macc.faf.management.bo.param.request.BatchUpdateTaskParam;
import kd.macc.faf.management.bo.result.TaskManagementResult;

public class BatchUpdateTaskManagementProcessor {

    public TaskManagementResult process(BatchUpdateTaskParam param) {
        return UpdateTaskManagementProcessor.update(param.tasks);
    }
}
