package com.CydaTra.ShengMiShuFan;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * Draws each MyBook row by inflating R.layout.booklist and showing the book's name, with larger
 * text for an opened book.
 */
public class MyBookListAdapter extends ArrayAdapter<MyBook> {
	MainActivity act = null;
	
	public MyBookListAdapter(Activity activity, List<MyBook> books, ListView listView) {
		// The layout id passed here is 0 because getView inflates its own row layout.
		super(activity, 0, books);
		// This cast throws if the adapter is created from any activity other than MainActivity.
		act = (MainActivity)activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		View rowView = convertView;
		// A recycled row view is reused as it is; a new one is inflated only when none is
		// supplied.
		if (convertView == null) {
			final LayoutInflater inflater = ((Activity) getContext())
					.getLayoutInflater();
			rowView = inflater.inflate(R.layout.booklist, null);
		}
		
		final MyBook book = getItem(position);
		TextView text = rowView.findViewById(R.id.bookname);
		
		// Both branches set the size because a recycled view keeps whatever size its previous book
		// had.
		if(book.getOpenStatus()){
			text.setTextSize(30);
		}else{
			text.setTextSize(20);
		}
		text.setText(book.getBookName());
		return rowView;
	}
	
}
