/*
 * Checks that ExceptionValidationUtils.rejectException copies each collected error into a Spring
 * validation Errors object as a global error. The order of the errors is kept, each code becomes
 * the error code, and each message becomes the default message. No field errors are made.
 */
package cn.com.quameren.exception.util;

import static org.junit.Assert.assertEquals;

import cn.com.quameren.exception.BadRequestException;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.springframework.validation.Errors;
import org.springframework.validation.MapBindingResult;
import org.springframework.validation.ObjectError;

/**
 * The exception's errors become global errors of Spring's validation Errors, in order.
 */
public class ExceptionValidationUtilsTest {

    @Test
    public void rejectExceptionCopiesTheErrorsAsGlobalErrorsInOrder() {
        BadRequestException e = new BadRequestException("name", "name is required");
        e.reject("mail", "mail is required");
        // A MapBindingResult over an empty map with the object name "form" gives an Errors object
        // with no target bean.
        Errors errors = new MapBindingResult(new HashMap<String, Object>(), "form");

        ExceptionValidationUtils.rejectException(errors, e.getErrors());

        List<ObjectError> global = errors.getGlobalErrors();
        assertEquals(2, global.size());
        assertEquals("name", global.get(0).getCode());
        assertEquals("name is required", global.get(0).getDefaultMessage());
        assertEquals("mail", global.get(1).getCode());
        assertEquals("mail is required", global.get(1).getDefaultMessage());
        // A count of zero confirms that errors named like fields, such as "name", are not bound as
        // field errors.
        assertEquals(0, errors.getFieldErrorCount());
    }
}
