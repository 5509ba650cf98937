/*
 * Mutable holder pairing an integer code and message with a ParamMap payload.
 */
package com.jaltalor.common;

import com.data.json.ParamMap;

public class ApiResponse {
	public int code;
	public String msg;
	public ParamMap data;
}
