package kd.macc.faf.management.exec.processor.manage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.macc.faf.management.bo.param.request.UpdateTaskParam;
import kd.macc.faf.management.bo.result.TaskManagementResult;
import kd.macc.faf.management.enums.TaskStatusEnum;
import kd.macc.faf.management.helper.TaskManagementDataHelper;

/** Sets a task's status and log; a finished task also gets its end time. */
public class UpdateTaskManagementProcessor {

    public TaskManagementResult process(UpdateTaskParam param) {
        TaskManagementResult result = update(Collections.singletonList(param));
        return result.getData() == null ? result : TaskManagementResult.success(param.getTaskId());
    }

    /** Saves all or, when any entry names an unknown task or status, nothing; the data is the ids. */
    static TaskManagementResult update(List<UpdateTaskParam> params) {
        List<DynamicObject> tasks = new ArrayList<>();
        List<Long> taskIds = new ArrayList<>();
        for (UpdateTaskParam param : params) {
            DynamicObject task = BusinessDataServiceHelper.loadSingleFromCache(param.getTaskId(), TaskManagementDataHelper.TASK_ENTITY);
            TaskStatusEnum status = TaskStatusEnum.getEnumByCode(param.getStatus());
            if (task == null || status == null) {
                return TaskManagementResult.paramError(String.format("unknown task %s or status %s", param.getTaskId(), param.getStatus()));
            }
            task.set("execstatus", status.getCode());
            task.set("loginfo", param.getLogInfo());
            if (status == TaskStatusEnum.SUCCESS || status == TaskStatusEnum.FAILED) {
                task.set("endexectime", new Date());
            }
            tasks.add(task);
            taskIds.add(param.getTaskId());
        }
        TaskManagementDataHelper.batchSave(tasks.toArray(new DynamicObject[0]));
        return TaskManagementResult.success(taskIds);
    }
}
