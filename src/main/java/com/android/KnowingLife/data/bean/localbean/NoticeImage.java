/*
 * Parcelable pair of name and URL, so an image can travel in an Intent. writeToParcel writes the
 * name and then the url, and CREATOR reads them back in the same order into a new instance.
 */
package com.android.KnowingLife.data.bean.localbean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 信息详情中的一张图片（名称为正文中的标记），可随 Intent 传给看图界面
 */
public class NoticeImage implements Parcelable {

	private String name;
	private String url;

	public NoticeImage() {
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order must match createFromParcel, name first and then url; swapping one side swaps
		// the fields.
		dest.writeString(name);
		dest.writeString(url);
	}

	public static final Creator<NoticeImage> CREATOR = new Creator<NoticeImage>() {
		@Override
		public NoticeImage createFromParcel(Parcel source) {
			NoticeImage image = new NoticeImage();
			image.name = source.readString();
			image.url = source.readString();
			return image;
		}

		@Override
		public NoticeImage[] newArray(int size) {
			return new NoticeImage[size];
		}
	};
}
