package kd.macc.faf.management.enums;

public enum TaskOptTypeEnum {
    REGISTER,
    UPDATE,
    BATCH_UPDATE,
    QUERY
}
