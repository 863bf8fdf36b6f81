/*
 * Launcher screen built from two parallel string arrays. The titles fill the list, and the class
 * name at the same position picks what a tap runs. A tapped name is resolved by reflection inside
 * the app's package. It is either started as an activity, or instantiated and handed this screen
 * through its runIntent method.
 */
package com.tutorial.OrganizationalBehavior;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NavUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The launcher: lists the app's items and opens the one tapped.
 */
public class MainMenu extends AndromoActivity {
	@Override
	public String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isAvailable() {
		// Up is honoured only when the manifest names a parent, because getParentActivityIntent
		// returns null otherwise and the base class calls addFlags on its result.
		return NavUtils.getParentActivityIntent(this) != null;
	}

	@Override
	protected void applyLayout() {
		setContentView(R.layout.main_menu);
		ListView list = findViewById(R.id.list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.activity_000_titles)));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// An activity is started; any other item is run with this screen.
				try {
					// Names are relative to the package, so position 0's entry resolves to
					// com.tutorial.OrganizationalBehavior.Html49725. The titles and classes arrays
					// must match in length and order.
					Class<?> item = Class.forName(getPackageName() + "." + getActivityClasses()[position]);
					if (Activity.class.isAssignableFrom(item)) {
						startActivity(new Intent(MainMenu.this, item));
					} else {
						// A non-activity item needs an accessible no-argument constructor and a
						// public runIntent(Context) method.
						item.getMethod("runIntent", Context.class)
								.invoke(item.getDeclaredConstructor().newInstance(), MainMenu.this);
					}
				} catch (ReflectiveOperationException e) {
					// Any lookup failure, and any exception thrown inside runIntent (wrapped as
					// InvocationTargetException), becomes an unchecked crash on the click.
					throw new IllegalStateException(e);
				}
			}
		});
	}
}
