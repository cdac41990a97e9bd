/*
 * Applies status changes to registered tasks and saves all of them in one batch call, or none of
 * them.
 */
package kd.macc.faf.management.exec.processor.manage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.macc.faf.management.bo.param.request.UpdateTaskParam;
import kd.macc.faf.management.bo.result.TaskManagementResult;
import kd.macc.faf.management.enums.TaskStatusEnum;
import kd.macc.faf.management.helper.TaskManagementDataHelper;

public class UpdateTaskManagementProcessor {

    public TaskManagementResult process(UpdateTaskParam param) {
        TaskManagementResult result = update(Collections.singletonList(param));
        // An error result passes through, since its data is null. On success, the single task id
        // replaces the array of ids.
        return result.getData() == null ? result : TaskManagementResult.success(param.taskId);
    }

    /** A finished task gets its end time; an unknown task or status saves nothing. */
    static TaskManagementResult update(List<UpdateTaskParam> params) {
        List<DynamicObject> tasks = new ArrayList<>();
        for (UpdateTaskParam param : params) {
            DynamicObject task = BusinessDataServiceHelper.loadSingleFromCache(param.taskId, "pa_taskmanagement");
            // Matches the status against the enum codes, so only "0" to "3" are accepted; "9" or
            // null gives null.
            TaskStatusEnum status = Arrays.stream(TaskStatusEnum.values())
                    .filter(value -> value.getCode().equals(param.status)).findFirst().orElse(null);
            if (task == null || status == null) {
                // Returns at the first bad entry, before the save, so earlier entries are not
                // saved either.
                return TaskManagementResult.paramError("unknown task or status: " + param.taskId);
            }
            task.set("execstatus", status.getCode());
            task.set("loginfo", param.logInfo);
            // WAITING and RUNNING leave any earlier end time in place.
            if (status == TaskStatusEnum.SUCCESS || status == TaskStatusEnum.FAILED) {
                task.set("endexectime", new Date());
            }
            tasks.add(task);
        }
        TaskManagementDataHelper.batchSave(tasks.toArray(new DynamicObject[0]));
        // Data is the primary keys in input order; for example, a batch updating tasks 3 then 4
        // gives [3, 4].
        return TaskManagementResult.success(tasks.stream().map(DynamicObject::getPkValue).toArray());
    }
}
