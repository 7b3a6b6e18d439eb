/*
 * Mutable data holder for version information, with a getter and setter per field and no checks or
 * defaults beyond Java's own: null for the strings, 0 for the ints.
 */
package com.ixvirel.yundian.others.bean;

public class Versions {


	private String version;
	private String iosversion;
	/**
	 * The Android version and force_update_version are ints while version and iosversion are
	 * strings, so only the int pair can be compared numerically without parsing.
	 */
	private int andriodversion;
	private String status;
    private int force_update_version;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getIosversion() {
		return iosversion;
	}

	public void setIosversion(String iosversion) {
		this.iosversion = iosversion;
	}

	public int getAndriodversion() {
		return andriodversion;
	}

	public void setAndriodversion(int andriodversion) {
		this.andriodversion = andriodversion;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getForce_update_version() {
		return force_update_version;
	}

	public void setForce_update_version(int force_update_version) {
		this.force_update_version = force_update_version;
	}
}
