package com.ixtebex.englishletters;

/**
 * Holds one setting as an ID, a title and a description text.
 */
public class Setting {
	public String id;
	public String title;
	public String description;
	
	public Setting(String pID, String pTitle, String pDescription) {
		id = pID;
		title = pTitle;
		description = pDescription;
	}
}
