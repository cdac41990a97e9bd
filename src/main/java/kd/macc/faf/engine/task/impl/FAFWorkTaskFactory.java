/*
 * Turns a task type ordinal into one sequence group: an optional fetch step, then summary, then
 * calculation. Each step reads only the model id or the request from the meta.
 */
package kd.macc.faf.engine.task.impl;

import static kd.macc.faf.enums.FAFWorkTaskTypeEnum.*;

import java.util.ArrayList;
import java.util.List;

import kd.bos.exception.ErrorCode;
import kd.macc.faf.datasync.SyncDataExecutor;
import kd.macc.faf.engine.model.FAFWorkTaskMeta;
import kd.macc.faf.engine.task.IDataAbstractWorkTask;
import kd.macc.faf.util.FAFTableUtil;

public class FAFWorkTaskFactory {

    /** Summary or calculation alone, else both in order, the query groups fetching first. */
    public static IDataAbstractWorkTask createPAWorkTask(int taskType, FAFWorkTaskMeta meta, boolean lazy) {
        Long modelId = meta.getAnalysisModelId();
        List<IDataAbstractWorkTask> tasks = new ArrayList<>();
        // Only the two query group types fetch. A sync error is rethrown, so the group stops
        // before summing stale data.
        if (taskType == QUERY_SUMMARY_CALCULATE_MODEL_Group_Task.getValue()
                || taskType == QUERY_SUMMARY_CALCULATE_MODEL_Group_Task_Schedule.getValue()) {
            tasks.add(() -> {
                ErrorCode error = new SyncDataExecutor(modelId, meta.getDataExtractingDTO()).sync();
                if (error != null) {
                    throw new IllegalStateException(error.getMessage());
                }
            });
        }
        // Every type except the lazy calculation sums, and every type except summary-only
        // calculates. For example, type 5 gets both steps, while SUMMARY_MODEL_TASK, value 3, gets
        // only the sum.
        if (taskType != CALCULATE_MODEL_LAZY_TASK.getValue()) {
            tasks.add(() -> FAFTableUtil.summary(modelId));
        }
        if (taskType != SUMMARY_MODEL_TASK.getValue()) {
            tasks.add(() -> FAFTableUtil.calculate(modelId));
        }
        return new FAFDataMangerSequenceWorkTaskGroup(null, tasks);
    }
}
