/*
 * JSON body of a batch status update: a list of single-task updates.
 */
package kd.macc.faf.management.bo.param.request;

import java.util.List;

public class BatchUpdateTaskParam {
    public List<UpdateTaskParam> tasks;
}
