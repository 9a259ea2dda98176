/*
 * Checks that rejecting with only a key takes the message from the caller's exceptionerror bundle
 * in zh_CN. A false condition adds nothing. A key the bundle lacks still adds an error, keeping
 * the key as its code with an empty message.
 */
package cn.com.quameren.exception.resource;

import static org.junit.Assert.assertEquals;

import cn.com.quameren.exception.BadRequestException;
import cn.com.quameren.exception.protocol.ExceptionErrors;

import org.junit.Test;

/**
 * Messages by key from the caller's exceptionerror (zh_CN) bundle, here src/test/resources.
 */
public class ExceptionResourceBundleTest {

	@Test
	public void rejectByKeyTakesTheBundleTextAndAMissingKeyGivesEmpty() {
		BadRequestException e = new BadRequestException();
		e.reject("user.name.empty");
		e.rejectIfTrue(false, "user.name.empty");
		e.rejectIfTrue(true, "user.mail.empty");
		e.reject("no.such.key");

		ExceptionErrors errors = e.getErrors();
		// Three, not four: the rejectIfTrue(false, ...) call added nothing.
		assertEquals(3, errors.size());
		assertEquals("user.name.empty", errors.get(0).getCode());
		assertEquals("用户名不能为空", errors.get(0).getMessage());
		assertEquals("mail is required", errors.get(1).getMessage());
		assertEquals("no.such.key", errors.get(2).getCode());
		assertEquals("", errors.get(2).getMessage());
	}
}
