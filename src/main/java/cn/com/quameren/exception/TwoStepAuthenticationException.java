/*
 * Exception for a failed two-step authentication check. It reuses the 401 class's constructors,
 * error handling and trace-level logging, but reports status 402.
 */
package cn.com.quameren.exception;

import cn.com.quameren.exception.protocol.ExceptionError;
import cn.com.quameren.exception.protocol.ExceptionErrors;

import org.slf4j.Logger;

/**
 * 二次认证专用异常
 * 
 */
public class TwoStepAuthenticationException extends NotAuthorizedException {
	private static final long serialVersionUID = -1609161376468134322L;

	/**
	 * This constant hides the parent's private 401 constant and takes effect only through the
	 * assignments in the constructors below.
	 */
	private static final int HTTP_STATUS_CODE = 402;

	public TwoStepAuthenticationException(String errorKey, String defaultMessage) {
		super(errorKey, defaultMessage);
		// This assignment must follow the super call, because the parent constructor stores 401.
		// Assigning 402 afterwards replaces that value, so getHttpStatusCode returns 402.
		this.httpStatusCode = HTTP_STATUS_CODE;
	}

	public TwoStepAuthenticationException(String errorKey, String defaultMessage, Throwable cause) {
		super(errorKey, defaultMessage, cause);
		this.httpStatusCode = HTTP_STATUS_CODE;
	}

	public TwoStepAuthenticationException(ExceptionError error) {
		super(error);
		this.httpStatusCode = HTTP_STATUS_CODE;
	}

	public TwoStepAuthenticationException(ExceptionErrors errors) {
		super(errors);
		this.httpStatusCode = HTTP_STATUS_CODE;
	}

	public TwoStepAuthenticationException(Throwable cause) {
		super(cause);
		this.httpStatusCode = HTTP_STATUS_CODE;
	}

	public TwoStepAuthenticationException(ExceptionError error, Throwable cause) {
		super(error, cause);
		this.httpStatusCode = HTTP_STATUS_CODE;
	}

	public TwoStepAuthenticationException(ExceptionErrors errors, Throwable cause) {
		super(errors, cause);
		this.httpStatusCode = HTTP_STATUS_CODE;
	}

	/**
	 * Logs at trace level, the same as NotAuthorizedException.
	 */
	@Override
	public void log(Logger logger) {
		logger.trace(getMessage(), this);
	}

	@Override
	public void log(org.apache.log4j.Logger logger) {
		logger.trace(getMessage(), this);
	}
}
