/*
 * Holds app-wide helpers: ad unit IDs, the one shared DBHelper that activities create before
 * querying, asset-to-text reading, a one-button dialog and file-name extraction.
 */
package com.ixtebex.englishletters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class General {
	//advertise
	public static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/AAAAAAAAAA";
	public static final String INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/BBBBBBBBBB";	
	
	//global variables
	public static DBHelper dbHelper;
	
	/**
	 * The asset is read with one read call into a buffer sized by available(), then decoded with
	 * the platform default charset; on IOException an empty string is returned.
	 */
	public static String readContentFile(Context pContext, String pFileName) {
		String retVal = "";
		try {
			InputStream is = pContext.getAssets().open(pFileName);
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			retVal = new String(buffer);

		} catch (IOException e) {

		}
		return retVal;
	}
	
	public static void showDialog(Context context, String pmessage) {
        new AlertDialog.Builder(context)
        .setTitle("")
        .setMessage(pmessage)
        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        })
        .show();
    }	
	
	public static String getFileName(String pURL) {
		// Returns the text after the last '/', e.g. "a/b.txt" gives "b.txt"; with no '/',
		// lastIndexOf is -1 and the whole string is returned.
		return pURL.substring(pURL.lastIndexOf('/') + 1, pURL.length());
	}	
	
	public static void createDBHelper(Context pContext)
	{
		// Each call replaces the shared dbHelper with a new one opened on letters5.db in the app's
		// files directory.
		String DestinationFile = pContext.getFilesDir() + File.separator + "letters5.db";
		dbHelper = new DBHelper(pContext, DestinationFile, null, DBHelper.DB_VERSION);
	}
}
