package kd.macc.faf.management.enums;

// The factories index their arrays by this order.
public enum TaskOptTypeEnum {
    REGISTER,
    UPDATE,
    BATCH_UPDATE,
    QUERY
}
