/*
 * Starts analysis-model work in two ways. One way syncs data extraction parameters at once through
 * SyncDataExecutor. The other wraps a loaded model in an FAFWorkTaskMeta and submits a
 * factory-built task to the IDataWorkTaskManager singleton. The three model-task methods share
 * createMeta, which reads the model's table number, table name and id and uses the current time as
 * task id. Table create, table drop and complement requests are passed straight to FAFTableUtil
 * and FAFFetchDataScheduleServiceHelper. createDataTask builds a scheduled fetch task by checking
 * orgs and periods, creating control records, finding the enabled data scheme and saving a task
 * log before the task is made.
 */
package kd.macc.faf.mservice;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.ErrorCode;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.macc.faf.datasync.SyncDataExecutor;
import kd.macc.faf.dto.DataExtractingDTO;
import kd.macc.faf.engine.model.FAFWorkTaskMeta;
import kd.macc.faf.engine.task.IDataAbstractWorkTask;
import kd.macc.faf.engine.task.IDataWorkTaskManager;
import kd.macc.faf.engine.task.impl.FAFDataMangerSequenceWorkTaskGroup;
import kd.macc.faf.engine.task.impl.FAFWorkTaskFactory;
import kd.macc.faf.enums.FAFStatusEnum;
import kd.macc.faf.enums.FAFWorkTaskTypeEnum;
import kd.macc.faf.service.FAFFetchDataScheduleServiceHelper;
import kd.macc.faf.service.PeriodServiceHelper;
import kd.macc.faf.util.AnalysisModelUtil;
import kd.macc.faf.util.FAFTableUtil;

public class FAFFetchDataScheduleServiceImpl implements  FAFFetchDataScheduleService {
    private static final Log logger = LogFactory.getLog(FAFFetchDataScheduleServiceImpl.class);

    @Override
    public Map<Object, ErrorCode> createManageDataViewTask(Map<Object, DynamicObject> syncDataParamMap) {
        // Keyed by the caller's map keys, so each entry's error code can be matched back to its
        // input; there is one result entry per input entry.
        Map<Object, ErrorCode> result = new HashMap<>(10);
        for (Map.Entry<Object, DynamicObject> entry : syncDataParamMap.entrySet()) {
            DynamicObject syncParamDynamicObject = entry.getValue();
            long modelId = syncParamDynamicObject.getLong("model.id");
            // 构造入参模型对象
            DataExtractingDTO dataExtractingDTO = DataExtractingDTO.parseSyncDataParam(syncParamDynamicObject);
            // Force is set on every DTO before syncing, whatever the parameter object itself
            // carried.
            dataExtractingDTO.setForce(true);
            SyncDataExecutor executor = new SyncDataExecutor(modelId, dataExtractingDTO);
            // sync runs inline, so the method returns only after every entry has been handled, in
            // the map's iteration order; an exception from one entry ends the loop and leaves
            // later entries unprocessed.
            result.put(entry.getKey(), executor.sync());
        }
         return result;
    }

    @Override
    public void summaryModelTask(Long analysisModelId) {
        // Loaded from cache by id; createMeta then reads tablenumber, tablename and id from this
        // object.
        DynamicObject analysisModelObj = BusinessDataServiceHelper.loadSingleFromCache(analysisModelId, "pa_analysismodel");
        FAFWorkTaskMeta meta = createMeta(analysisModelObj, FAFWorkTaskTypeEnum.SUMMARY_MODEL_TASK);
        // The task type appears twice, inside the meta and as the factory's type value, and both
        // use SUMMARY_MODEL_TASK here; the lazy-calculate and summary-calculate methods below
        // follow the same pattern with their own type.
        IDataAbstractWorkTask summaryTask = FAFWorkTaskFactory
                .createPAWorkTask(FAFWorkTaskTypeEnum.SUMMARY_MODEL_TASK.getValue(), meta, false);
        IDataWorkTaskManager.getInstance().submit(summaryTask);
    }

    @Override
    public void calculateModelLazyTask(Long analysisModelId) {
        DynamicObject analysisModelObj = BusinessDataServiceHelper.loadSingleFromCache(analysisModelId, "pa_analysismodel");
        FAFWorkTaskMeta meta = createMeta(analysisModelObj, FAFWorkTaskTypeEnum.CALCULATE_MODEL_LAZY_TASK);
        IDataAbstractWorkTask calTask = FAFWorkTaskFactory
                .createPAWorkTask(FAFWorkTaskTypeEnum.CALCULATE_MODEL_LAZY_TASK.getValue(), meta, false);
        IDataWorkTaskManager.getInstance().submit(calTask);
    }

