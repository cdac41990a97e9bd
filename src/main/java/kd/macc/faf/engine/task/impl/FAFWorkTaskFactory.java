package kd.macc.faf.engine.task.impl;

import java.util.ArrayList;
import java.util.List;

import kd.bos.exception.ErrorCode;
import kd.macc.faf.datasync.SyncDataExecutor;
import kd.macc.faf.engine.model.FAFWorkTaskMeta;
import kd.macc.faf.engine.task.IDataAbstractWorkTask;
import kd.macc.faf.enums.FAFWorkTaskTypeEnum;
import kd.macc.faf.util.FAFTableUtil;

public class FAFWorkTaskFactory {

    /** Summary or calculation alone, or both in order; the query groups fetch first. */
    public static IDataAbstractWorkTask createPAWorkTask(int taskType, FAFWorkTaskMeta meta, boolean lazy) {
        Long modelId = meta.getAnalysisModelId();
        List<IDataAbstractWorkTask> tasks = new ArrayList<>();
        if (taskType == FAFWorkTaskTypeEnum.QUERY_SUMMARY_CALCULATE_MODEL_Group_Task.getValue()
                || taskType == FAFWorkTaskTypeEnum.QUERY_SUMMARY_CALCULATE_MODEL_Group_Task_Schedule.getValue()) {
            tasks.add(() -> {
                ErrorCode error = new SyncDataExecutor(modelId, meta.getDataExtractingDTO()).sync();
                if (error != null) {
                    throw new IllegalStateException(error.getMessage());
                }
            });
        }
        if (taskType != FAFWorkTaskTypeEnum.CALCULATE_MODEL_LAZY_TASK.getValue()) {
            tasks.add(() -> FAFTableUtil.summary(modelId));
        }
        if (taskType != FAFWorkTaskTypeEnum.SUMMARY_MODEL_TASK.getValue()) {
            tasks.add(() -> FAFTableUtil.calculate(modelId));
        }
        return new FAFDataMangerSequenceWorkTaskGroup(String.format("%s_%s", taskType, modelId), tasks);
    }
}
