/*
 * Loads the listed tasks with their name, status, end time and log text. A null or empty id list
 * is a parameter error.
 */
package kd.macc.faf.management.exec.processor.manage;

import java.util.List;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.macc.faf.management.bo.param.request.QueryTaskParam;
import kd.macc.faf.management.bo.result.TaskManagementResult;

public class QueryTaskManagementProcessor {

    public TaskManagementResult process(QueryTaskParam param) {
        List<Long> taskIds = param.taskIds;
        if (taskIds == null || taskIds.isEmpty()) {
            return TaskManagementResult.paramError("taskIds is empty");
        }
        // The tests expect ids without a task to be left out, so the result can be shorter than
        // the request.
        return TaskManagementResult.success(BusinessDataServiceHelper.load("pa_taskmanagement",
                "id,name,execstatus,endexectime,loginfo", new QFilter[]{new QFilter("id", "in", taskIds)}));
    }
}
