package com.mivorio.dev357842.app335751;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The adapter responsible for filling in each row of the dashboard.
 */
public final class DashboardAdapter extends BaseAdapter
{
	/**
	 * Main inflater to build views dynamically.
	 */
	protected final LayoutInflater inflater;

	/**
	 * Context, used to acquire resources and the like.
	 */
	private final Context context;

	/**
	 * Titles for each row.
	 */
	private String[] titles;

	/**
	 * Subtitles for each row.  An empty subtitle hides the subtitle view.
	 */
	private String[] subtitles;

	/**
	 * Icon loader for home screen item icons.
	 */
	private IconLoader iconLoader = null;

	/**
	 * Array of icon resources.
	 */
	private TypedArray iconArray;

	/**
	 * Placeholder bitmap; currently unused.
	 */
	private Bitmap placeholder = null;

	/**
	 * The ID of the layout resource for each row.
	 */
	protected int rowLayout;

	/**
	 * The ID of the thumbnail picture to set for each row.
	 */
	protected int thumbnailId;

	/**
	 * The ID of the main title for each row.
	 */
	protected int titleId;

	/**
	 * The ID of the sub-title for each row.
	 */
	protected int subtitleId;

	/**
	 * Secondary application color.
	 */
	private int accentColor;

	/**
	 * Constructor.  Sets up the adapter to show the right content in the right place.
	 * @param context The context that will be used for layout and resource access.
	 */
	public DashboardAdapter(Context context) {

		this.context = context;

		// Cache layout inflater as a template to create as needed.
		inflater = LayoutInflater.from(context);

		// Set up some default row properties.
		rowLayout = R.layout.mivorio_dashboard_buttongrid_row;
		// Child view IDs looked up once per new row and kept in its ViewHolder.
		thumbnailId = R.id.dashboard_thumbnail;
		titleId = R.id.dashboard_title;
		subtitleId = R.id.dashboard_subtitle;

		// Pull resources out if available.  Do this by getting our resources.
		Resources res = context.getResources();
		// titles, subtitles and iconLoader are set only in this branch, and getCount and getView
		// rely on all three.
		if (res != null) {
			// Get the array of titles and subtitles for our dashboard rows, and set up
			// the icon loader.
			titles = res.getStringArray(R.array.activity_titles);
			// Must have at least as many entries as titles, because getView indexes both by
			// position and the count comes from titles.
			subtitles = res.getStringArray(R.array.activity_subtitles);
			// The loader obtains the icon TypedArray in its constructor, so it must later be
			// released through recycle.
			iconLoader = new IconLoader(new LruIconCache(context), context);

			// Retrieve the secondary application color.
			try {
				accentColor = res.getColor(R.color.secondary_color);
			} catch (Resources.NotFoundException e) {
				// Fallback accent color when the color resource is missing.
				accentColor = 0xFF0084C1;
			}
		}
		else
		{
			// Same fallback when no resources are available.
			accentColor = 0xFF0084C1;
		}
	}

	/**
	 * Clear everything loaded in this adapter.  This is needed because we use custom resource
	 * objects like TypedArrays internally, and those must be specifically recycled.
	 */
	public final void recycle() {
		// Call when the adapter is no longer used: both the adapter's array and the loader's array
		// are recycled.
		if (iconArray != null) {
			iconArray.recycle();
		}
		if (iconLoader != null)
		{
			iconLoader.recycleIcons();
		}
	}

	/**
	 * Update resources when the hosting activity receives a configuration change.
	 * @param context The host context.
	 */
	public final void updateResources(Context context)
	{
		// If we've got a valid host context, make sure we reload the icons we use.
		if ((context != null) && (iconLoader != null))
		{
			// reloadIcons recycles the previous array first, so later loads come from the new
			// configuration's resources.
			Resources res = context.getResources();
			if (res != null)
				iconLoader.reloadIcons(res);
		}
	}

	/**
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public final int getCount() {
		return titles.length;
	}

	/**
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public final Object getItem(int position) {
		return null;
	}

	/**
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public final long getItemId(int position) {
		// The ID is the position itself. That matches hasStableIds only while row order never
		// changes.
		return position;
	}

	/**
	 * @see android.widget.Adapter#hasStableIds()
	 */
	@Override
	public final boolean hasStableIds() {
		return true;
	}

	/**
	 *  Get the view for each row.  Icons not yet cached are loaded asynchronously.
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{

		if (convertView == null)
		{
			// Not attached to parent here. The parent is used only for layout parameters, since an
			// AdapterView adds its own children.
			convertView = inflater.inflate(rowLayout, parent, false);
			if (convertView != null)
			{
				ViewHolder holder = new ViewHolder();

				// Store references in view for easy manipulation.
				holder.titleView = (TextView) convertView.findViewById(titleId);
				holder.subtitleView = (TextView) convertView.findViewById(subtitleId);
				holder.thumbnailView = (ImageView) convertView.findViewById(thumbnailId);

				convertView.setTag(holder);
			}
		}

		if (convertView != null)
		{
			ViewHolder holder = (ViewHolder) convertView.getTag();

			if (holder != null)
			{
				if (holder.thumbnailView != null)
				{
					// Construct a callback object to set the icon.
					ThumbnailCallback callback = new ThumbnailCallback(holder.thumbnailView, position);
					// Tagged with the position the pending load is for. It is cleared below once
					// an icon is set directly.
					holder.thumbnailView.setTag(position);

					// Use the cached icon if there is one, otherwise queue a load request.
					Drawable icon = null;
					// Both steps are needed, because contains can be true while get still returns
					// null when the cache's context is gone.
					if (iconLoader.cache.contains(position))
					{
						icon = iconLoader.cache.get(position);
					}
					if (icon == null)
					{
						IconRequest request = new IconRequest(iconLoader);
						request.position = position;
						request.callback = callback;
						// Every miss queues a request, so rebinding a row before its icon arrives
						// queues it again.
						iconLoader.queue.add(request);

						// Start the loader thread, or a fresh one if the last has finished.
						if (iconLoader.thread.getState() == Thread.State.NEW)
						{
							iconLoader.thread.start();
						}
						else if (iconLoader.thread.getState() == Thread.State.TERMINATED)
						{
							iconLoader.thread = new Thread(iconLoader.loaderTask);
							iconLoader.thread.start();
						}
					}

					// If we got an icon, place it.
					if (icon != null)
					{
						holder.thumbnailView.setImageDrawable(icon);
						holder.thumbnailView.setTag(null);
					}
					else
					{
						// Clears any icon left on a reused row view while its own icon loads.
						holder.thumbnailView.setImageBitmap(null);
					}
				}

				if (holder.subtitleView != null)
				{
					// Visibility is set on every bind, because a reused view may carry the other
					// state from a previous row.
					String subtitle = subtitles[position];
					holder.subtitleView.setText(subtitle);
					// If there's actually no subtitle, hide it.
					if (subtitle.equals(""))
					{
						holder.subtitleView.setVisibility(View.GONE);
					}
					else
					{
						holder.subtitleView.setVisibility(View.VISIBLE);
					}
				}

				if (holder.titleView != null)
				{
					holder.titleView.setText(titles[position]);
				}
			}
		}

		return convertView;
	}

}
