/*
 * Exposes task registration, status update, batch status update and query as JSON-string services.
 * Each one turns the JSON into a typed parameter through TaskParamFactory, runs the matching
 * processor from TaskManagementProcessorFactory and folds the TaskManagementResult into a
 * GenericServiceResult. An exception thrown by the processor becomes a SERVER_ERROR result
 * carrying the cause's message. A result whose code is not SUCCESS is returned as a failure with
 * the processor's code and error message. manualFail builds on queryTask: it looks tasks up by id,
 * marks each one failed and saves them all in one batch.
 */
package kd.macc.faf.mservice;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.service.GenericServiceResult;
import kd.macc.faf.management.bo.param.request.BatchUpdateTaskParam;
import kd.macc.faf.management.bo.param.request.QueryTaskParam;
import kd.macc.faf.management.bo.param.request.RegisterTaskParam;
import kd.macc.faf.management.bo.param.request.UpdateTaskParam;
import kd.macc.faf.management.bo.result.TaskManagementResult;
import kd.macc.faf.management.enums.TaskOptTypeEnum;
import kd.macc.faf.management.enums.TaskResultCodeEnum;
import kd.macc.faf.management.enums.TaskStatusEnum;
import kd.macc.faf.management.exec.processor.manage.BatchUpdateTaskManagementProcessor;
import kd.macc.faf.management.exec.processor.manage.QueryTaskManagementProcessor;
import kd.macc.faf.management.exec.processor.manage.RegisterTaskManagementProcessor;
import kd.macc.faf.management.exec.processor.manage.UpdateTaskManagementProcessor;
import kd.macc.faf.management.factory.TaskManagementProcessorFactory;
import kd.macc.faf.management.factory.TaskParamFactory;
import kd.macc.faf.management.helper.TaskManagementDataHelper;

/**
 * 接收调用任务功能
 *
 */
public class TaskManagementServiceImpl implements TaskManagementService {


    private static final Log logger = LogFactory.getLog(TaskManagementServiceImpl.class);

    @Override
    public GenericServiceResult<String> registerTask(String requestJson) {
        // Parsing runs before the try, so an exception from TaskParamFactory reaches the caller
        // rather than becoming a SERVER_ERROR result; the other three services are built the same
        // way.
        RegisterTaskParam registerTaskParam = (RegisterTaskParam) TaskParamFactory.get(TaskOptTypeEnum.REGISTER, requestJson);
        logger.info(String.format("[TaskManagementServiceImpl - registerTask - 注册任务请求参数] requestJson : %s", requestJson));
        TaskManagementResult result;
        try {
            // The enum passed selects which processor the factory returns; since the cast sits
            // inside the try, a processor of the wrong type would also come back as a server
            // error.
            RegisterTaskManagementProcessor registerProcessor = (RegisterTaskManagementProcessor) TaskManagementProcessorFactory.get(TaskOptTypeEnum.REGISTER);
            result = registerProcessor.process(registerTaskParam);
        } catch (Exception exception) {
            // Prefers the direct cause's message, e.g. a wrapper whose cause says duplicate key
            // yields just that text; only one level of wrapping is unwrapped.
            String errorMessage = exception.getCause() == null ? exception.getMessage() : exception.getCause().getMessage();
            logger.error(String.format("[TaskManagementServiceImpl - registerTask - 注册任务请求异常] exception : %s", errorMessage));
            return new GenericServiceResult<>(Boolean.FALSE, TaskResultCodeEnum.SERVER_ERROR.getCode(), errorMessage);
        }
        // 判断是否异常
        String resultCode = result.getCode();
        // The returned code is mapped back to the enum, and any code that does not map to SUCCESS
        // is treated as a failure, with the processor's own code passed on.
        if (TaskResultCodeEnum.SUCCESS == TaskResultCodeEnum.getEnumByCode(resultCode)) {
            logger.info("[TaskManagementServiceImpl - registerTask - 注册任务请求成功]");
            // Registration success returns an empty message and no data, so the caller learns only
            // the code.
            return new GenericServiceResult<>(Boolean.TRUE, resultCode, "");
        } else {
            logger.error(String.format("[TaskManagementServiceImpl - registerTask - 注册任务请求失败] errorMessage : %s", result.getErrorMessage()));
            return new GenericServiceResult<>(Boolean.FALSE, resultCode, result.getErrorMessage());
        }
    }