    @Override
    public void summaryCalculateModeTask(Long analysisModelId) {
        DynamicObject analysisModelObj = BusinessDataServiceHelper.loadSingleFromCache(analysisModelId, "pa_analysismodel");
        FAFWorkTaskMeta meta = createMeta(analysisModelObj, FAFWorkTaskTypeEnum.SUMMARY_CALCULATE_MODEL_Task);
        IDataAbstractWorkTask sumCalTask = FAFWorkTaskFactory
                .createPAWorkTask(FAFWorkTaskTypeEnum.SUMMARY_CALCULATE_MODEL_Task.getValue(), meta, false);
        IDataWorkTaskManager.getInstance().submit(sumCalTask);
    }

    @Override
    public boolean createTableTask(Long anaModId, String tableNumber, String tableName, Boolean reCreate) {
        // Shares one helper with dropTableTask; the two differ only in the task type enum they
        // pass.
        return FAFTableUtil.createOrDropTable(anaModId, FAFWorkTaskTypeEnum.Create_Table_Task, tableNumber, tableName, reCreate);
    }

    /**
     * 删表任务
     *
     * @param anaModId 分析模型ID
     * @param tableNumber 数据表编码
     * @param tableName 数据表名称
     * @param reCreate   是否重建
     * @return boolean
     */
    @Override
    public boolean dropTableTask(Long anaModId, String tableNumber, String tableName, Boolean reCreate) {
        return FAFTableUtil.createOrDropTable(anaModId, FAFWorkTaskTypeEnum.Drop_Table_Task, tableNumber, tableName, reCreate);
    }

    @Override
    public void createComplementTask(Long anaModId, Set<Long> orgIdSet, String periodBaseData, Set<Long> periodIdSet) {
        FAFFetchDataScheduleServiceHelper.createComplementTask(anaModId, orgIdSet, periodBaseData, periodIdSet);
    }

    /**
     * 生成数据同步任务
     * @return group
     */
    private FAFDataMangerSequenceWorkTaskGroup createManageDataTask() {
        // 本次任务批次号
        String taskKey = "Manage_" + System.currentTimeMillis();
        // Batch key is Manage_ followed by the current milliseconds, e.g. Manage_123, with no
        // second argument given.
        return new FAFDataMangerSequenceWorkTaskGroup(taskKey, null);
    }

    /**
     * 生成取数任务
     * @param syncParamDynamicObject 取数参数
     * @return  IDataAbstractWorkTask
     */
    private IDataAbstractWorkTask createDataTask(DynamicObject syncParamDynamicObject) {
        long systemId = syncParamDynamicObject.getLong("system.id");
        long modelId = syncParamDynamicObject.getLong("model.id");
        // One lock key per analysis model, e.g. model 42 gives fi/pa/42, so every task for the
        // same model carries the same key.
        String lockKey = String.format("fi/pa/%s", modelId);
        // 构造入参模型对象
        DataExtractingDTO dataExtractingDTO = DataExtractingDTO.parseSyncDataParam(syncParamDynamicObject);
        // The sets are copied to lists because the period check and the control record creation
        // both take lists.
        List<Long> orgIdList = new ArrayList<>(dataExtractingDTO.getOrgIdSet());
        List<Long> periodIdList = new ArrayList<>(dataExtractingDTO.getPeriodIdSet());
        String periodBaseData = dataExtractingDTO.getPeriodBaseData();
        // Records are written only when the org and period lists pass this check; otherwise
        // nothing is saved and null is returned.
        boolean flag = PeriodServiceHelper.checkPeriodOrgList(modelId, orgIdList, periodIdList, true);
        if (flag) {
            try {
                // A failure here is logged and swallowed, so the scheme lookup and task log
                // creation still go ahead.
                PeriodServiceHelper.batchCreateCtrlRecord(systemId, modelId, orgIdList, periodIdList, periodBaseData);
            } catch (Exception exception) {
                logger.error(String.format("[MACC-FAF] PeriodServiceHelper#batchCreateCtrlRecord occur an error: %s", exception.getMessage()), exception);
            }

            DynamicObject dataScheme = getDataScheme(syncParamDynamicObject);
            // With no enabled scheme, null is returned before any task log is saved, though
            // control records may already have been created above.
            if (dataScheme == null) {
                return null;
            }
            // 创建任务记录
            DynamicObject syncLog = getSyncLog(dataScheme);
            Long dataSchemeId  = dataScheme.getLong("id");
            String dataSchemeName = dataScheme.getString("name");
            // The saved log's primary key becomes the task id in the meta, which ties the task to
            // its pa_taskpreview record; the cast expects a Long key.
            Long syncLogId  = (Long) syncLog.getPkValue();
            FAFWorkTaskMeta paWorkTaskMeta = new FAFWorkTaskMeta(lockKey, syncLogId, modelId,
                    FAFWorkTaskTypeEnum.QUERY_SUMMARY_CALCULATE_MODEL_Group_Task, false, dataSchemeId, dataSchemeName, dataExtractingDTO);
            // The meta carries the group-task type, while the factory is asked for the schedule
            // variant of it, so the two type values differ here.
            return FAFWorkTaskFactory.createPAWorkTask(FAFWorkTaskTypeEnum.QUERY_SUMMARY_CALCULATE_MODEL_Group_Task_Schedule.getValue(), paWorkTaskMeta, false);
        } else {
            logger.error("[MACC-FAF] PeriodServiceHelper checkPeriodOrgList error!");
            return null;
        }
    }

