/*
 * Exercises both service implementations. Each fetch test builds its own model: one dimension, a
 * fetched measure fa and a formula measure fc. It copies org 1's rows into the table and checks
 * rows as org, fa, fc. Background work is polled until it matches. The task tests use ids that no
 * other test touches.
 */
package kd.macc.faf.mservice;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.locks.LockSupport;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DB;
import kd.bos.exception.ErrorCode;
import kd.bos.servicehelper.operation.SaveServiceHelper;

class MServiceTest {
    private final FAFFetchDataScheduleServiceImpl service = new FAFFetchDataScheduleServiceImpl();

    /** A model on table t, fc = fa * fa, with source rows (org, period 1, fdim 5, fa); org 1 is fetched. */
    private long model(String t, String enable) {
        DynamicObject model = new DynamicObject("pa_analysismodel", "tablenumber", t);
        model.getDynamicObjectCollection("dimensionentry").add(new DynamicObject("e", "number", "fdim"));
        model.getDynamicObjectCollection("measureentry").addAll(Arrays.asList(new DynamicObject("e", "number", "fa"),
                new DynamicObject("e", "number", "fc", "formula", "fa * fa")));
        SaveServiceHelper.save(new DynamicObject[]{model});
        Long id = (Long) model.getPkValue();
        // The source table is the model table's name plus s. Org 1 has fa 4 and fa 3, and org 2
        // has fa 9, all in period 1 with dimension 5.
        DB.execute("CREATE TABLE " + t + "s AS SELECT * FROM (VALUES (1, 1, 5, 4), (1, 1, 5, 3), (2, 1, 5, 9)) v(forgid, fperiodid, fdim, fa)");
        SaveServiceHelper.save(new DynamicObject[]{new DynamicObject("pa_syncdataschema", "analysismodel", id, "enable", enable, "sourcetable", t + "s")});
        // Creates the table, then fetches org 1 and period 1. The returned error is ignored here,
        // which lets t_off be built with a disabled scheme.
        service.createTableTask(id, t, "", false);
        fetch(id, 1L);
        return id;
    }

    private ErrorCode fetch(long modelId, Long... orgIds) {
        // The model reference needs only an id. Period 1 is always requested, and the orgs vary
        // per call.
        DynamicObject param = new DynamicObject("e", "model", new DynamicObject("e", "id", modelId));
        param.getDynamicObjectCollection("period").add(new DynamicObject("e", "id", 1L));
        Arrays.stream(orgIds).forEach(orgId -> param.getDynamicObjectCollection("org").add(new DynamicObject("e", "id", orgId)));
        // The error recorded under key 1; null when the fetch succeeded.
        return service.createManageDataViewTask(Collections.singletonMap(1, param)).get(1);
    }

    private static String rows(String t) {
        return Arrays.deepToString(DB.execute("SELECT forgid, CAST(fa AS INT), CAST(fc AS INT) FROM " + t + " ORDER BY 1, 2").toArray());
    }

    private static void await(String t, String expected) {
        // Polls up to 100 times, 0.1 s apart (about 10 seconds), then asserts once more so a
        // failure shows the last rows.
        for (int i = 0; i < 100 && !rows(t).equals(expected); i++) {
            LockSupport.parkNanos(100_000_000);
        }
        assertEquals(expected, rows(t));
    }

    @Test
    void createTableKeepsRowsUnlessReCreated() {
        long id = model("t_create", "1");
        assertTrue(service.createTableTask(id, "t_create", "", false));
        // Creating again without reCreate keeps the fetched rows; with reCreate the table comes
        // back empty.
        assertEquals("[[1, 3, null], [1, 4, null]]", rows("t_create"));
        assertTrue(service.createTableTask(id, "t_create", "", true));
        assertEquals("[]", rows("t_create"));
        // A model id with no model is expected to give false, not to throw.
        assertFalse(service.createTableTask(-1L, "t_create", "", true));
    }

    @Test
    void dropTableTask() {
        long id = model("t_drop", "1");
        // Dropping with reCreate rebuilds the table empty. Without reCreate the table is gone, and
        // reading it is expected to throw.
        assertTrue(service.dropTableTask(id, "t_drop", "", true));
        assertEquals("[]", rows("t_drop"));
        assertTrue(service.dropTableTask(id, "t_drop", "", false));
        assertThrows(IllegalStateException.class, () -> rows("t_drop"));
    }

