/*
 * Holds one letter row and its source type. The favorite icon is fixed in the constructor:
 * Favorite 1 picks favorite and any other value picks infavorite. Later changes to Favorite leave
 * the icon unchanged.
 */
package com.ixtebex.englishletters;

public class Letter {
	public int LetterID;
	public String Title;
	public String Content;
	public int Favorite;
	private int FavoriteImageID;
	public String LetterType;
	
	public Letter(int pLetterID, String pTitle, String pContent, int pFavorite, String pLetterType) {
		LetterID = pLetterID;
		Title = pTitle;
		Content = pContent;
		Favorite = pFavorite;
		if(Favorite == 1) {
			FavoriteImageID = R.drawable.favorite;
		} else {
			FavoriteImageID = R.drawable.infavorite;
		}
		LetterType = pLetterType;
	}

	public int getFavoriteImageID() {
		return FavoriteImageID;
	}	
}
