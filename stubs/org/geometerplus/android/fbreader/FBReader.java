/*
 * Stand-in for FBReader, the outside e-reader that this app hands its books to. It is not the
 * reader: it takes the "BookPath" extra and shows the name of the file it was handed.
 */
package org.geometerplus.android.fbreader;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import java.io.File;

public class FBReader extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView view = new TextView(this);
		view.setText(new File(getIntent().getStringExtra("BookPath")).getName());
		setContentView(view);
	}
}
