/*
 * Holds the name of one love-letter category.
 */
package com.ixtebex.englishletters;

public class LoveCategory {
	public String Category;
	
	public LoveCategory(String pCategory) {
		Category = pCategory;
	}
}
