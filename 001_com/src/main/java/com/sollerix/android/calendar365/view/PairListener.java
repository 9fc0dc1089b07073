/*
 * Callback that receives new primary and secondary rank values together.
 */
package com.sollerix.android.calendar365.view;

public interface PairListener {
	public void onPairChanged(int newPrimaryRank, int newSecondaryRank);
}
