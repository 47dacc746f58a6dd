package com.telvato.exception;

/**
 * 参数类型错误
 */
public class ArgsTypeErrorException extends Exception {
	public ArgsTypeErrorException(String message) {
		super(message);
	}
}
