/*
 * An ArrayList of ExceptionError with named helpers for adding one error or many, and for testing
 * whether any were collected.
 */
package cn.com.quameren.exception.protocol;

import java.util.ArrayList;
import java.util.List;

public class ExceptionErrors extends ArrayList<ExceptionError> {

    private static final long serialVersionUID = -1305069869121549695L;

    public void addError(ExceptionError error) {
        this.add(error);
    }

    public void addAllErrors(List<ExceptionError> errors) {
        this.addAll(errors);
    }

    /**
     * True once at least one error is present; an empty list gives false.
     */
    public boolean hasErrors() {
        return !this.isEmpty();
    }

}
