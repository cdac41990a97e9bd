/*
 * Holds what a work task reads at run time: the analysis model id and the extraction request. The
 * second constructor passes a null request. A meta built that way must not reach the query group
 * types, whose fetch step reads the request.
 */
package kd.macc.faf.engine.model;

import kd.macc.faf.dto.DataExtractingDTO;
import kd.macc.faf.enums.FAFWorkTaskTypeEnum;

public class FAFWorkTaskMeta {
    private final Long analysisModelId;
    private final DataExtractingDTO dataExtractingDTO;

    public FAFWorkTaskMeta(String lockKey, Long taskId, Long analysisModelId, FAFWorkTaskTypeEnum taskType,
            boolean modelTask, Long dataSchemeId, String dataSchemeName, DataExtractingDTO dataExtractingDTO) {
        this.analysisModelId = analysisModelId;
        this.dataExtractingDTO = dataExtractingDTO;
    }

    public FAFWorkTaskMeta(String entityNumber, Long taskId, Long analysisModelId, FAFWorkTaskTypeEnum taskType,
            boolean modelTask, String tableNumber, String tableName) {
        this(entityNumber, taskId, analysisModelId, taskType, modelTask, null, null, null);
    }

    public Long getAnalysisModelId() {
        return analysisModelId;
    }

    public DataExtractingDTO getDataExtractingDTO() {
        return dataExtractingDTO;
    }
}
