/*
 * JSON body registering a task: its id and name.
 */
package kd.macc.faf.management.bo.param.request;

public class RegisterTaskParam {
    public Long taskId;
    public String taskName;
}
