/*
 * Holds one error as a code and a message, set once in the constructor and read through getters
 * only.
 */
package cn.com.quameren.exception.protocol;

/**
 * 错误信息详情
 */
public class ExceptionError {

    private String code;

    private String message;

    public ExceptionError(String errorCode, String defaultMessage) {
        this.code = errorCode;
        this.message = defaultMessage;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

}
