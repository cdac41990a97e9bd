/*
 * Copies the fetched measure columns of a model from its enabled source table into the model's
 * data table, one org and period pair at a time. sync first checks for an empty org or period
 * list, then for a missing enabled scheme, and reports either case as an ErrorCode. It returns
 * null on success, which the work-task factory reads as no error.
 */
package kd.macc.faf.datasync;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DB;
import kd.bos.exception.ErrorCode;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.macc.faf.dto.DataExtractingDTO;
import kd.macc.faf.service.PeriodServiceHelper;
import kd.macc.faf.util.AnalysisModelUtil;

public class SyncDataExecutor {
    private final long modelId;
    private final DataExtractingDTO dataExtractingDTO;

    public SyncDataExecutor(long modelId, DataExtractingDTO dataExtractingDTO) {
        this.modelId = modelId;
        this.dataExtractingDTO = dataExtractingDTO;
    }

    /** Copies the source rows of the orgs and periods: forced, in their place; else where none are. */
    public ErrorCode sync() {
        List<Long> orgIds = new ArrayList<>(dataExtractingDTO.getOrgIdSet());
        List<Long> periodIds = new ArrayList<>(dataExtractingDTO.getPeriodIdSet());
        if (!PeriodServiceHelper.checkPeriodOrgList(modelId, orgIds, periodIds, false)) {
            return new ErrorCode("faf.sync.orgperiod", "[MACC-FAF] the org or period list is empty");
        }
        DynamicObject scheme = QueryServiceHelper.queryOne("pa_syncdataschema", "sourcetable", new QFilter[]{
            new QFilter("analysismodel", "=", modelId), new QFilter("enable", "=", "1")});
        if (scheme == null) {
            return new ErrorCode("faf.sync.scheme", "[MACC-FAF] the model has no enabled scheme");
        }
        DynamicObject model = AnalysisModelUtil.loadModel(modelId);
        String table = model.getString("tablenumber");
        // Column order is org, period, each dimension, then only the measures without a formula.
        // For the Example model that is forgid, fperiodid, fproduct, frevenue, fcost, so fprofit
        // stays null. The same list names both sides of INSERT ... SELECT, so the source table
        // needs columns with these names.
        List<String> columnList = AnalysisModelUtil.getKeyColumns(model);
        columnList.addAll(AnalysisModelUtil.getMeasureColumns(model, true));
        String columns = String.join(", ", columnList);
        String where = " WHERE forgid = ? AND fperiodid = ?";
        for (Long orgId : orgIds) {
            for (Long periodId : periodIds) {
                // A forced run clears the pair first, so the guarded insert below always reloads
                // it.
                if (dataExtractingDTO.isForce()) {
                    DB.execute("DELETE FROM " + table + where, orgId, periodId);
                }
                // The NOT EXISTS guard skips any pair that already has a row, so an unforced run
                // only fills gaps. The four parameters bind in order: source org and period, then
                // the guard's org and period.
                DB.execute("INSERT INTO " + table + " (" + columns + ") SELECT " + columns + " FROM " + scheme.getString("sourcetable")
                        + where + " AND NOT EXISTS (SELECT 1 FROM " + table + where + ")", orgId, periodId, orgId, periodId);
            }
        }
        return null;
    }
}
