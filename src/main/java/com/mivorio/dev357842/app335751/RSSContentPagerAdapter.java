/*
 * A pager adapter that builds one RSSContentFragment per cursor row. It passes the title, the
 * link, HTML content from RSSClassicContentActivity.getEntryContent, a relative publication date
 * and the activity's contentOptions.
 */
package com.mivorio.dev357842.app335751;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.Date;

public final class RSSContentPagerAdapter extends CursorPagerAdapter {
	final RSSClassicContentActivity activity;

	public RSSContentPagerAdapter(RSSClassicContentActivity activity, Context context, FragmentManager fm, Cursor cursor) {
		super(context, fm, cursor);
		this.activity = activity;
	}

	@Override
	public final Fragment createFragment(Cursor cursor)
	{
		String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
		String link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
		String html = RSSClassicContentActivity.getEntryContent(cursor);
		String dateStr = "";
		String dateString = cursor.getString(cursor.getColumnIndexOrThrow("pubdate"));
		// dateStr stays an empty string when pubdate is null, empty or cannot be parsed. A parsed
		// date is shown relative to the current time.
		if ((dateString != null) && (!dateString.equals("")))
		{
			Date date = DateUtil.parseDate(dateString);
			Date now = new Date();
			if (date != null) {
				dateStr = DateUtil.formatRelativeTime(date, now);
			}
		}

		return RSSContentFragment.newInstance(title, link, html, dateStr, activity.contentOptions);
	}
}
