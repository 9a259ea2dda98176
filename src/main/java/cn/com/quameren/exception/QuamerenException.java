/*
 * Base checked exception that carries an HTTP status code and a collection of errors, each built
 * from an error key and a default message, which callers can keep adding to after construction.
 * Each constructor fixes the status and starts the collection empty, from one key and message
 * pair, from one error, or from a given collection. The reject methods append more entries, and
 * getMessage joins every entry's message into one string. Subclasses set the status and implement
 * the two log methods.
 */
package cn.com.quameren.exception;

import cn.com.quameren.exception.protocol.ExceptionError;
import cn.com.quameren.exception.protocol.ExceptionErrors;
import cn.com.quameren.exception.resource.ExceptionResourceBundle;

import org.slf4j.Logger;

/**
 * Carsmart所有被检查的异常基类，此异常类需要管理错误消息。<br>
 * 
 * <p/>
 * 使用方法：<br>
 * 构造函数：QuamerenException(errorKey, text, cause);<br>
 * 其中errorKey是用于查询具体错误消息的资源名，如果在资源文件中没有找到则使用text做为错误消息。<br>
 * cause是所调用的库函数抛出的异常，非库函数调用时请省略该参数，调用其它的构造函数。<br>
 * <br>
 * reject(errorKey, defaultMessage);<br>
 * 使用该方法可以追加更多的错误信息，异常在捕获后可以获取本异常类，继续向errors中添加错误消息key，返回给客户端。<br>
 * <br>
 */
public abstract class QuamerenException extends Exception {
	private static final long serialVersionUID = 1L;

	/** HTTP Status Code */
	protected int httpStatusCode;

	/**
	 * Every constructor assigns this, and getErrors hands out this same instance, so changes made
	 * through it show up in getMessage and hasErrors.
	 */
	protected ExceptionErrors errors = null;

	public QuamerenException(int httpStatusCode) {
		this.errors = new ExceptionErrors();
		this.httpStatusCode = httpStatusCode;
	}

	/**
	 * Each subclass chooses the log level, or skips logging entirely.
	 */
	public abstract void log(Logger logger);

	public abstract void log(org.apache.log4j.Logger logger);

	/**
	 * @param errorKey
	 * @param defaultMessage
	 */
	public QuamerenException(int httpStatusCode, String errorKey, String defaultMessage) {
		ExceptionError error = new ExceptionError(errorKey, defaultMessage);
		this.errors = new ExceptionErrors();
		errors.addError(error);
		this.httpStatusCode = httpStatusCode;
	}

	/**
	 * @param errorKey
	 * @param defaultMessage
	 * @param cause
	 */
	public QuamerenException(int httpStatusCode, String errorKey, String defaultMessage, Throwable cause) {
		super(cause);
		ExceptionError error = new ExceptionError(errorKey, defaultMessage);
		this.errors = new ExceptionErrors();
		errors.addError(error);
		this.httpStatusCode = httpStatusCode;
	}

	/**
	 * @param error
	 */
	public QuamerenException(int httpStatusCode, ExceptionError error) {
		this.errors = new ExceptionErrors();
		errors.addError(error);
		this.httpStatusCode = httpStatusCode;
	}

	/**
	 * @param errors
	 */
	public QuamerenException(int httpStatusCode, ExceptionErrors errors) {
		// Keeps the caller's instance itself, so later reject calls act on the caller's collection
		// as well.
		this.errors = errors;
		this.httpStatusCode = httpStatusCode;
	}

	/**
	 * @param cause
	 */
	public QuamerenException(int httpStatusCode, Throwable cause) {
		super(cause);
		this.errors = new ExceptionErrors();
		this.httpStatusCode = httpStatusCode;
	}

	/**
	 * @param error
	 * @param cause
	 */
	public QuamerenException(int httpStatusCode, ExceptionError error, Throwable cause) {
		super(cause);
		this.errors = new ExceptionErrors();
		errors.addError(error);
		this.httpStatusCode = httpStatusCode;
	}

	/**
	 * @param errors
	 * @param cause
	 */
	public QuamerenException(int httpStatusCode, ExceptionErrors errors, Throwable cause) {
		super(cause);
		// Builds a fresh collection and copies entries into it, so the caller's collection is not
		// shared, and a null argument leaves this exception with no errors.
		this.errors = new ExceptionErrors();
		/*
		 * copy errors
		 */
		if (errors != null) {
			this.errors.addAllErrors(errors);
		}
		this.httpStatusCode = httpStatusCode;
	}

	public final int getHttpStatusCode() {
		return httpStatusCode;
	}

	public final void reject(String errorKey) {
		// The error key is also used to look up the message text through ExceptionResourceBundle,
		// and the lookup result becomes the default message.
		reject(errorKey, ExceptionResourceBundle.getString(errorKey));
	}

	public final void reject(String errorKey, String defaultMessage) {
		ExceptionError error = new ExceptionError(errorKey, defaultMessage);
		reject(error);
	}

	public final void reject(ExceptionError error) {
		errors.addError(error);
	}

	public final void reject(ExceptionErrors errors) {
		this.errors.addAllErrors(errors);
	}

	public final ExceptionErrors getErrors() {
		return errors;
	}

	/**
	 * Adds nothing and returns quietly when value is false.
	 */
	public final void rejectIfTrue(boolean value, String errorKey) {
		if (value) {
			reject(errorKey);
		}
	}

	public final void rejectIfTrue(boolean value, String errorKey, String defaultMessage) {
		if (value) {
			reject(errorKey, defaultMessage);
		}
	}

	public final void rejectIfTrue(boolean value, ExceptionError error) {
		if (value) {
			reject(error);
		}
	}

	public final boolean hasErrors() {
		return errors.hasErrors();
	}

	@Override
	public String getMessage() {
		// Each message is followed by a newline. For example, two errors with messages "a" and "b"
		// give "a\nb\n", and no errors give "".
		StringBuilder builder = new StringBuilder();
		for (ExceptionError error : getErrors()) {
			builder.append(error.getMessage() + "\n");
		}
		return builder.toString();
	}
}
