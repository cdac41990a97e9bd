/*
 * Codes are the ordinal as text, so NEW is "0".
 */
package kd.macc.faf.enums;

public enum FAFStatusEnum {
    NEW;

    public String getCodeString() {
        return String.valueOf(ordinal());
    }
}
