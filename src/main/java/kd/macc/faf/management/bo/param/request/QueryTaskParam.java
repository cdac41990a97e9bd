/*
 * JSON body naming the task ids to load.
 */
package kd.macc.faf.management.bo.param.request;

import java.util.List;

public class QueryTaskParam {
    public List<Long> taskIds;
}
