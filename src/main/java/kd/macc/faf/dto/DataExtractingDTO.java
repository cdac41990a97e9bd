/*
 * Carries one fetch request: org ids, period ids, period base data and a force flag.
 * parseSyncDataParam builds it from a sync parameter whose org and period collections hold objects
 * with an id; force alone can be changed later.
 */
package kd.macc.faf.dto;

import java.util.LinkedHashSet;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;

public class DataExtractingDTO {
    private final Set<Long> orgIdSet;
    private final Set<Long> periodIdSet;
    private final String periodBaseData;
    private boolean force;

    /**
     * The sets are kept as passed, so later changes made by the caller show through here.
     */
    public DataExtractingDTO(Set<Long> orgIdSet, Set<Long> periodIdSet, String periodBaseData, boolean force) {
        this.orgIdSet = orgIdSet;
        this.periodIdSet = periodIdSet;
        this.periodBaseData = periodBaseData;
        this.force = force;
    }

    public static DataExtractingDTO parseSyncDataParam(DynamicObject syncParam) {
        return new DataExtractingDTO(getIds(syncParam, "org"), getIds(syncParam, "period"),
                syncParam.getString("periodbasedata"), syncParam.getBoolean("force"));
    }

    /**
     * Adds each entry's id to an insertion-ordered set, so duplicates drop out and
     * SyncDataExecutor loops in the caller's order. An empty collection gives an empty set.
     */
    private static Set<Long> getIds(DynamicObject syncParam, String name) {
        Set<Long> ids = new LinkedHashSet<>();
        syncParam.getDynamicObjectCollection(name).forEach(object -> ids.add(object.getLong("id")));
        return ids;
    }

    public Set<Long> getOrgIdSet() {
        return orgIdSet;
    }

    public Set<Long> getPeriodIdSet() {
        return periodIdSet;
    }

    public String getPeriodBaseData() {
        return periodBaseData;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }
}
