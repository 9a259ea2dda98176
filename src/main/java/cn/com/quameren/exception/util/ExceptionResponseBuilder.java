/*
 * Turns a QuamerenException into a JSON JAX-RS Response carrying the exception's HTTP status and
 * no-cache headers. Before building, it looks for a LogFaultCallStack stored for the current
 * thread under "key" through ThreadAttribute. If one is found, it hands that callback the status
 * and a formatted stack trace. The one-argument build then clears the thread's attributes, while
 * the success-flag variant leaves them in place.
 */
package cn.com.quameren.exception.util;

import cn.com.quameren.exception.QuamerenException;
import cn.com.quameren.exception.filter.LogFaultCallStack;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.core.CacheControl;
import javax.ws.rs.core.Response;

public class ExceptionResponseBuilder {
    /**
     * 根据异常构造响应对象
     * @param exception
     * @return
     */
    public static Response build(QuamerenException exception) {
        LogFaultCallStack callback=ThreadAttribute.getThreadAttribute("key");
        if(callback!=null){
            callback.doWrite(exception.getHttpStatusCode(),getStackMsg(exception));
            ThreadAttribute.removeAttribute();
        }
        // The body is the exception's errors as they are; the two-argument form wraps them with a
        // success flag instead.
        return noCache(Response.status(exception.getHttpStatusCode()).type("application/json;charset=utf-8").entity(exception.getErrors())).build();
    }

    /**
     * Formats like a printed stack trace: the toString line, then each frame prefixed by a tab and
     * "at". The same follows for the direct cause only, and a fixed marker line ends the text.
     */
    private static String getStackMsg(Exception coreException) {

        StringBuffer sb = new StringBuffer();
        sb.append(coreException.toString()+"\n");
        for (StackTraceElement element : coreException.getStackTrace()) {
            sb.append("\tat "+element.toString() + "\n");
        }
        Throwable childException= coreException.getCause();
        if(childException!=null){
            sb.append("Caused by : "+childException.toString() + "\n");
            for (StackTraceElement element : childException.getStackTrace()) {
                sb.append("\tat "+element.toString() + "\n");
            }
        }
        sb.append("-----------------over-----------------");
        return sb.toString();
    }

    /**
     * 根据异常构造响应对象
     * @param exception
     * @return
     */
    public static Response build(QuamerenException exception, boolean withSuccess) {
        // With withSuccess false this behaves exactly like the one-argument build, including
        // clearing the thread attributes.
        if (!withSuccess) {
            return build(exception);
        }
        LogFaultCallStack callback=ThreadAttribute.getThreadAttribute("key");
        if(callback!=null){
            callback.doWrite(exception.getHttpStatusCode(),getStackMsg(exception));
        }

        // Produces a body shaped like {"success": false, "errors": [...]}.
        Map<String, Object> entities = new HashMap<String, Object>();
        entities.put("success", false);
        entities.put("errors", exception.getErrors());
        return noCache(Response.status(exception.getHttpStatusCode()).type("application/json;charset=utf-8").entity(entities)).build();
    }

    private static Response.ResponseBuilder noCache(Response.ResponseBuilder builder) {
        CacheControl noCacheCC = new CacheControl();
        noCacheCC.setNoCache(true); // 不允许缓存
        noCacheCC.setNoStore(true); // 不允许保存，No-Store
        noCacheCC.setMustRevalidate(true); // 必须重新校验，Must-Revalidate
        noCacheCC.setMaxAge(0); // 不允许缓存，Expires
        return builder.cacheControl(noCacheCC).expires(new Date(0)).header("Pragma", "no-cache"); // Http 1.0 Pragma 标准
    }

}
