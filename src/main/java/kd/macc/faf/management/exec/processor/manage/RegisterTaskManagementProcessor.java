/*
 * Registers a task under an id the caller chooses, starting it in the waiting state.
 */
package kd.macc.faf.management.exec.processor.manage;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.macc.faf.management.bo.param.request.RegisterTaskParam;
import kd.macc.faf.management.bo.result.TaskManagementResult;
import kd.macc.faf.management.enums.TaskStatusEnum;
import kd.macc.faf.management.helper.TaskManagementDataHelper;

public class RegisterTaskManagementProcessor {

    public TaskManagementResult process(RegisterTaskParam param) {
        Long taskId = param.taskId;
        // A missing id and an already registered id are both rejected before anything is built, so
        // registering id 1 twice gives 200 and then 400.
        if (taskId == null || BusinessDataServiceHelper.loadSingleFromCache(taskId, "pa_taskmanagement") != null) {
            return TaskManagementResult.paramError("taskId is empty or registered: " + taskId);
        }
        DynamicObject task = BusinessDataServiceHelper.newDynamicObject("pa_taskmanagement");
        task.set("id", taskId);
        task.set("name", param.taskName);
        // New tasks get WAITING, stored as code "0"; the log text and end time stay unset.
        task.set("execstatus", TaskStatusEnum.WAITING.getCode());
        TaskManagementDataHelper.batchSave(new DynamicObject[]{task});
        return TaskManagementResult.success(null);
    }
}
