package kd.macc.faf.management.bo.param.request;

import java.util.List;

public class QueryTaskParam {
    private List<Long> taskIds;

    public List<Long> getTaskIds() {
        return taskIds;
    }
}
