package kd.macc.faf.management.bo.param.request;

import java.util.List;

public class BatchUpdateTaskParam {
    private List<UpdateTaskParam> tasks;

    public List<UpdateTaskParam> getTasks() {
        return tasks;
    }
}
