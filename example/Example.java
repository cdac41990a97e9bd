import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DB;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.macc.faf.engine.task.IDataWorkTaskManager;
import kd.macc.faf.mservice.FAFFetchDataScheduleServiceImpl;
import kd.macc.faf.mservice.TaskManagementServiceImpl;

/** Plays the platform: saves a model and its source data, then calls the two services. */
public class Example {
    public static void main(String[] args) throws Exception {
        DynamicObject model = object("pa_analysismodel", "tablenumber", "t_profit");
        model.getDynamicObjectCollection("dimensionentry").add(object("number", "fproduct"));
        model.getDynamicObjectCollection("measureentry").add(object("number", "frevenue"));
        model.getDynamicObjectCollection("measureentry").add(object("number", "fcost"));
        model.getDynamicObjectCollection("measureentry").add(object("number", "fprofit", "formula", "frevenue - fcost"));
        SaveServiceHelper.save(new DynamicObject[]{model});
        Long modelId = (Long) model.getPkValue();
        DB.execute("CREATE TABLE t_source AS SELECT * FROM (VALUES (1, 202601, 10, 100, 60), (1, 202601, 10, 50, 20),"
                + " (1, 202601, 11, 80, 90), (2, 202601, 10, 30, 10)) v(forgid, fperiodid, fproduct, frevenue, fcost)");
        SaveServiceHelper.save(new DynamicObject[]{object("pa_syncdataschema", "analysismodel", modelId, "enable", "1", "sourcetable", "t_source")});

        FAFFetchDataScheduleServiceImpl fetchService = new FAFFetchDataScheduleServiceImpl();
        System.out.println("createTableTask: " + fetchService.createTableTask(modelId, "t_profit", "Profit", false));
        DynamicObject param = object("model", object("id", modelId));
        param.getDynamicObjectCollection("org").add(object("id", 1L));
        param.getDynamicObjectCollection("period").add(object("id", 202601L));
        System.out.println("createManageDataViewTask: " + fetchService.createManageDataViewTask(Collections.singletonMap(1, param)));
        fetchService.summaryCalculateModeTask(modelId);
        CountDownLatch done = new CountDownLatch(1);
        IDataWorkTaskManager.getInstance().submit(done::countDown);
        done.await();
        System.out.println("forgid, fperiodid, fproduct, frevenue, fcost, fprofit:");
        for (Object[] row : DB.execute("SELECT * FROM t_profit ORDER BY fproduct")) {
            System.out.println(Arrays.toString(row));
        }

        TaskManagementServiceImpl taskService = new TaskManagementServiceImpl();
        System.out.println("registerTask: " + taskService.registerTask("{\"taskId\":7,\"taskName\":\"fetch\"}").getCode());
        System.out.println("manualFail: " + taskService.manualFail(Collections.singletonList(7L)).getMessage());
        for (DynamicObject task : taskService.queryTask("{\"taskIds\":[7]}").getData()) {
            System.out.printf("task %s: execstatus %s, loginfo %s, endexectime %s%n", task.getPkValue(),
                    task.get("execstatus"), task.get("loginfo"), task.get("endexectime"));
        }
    }

    private static DynamicObject object(Object... fields) {
        DynamicObject object = new DynamicObject(fields.length % 2 == 1 ? (String) fields[0] : "entry");
        for (int i = fields.length % 2; i < fields.length; i += 2) {
            object.set((String) fields[i], fields[i + 1]);
        }
        return object;
    }
}
