/*
 * Contract for fetching source data into analysis model tables, for queuing summary and
 * calculation, for creating and dropping tables, and for filling gaps. The tests read
 * createManageDataViewTask as returning one error per key of its input, with null meaning success.
 */
package kd.macc.faf.mservice;

import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.ErrorCode;

public interface FAFFetchDataScheduleService {
    Map<Object, ErrorCode> createManageDataViewTask(Map<Object, DynamicObject> syncDataParamMap);

    void summaryModelTask(Long analysisModelId);

    void calculateModelLazyTask(Long analysisModelId);

    void summaryCalculateModeTask(Long analysisModelId);

    boolean createTableTask(Long anaModId, String tableNumber, String tableName, Boolean reCreate);

    boolean dropTableTask(Long anaModId, String tableNumber, String tableName, Boolean reCreate);

    void createComplementTask(Long anaModId, Set<Long> orgIdSet, String periodBaseData, Set<Long> periodIdSet);
}
