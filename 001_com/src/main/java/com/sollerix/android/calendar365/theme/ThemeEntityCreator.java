/*
 * Rebuilds ThemeEntity objects from the Serializable that writeToParcel stored, with the untyped
 * Creator methods delegating to typed helpers.
 */
package com.sollerix.android.calendar365.theme;

import android.os.Parcel;
import android.os.Parcelable;

final class ThemeEntityCreator implements Parcelable.Creator {
	public ThemeEntity createEntity(Parcel p) {
		return (ThemeEntity) p.readSerializable();
	}

	public ThemeEntity[] newEntityArray(int size) {
		return new ThemeEntity[size];
	}

	public Object createFromParcel(Parcel p) {
		return createEntity(p);
	}

	public Object[] newArray(int size) {
		return newEntityArray(size);
	}
};
