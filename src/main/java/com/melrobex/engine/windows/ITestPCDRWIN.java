/*
 * Extends the test contract with getters for the API test and subtest symbolic names, test name,
 * description and subtest index.
 */
package com.melrobex.engine.windows;

import com.melrobex.engine.api.ITest;

/**
 * Adds helper functions to ITest.
 */
public interface ITestPCDRWIN extends ITest
{
	public String getApiTestSymbolicName();
	public String getApiTestName();
	public String getApiTestDescription();
	public String getApiSubtestSymbolicName();
	public int getApiSubtestIndex();
}
