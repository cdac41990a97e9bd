/*
 * Queues a gap-filling run of an analysis model on the background work-task manager.
 */
package kd.macc.faf.service;

import java.util.Set;

import kd.macc.faf.dto.DataExtractingDTO;
import kd.macc.faf.engine.model.FAFWorkTaskMeta;
import kd.macc.faf.engine.task.IDataWorkTaskManager;
import kd.macc.faf.engine.task.impl.FAFWorkTaskFactory;
import kd.macc.faf.enums.FAFWorkTaskTypeEnum;

public class FAFFetchDataScheduleServiceHelper {

    /** In the background: a fetch that is not forced, then summary and calculation. */
    public static void createComplementTask(Long anaModId, Set<Long> orgIdSet, String periodBaseData, Set<Long> periodIdSet) {
        FAFWorkTaskTypeEnum taskType = FAFWorkTaskTypeEnum.QUERY_SUMMARY_CALCULATE_MODEL_Group_Task;
        // Only the model id and the request are set. The query group type reads both, and the
        // unforced request makes the fetch skip pairs that already have rows.
        FAFWorkTaskMeta meta = new FAFWorkTaskMeta(null, null, anaModId, taskType, false, null, null,
                new DataExtractingDTO(orgIdSet, periodIdSet, periodBaseData, false));
        // Returns at once; a step's exception is logged by the manager rather than thrown to the
        // caller.
        IDataWorkTaskManager.getInstance().submit(FAFWorkTaskFactory.createPAWorkTask(taskType.getValue(), meta, false));
    }
}
