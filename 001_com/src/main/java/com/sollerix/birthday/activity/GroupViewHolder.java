/*
 * Holds the label view of one group row so TemplateAdapter can reuse it.
 */
package com.sollerix.birthday.activity;

import android.widget.TextView;

class GroupViewHolder {
	final TemplateAdapter owner;
    TextView label;
    
    GroupViewHolder(TemplateAdapter owner){
		this.owner = owner;
	}
}
