/*
 * Passes the links-card holder, a click kind and a callback straight to ClickAction, which handles
 * the click.
 */
package app.listeners;

import actions.ClickAction;

import app.linklist.LinksCardHolder;

/**
 * Clicks on the links card: kind 4 is the link text, 5 the previous-link icon, 6 the show-links
 * icon. ClickAction does the work.
 */
public final class LinkClickListener extends ClickAction {
    public LinkClickListener(LinksCardHolder holder, int kind, Object callback) {
        super(holder, kind, callback);
    }
}
