/*
 * Immutable reply of a task processor: a TaskResultCodeEnum code, an error message for parameter
 * errors, and data for successes. The private constructor leaves success and paramError as the
 * only ways to build one. Data is null both on errors and on successes without data.
 */
package kd.macc.faf.management.bo.result;

import kd.macc.faf.management.enums.TaskResultCodeEnum;

public class TaskManagementResult {
    private final String code;
    private final String errorMessage;
    private final Object data;

    private TaskManagementResult(String code, String errorMessage, Object data) {
        this.code = code;
        this.errorMessage = errorMessage;
        this.data = data;
    }

    public static TaskManagementResult success(Object data) {
        return new TaskManagementResult(TaskResultCodeEnum.SUCCESS.getCode(), null, data);
    }

    public static TaskManagementResult paramError(String errorMessage) {
        return new TaskManagementResult(TaskResultCodeEnum.PARAM_ERROR.getCode(), errorMessage, null);
    }

    public String getCode() {
        return code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public Object getData() {
        return data;
    }
}
