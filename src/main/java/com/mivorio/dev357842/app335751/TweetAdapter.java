/*
 * Binds TweetItem objects to twitter_list_row views. getView reuses recycled rows through a
 * TweetViewHolder kept in the row tag, loads the thumbnail through ImageLoader, and sets the name
 * and screen name. It also colors mentions, hashtags and URLs in the text with linkColor and shows
 * the time elapsed since the tweet was posted. Item ids are status ids.
 */
package com.mivorio.dev357842.app335751;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;

import twitter4j.HashtagEntity;
import twitter4j.URLEntity;
import twitter4j.UserMentionEntity;

public final class TweetAdapter extends ArrayAdapter {
	private final LayoutInflater inflater;
	private Context context;
	private ImageLoader imageLoader = ImageLoader.create();
	private Bitmap bitmap = null;
	private boolean busy = false;
	/**
	 * The ARGB color for every entity span, resolved once in the constructor.
	 */
	private int linkColor;
	private ListView listView;

	/**
	 * The ids are kept in fields so that getView inflates and looks up the same row views the
	 * super constructor was given.
	 */
	private int layoutId;
	private int nameId, screenNameId, descriptionId, dateId, thumbnailId;
	
	public TweetAdapter(Context context, ArrayList objects, ListView listView) {
		super(context, R.layout.twitter_list_row, R.id.twitter_description, objects);

		this.context = context;
		inflater = LayoutInflater.from(context);

		// Apply settings
		layoutId = R.layout.twitter_list_row;

		nameId = R.id.twitter_name;
		screenNameId = R.id.twitter_screenname;
		descriptionId = R.id.twitter_description;
		dateId = R.id.twitter_date;
		thumbnailId = R.id.thumbnail;

		this.listView = listView;
		
		// Set up the color span for linking hashtags, names, and urls. 
		Resources res = context.getResources();
		// With no Resources or no secondary_color resource, the fixed fallback color is used
		// instead.
		if (null != res) {
			try {
				// getColor may throw NotFoundException, fall back to the default color.
				linkColor = res.getColor(R.color.secondary_color);
			} catch (Resources.NotFoundException notFound) {										
				linkColor = 0xFF0084C1;
			}		
		} else {
			linkColor = 0xFF0084C1;							
		}				
	}
	
	/**
	 * Apply the link color span over the description text, shifted back if it ends past the text. 
	 * 
	 * @param description The description text. 
	 * @param start The starting point of the span. 
	 * @param end The text ending point of the span. 
	 * @param offset The length of the text.
	 */
	private void applyColorSpan(Spannable description, int start, int end, int offset) {		
        // A null spannable or a negative start or end skips the span.
        if ( (description != null) && (start >= 0) && (end >= 0) ) {
            int fixedOffset = 0;
            // A span that ends past the text length shifts back by the overshoot. For example,
            // with length 10, start 8 and end 12, fixedOffset is 2 and the span covers 6 to 10.
            if (end > offset) {
            	fixedOffset = end - offset;            	
            }
                        
        	// A shifted start that falls below zero, such as start 1 and end 13 with length 10,
        	// throws, and that entity is left uncolored.
        	try {
        		description.setSpan( new ForegroundColorSpan(linkColor), 
        				start-fixedOffset, end - fixedOffset,
        				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        				);
        	} catch (IndexOutOfBoundsException outOfBounds) {
        		// Skip this for now
        	}
        }		
	}
	
	@Override
	public final boolean hasStableIds() {
		return true;
	}		
	
	@Override
	public final long getItemId(int position) {		
		TweetItem item = (TweetItem)getItem(position);
		// Null items and items without a status get -1.
		return (item != null && item.isValid()) ? item.getId() : -1;
	}	
	
