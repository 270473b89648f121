package com.raltazo.kids.main;

/**
 * Holds one attendance value as text, read and written through its accessors.
 */
public class PresentBean {
	private String Attend;

	public String getAttend() {
		return Attend;
	}

	public void setAttend(String attend) {
		Attend = attend;
	}
	
	

}
