/*
 * Checks that FaultCallStackFilter writes one text record for each failed request to the file
 * named by errorStackPath. The record is written when ExceptionResponseBuilder.build runs inside
 * the filter chain. A record holds fields such as application (from the context path), host, time,
 * status, the service URL with its parameters, and the exception's stack with its cause. The tests
 * also check when the per-request callback is used up and when it stays for further builds.
 */
package cn.com.quameren.exception.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.quameren.exception.BadRequestException;
import cn.com.quameren.exception.NotFoundException;
import cn.com.quameren.exception.util.ExceptionResponseBuilder;

import java.io.File;
import java.nio.charset.Charset;

import javax.servlet.FilterChain;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * The filter records the call stack of each failed request in the errorStackPath file.
 */
public class FaultCallStackFilterTest {

	/**
	 * A fresh folder for each test means the stack file starts absent and holds only that test's
	 * records.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * JUnit creates a new test instance per test, so each test gets a new filter, initialised
	 * again in initFilter.
	 */
	private final FaultCallStackFilter filter = new FaultCallStackFilter();

	private File stack;

	@Before
	public void initFilter() throws Exception {
		stack = new File(folder.getRoot(), "stack.log");
		MockFilterConfig config = new MockFilterConfig();
		config.addInitParameter("errorStackPath", stack.getPath());
		filter.init(config);
	}

	private String[] records(FilterChain chain) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/shop/items/7");
		request.setContextPath("/shop");
		// Context path "/shop" is expected as application "shop", and this parameter as
		// "lang:en;".
		request.addParameter("lang", "en");
		filter.doFilter(request, new MockHttpServletResponse(), chain);
		// The lookbehind splits after each "#--#\n" terminator but keeps it on the record, so the
		// array length equals the record count.
		return FileUtils.readFileToString(stack, Charset.defaultCharset()).split("(?<=#--#\n)");
	}

	@Test
	public void buildInTheChainAppendsOneRecordWithTheCauseAndClearsTheCallback() throws Exception {
		String[] records = records((req, resp) -> {
			ExceptionResponseBuilder.build(new NotFoundException(new IllegalStateException("db down")));
			// This second build must leave no record: a plain build clears the callback, so the
			// file holds 1 record.
			ExceptionResponseBuilder.build(new NotFoundException());
		});
		assertEquals(1, records.length);
		String record = records[0];
		assertTrue(record, record.startsWith("tag:==:stack^-^application:==:shop^-^host:==:127.0.0.1^-^time:==:"));
		assertTrue(record, record.contains("^-^status:==:404^-^service:==:http://localhost/shop/items/7"));
		assertTrue(record, record.contains("lang:en;^-^description:==:cn.com.quameren.exception.NotFoundException"));
		// The stack trace shows this test's frames, because build was called from inside the
		// chain.
		assertTrue(record, record.contains("\n\tat cn.com.quameren.exception.filter.FaultCallStackFilterTest"));
		assertTrue(record, record.contains("\nCaused by : java.lang.IllegalStateException: db down\n\tat "));
		assertTrue(record, record.endsWith("\n-----------------over-----------------#--#\n"));
	}

	@Test
	public void buildWithSuccessKeepsTheCallback() throws Exception {
		String[] records = records((req, resp) -> {
			// With true the callback stays, so both builds are written and the second record
			// carries status 400.
			ExceptionResponseBuilder.build(new BadRequestException("name", "name is required"), true);
			ExceptionResponseBuilder.build(new BadRequestException("mail", "mail is required"), true);
		});
		assertEquals(2, records.length);
		assertTrue(records[1], records[1].contains("^-^status:==:400^-^"));
	}

	@Test
	public void rootContextRecordsAnEmptyApplication() throws Exception {
		// No context path is set, so the application field is expected to be empty.
		filter.doFilter(new MockHttpServletRequest("GET", "/items/7"), new MockHttpServletResponse(),
				(req, resp) -> ExceptionResponseBuilder.build(new NotFoundException()));
		String record = FileUtils.readFileToString(stack, Charset.defaultCharset());
		assertTrue(record, record.startsWith("tag:==:stack^-^application:==:^-^host:==:"));
	}
}
