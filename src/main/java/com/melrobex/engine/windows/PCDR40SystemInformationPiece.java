package com.melrobex.engine.windows;

import com.melrobex.engine.api.ISystemInformationPiece;

/**
 * An implementation of the <code>ISystemInformationPiece</code> interface holding one
 * key and its value.
 */
public class PCDR40SystemInformationPiece implements ISystemInformationPiece
{
	private String key;
	private String value;

	/**
	 * @param key The key of the piece.
	 * @param value The value of the piece.
	 */
	public PCDR40SystemInformationPiece(String key, String value)
	{
		this.key = key;
		this.value = value;
	}

	public String getKey()
	{
		return key;
	}

	public String getValue()
	{
		return value;
	}
}
