/*
 * Holds the display name, asset file name, author, type and icon id of one list entry, and an
 * opened flag that MainActivity toggles and MyBookListAdapter reads. Strings start empty rather
 * than null.
 */
package com.CydaTra.ShengMiShuFan;

public class MyBook {
	private boolean isOpened = false;
	private String mBookName = "";
	private String mFileName = "";
	private String mAuthor = "";
	private String mType = "";
	private int mIconid;

	public void setOpenStatus(boolean openStatus){
		isOpened = openStatus;
	}
	
	public void setBookName(String name){
		mBookName = name;
	}
	
	public void setFileName(String fileName){
		mFileName = fileName;
	}

	public void setAuthor(String author){
		mAuthor = author;
	}

	public void setType(String type){
		mType = type;
	}

	public void setIconid(int iconid){
		mIconid = iconid;
	}
	
	public boolean getOpenStatus(){
		return isOpened;
	}
	
	public String getBookName(){
		return mBookName;
	}
	
	public String getFileName(){
		return mFileName;
	}

	public String getAuthor(){
		return mAuthor;
	}

	public String getType(){
		return mType;
	}
	
	public int getIconid(){
		return mIconid;
	}

}
