/*
 * Validates the org and period lists of a request and writes control records per org and period
 * pair.
 */
package kd.macc.faf.service;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.operation.SaveServiceHelper;

public class PeriodServiceHelper {

    public static boolean checkPeriodOrgList(Long modelId, List<Long> orgIdList, List<Long> periodIdList, boolean schedule) {
        // True only when both lists have at least one entry. Otherwise SyncDataExecutor reports
        // faf.sync.orgperiod.
        return !orgIdList.isEmpty() && !periodIdList.isEmpty();
    }

    public static void batchCreateCtrlRecord(Long systemId, Long modelId, List<Long> orgIdList, List<Long> periodIdList,
            String periodBaseData) {
        // Two orgs and three periods give six records, each saved by its own call.
        for (Long orgId : orgIdList) {
            for (Long periodId : periodIdList) {
                DynamicObject record = new DynamicObject("pa_ctrlrecord");
                record.set("system", systemId);
                record.set("analysismodel", modelId);
                record.set("org", orgId);
                record.set("period", periodId);
                record.set("periodbasedata", periodBaseData);
                SaveServiceHelper.save(new DynamicObject[]{record});
            }
        }
    }
}
