/*
 * Task states stored as ordinal text, from WAITING "0" to FAILED "3".
 */
package kd.macc.faf.management.enums;

public enum TaskStatusEnum {
    WAITING,
    RUNNING,
    SUCCESS,
    FAILED;

    public String getCode() {
        return String.valueOf(ordinal());
    }
}
