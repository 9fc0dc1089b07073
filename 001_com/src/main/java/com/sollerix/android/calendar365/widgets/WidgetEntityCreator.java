/*
 * Rebuilds WidgetEntity objects from parcels by reading back the single Serializable that
 * writeToParcel wrote. It also allocates typed arrays for parcelled arrays.
 */
package com.sollerix.android.calendar365.widgets;

import android.os.Parcel;
import android.os.Parcelable;

final class WidgetEntityCreator implements Parcelable.Creator {
	
	@Override
	public Object createFromParcel(Parcel source) {
		return createEntity(source);
	}
	
	public WidgetEntity createEntity(Parcel source){
		// If the parcel holds a different Serializable, this cast throws ClassCastException.
		return (WidgetEntity) source.readSerializable();
	}
	
	
	@Override
	public Object[] newArray(int size) {
		return newEntityArray(size);
	}

	public WidgetEntity[] newEntityArray(int size){
		return new WidgetEntity[size];
	}
}
