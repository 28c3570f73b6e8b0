/*
 * Holds a list of raw byte-array results, empty when constructed.
 */
package com.example.net;

import java.util.ArrayList;
import java.util.List;

/**
 * 远程数据库查询结果
 */
public class QueryResult
{

	public List<byte[]> mResult;

	public QueryResult()
	{
		mResult = new ArrayList<byte[]>();
	}
}
