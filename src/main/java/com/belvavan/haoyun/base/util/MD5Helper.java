/*
 * getMD5Str turns the digest into text by looking up each half-byte in a table, and wraps both
 * checked exceptions in IllegalStateException.
 */
package com.belvavan.haoyun.base.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * @Description: MD5工具，对字符串的UTF-8字节求MD5，输出32位小写十六进制。
 */
public class MD5Helper
{
	private static final char[] HEX = "0123456789abcdef".toCharArray();

	public static String getMD5Str(String str)
	{
		try
		{
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			char[] out = new char[digest.length * 2];
			for (int i = 0; i < digest.length; i++)
			{
				// Masking after the shift drops sign extension: byte 0xA3 is -93, -93 >> 4 is -6,
				// and -6 & 0x0f is 10, which gives 'a'.
				out[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
				out[i * 2 + 1] = HEX[digest[i] & 0x0f];
			}
			return new String(out);
		}
		catch (NoSuchAlgorithmException e)
		{
			throw new IllegalStateException(e);
		}
		catch (UnsupportedEncodingException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
