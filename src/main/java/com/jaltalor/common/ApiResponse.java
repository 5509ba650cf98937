package com.jaltalor.common;

import com.core.model.ParamMap;

public class ApiResponse {
	public int code;
	public String msg;
	public ParamMap data;
}
