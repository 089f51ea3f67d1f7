package com.mivorio.dev357842.app335751;

import twitter4j.Status;
import twitter4j.User;

/**
 * Storage container for a tweet.
 */
public final class TweetItem  {
	/**
	 * A null status makes the item invalid. getId then returns -1, and the text and name getters
	 * return an empty string.
	 */
	Status status = null;
	final String imageUrl;
	
	public TweetItem(Status status, String imageUrl) {
		this.status = status;
		this.imageUrl = imageUrl;
	}
	
	/**
	 * Check if it is valid and contains data. 
	 * 
	 * @return true, if it is valid and contains data
	 */
	public final boolean isValid() {
		return (status != null);
	}
	/**
	 * Return the id for this tweet.
	 * 
	 * @return The id for the tweet
	 */	
	public final long getId() {
		return ((status != null) ? status.getId() : -1);
	}
	/**
	 * Return the name string for this tweet. 
	 * 
	 * @return The name string for this tweet
	 */
	public final String getName() {
		String userName = "";
		if (status != null) {
			// A missing user also yields an empty string rather than null.
			User user = status.getUser();
			if (null != user) {
				userName = user.getName();
			}
		}
		return userName;		
	}
	/**
	 * Return the screen name string for this tweet.
	 * 
	 * @return The screen name string for this tweet.
	 */
	public final String getScreenName() {				
		String screenName = "";
		if (status != null) {
			User user = status.getUser();
			if (null != user) {
				screenName = user.getScreenName();
			}
		}
		return screenName;		
	}
	/**
	 * Return the description string for this tweet.
	 * 
	 * @return The description string for this tweet.
	 */	
	public final String getText() {
		String description;		
		description = (status != null) ? status.getText() : "";
				
		return description;
	}
}
