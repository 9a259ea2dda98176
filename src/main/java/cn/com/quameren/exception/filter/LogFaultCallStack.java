package cn.com.quameren.exception.filter;

/**
 * This callback is stored per thread by FaultCallStackFilter, and the filter's implementation
 * catches its own write failures.
 */
public interface LogFaultCallStack {
	/**
	 * 获取http状态值，堆栈字符串信息，写入到指定的文件
	 * 
	 * @param httpStatus
	 * @param callStack
	 */
	void doWrite(int httpStatus, String callStack);
}
