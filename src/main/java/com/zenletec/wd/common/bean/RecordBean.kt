/*
 * Holds one translation record and makes it Parcelable, so it can be written to and rebuilt from
 * an Android Parcel.
 */
package com.zenletec.wd.common.bean

import android.os.Parcel
import android.os.Parcelable

data class RecordBean(
	var originalText: String,
	var translatedText: String,
	var contentUrl: String,
	var bookmark: Int,
	var id: Long,
) : Parcelable {
	override fun describeContents(): Int = 0
	override fun writeToParcel(out: Parcel, flags: Int) =
		with(out) {
			writeString(originalText)
			writeString(translatedText)
			writeString(contentUrl)
			writeInt(bookmark)
			writeLong(id)
		}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<RecordBean> {
			// Reads the five fields in the same order that writeToParcel writes them. If a string
			// comes back null, the !! assertion throws.
			override fun createFromParcel(parcel: Parcel) = RecordBean(
				parcel.readString()!!,
				parcel.readString()!!,
				parcel.readString()!!,
				parcel.readInt(),
				parcel.readLong()
			)

			override fun newArray(size: Int): Array<RecordBean?> = arrayOfNulls(size)
		}
	}
}