    @Override
    public GenericServiceResult<String> updateTaskStatus(String requestJson) {

        // This follows the same flow as registerTask, but successful data is returned as JSON.
        UpdateTaskParam updateTaskParam = (UpdateTaskParam) TaskParamFactory.get(TaskOptTypeEnum.UPDATE, requestJson);
        logger.info(String.format("[TaskManagementServiceImpl - updateTaskStatus - 更新任务请求参数] requestJson : %s", requestJson));
        TaskManagementResult result;
        try {
            // Same guard as registerTask: the processor is fetched and run inside the try, so its
            // exceptions come back as SERVER_ERROR.
            UpdateTaskManagementProcessor updateProcessor = (UpdateTaskManagementProcessor) TaskManagementProcessorFactory.get(TaskOptTypeEnum.UPDATE);
            result = updateProcessor.process(updateTaskParam);
        } catch (Exception exception) {
            String errorMessage = exception.getCause() == null ? exception.getMessage() : exception.getCause().getMessage();
            logger.error(String.format("[TaskManagementServiceImpl - updateTaskStatus - 更新任务请求异常] exception : %s", errorMessage));
            return new GenericServiceResult<>(Boolean.FALSE, TaskResultCodeEnum.SERVER_ERROR.getCode(), errorMessage);
        }
        // 判断是否异常
        String resultCode = result.getCode();
        if (TaskResultCodeEnum.SUCCESS == TaskResultCodeEnum.getEnumByCode(resultCode)) {
            logger.info(String.format("[TaskManagementServiceImpl - updateTaskStatus - 更新任务请求成功] result: %s", result));
            // Data is serialized to JSON when present and otherwise sent as an empty string, so a
            // successful update never returns null data.
            String jsonData = result.getData() != null ? SerializationUtils.toJsonString(result.getData()) : "";
            return new GenericServiceResult<>(Boolean.TRUE, resultCode, "", jsonData);
        } else {
            logger.error(String.format("[TaskManagementServiceImpl - updateTaskStatus - 更新任务请求失败] errorMessage : %s", result.getErrorMessage()));
            return new GenericServiceResult<>(Boolean.FALSE, resultCode, result.getErrorMessage());
        }
    }


    @Override
    public GenericServiceResult<String> batchUpdateTaskStatus(String requestJson) {
        // Same flow as updateTaskStatus, with the batch parameter type and the batch processor.
        BatchUpdateTaskParam updateTaskParam = (BatchUpdateTaskParam) TaskParamFactory.get(TaskOptTypeEnum.BATCH_UPDATE, requestJson);
        logger.info(String.format("[TaskManagementServiceImpl - batchUpdateTaskStatus - 更新任务请求参数] requestJson : %s", requestJson));
        TaskManagementResult result;
        try {
            BatchUpdateTaskManagementProcessor updateProcessor = (BatchUpdateTaskManagementProcessor) TaskManagementProcessorFactory.get(TaskOptTypeEnum.BATCH_UPDATE);
            result = updateProcessor.process(updateTaskParam);
        } catch (Exception exception) {
            String errorMessage = exception.getCause() == null ? exception.getMessage() : exception.getCause().getMessage();
            logger.error(String.format("[TaskManagementServiceImpl - batchUpdateTaskStatus - 更新任务请求异常] exception : %s", errorMessage));
            return new GenericServiceResult<>(Boolean.FALSE, TaskResultCodeEnum.SERVER_ERROR.getCode(), errorMessage);
        }
        // 判断是否异常
        String resultCode = result.getCode();
        if (TaskResultCodeEnum.SUCCESS == TaskResultCodeEnum.getEnumByCode(resultCode)) {
            logger.info(String.format("[TaskManagementServiceImpl - batchUpdateTaskStatus - 更新任务请求成功] result: %s", result));
            // Batch results are serialized exactly as single updates are: JSON when data exists,
            // an empty string otherwise.
            String jsonData = result.getData() != null ? SerializationUtils.toJsonString(result.getData()) : "";
            return new GenericServiceResult<>(Boolean.TRUE, resultCode, "", jsonData);
        } else {
            logger.error(String.format("[TaskManagementServiceImpl - batchUpdateTaskStatus - 更新任务请求失败] errorMessage : %s", result.getErrorMessage()));
            return new GenericServiceResult<>(Boolean.FALSE, resultCode, result.getErrorMessage());
        }
    }

