/*
 * BaseDao bound to Collocation, so it reads and writes the collocation table.
 */
package com.melvato.lawyer.dao;

import android.content.Context;

import com.melvato.lawyer.dao.pojo.Collocation;

public class CollocationDao extends BaseDao<Collocation> {

	public CollocationDao(Context context) {
		super(context, Collocation.class);
	}

}
