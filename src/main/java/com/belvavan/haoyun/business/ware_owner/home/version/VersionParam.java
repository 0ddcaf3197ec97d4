/*
 * Read-only version record from the apps response: latest version, minimum usable version and
 * download link, all as text, with no comparison done here.
 */
package com.belvavan.haoyun.business.ware_owner.home.version;

/**
 * @Description: 应用版本信息，服务器apps接口返回列表的元素.
 */
public class VersionParam
{
	/** 最新版本号，如1.0.1 */
	private String version;
	/** 最低可用版本号，低于它需强制更新 */
	private String minVersion;
	/** 安装包下载地址 */
	private String downloadUrl;

	public String getVersion()
	{
		return version;
	}

	public String getMinVersion()
	{
		return minVersion;
	}

	public String getDownloadUrl()
	{
		return downloadUrl;
	}
}
