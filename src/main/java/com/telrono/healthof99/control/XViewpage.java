/*
 * ViewPager that creates its own adapter when setupAdapter is called. That call must come before
 * items or adapter are used: it makes a fresh empty item list and a PageAdapter bound to this
 * pager, and installs that adapter.
 */
package com.telrono.healthof99.control;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import unnamed.PageAdapter;

public class XViewpage extends ViewPager {
	public XViewpage(Context context) {
		super(context);
	}

	public XViewpage(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public PageAdapter adapter;
	public List items;

	public final void setupAdapter() {
		items=new ArrayList();
		adapter = new PageAdapter(this);
		setAdapter(adapter);
	}
}
