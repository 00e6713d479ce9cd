/*
 * IOException subtype for SSO failures; constructors taking a Throwable attach it as the cause
 * through initCause.
 */
package com.sdk.core.exception;

import java.io.IOException;

public final class SsoException extends IOException {
	private static final long serialVersionUID = 1L;
	
	public SsoException(String msg) {
		super(msg);
	}
	
	public SsoException(String msg, Throwable t) {
		super(msg);
		initCause(t);
	}
	
	public SsoException(Throwable t) {
		initCause(t);
	}
}