    @Override
    public GenericServiceResult<String> cancelTask(String jsonData) {
        return null;
    }

    @Override
    public GenericServiceResult<String> retryTask(String jsonData) {
        return null;
    }

    @Override
    public GenericServiceResult<String> isExist(String jsonData) {
        return null;
    }

    @Override
    public GenericServiceResult<DynamicObject[]> queryTask(String requestJson) {

        // Unlike the update services, this one returns the raw DynamicObject array rather than
        // JSON, which lets manualFail edit and save the same objects.
        QueryTaskParam queryTaskParam = (QueryTaskParam) TaskParamFactory.get(TaskOptTypeEnum.QUERY, requestJson);
        logger.info(String.format("[TaskManagementServiceImpl - queryTask - 查询任务请求参数] requestJson : %s", requestJson));
        TaskManagementResult result;
        try {
            QueryTaskManagementProcessor queryProcessor = (QueryTaskManagementProcessor) TaskManagementProcessorFactory.get(TaskOptTypeEnum.QUERY);
            result = queryProcessor.process(queryTaskParam);
        } catch (Exception exception) {
            String errorMessage = exception.getCause() == null ? exception.getMessage() : exception.getCause().getMessage();
            logger.error(String.format("[TaskManagementServiceImpl - queryTask - 查询任务请求异常] exception : %s", errorMessage));
            return new GenericServiceResult<>(Boolean.FALSE, TaskResultCodeEnum.SERVER_ERROR.getCode(), errorMessage);
        }
        // 判断是否异常
        String resultCode = result.getCode();
        if (TaskResultCodeEnum.SUCCESS == TaskResultCodeEnum.getEnumByCode(resultCode)) {
            logger.info(String.format("[TaskManagementServiceImpl - queryTask - 查询任务请求成功] result: %s", result));
            // The cast expects the query processor to place a DynamicObject array in the result
            // data.
            DynamicObject[] taskDys = (DynamicObject[]) result.getData();
            return new GenericServiceResult<>(Boolean.TRUE, resultCode, "", taskDys);
        } else {
            logger.error(String.format("[TaskManagementServiceImpl - queryTask - 查询任务请求失败] errorMessage : %s", result.getErrorMessage()));
            return new GenericServiceResult<>(Boolean.FALSE, resultCode, result.getErrorMessage());
        }
    }

    @Override
    public GenericServiceResult<String> manualFail(List<Long> taskIds) {
        logger.info(String.format("[TaskManagementServiceImpl - manualFail - 标识失败任务id集合] taskIds : %s", taskIds));
        // The query request is a JSON object with a single taskIds key, e.g. ids 1 and 2 give
        // taskIds [1,2], which queryTask parses back into its parameter.
        Map<String, Object> queryParam = new HashMap<>(1);
        queryParam.put("taskIds", taskIds);
        GenericServiceResult<DynamicObject[]> queryTaskResult = this.queryTask(SerializationUtils.toJsonString(queryParam));
        // A failed query passes its own code and message through unchanged, and no task is
        // modified.
        if (queryTaskResult.getSuccess()) {
            DynamicObject[] tasks = queryTaskResult.getData();
            for (DynamicObject task : tasks) {
                // Objects returned by queryTask are edited in place: the status becomes FAILED,
                // the end time is set to now and the log text is the localized manual-failure
                // message.
                task.set("execstatus", TaskStatusEnum.FAILED.getCode());
                task.set("endexectime", new Date());
                task.set("loginfo", ResManager.loadKDString("手工标记执行失败", "TaskManagementServiceImpl_0", "macc-faf-mservice"));
            }
            // 批量保存
            TaskManagementDataHelper.batchSave(tasks);
            // Saving happens once for the whole array after every task has been changed, and
            // success is reported with the enum's success text as its message.
            return new GenericServiceResult<>(Boolean.TRUE, TaskResultCodeEnum.SUCCESS.getCode(), TaskResultCodeEnum.SUCCESS.getText());
        } else {
            return new GenericServiceResult<>(Boolean.FALSE, queryTaskResult.getCode(), queryTaskResult.getMessage());
        }
    }
}
