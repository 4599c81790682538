/*
 * Shows the bundled raw help page as HTML in a WebView with a single OK button. The whole resource
 * is read synchronously while the dialog is built.
 */
package com.zalvaria.soundtunerfree.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.webkit.WebView;

import com.zalvaria.soundtunerfree.R;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public class HelpDialog extends AlertDialog {

	private WebView webView;
	
	
	public HelpDialog(Context context) {
		super(context);
		buildView();
	}
	
	private void buildView() {
		webView = new WebView(getContext());
		
		webView.loadData(readHelpResource(), "text/html; charset=UTF-8", null);
		
		setTitle(R.string.help_dialog_title);
		setView(webView);
		
		setButton(DialogInterface.BUTTON_POSITIVE, getContext().getResources().getText(android.R.string.ok), (DialogInterface.OnClickListener)null);
		
		
	}
	
	private String readHelpResource() {
		
		// The resource is decoded as UTF-8, matching the charset given to loadData.
		InputStreamReader reader = new InputStreamReader(getContext().getResources().openRawResource(R.raw.help), Charset.forName("UTF-8"));
		
		int charsRead;
		StringBuffer text = new StringBuffer();
		char[] buf = new char[65536];
        
		try {
			// The loop stops when read returns -1 at end of stream. On an IOException, whatever
			// text was read so far, possibly none, is still shown.
			while ((charsRead = reader.read(buf)) > 0)
				text.append(buf, 0, charsRead);
		}
		catch (IOException ex) {
			Log.e("HelpDialog/readHelpResource()", "Cannot read help resource!");
		}
		finally {
			try {
				// Closing happens on every path; an error while closing is ignored.
				reader.close();
			}
			catch (IOException ex) {
			}
		}
		
		return text.toString();
	}
	
}
