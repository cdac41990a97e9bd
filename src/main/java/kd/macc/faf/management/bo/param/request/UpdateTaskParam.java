/*
 * JSON body of one status change; status is a TaskStatusEnum code such as "2".
 */
package kd.macc.faf.management.bo.param.request;

public class UpdateTaskParam {
    public Long taskId;
    public String status;
    public String logInfo;
}
