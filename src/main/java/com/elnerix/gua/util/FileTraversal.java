/*
 * Holds a name and a list of MediaInfo entries so the pair can travel through a Parcel.
 * writeToParcel and CREATOR must read and write the fields in the same order: name first, then
 * list.
 */
package com.elnerix.gua.util;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.elnerix.gua.widget.customvideomanage.MediaInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 此类用于装载从File对象中遍历出来的数据信息。
 */

@SuppressLint("ParcelCreator")
public class FileTraversal implements Parcelable{

	public String filename= "";
	public List<MediaInfo> filecontent = new ArrayList<>();
	
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int arg1) {
		dest.writeString(filename);
		dest.writeList(filecontent);
	}

	public static final Parcelable.Creator<FileTraversal> CREATOR  = new Creator() {
		@Override
		public FileTraversal createFromParcel(Parcel source) {
			FileTraversal d = new FileTraversal();
			d.filename = source.readString();
			// Rebuilds the list elements with this class's loader; a mismatch in order with
			// writeToParcel would misread the parcel.
			d.filecontent = source.readArrayList(FileTraversal.class.getClassLoader());
			return d;
		}

		@Override
		public FileTraversal[] newArray(int size) {
			return new FileTraversal[size];
		}
	};

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public void setFilecontent(List<MediaInfo> filecontent) {
		this.filecontent = filecontent;
	}
}
