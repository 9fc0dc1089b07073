/*
 * Caches the widgets of one category row and the model currently bound to it, so CategoryAdapter
 * can rebind a recycled row and click listeners can reach the model through the view tag.
 */
package com.sollerix.android.calendar365;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollerix.android.calendar365.subscription.model.CategorieModel;

public class CategoryViewHolder {
	public Button actionButton;
	public RelativeLayout actionLayout;
	TextView detail;
	public ImageView icon;
	public CategorieModel model;
	public ProgressBar progress;
	TextView summary;
	TextView title;
	
	final CategoryAdapter adapter;
	
	public CategoryViewHolder(CategoryAdapter paramCategoryAdapter) {
		adapter = paramCategoryAdapter;
	}
}