	@Override
	public final View getView(int position, View row, ViewGroup parent) {
		TweetViewHolder holder;

		// Only a freshly inflated row gets a new holder; a recycled row keeps the holder in its
		// tag.
		if (row == null) {
			row = inflater.inflate(layoutId, parent, false);
			if (row != null) {
				holder = new TweetViewHolder();
				holder.nameView = (TextView) row.findViewById(nameId);
				holder.screenNameView = (TextView) row.findViewById(screenNameId);
				holder.descriptionView = (TextView) row.findViewById(descriptionId);					
				holder.dateView = (TextView) row.findViewById(dateId);
				holder.thumbnailView = (ImageView) row.findViewById(thumbnailId);
				row.setTag(holder);				
			}
		}

		if (row != null) {
			holder = (TweetViewHolder) row.getTag();
			TweetItem data = (TweetItem) getItem(position);
			// Rows whose item is missing or has no status are returned unchanged, still showing
			// what they last held.
			if (holder != null && data != null && data.isValid()) {								
				if (holder.thumbnailView != null) {					
									
					String imageUrl;
	            	// A null image URL becomes "" so the tag and the loader never get null.
	            	if (data.imageUrl != null) {
	            		imageUrl = data.imageUrl; 
	            	} else {
	            		imageUrl = "";
	            	}
		            	
	        		// Construct the tag for the view
                    ImageViewCallback callback =
								new ImageViewCallback(holder.thumbnailView, imageUrl);
                    // The view is tagged with the URL it now expects before loading starts; when
                    // load returns a drawable at once, it is set and the tag is cleared.
                    holder.thumbnailView.setTag(imageUrl);					                    
					// Load the image and add it to the given view
					Drawable image = imageLoader.load(imageUrl, callback);
					if (image != null) {
						holder.thumbnailView.setImageDrawable(image);
						// Remove the ImageView from the queue
						holder.thumbnailView.setTag(null);
					}
				}				
				
				String username = data.getName();
				String screenname = data.getScreenName();
				String textContent = data.getText();
				
				// Screen names get an @ prefix. With an empty display name, the @name moves to the
				// name view and the screen name view is blanked: name "" and screen name "abc"
				// show "@abc" and "".
				if (!"".equals(screenname)) {
					screenname = "@" + screenname;
				}
				if ("".equals(username)) {
					username = screenname;
					screenname = "";
				}
										
				if (holder.nameView != null) {
					holder.nameView.setText(username);
				}
				if (holder.screenNameView != null) {
					holder.screenNameView.setText(screenname);
				}
				
				if (holder.descriptionView != null) {
					// The length is taken once and bounds every entity span through
					// applyColorSpan.
					int len = textContent.length();					
					// The SPANNABLE buffer type makes getText return a Spannable, which the casts
					// below rely on.
					holder.descriptionView.setText(textContent, TextView.BufferType.SPANNABLE);
					
					UserMentionEntity[] mentions = null;
					if (data.status != null) {
						mentions = data.status.getUserMentionEntities();
						if (mentions != null) {						
							/* Color the @ mentions */
							
							Spannable mySpannable = (Spannable)holder.descriptionView.getText();												
							for (UserMentionEntity entity : mentions) {									
									
								applyColorSpan(mySpannable, entity.getStart(), entity.getEnd(), len);
							}								
						}
					}	
					
					HashtagEntity[] hashtags = null;
					if (data.status != null) {
						hashtags = data.status.getHashtagEntities();
						if (hashtags != null) {								
							/* Color the # hashtags */ 
							
							Spannable mySpannable = (Spannable)holder.descriptionView.getText();							
							for (HashtagEntity entity : hashtags) {
								
								applyColorSpan(mySpannable, entity.getStart(), entity.getEnd(), len);
							}
							
						}
					}
					
					URLEntity[] urlEntities = null;
					if (data.status != null) {
						urlEntities = data.status.getURLEntities();
						if (urlEntities != null) {
							/* Color the URLs */ 
							
							Spannable mySpannable = (Spannable)holder.descriptionView.getText();
							for (URLEntity entity : urlEntities) {
								
								applyColorSpan(mySpannable, entity.getStart(), entity.getEnd(), len);
							}
							
						}
					}					
					
				}
				
				if (holder.dateView != null) {										
					Date pubDate = null;
					
					if (data.status != null) {
						pubDate = data.status.getCreatedAt();
					}
					
					// Elapsed time is measured at bind time, so the label changes only when the
					// row is bound again.
					Date currentDate = new Date();
					if (pubDate != null) {											
						holder.dateView.setText(DateUtil.getElapsedTime(pubDate, currentDate));
					} else {
						// An empty date also clears the text left by a recycled row.
						holder.dateView.setText("");
					}
				}				
			}
		}
		return row;
	}
}
