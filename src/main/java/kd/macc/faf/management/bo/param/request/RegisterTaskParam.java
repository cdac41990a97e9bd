package kd.macc.faf.management.bo.param.request;

public class RegisterTaskParam {
    private Long taskId;
    private String taskName;

    public Long getTaskId() {
        return taskId;
    }

    public String getTaskName() {
        return taskName;
    }
}
