/*
 * onCreate runs setupActivity, which sets recycler_main unless the check fails, then gives the
 * recycler a one-column ColumnGridLayoutManager and an adapter over the class names. A tap reaches
 * onItemClick through the adapter's click listener; the name at that position becomes a component
 * in this package and is launched through IntentHelper, so the interstitial sees each navigation.
 */
package com.mivorio.dev680484.app796936;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Lists the activities named by getActivityClasses(), each by its label from the manifest, and
 * opens the one that is tapped.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity implements ItemClickListener {
	protected DetachingRecyclerView recyclerView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupActivity();

		recyclerView = findViewById(R.id.recycler);
		// Null when the check finished the activity, since no content view was set then.
		if (recyclerView != null) {
			recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, 1));
			recyclerView.setAdapter(new EntryAdapter(getActivityClasses()));
		}
	}

	@Override
	protected void setupContentView() {
		setContentView(R.layout.recycler_main);
	}

	/**
	 * Entry "Gallery151249" names the class Gallery151249 in the app's own package.
	 */
	private ComponentName getEntryComponent(String entry) {
		// Listed names are relative to the package.
		return new ComponentName(this, getPackageName() + "." + entry);
	}

	@Override
	public void onItemClick(int position) {
		// Reads the array again, so getActivityClasses must return the same order it gave the
		// adapter.
		IntentHelper.launch(this, new Intent().setComponent(getEntryComponent(getActivityClasses()[position])));
	}

	final class EntryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		private final String[] entries;

		EntryAdapter(String[] entries) {
			this.entries = entries;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
			final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) { };
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Read at click time, because a recycled holder is bound to different
					// positions over time.
					onItemClick(holder.getAdapterPosition());
				}
			});
			return holder;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			CharSequence label;
			try {
				PackageManager pm = getPackageManager();
				label = pm.getActivityInfo(getEntryComponent(entries[position]), 0).loadLabel(pm);
			} catch (PackageManager.NameNotFoundException e) {
				label = entries[position];
			}
			((TextView) holder.itemView).setText(label);
		}

		@Override
		public int getItemCount() {
			return entries.length;
		}
	}
}
