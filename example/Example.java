/*
 * Runs the whole flow once on a small profit model, then takes one bookkeeping task from
 * registration to a manual failure. The model has one dimension, fproduct, and three measures;
 * fprofit is computed as frevenue - fcost rather than fetched. The fetch covers only org 1 and
 * period 202601. The copied rows are then summed per product and the formula is applied. The table
 * is printed, followed by the stored state of task 7.
 */
import java.util.Arrays;
import java.util.Collections;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DB;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.macc.faf.engine.task.IDataWorkTaskManager;
import kd.macc.faf.mservice.FAFFetchDataScheduleServiceImpl;
import kd.macc.faf.mservice.TaskManagementServiceImpl;

/** Plays the platform: saves a model and its source data, then calls the two services. */
public class Example {
    public static void main(String[] args) throws Exception {
        DynamicObject model = new DynamicObject("pa_analysismodel", "tablenumber", "t_profit");
        model.getDynamicObjectCollection("dimensionentry").add(new DynamicObject("e", "number", "fproduct"));
        model.getDynamicObjectCollection("measureentry").addAll(Arrays.asList(new DynamicObject("e", "number", "frevenue"),
                new DynamicObject("e", "number", "fcost"), new DynamicObject("e", "number", "fprofit", "formula", "frevenue - fcost")));
        SaveServiceHelper.save(new DynamicObject[]{model});
        Long modelId = (Long) model.getPkValue();
        // Four source rows; only the three of org 1 match the fetch below, two of them for product
        // 10.
        DB.execute("CREATE TABLE t_source AS SELECT * FROM (VALUES (1, 202601, 10, 100, 60), (1, 202601, 10, 50, 20), (1, 202601, 11, 80, 90),"
                + " (2, 202601, 10, 30, 10)) v(forgid, fperiodid, fproduct, frevenue, fcost)");
        SaveServiceHelper.save(new DynamicObject[]{new DynamicObject("pa_syncdataschema", "analysismodel", modelId, "enable", "1",
                "sourcetable", "t_source")});

        FAFFetchDataScheduleServiceImpl fetchService = new FAFFetchDataScheduleServiceImpl();
        fetchService.createTableTask(modelId, "t_profit", "Profit", false);
        DynamicObject param = new DynamicObject("e", "model", model);
        // One org and one period give exactly one pair to copy, so org 2's row never reaches
        // t_profit.
        param.getDynamicObjectCollection("org").add(new DynamicObject("e", "id", 1L));
        param.getDynamicObjectCollection("period").add(new DynamicObject("e", "id", 202601L));
        fetchService.createManageDataViewTask(Collections.singletonMap(1, param));
        fetchService.summaryCalculateModeTask(modelId);
        // The shared executor runs one task at a time in submission order, so waiting on an empty
        // task returns only after work queued before it has finished.
        IDataWorkTaskManager.EXECUTOR.submit(() -> { }).get();
        // Expected content, ordered by product: product 10 sums to revenue 150 and cost 80, giving
        // profit 70. Product 11 keeps 80 and 90, giving profit -10.
        DB.execute("SELECT * FROM t_profit ORDER BY 3").forEach(row -> System.out.println(Arrays.toString(row)));

        TaskManagementServiceImpl taskService = new TaskManagementServiceImpl();
        taskService.registerTask("{\"taskId\":7,\"taskName\":\"fetch\"}");
        // The module's tests expect a manual failure to store status code 3, a fixed log text and
        // an end time; the lines below print those three fields.
        taskService.manualFail(Collections.singletonList(7L));
        DynamicObject task = taskService.queryTask("{\"taskIds\":[7]}").getData()[0];
        System.out.println("task 7: " + task.get("execstatus") + ", " + task.get("loginfo") + ", " + task.get("endexectime"));
    }
}
