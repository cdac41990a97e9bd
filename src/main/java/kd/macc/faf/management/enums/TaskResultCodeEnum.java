/*
 * Result codes paired with a short text.
 */
package kd.macc.faf.management.enums;

import java.util.Arrays;

public enum TaskResultCodeEnum {
    SUCCESS("200", "success"),
    PARAM_ERROR("400", "parameter error"),
    SERVER_ERROR("500", "server error");

    private final String code;
    private final String text;

    TaskResultCodeEnum(String code, String text) {
        this.code = code;
        this.text = text;
    }

    public String getCode() {
        return code;
    }

    public String getText() {
        return text;
    }

    /**
     * Linear search by code that returns null for an unknown code such as "404". A null argument
     * throws, because equals is called on it.
     */
    public static TaskResultCodeEnum getEnumByCode(String code) {
        return Arrays.stream(values()).filter(value -> value.code.equals(code)).findFirst().orElse(null);
    }
}
