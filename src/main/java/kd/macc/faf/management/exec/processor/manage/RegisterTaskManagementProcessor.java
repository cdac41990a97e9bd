package kd.macc.faf.management.exec.processor.manage;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.macc.faf.management.bo.param.request.RegisterTaskParam;
import kd.macc.faf.management.bo.result.TaskManagementResult;
import kd.macc.faf.management.enums.TaskStatusEnum;
import kd.macc.faf.management.helper.TaskManagementDataHelper;

/** Saves a new task, waiting. */
public class RegisterTaskManagementProcessor {

    public TaskManagementResult process(RegisterTaskParam param) {
        Long taskId = param.getTaskId();
        if (taskId == null) {
            return TaskManagementResult.paramError("taskId is empty");
        }
        if (BusinessDataServiceHelper.loadSingleFromCache(taskId, TaskManagementDataHelper.TASK_ENTITY) != null) {
            return TaskManagementResult.paramError(String.format("task %s is already registered", taskId));
        }
        DynamicObject task = BusinessDataServiceHelper.newDynamicObject(TaskManagementDataHelper.TASK_ENTITY);
        task.set("id", taskId);
        task.set("name", param.getTaskName());
        task.set("execstatus", TaskStatusEnum.WAITING.getCode());
        TaskManagementDataHelper.batchSave(new DynamicObject[]{task});
        return TaskManagementResult.success(null);
    }
}
