package kd.macc.faf.enums;

public enum FAFWorkTaskTypeEnum {
    Create_Table_Task(1),
    Drop_Table_Task(2),
    Query_DB_Data_Sync_Group_Task(3),
    SUMMARY_MODEL_TASK(4),
    CALCULATE_MODEL_LAZY_TASK(5),
    SUMMARY_CALCULATE_MODEL_Task(6),
    QUERY_SUMMARY_CALCULATE_MODEL_Group_Task(7),
    QUERY_SUMMARY_CALCULATE_MODEL_Group_Task_Schedule(8);

    private final int value;

    FAFWorkTaskTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