    @Test
    void fetchIsForcedAndReportsErrors() {
        long id = model("t_fetch", "1");
        // With the fa 3 row removed, the next fetch restores both rows. An unforced copy would
        // have skipped org 1 and period 1, because the fa 4 row remains.
        DB.execute("DELETE FROM t_fetch WHERE fa = 3");
        assertNull(fetch(id, 1L));
        assertEquals("[[1, 3, null], [1, 4, null]]", rows("t_fetch"));
        // No orgs gives the org-period error. A scheme saved with enable 0 is not found, which
        // gives the scheme error.
        assertEquals("faf.sync.orgperiod", fetch(id).getCode());
        assertEquals("faf.sync.scheme", fetch(model("t_off", "0"), 1L).getCode());
    }

    @Test
    void summaryModelTask() {
        service.summaryModelTask(model("t_sum", "1"));
        // Org 1's rows merge, 4 + 3 = 7, and fc stays null because no calculation runs.
        await("t_sum", "[[1, 7, null]]");
    }

    @Test
    void calculateModelLazyTask() {
        service.calculateModelLazyTask(model("t_calc", "1"));
        // No summary, so each row gets fc = fa * fa: 9 and 16.
        await("t_calc", "[[1, 3, 9], [1, 4, 16]]");
    }

    @Test
    void summaryCalculateModeTask() {
        service.summaryCalculateModeTask(model("t_both", "1"));
        // Summed to 7 first, then squared to 49.
        await("t_both", "[[1, 7, 49]]");
    }

    @Test
    void complementFillsOnlyMissingPairs() {
        long id = model("t_comp", "1");
        DB.execute("DELETE FROM t_comp WHERE fa = 3");
        // Org 1 still has its fa 4 row and is skipped. Org 2 is copied, then summary and
        // calculation give 16 and 81.
        service.createComplementTask(id, new HashSet<>(Arrays.asList(1L, 2L)), "", Collections.singleton(1L));
        await("t_comp", "[[1, 4, 16], [2, 9, 81]]");
    }

    private final TaskManagementServiceImpl taskService = new TaskManagementServiceImpl();

    private String register(String taskId) {
        // The suffix supplies the taskId field, or nothing for a request without one.
        return taskService.registerTask("{taskName:fetch" + taskId + "}").getCode();
    }

    private String status(long taskId) {
        DynamicObject task = taskService.queryTask("{taskIds:[" + taskId + "]}").getData()[0];
        // Encodes the status code, the log text, and whether an end time is set.
        return task.get("execstatus") + " " + task.get("loginfo") + " " + (task.get("endexectime") != null);
    }

    private static String update(long taskId, int status) {
        return "{taskId:" + taskId + ",status:" + status + ",logInfo:log}";
    }

    @Test
    void registerTask() {
        assertEquals("200", register(",taskId:1"));
        // A fresh task: WAITING code 0, no log, no end time.
        assertEquals("0 null false", status(1));
        // The same id again and a request with no id are both parameter errors.
        assertEquals("400", register(",taskId:1"));
        assertEquals("400", register(""));
    }

    @Test
    void updateTaskStatus() {
        register(",taskId:2");
        // Unknown task 99 and unknown status 9 are rejected. Status 2 is SUCCESS, returns the id
        // and stamps an end time.
        assertEquals("400", taskService.updateTaskStatus(update(99, 2)).getCode());
        assertEquals("400", taskService.updateTaskStatus(update(2, 9)).getCode());
        assertEquals("2", taskService.updateTaskStatus(update(2, 2)).getData());
        assertEquals("2 log true", status(2));
    }

    @Test
    void batchUpdateTaskStatusSavesAllOrNothing() {
        register(",taskId:3");
        register(",taskId:4");
        // Task 99 fails the whole batch and task 3 stays untouched. The second batch saves both,
        // and RUNNING, code 1, sets no end time.
        assertEquals("400", taskService.batchUpdateTaskStatus("{tasks:[" + update(3, 3) + "," + update(99, 3) + "]}").getCode());
        assertEquals("0 null false", status(3));
        assertEquals("[3,4]", taskService.batchUpdateTaskStatus("{tasks:[" + update(3, 3) + "," + update(4, 1) + "]}").getData());
        assertEquals("1 log false", status(4));
    }

    @Test
    void queryTask() {
        register(",taskId:5");
        // Unknown id 98 gives no entry, and malformed JSON is expected to throw.
        assertEquals(1, taskService.queryTask("{taskIds:[5,98]}").getData().length);
        assertThrows(RuntimeException.class, () -> taskService.queryTask("{taskIds"));
    }

    @Test
    void manualFail() {
        register(",taskId:6");
        // Unknown id 97 does not fail the call. Task 6 becomes FAILED, code 3, with a fixed log
        // text and an end time. An empty list is a parameter error.
        assertTrue(taskService.manualFail(Arrays.asList(6L, 97L)).getSuccess());
        assertEquals("3 手工标记执行失败 true", status(6));
        assertEquals("400", taskService.manualFail(Collections.emptyList()).getCode());
    }
}
