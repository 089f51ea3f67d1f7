/*
 * Refreshes the tweets when the Twitter screen's state reports them loaded, and otherwise performs
 * the initial load.
 */
package com.mivorio.dev357842.app335751;

final class TwitterRefreshCallback implements RefreshCallback {
  final Twitter17102 twitter;
  
  TwitterRefreshCallback(Twitter17102 twitter) {
    this.twitter = twitter;
  }
  
  @Override
  public final void onRefresh() {
    if(twitter.state.isLoaded()) {
      twitter.refreshTweets();
    } else {
      twitter.loadTweets();
    }
  }

}
