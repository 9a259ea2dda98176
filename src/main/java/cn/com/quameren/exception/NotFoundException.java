package cn.com.quameren.exception;

import cn.com.quameren.exception.protocol.ExceptionError;
import cn.com.quameren.exception.protocol.ExceptionErrors;

import org.slf4j.Logger;

/**
 * 404 Not Found<br>
 * 包含详细错误消息的异常。<br>
 * <p>
 * 使用方法：<br>
 * 构造函数：NotFoundException(errorKey, text, cause);<br>
 * 其中errorKey是用于查询具体错误消息的资源名，如果在资源文件中没有找到则使用text做为错误消息。<br>
 * cause是所调用的库函数抛出的异常，非库函数调用时请省略该参数，调用其它的构造函数。<br>
 * <br>
 * reject(errorKey, defaultMessage);<br>
 * 使用该方法可以追加更多的错误信息，异常在捕获后可以获取本异常类，继续向errors中添加错误消息key，返回给客户端。<br>
 * <br>
 */
public class NotFoundException extends QuamerenException {
	private static final long serialVersionUID = 1172631305094802721L;

	/**
	 * Every constructor passes this value to the base class as the HTTP status code.
	 */
	private static final int HTTP_STATUS_CODE = 404;

	/**
	 * 404 Not Found
	 */
	public NotFoundException() {
		super(HTTP_STATUS_CODE);
	}

	/**
	 * Trace level, so not-found cases produce output only when trace logging is enabled for the
	 * given logger.
	 */
	@Override
	public void log(Logger logger) {
		logger.trace(getMessage(), this);
	}

	@Override
	public void log(org.apache.log4j.Logger logger) {
		logger.trace(getMessage(), this);
	}

	/**
	 * @param errorKey
	 * @param defaultMessage
	 */
	public NotFoundException(String errorKey, String defaultMessage) {
		super(HTTP_STATUS_CODE, errorKey, defaultMessage);
	}

	/**
	 * @param errorKey
	 * @param defaultMessage
	 * @param cause
	 */
	public NotFoundException(String errorKey, String defaultMessage, Throwable cause) {
		super(HTTP_STATUS_CODE, errorKey, defaultMessage, cause);
	}

	/**
	 * @param error
	 */
	public NotFoundException(ExceptionError error) {
		super(HTTP_STATUS_CODE, error);
	}

	/**
	 * @param errors
	 */
	public NotFoundException(ExceptionErrors errors) {
		super(HTTP_STATUS_CODE, errors);
	}

	/**
	 * @param cause
	 */
	public NotFoundException(Throwable cause) {
		super(HTTP_STATUS_CODE, cause);
	}

	/**
	 * @param error
	 * @param cause
	 */
	public NotFoundException(ExceptionError error, Throwable cause) {
		super(HTTP_STATUS_CODE, error, cause);
	}

	/**
	 * @param errors
	 * @param cause
	 */
	public NotFoundException(ExceptionErrors errors, Throwable cause) {
		super(HTTP_STATUS_CODE, errors, cause);
	}

}
