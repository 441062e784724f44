/*
 * Shows a list of six book chapters plus a start button, and opens the chosen EPUB in FBReader.
 * Both paths copy the named asset to storage through Utils, then start FBReader with the copied
 * file's path in the "BookPath" extra. Clicking a row also moves an "opened" flag from the
 * previously opened book to the new one and refreshes the adapter, so only the latest opened row
 * is drawn larger. The two position fields carry that selection between clicks.
 */
package com.CydaTra.ShengMiShuFan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.geometerplus.android.fbreader.FBReader;

public final class MainActivity extends Activity implements View.OnClickListener{
	TextView button;
	Utils util = null;
	/**
	 * Row indexes of the currently opened book and of the one opened before it; -1 means no row
	 * has been opened yet.
	 */
	private int cur_position = -1, pre_position = -1;
	
	List<MyBook> bookList = null;
	ArrayAdapter<MyBook> adapter = null;

	ListView lsView = null;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main);
        
        //获取资源文件中的按钮对象，并设置监听器。
        button = findViewById(R.id.beginBtn);
        button.setOnClickListener(this);
        
        util = new Utils(this);
        
        ListView lsView = findViewById(R.id.booklist);
        bookList = new ArrayList<MyBook>();
        // The insertion order in initBookList fixes each book's row position.
        initBookList(bookList);
        // The adapter wraps the same MyBook objects, so open flags set on them later show up once
        // notifyDataSetChanged is called.
        adapter = new MyBookListAdapter(this, bookList, lsView);
        lsView.setAdapter(adapter);
        lsView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			public void onItemClick(AdapterView<?> listView, View v,
					int position, long id) {
		        // The old current position is saved before it is overwritten; for example,
		        // clicking row 2 then row 4 gives pre=2, whose flag is cleared, and cur=4, which
		        // is marked open.
		        setPreListPosition(getCurListPosition());
		        // Skipped on the first click, when the saved position is still -1.
		        if(getPreListPosition()>=0)
		        {
		        	MyBook preMyBook = (MyBook)listView.getItemAtPosition(getPreListPosition());
		        	preMyBook.setOpenStatus(false);
		        }
		        
				setCurListPosition(position);
				if(getCurListPosition()>=0)
				{
					MyBook myBook = (MyBook)listView.getItemAtPosition(position);
					myBook.setOpenStatus(true);
					// Redraws the rows so the new flag changes the text sizes before the reader
					// activity starts.
					adapter.notifyDataSetChanged();
					openBook(myBook.getFileName());
				}
			}
        });
    }

    @Override
    protected void onDestroy() {
		super.onDestroy();
	}

	@Override
    protected void onResume() {
        super.onResume();
    }
    
    public void onClick(View v) {
    	if(v == button)
        {
        	try
        	{
        		String bookPath = util.copyFileFromAssets("shengmishufan.epub");
        		
        		// A null path and an IOException lead to the same failure toast, so both failure
        		// modes are reported to the user.
        		if(bookPath==null)
        		{
        			util.makeToastMessage(this, "拷贝文件失败，SD卡不存在或空间不足!");
        		}
        		else
        		{
	        		Intent intent =new Intent();
	        		intent.putExtra("BookPath", bookPath);
	        		intent.setClass(MainActivity.this,FBReader.class);
	        		startActivity(intent);
        		}
        	}
        	catch(IOException e)
        	{
    			util.makeToastMessage(this, "拷贝文件失败，SD卡不存在或空间不足!");
        	}
        }
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back closes this activity directly and consumes the key, so the default handling does
		// not run.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			this.finish();
			
			return true;
		}
		else
			return super.onKeyDown(keyCode, event);
	}    
    
    public void setPreListPosition(int position){
    	pre_position = position;
    }
    
    public int getPreListPosition(){
    	return pre_position;
    }
    
    public void setCurListPosition(int position){
    	cur_position = position;
    }
    
    public int getCurListPosition(){
    	return cur_position;
    }    
    
    private void openBook(String fileName) {
		// Storage is checked before copying, which gives a missing card its own message; the copy
		// step can still fail with a null path or an exception.
		if (!util.isSdCardExists()) 
		{
			util.makeToastMessage(this, "SD卡不存在，拷贝文件不成功！");
		} 
		else 
        {
        	try
        	{        		
        		String bookPath = util.copyFileFromAssets(fileName);
        		if(bookPath==null)
        		{
        			util.makeToastMessage(this, "拷贝文件失败，SD卡不存在或空间不足!");
        		}
        		else
        		{
	        		Intent intent =new Intent();
	        		intent.putExtra("BookPath", bookPath);
	        		intent.setClass(MainActivity.this,FBReader.class);
	        		startActivity(intent);
        		}
        	}
        	catch(IOException e)
        	{
    			util.makeToastMessage(this, "拷贝文件失败，SD卡不存在或空间不足!");
        	}
		}
	}

	private void initBookList(List<MyBook> addList) {
		addBookToList("详细目录", " "," ", "prologue.epub", 0, addList);		
		addBookToList("序&前言", " "," ", "minjianjinji0.epub", 0, addList);		
		addBookToList("人体禁忌", " "," ", "minjianjinji1.epub", 0, addList);
		addBookToList("性别、婚姻禁忌", " "," ", "minjianjinji2.epub", 0, addList);		
		addBookToList("房事、生养禁忌", " "," ", "minjianjinji3.epub", 0, addList);
		addBookToList("服饰、饮食禁忌", " "," ", "minjianjinji4.epub", 0, addList);
	}
	
	/**
	 * Author and type are passed as a single space and the icon id as 0 for every entry built by
	 * initBookList.
	 */
	private void addBookToList(String title, String fauthor, String ftype_code, String file, int fsort_id,
			List<MyBook> addList
			) {
			MyBook book = new MyBook();
			book.setBookName(title);
			book.setAuthor(fauthor);
			book.setType(ftype_code);
			book.setFileName(file);
			book.setIconid(fsort_id);
			addList.add(book);
	}
}
