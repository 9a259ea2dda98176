/*
 * Checks how each status-typed exception logs itself. Every exception is logged once through an
 * SLF4J Logger proxy that records each call, and once through a log4j logger with a capturing
 * appender. For each exception the test expects either no output at all, or exactly one event at
 * the given level that carries the exception's message and the exception itself.
 */
package cn.com.quameren.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;
import org.slf4j.Logger;

/**
 * Each status logs at its own level, with the exception, to SLF4J and to log4j.
 */
public class LogTest {

	@Test
	public void eachStatusLogsAtItsLevelWithTheException() {
		// A null level means BadRequestException is expected to log nothing on either logger.
		assertLogged(new BadRequestException("k", "bad"), null);
		assertLogged(new NotAuthorizedException("k", "who"), Level.TRACE);
		assertLogged(new TwoStepAuthenticationException("k", "code"), Level.TRACE);
		assertLogged(new ForbiddenException("k", "no"), Level.ERROR);
		assertLogged(new NotFoundException("k", "gone"), Level.TRACE);
		assertLogged(new InternalErrorException("k", "boom"), Level.ERROR);
	}

	private static void assertLogged(QuamerenException e, Level level) {
		String name = e.getClass().getSimpleName();

		final List<Object[]> slf4jCalls = new ArrayList<Object[]>();
		// The proxy records the method name and the first two arguments; returning null suits the
		// void log methods. For ForbiddenException the call is expected to be error(message, e).
		e.log((Logger) Proxy.newProxyInstance(Logger.class.getClassLoader(), new Class<?>[] { Logger.class },
				(proxy, method, args) -> {
					slf4jCalls.add(new Object[] { method.getName(), args[0], args[1] });
					return null;
				}));

		final List<LoggingEvent> events = new ArrayList<LoggingEvent>();
		// Each exception gets its own logger name because appenders pile up on a logger of the
		// same name; sharing one would let earlier events inflate the count of 1.
		org.apache.log4j.Logger log4j = org.apache.log4j.Logger.getLogger("LogTest." + name);
		// ALL keeps TRACE events from being filtered out, and turning additivity off keeps them
		// away from root appenders.
		log4j.setLevel(Level.ALL);
		log4j.setAdditivity(false);
		log4j.addAppender(new AppenderSkeleton() {
			@Override
			protected void append(LoggingEvent event) {
				events.add(event);
			}

			@Override
			public void close() {
			}

			@Override
			public boolean requiresLayout() {
				return false;
			}
		});
		e.log(log4j);

		if (level == null) {
			assertTrue(name, slf4jCalls.isEmpty());
			assertTrue(name, events.isEmpty());
			return;
		}
		assertEquals(name, 1, slf4jCalls.size());
		// The SLF4J method name must match the level, e.g. Level.TRACE and "trace".
		assertEquals(name, level.toString().toLowerCase(), slf4jCalls.get(0)[0]);
		assertEquals(name, e.getMessage(), slf4jCalls.get(0)[1]);
		assertSame(name, e, slf4jCalls.get(0)[2]);
		assertEquals(name, 1, events.size());
		assertEquals(name, level, events.get(0).getLevel());
		assertEquals(name, e.getMessage(), events.get(0).getMessage());
		// assertSame checks that the exception object itself is attached as the throwable, not
		// merely an equal one.
		assertSame(name, e, events.get(0).getThrowableInformation().getThrowable());
	}
}
