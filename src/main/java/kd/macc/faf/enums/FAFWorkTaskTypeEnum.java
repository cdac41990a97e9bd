/*
 * Values are ordinals, so reordering constants changes the numbers the task factory compares; for
 * example, SUMMARY_MODEL_TASK is 3.
 */
package kd.macc.faf.enums;

public enum FAFWorkTaskTypeEnum {
    Create_Table_Task,
    Drop_Table_Task,
    Query_DB_Data_Sync_Group_Task,
    SUMMARY_MODEL_TASK,
    CALCULATE_MODEL_LAZY_TASK,
    SUMMARY_CALCULATE_MODEL_Task,
    QUERY_SUMMARY_CALCULATE_MODEL_Group_Task,
    QUERY_SUMMARY_CALCULATE_MODEL_Group_Task_Schedule;

    public int getValue() {
        return ordinal();
    }
}
