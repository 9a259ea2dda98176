package cn.com.quameren.exception.filter;

import cn.com.quameren.exception.util.LogUtils;
import cn.com.quameren.exception.util.ThreadAttribute;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.TreeMap;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 该filter的作用是获取堆栈信息并且将错误信息记录log文件 <br>
 * 配置方法:请在web.xml中增加如下配置 <br>
 * <filter> <filter-name>FaultCallStackFilter </filter-name> <filter-class>
 * cn.com.quameren.exception.filter.FaultCallStackFilter </filter-class>
 * 
 * <init-param> <param-name>errorStackPath </param-name>
 * <param-value>D:/000/0.log </param-value> </init-param> </filter>
 * <filter-mapping> <filter-name>FaultCallStackFilter </filter-name> <url-pattern>/* </url-pattern> </filter-mapping>
 * <p>
 * 未配置errorStackPath时使用默认路径。
 */
public class FaultCallStackFilter implements Filter {

	/**
	 * This is static, so every instance shares the path set by the most recent init().
	 */
	private static String logPath;

	private final static Logger logger = LoggerFactory.getLogger(FaultCallStackFilter.class);

	private static final String DEFAULT_PATH = "/usr/local/tomcat7/logs/quameren/callStack/stack.log";

	/**
	 * 获取操作系统关于换行的特殊字符串
	 */
	public static final String LINE_SEP = System.getProperty("line.separator");

	@Override
	public void destroy() {
	}

	@Override
	public void doFilter(ServletRequest req, ServletResponse resp, FilterChain chain) throws IOException, ServletException {
		final HttpServletRequest request = (HttpServletRequest) req;
		// Registers the callback on the current thread under "key". It captures this request, so
		// doWrite records this request's URL and parameters. It is removed when the chain returns.
		ThreadAttribute.setThreadAttribute("key", new LogFaultCallStack() {

			@Override
			public void doWrite(int httpStatus, String callStack) {
				// Any failure while writing is logged as a warning and swallowed, so doWrite never
				// throws back into its caller.
				try {
					logger.info("记录接口访问错误堆栈信息到指定文件.");
					logErrorRecord(request, httpStatus, callStack);
				} catch (Exception e) {
					logger.warn("记录错误堆栈错误", e);
				}
			}
		});
		try {
			chain.doFilter(request, resp);
		} finally {
			ThreadAttribute.removeAttribute();
		}
	}

	/**
	 * 记录异常信息到指定的文件
	 * 
	 * @param request
	 * @param httpStatus
	 * @param callStack
	 * @throws IOException
	 * @throws InterruptedException
	 */
	private void logErrorRecord(HttpServletRequest request, int httpStatus, String callStack) throws IOException, InterruptedException {

		StringBuffer sb = new StringBuffer();
		TreeMap<String, String> logRecord = buildLogRecord(request, httpStatus, callStack);

		// TreeMap iterates in key order, so the single-letter keys "a" to "g" fix the order of
		// fields in the record.
		for (String key : logRecord.keySet()) {
			sb.append(logRecord.get(key));
		}
		LogUtils.log(logPath, sb.toString());
	}

	private TreeMap<String, String> buildLogRecord(HttpServletRequest request, int httpStatus, String callStack) {
		TreeMap<String, String> logRecord = new TreeMap<String, String>();
		logRecord.put("a", join("tag", "stack"));
		// Drops the leading "/" of the context path; for example, "/app" becomes "app", and the root
		// context "" stays empty.
		logRecord.put("b", join("application", request.getContextPath().replaceFirst("^/", "")));
		logRecord.put("c", join("host", request.getLocalAddr()));
		logRecord.put("d", join("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
		logRecord.put("e", join("status", httpStatus + ""));
		Enumeration<String> parameters = request.getParameterNames();
		StringBuffer paras = new StringBuffer();
		while (parameters.hasMoreElements()) {
			String paraName = parameters.nextElement();
			// getParameter returns only the first value, so a multi-valued parameter is recorded
			// once.
			paras.append(paraName).append(":").append(request.getParameter(paraName)).append(";");
		}
		logRecord.put("f", join("service", request.getRequestURL().toString().concat("【参数】").concat(paras.toString())));
		// The description comes last, followed by "#--#" and a newline, which ends one record.
		logRecord.put("g", "description:==:" + endFlag(callStack) + "\n");
		return logRecord;
	}

	/**
	 * 用":==:"拼接key和value，后面跟一个"^-^"
	 * 
	 * @param key
	 * @param target
	 * @return
	 */
	private String join(String key, String target) {
		// For example, join("status", "500") gives "status:==:500^-^".
		return key.concat(":==:").concat(target).concat("^-^");
	}

	/**
	 * 在末尾追加结束标记"#--#"
	 * 
	 * @param target
	 * @return
	 */
	private String endFlag(String target) {
		return target.concat("#--#");
	}

	@Override
	public void init(FilterConfig filterConfig) throws ServletException {
		logPath = filterConfig.getInitParameter("errorStackPath");
		// A missing or empty init parameter falls back to DEFAULT_PATH.
		if (logPath == null || logPath.length() == 0) {
			logger.info("请检查web.xml配置中关于FaultCallStackFilter的初始化参数errorStackPath是否配置！,如果没有配置该属性系统会将使用默认路径:" + DEFAULT_PATH + "。");
			logPath = DEFAULT_PATH;
		}
	}

}
