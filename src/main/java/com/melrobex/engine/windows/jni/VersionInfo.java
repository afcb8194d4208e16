/*
 * Serializable holder for descriptive and numeric version fields. It is filled either field by
 * field after the no-argument constructor, or all at once by the seven-argument one.
 */
package com.melrobex.engine.windows.jni;

import java.io.Serializable;

public class VersionInfo implements Serializable{
	public String companyName;
	public String fileDescription;
	public int majorVersion;
	public int minorVersion;
	public int sourceVersion;
	public String legalCopyright;
	public String legalTrademarks;

	public VersionInfo()
	{}
	
	public VersionInfo(String companyName, String fileDescription, int majorVersion, int minorVersion, int sourceVersion, String legalCopyright, String legalTrademarks)
	{
		this.companyName = companyName;
		this.fileDescription = fileDescription;
		this.majorVersion = majorVersion;
		this.minorVersion = minorVersion;
		this.sourceVersion = sourceVersion;
		this.legalCopyright = legalCopyright;
		this.legalTrademarks = legalTrademarks;		
	}
	
	/**
	 * Prints each field as a "name: value" line. String fields left unset show as the text null,
	 * and numeric ones show as 0.
	 */
	public String toString() {
		return new String(
				"CLASS VersionInfo\n" +
				"companyName: " + companyName + "\n"  +
				"fileDescription: " + fileDescription + "\n"  +
				"majorVersion: " + majorVersion + "\n"  +
				"minorVersion: " + minorVersion + "\n"  +
				"sourceVersion: " + sourceVersion + "\n"  +
				"legalCopyright: " + legalCopyright + "\n"  +
				"legalTrademarks: " + legalTrademarks);
	}
	
}
