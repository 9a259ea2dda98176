/*
 * Copies each collected ExceptionError into a Spring Errors object as a global error, passing the
 * code as the error code and the message as the default message.
 */
package cn.com.quameren.exception.util;

import cn.com.quameren.exception.protocol.ExceptionError;
import cn.com.quameren.exception.protocol.ExceptionErrors;

import org.springframework.validation.Errors;

public class ExceptionValidationUtils {

    public static void rejectException(Errors errors, ExceptionErrors exceptionErrors) {
        for (ExceptionError error : exceptionErrors) {
            errors.reject(error.getCode(), error.getMessage());
        }
    }

}
