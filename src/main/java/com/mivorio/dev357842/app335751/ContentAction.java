/*
 * Names three ways an entry can be opened: its RSS content, a link inside the app, or a link in
 * the browser.
 */
package com.mivorio.dev357842.app335751;

public enum ContentAction {
    SHOW_RSS_CONTENT, OPEN_LINK_IN_APP, OPEN_LINK_IN_BROWSER
}
