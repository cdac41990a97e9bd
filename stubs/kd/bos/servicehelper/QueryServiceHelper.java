package kd.bos.servicehelper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

/** Platform stand-in. */
public class QueryServiceHelper {
    /**
     * Ignores fields, which the platform honors.
     */
    public static DynamicObject queryOne(String entity, String fields, QFilter[] filters) {
        DynamicObject[] found = BusinessDataServiceHelper.load(entity, fields, filters);
        return found.length == 0 ? null : found[0];
    }
}
