package kd.macc.faf.management.enums;

public enum TaskStatusEnum {
    WAITING("0"),
    RUNNING("1"),
    SUCCESS("2"),
    FAILED("3");

    private final String code;

    TaskStatusEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
