/*
 * Checks the two forms of ExceptionResponseBuilder.build. Each must answer with the exception's
 * HTTP status and with JSON headers that forbid caching. The plain form uses the error list as the
 * body. The form with true wraps the list in a map with success set to false.
 */
package cn.com.quameren.exception.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import cn.com.quameren.exception.ForbiddenException;
import cn.com.quameren.exception.NotFoundException;

import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.core.Response;

import org.junit.Test;

/**
 * A no-cache JSON error response.
 */
public class ExceptionResponseBuilderTest {

    /**
     * Expires at the epoch together with max-age=0 makes any cached copy stale at once; all four
     * headers must be present on both forms.
     */
    private static void assertNoCacheJson(Response response) {
        assertEquals("application/json;charset=utf-8", response.getHeaderString("Content-Type"));
        assertEquals("no-cache, no-store, no-transform, must-revalidate, max-age=0", response.getHeaderString("Cache-Control"));
        assertEquals("Thu, 01 Jan 1970 00:00:00 GMT", response.getHeaderString("Expires"));
        assertEquals("no-cache", response.getHeaderString("Pragma"));
    }

    @Test
    public void buildAnswersTheStatusWithTheErrorListAsBody() {
        NotFoundException e = new NotFoundException("item.missing", "no such item");
        Response response = ExceptionResponseBuilder.build(e);
        assertEquals(404, response.getStatus());
        assertNoCacheJson(response);
        // assertSame shows that the body is the exception's own error list, not a copy.
        assertSame(e.getErrors(), response.getEntity());
    }

    @Test
    public void buildWithSuccessWrapsTheErrorsWithSuccessFalse() {
        ForbiddenException e = new ForbiddenException("role.missing", "not allowed");
        Response response = ExceptionResponseBuilder.build(e, true);
        assertEquals(403, response.getStatus());
        assertNoCacheJson(response);
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("success", false);
        body.put("errors", e.getErrors());
        // Map equality compares the whole content, so any key besides success and errors would
        // fail the test.
        assertEquals(body, response.getEntity());
    }
}
