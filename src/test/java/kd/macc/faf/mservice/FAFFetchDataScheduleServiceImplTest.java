package kd.macc.faf.mservice;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DB;
import kd.bos.servicehelper.operation.SaveServiceHelper;

class FAFFetchDataScheduleServiceImplTest {
    private final FAFFetchDataScheduleServiceImpl service = new FAFFetchDataScheduleServiceImpl();

    /** A model on table t, fc = fa - fb, and a scheme whose source holds (org, period 1, fdim 5, fa, fb). */
    private long model(String t, String enable) {
        DynamicObject model = object("pa_analysismodel", "tablenumber", t);
        model.getDynamicObjectCollection("dimensionentry").add(object("e", "number", "fdim"));
        model.getDynamicObjectCollection("measureentry").add(object("e", "number", "fa"));
        model.getDynamicObjectCollection("measureentry").add(object("e", "number", "fb"));
        model.getDynamicObjectCollection("measureentry").add(object("e", "number", "fc", "formula", "fa - fb"));
        SaveServiceHelper.save(new DynamicObject[]{model});
        DB.execute("CREATE TABLE " + t + "_src AS SELECT * FROM (VALUES (1, 1, 5, 4, 1), (1, 1, 5, 3, 1), (2, 1, 5, 9, 9))"
                + " v(forgid, fperiodid, fdim, fa, fb)");
        SaveServiceHelper.save(new DynamicObject[]{object("pa_syncdataschema", "analysismodel", model.getPkValue(), "enable", enable,
                "sourcetable", t + "_src")});
        assertTrue(service.createTableTask((Long) model.getPkValue(), t, t, false));
        return (Long) model.getPkValue();
    }

    private String fetch(long modelId, Long... orgIds) {
        DynamicObject param = object("e", "model", object("e", "id", modelId));
        param.getDynamicObjectCollection("period").add(object("e", "id", 1L));
        Arrays.stream(orgIds).forEach(orgId -> param.getDynamicObjectCollection("org").add(object("e", "id", orgId)));
        return String.valueOf(service.createManageDataViewTask(Collections.singletonMap(1, param)).get(1));
    }

    private static String rows(String t) {
        return Arrays.deepToString(DB.execute("SELECT forgid, CAST(fa AS INT), CAST(fc AS INT) FROM " + t + " ORDER BY 1, 2").toArray());
    }

    private static void await(String t, String expected) throws InterruptedException {
        for (int i = 0; i < 100 && !rows(t).equals(expected); i++) {
            Thread.sleep(100);
        }
        assertEquals(expected, rows(t));
    }

    @Test
    void createTableKeepsRowsUnlessReCreated() {
        long modelId = model("t_create", "1");
        fetch(modelId, 1L);
        assertTrue(service.createTableTask(modelId, "t_create", "", false));
        assertEquals("[[1, 3, null], [1, 4, null]]", rows("t_create"));
        assertTrue(service.createTableTask(modelId, "t_create", "", true));
        assertEquals("[]", rows("t_create"));
        assertFalse(service.createTableTask(-1L, "t_create", "", true));
    }

    @Test
    void dropTableDropsOrReCreatesEmpty() {
        long modelId = model("t_drop", "1");
        fetch(modelId, 1L);
        assertTrue(service.dropTableTask(modelId, "t_drop", "", true));
        assertEquals("[]", rows("t_drop"));
        assertTrue(service.dropTableTask(modelId, "t_drop", "", false));
        assertThrows(IllegalStateException.class, () -> rows("t_drop"));
    }

    @Test
    void fetchIsForcedAndReportsErrors() {
        long modelId = model("t_fetch", "1");
        assertEquals("null", fetch(modelId, 1L));
        assertEquals("null", fetch(modelId, 1L));
        assertEquals("[[1, 3, null], [1, 4, null]]", rows("t_fetch"));
        assertTrue(fetch(modelId).contains("ErrorCode"));
        assertTrue(fetch(model("t_disabled", "0"), 1L).contains("ErrorCode"));
        assertEquals("[]", rows("t_disabled"));
    }

    @Test
    void summaryModelTask() throws InterruptedException {
        long modelId = model("t_sum", "1");
        fetch(modelId, 1L);
        service.summaryModelTask(modelId);
        await("t_sum", "[[1, 7, null]]");
    }

    @Test
    void calculateModelLazyTask() throws InterruptedException {
        long modelId = model("t_calc", "1");
        fetch(modelId, 1L);
        service.calculateModelLazyTask(modelId);
        await("t_calc", "[[1, 3, 2], [1, 4, 3]]");
    }

    @Test
    void summaryCalculateModeTask() throws InterruptedException {
        long modelId = model("t_sumcalc", "1");
        fetch(modelId, 1L);
        service.summaryCalculateModeTask(modelId);
        await("t_sumcalc", "[[1, 7, 5]]");
    }

    @Test
    void complementFillsOnlyMissingPairs() throws InterruptedException {
        long modelId = model("t_compl", "1");
        fetch(modelId, 1L);
        DB.execute("DELETE FROM t_compl WHERE fa = 3");
        service.createComplementTask(modelId, new java.util.HashSet<>(Arrays.asList(1L, 2L)), "month", Collections.singleton(1L));
        await("t_compl", "[[1, 4, 3], [2, 9, 0]]");
    }

    static DynamicObject object(String entity, Object... fields) {
        DynamicObject object = new DynamicObject(entity);
        for (int i = 0; i < fields.length; i += 2) {
            object.set((String) fields[i], fields[i + 1]);
        }
        return object;
    }
}
