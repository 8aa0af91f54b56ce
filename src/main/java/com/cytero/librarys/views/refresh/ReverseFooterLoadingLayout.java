package com.cytero.librarys.views.refresh;

import android.content.Context;

/**
 * Footer of the reversed list, where the newest rows are at the bottom and a pull up refreshes
 * them.
 */
public class ReverseFooterLoadingLayout extends FooterLoadingLayout {

	public ReverseFooterLoadingLayout(Context context, int mode) {
		super(context, mode);
	}
}
