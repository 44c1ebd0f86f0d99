/*
 * Plain holder for one guide row: its ROWID, title and content text.
 */
package com.ixtebex.englishletters;

public class Guide {
	public int GuideID;
	public String Title;
	public String Content;
	
	public Guide(int pGuideID, String pTitle, String pContent) {
		GuideID = pGuideID;
		Title = pTitle;
		Content = pContent;
	}	
}
