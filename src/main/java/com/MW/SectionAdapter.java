package com.MW;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins several adapters into one list. Each section shows a header row (from getHeaderView)
 * followed by its adapter's rows, in the order the sections were added; a section with no rows
 * still shows its header. Headers count as list positions and cannot be clicked.
 */
public abstract class SectionAdapter extends BaseAdapter {

	private static final int TYPE_SECTION_HEADER = 0;

	private final List<Section> sections = new ArrayList<Section>();

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			notifyDataSetChanged();
		}

		@Override
		public void onInvalidated() {
			notifyDataSetInvalidated();
		}
	};

	/**
	 * index is the section's number, counted from 0 in the order the sections were added.
	 */
	protected abstract View getHeaderView(String caption, int index, View convertView, ViewGroup parent);

	public void addSection(String caption, Adapter adapter) {
		sections.add(new Section(caption, adapter));
		adapter.registerDataSetObserver(observer);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int total = 0;
		for (Section section : sections) {
			total += section.adapter.getCount() + 1;
		}
		return total;
	}

	/**
	 * A header's item is its caption; any other row's item comes from its section's adapter.
	 */
	@Override
	public Object getItem(int position) {
		for (Section section : sections) {
			if (position == 0) {
				return section.caption;
			}
			int size = section.adapter.getCount() + 1;
			if (position < size) {
				return section.adapter.getItem(position - 1);
			}
			position -= size;
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * One type for headers, then each section's own types after it, so a recycled header is
	 * never handed to a section's adapter and the other way round.
	 */
	@Override
	public int getViewTypeCount() {
		int total = 1;
		for (Section section : sections) {
			total += Math.max(1, section.adapter.getViewTypeCount());
		}
		return total;
	}

	@Override
	public int getItemViewType(int position) {
		int typeOffset = TYPE_SECTION_HEADER + 1;
		for (Section section : sections) {
			if (position == 0) {
				return TYPE_SECTION_HEADER;
			}
			int size = section.adapter.getCount() + 1;
			if (position < size) {
				int type = section.adapter.getItemViewType(position - 1);
				if (type < 0) {
					return type;
				}
				return typeOffset + type;
			}
			position -= size;
			typeOffset += Math.max(1, section.adapter.getViewTypeCount());
		}
		return IGNORE_ITEM_VIEW_TYPE;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		for (Section section : sections) {
			if (position == 0) {
				return false;
			}
			int size = section.adapter.getCount() + 1;
			if (position < size) {
				if (section.adapter instanceof android.widget.ListAdapter) {
					return ((android.widget.ListAdapter) section.adapter).isEnabled(position - 1);
				}
				return true;
			}
			position -= size;
		}
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int sectionIndex = 0;
		for (Section section : sections) {
			if (position == 0) {
				return getHeaderView(section.caption, sectionIndex, convertView, parent);
			}
			int size = section.adapter.getCount() + 1;
			if (position < size) {
				return section.adapter.getView(position - 1, convertView, parent);
			}
			position -= size;
			sectionIndex++;
		}
		return null;
	}

	private static class Section {
		final String caption;
		final Adapter adapter;

		Section(String caption, Adapter adapter) {
			this.caption = caption;
			this.adapter = adapter;
		}
	}
}
