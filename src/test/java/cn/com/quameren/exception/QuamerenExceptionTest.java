/*
 * Checks the shared behaviour of the status exceptions: collecting errors, joining their messages,
 * mapping each class to its HTTP status, and keeping the cause. It also checks who owns the error
 * list handed to each constructor. An errors-plus-cause constructor works on a copy, while an
 * errors-only constructor writes into the caller's list.
 */
package cn.com.quameren.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cn.com.quameren.exception.protocol.ExceptionError;
import cn.com.quameren.exception.protocol.ExceptionErrors;

import org.junit.Test;

/**
 * Status-typed exceptions that collect errors.
 */
public class QuamerenExceptionTest {

	@Test
	public void rejectCollectsErrorsAndGetMessageJoinsThem() {
		BadRequestException e = new BadRequestException();
		assertFalse(e.hasErrors());
		e.reject("name", "name is required");
		// A false condition adds nothing, so only the name and mail messages are expected.
		e.rejectIfTrue(false, "age", "age is required");
		e.rejectIfTrue(true, new ExceptionError("mail", "mail is required"));
		assertTrue(e.hasErrors());
		// Every message is followed by a newline, the last one included.
		assertEquals("name is required\nmail is required\n", e.getMessage());
	}

	@Test
	public void throwableConstructorsSetTheStatusAndKeepTheCause() {
		Throwable cause = new IllegalStateException("db down");
		QuamerenException[] all = { new BadRequestException(cause), new NotAuthorizedException(cause),
				new TwoStepAuthenticationException(cause), new ForbiddenException(cause), new NotFoundException(cause),
				new InternalErrorException(cause) };
		// Statuses are paired with the array above by index, so 402 belongs to
		// TwoStepAuthenticationException.
		int[] statuses = { 400, 401, 402, 403, 404, 500 };
		for (int i = 0; i < all.length; i++) {
			String name = all[i].getClass().getSimpleName();
			assertEquals(name, statuses[i], all[i].getHttpStatusCode());
			assertSame(name, cause, all[i].getCause());
		}
	}

	@Test
	public void errorsAndCauseConstructorsCopyTheListWhileErrorsOnesKeepIt() {
		ExceptionErrors given = new ExceptionErrors();
		given.addError(new ExceptionError("a", "A"));

		ForbiddenException copied = new ForbiddenException(given, new RuntimeException());
		copied.reject("b", "B");
		// The exception now holds a and b while given still holds only a, so the list was copied.
		assertEquals(2, copied.getErrors().size());
		assertEquals(1, given.size());
		// A null list gives an empty error set instead of a failure.
		assertFalse(new InternalErrorException((ExceptionErrors) null, new RuntimeException()).hasErrors());

		NotFoundException kept = new NotFoundException(given);
		kept.reject("c", "C");
		assertSame(given, kept.getErrors());
		// Here the list is shared: c lands in given, which grows to a and c.
		assertEquals(2, given.size());
	}
}
