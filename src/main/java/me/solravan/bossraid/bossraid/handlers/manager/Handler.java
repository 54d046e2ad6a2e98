/*
 * Base for plugin handlers that receive init and disinit calls, with a flag asking to be
 * registered for events.
 */
package me.solravan.bossraid.bossraid.handlers.manager;

public abstract class Handler {

    private boolean listener;

    public Handler(boolean listener) {
        this.listener = listener;
    }

    public abstract void init();

    public abstract void disinit();

    public boolean isListener() {
        return listener;
    }

}
