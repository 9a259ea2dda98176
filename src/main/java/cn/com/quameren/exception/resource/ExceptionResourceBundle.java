/*
 * Loads the exceptionerror message bundle once, for the China locale, and looks up messages by
 * key, answering an empty string whenever the bundle or the key is unavailable.
 */
package cn.com.quameren.exception.resource;

import java.util.Locale;
import java.util.ResourceBundle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExceptionResourceBundle {

	public static Logger logger = LoggerFactory.getLogger(ExceptionResourceBundle.class);

	/**
	 * Null when the static load failed; getString checks it before each lookup.
	 */
	public static ResourceBundle resourceBundle;

	static {
		try {
			resourceBundle = ResourceBundle.getBundle("exceptionerror", Locale.CHINA);
		} catch (Exception e) {
			logger.error("exceptionerror properties file was not found.", e);
			resourceBundle = null;
		}
	}

	/**
	 * 取得消息内容的方法
	 * @param key
	 * @return
	 */
	public static String getString(String key){

		if(resourceBundle !=null ){
			try {
				return resourceBundle.getString(key);
			} catch (Exception e) {
				logger.error(key + " was not found in exceptionerror properties file.", e);
				return "";
			}
		}else {
			return "";
		}

	}

}
