/*
 * Keeps a per-thread map from names to LogFaultCallStack callbacks, so a callback set earlier can
 * be found later by the response builder on the same thread.
 */
package cn.com.quameren.exception.util;

import cn.com.quameren.exception.filter.LogFaultCallStack;

import java.util.HashMap;
import java.util.Map;

public class ThreadAttribute {
    private static ThreadLocal<Map<String, LogFaultCallStack>> threadAttribues = new ThreadLocal<Map<String, LogFaultCallStack>>() {
        protected synchronized Map<String, LogFaultCallStack> initialValue() {
            return new HashMap<String, LogFaultCallStack>();
        }
    };

    public static LogFaultCallStack getThreadAttribute(String name) {
        return threadAttribues.get().get(name);
    }

    public static LogFaultCallStack setThreadAttribute(String name, LogFaultCallStack value) {
        return threadAttribues.get().put(name, value);
    }

    /**
     * Drops the whole map for the current thread, not a single name; the next access starts again
     * from a fresh empty map.
     */
    public static void removeAttribute(){
        threadAttribues.remove();
    }

}
