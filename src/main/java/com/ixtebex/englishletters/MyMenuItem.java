/*
 * Holds one menu entry: an ID string, its label, a description and an icon resource ID.
 */
package com.ixtebex.englishletters;

public class MyMenuItem {
	public String menuID;
	public String text;
	public String desc;
	public int iconResourceID;
	
	public MyMenuItem(String pMenuID, String pText, String pDesc, int pIconResourceID) {
		menuID = pMenuID;
		text = pText;
		desc = pDesc;
		iconResourceID = pIconResourceID;
	}
}
