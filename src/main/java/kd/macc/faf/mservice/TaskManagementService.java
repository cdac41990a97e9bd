/*
 * Contract for task bookkeeping. Most calls take request JSON and return a GenericServiceResult;
 * manualFail takes the ids directly, and queryTask returns the loaded task objects.
 */
package kd.macc.faf.mservice;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.service.GenericServiceResult;

public interface TaskManagementService {
    GenericServiceResult<String> registerTask(String requestJson);

    GenericServiceResult<String> updateTaskStatus(String requestJson);

    GenericServiceResult<String> batchUpdateTaskStatus(String requestJson);

    GenericServiceResult<String> cancelTask(String jsonData);

    GenericServiceResult<String> retryTask(String jsonData);

    GenericServiceResult<String> isExist(String jsonData);

    GenericServiceResult<DynamicObject[]> queryTask(String requestJson);

    GenericServiceResult<String> manualFail(List<Long> taskIds);
}
