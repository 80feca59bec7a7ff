/*
 * Holds the name, icon, link and description of one listed app; it is filled only through setters,
 * and a field never set stays null.
 */
package com.garlevex.biblebookpsalms;

/**
 * One entry of the more-apps list.
 */
public class OtherAppInfo {
	private String appName, icon, appUrl, appDesc;

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}

	public void setAppDesc(String appDesc) {
		this.appDesc = appDesc;
	}
}
