/*
 * A Parcelable with no fields: writeToParcel writes nothing and CREATOR builds a fresh instance
 * without reading, so a parcel carries no data for it.
 */
package com.mivorio.dev697128.app804528;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable
{
	public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>()
	{
	    public final AudioItem createFromParcel(Parcel in)
		{
	        return new AudioItem();
	    }

	    public final AudioItem[] newArray(int size)
		{
	        return new AudioItem[size];
	    }
	};

	private AudioItem()
	{
	}

	@Override
	public final int describeContents()
	{
		return 0;
	}
	
	@Override
	public final void writeToParcel(Parcel dest, int flags)
	{
		
	}

}
