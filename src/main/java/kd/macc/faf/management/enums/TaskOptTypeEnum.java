package kd.macc.faf.management.enums;

import kd.macc.faf.management.bo.param.request.BatchUpdateTaskParam;
import kd.macc.faf.management.bo.param.request.QueryTaskParam;
import kd.macc.faf.management.bo.param.request.RegisterTaskParam;
import kd.macc.faf.management.bo.param.request.UpdateTaskParam;

/** The task operations, each with the type its request JSON is read into. */
public enum TaskOptTypeEnum {
    REGISTER(RegisterTaskParam.class),
    UPDATE(UpdateTaskParam.class),
    BATCH_UPDATE(BatchUpdateTaskParam.class),
    QUERY(QueryTaskParam.class);

    private final Class<?> paramClass;

    TaskOptTypeEnum(Class<?> paramClass) {
        this.paramClass = paramClass;
    }

    public Class<?> getParamClass() {
        return paramClass;
    }
}