    private FAFWorkTaskMeta createMeta(DynamicObject analysisModelObj, FAFWorkTaskTypeEnum taskType) {
        String tableNumber = analysisModelObj.getString("tablenumber");
        String tableName = analysisModelObj.getString("tablename");
        String entityNumber = AnalysisModelUtil.buildEntityNumber(tableNumber);
        // The current time in milliseconds serves as the task id, so these tasks have no saved log
        // record, unlike createDataTask, which uses a saved log id.
        Long taskId = System.currentTimeMillis();
        Long analysisModelId = analysisModelObj.getLong("id");
        // entityNumber fills the first constructor slot, the one createDataTask fills with its
        // lock key.
        return new FAFWorkTaskMeta(entityNumber, taskId, analysisModelId, taskType, true, tableNumber, tableName);
    }

    /**
     * 取数方案
     * @param syncParamDynamicObject 取数参数
     * @return 启用的取数方案
     */
    private DynamicObject getDataScheme(DynamicObject syncParamDynamicObject) {
        Long modelId = syncParamDynamicObject.getLong("model.id");
        QFilter modelFilter =new QFilter("analysismodel", "=", modelId);
        // Enable is compared as the string 1. Together with the model filter, this selects the
        // model's active scheme and reads only id and name, the two fields getSyncLog and
        // createDataTask use; createDataTask treats a null result as having no scheme.
        QFilter enableFilter = new QFilter("enable", "=", "1");
        return QueryServiceHelper.queryOne("pa_syncdataschema", "id,name", new QFilter[]{modelFilter,
            enableFilter});
    }

    /**
     * 创建取数日志
     * @param dataSchemeDynamicObject 取数方案
     * @return 已保存的取数日志
     */
    private DynamicObject getSyncLog(DynamicObject dataSchemeDynamicObject) {
        // The new log starts in status NEW, stamped with the current user and time, and is saved
        // at once so that its primary key exists when createDataTask reads it.
        DynamicObject syncTask = BusinessDataServiceHelper.newDynamicObject("pa_taskpreview");
        syncTask.set("syncdatascheme", dataSchemeDynamicObject.getLong("id"));
        syncTask.set("syncschemename", dataSchemeDynamicObject.getString("name"));
        syncTask.set("creator", RequestContext.get().getCurrUserId());
        syncTask.set("createtime", new Date());
        syncTask.set("status", FAFStatusEnum.NEW.getCodeString());
        // The task type is stored as the string form of the enum's numeric value.
        syncTask.set("tasktype", String.valueOf(FAFWorkTaskTypeEnum.Query_DB_Data_Sync_Group_Task.getValue()));
        SaveServiceHelper.save(new DynamicObject[]{syncTask});
        return syncTask;
    }
}
