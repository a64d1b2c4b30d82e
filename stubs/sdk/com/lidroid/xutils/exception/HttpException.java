// Stand-in for xUtils' HttpException: a request that failed, with the HTTP status when there was one.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int exceptionCode;

	public HttpException(int exceptionCode, String message) {
		super(message);
		this.exceptionCode = exceptionCode;
	}

	public HttpException(Throwable cause) {
		super(cause);
		this.exceptionCode = 0;
	}

	/** The HTTP status, 0 when no reply came. */
	public int getExceptionCode() {
		return exceptionCode;
	}
}
