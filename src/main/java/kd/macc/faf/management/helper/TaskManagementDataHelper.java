/*
 * Sends every task save through one platform call with the whole array.
 */
package kd.macc.faf.management.helper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.operation.SaveServiceHelper;

public class TaskManagementDataHelper {
    public static void batchSave(DynamicObject[] tasks) {
        SaveServiceHelper.save(tasks);
    }
}
