/*
 * Wraps a call to SearchActivity._lambda$setQuery$0 in a Runnable, fixing both the activity and
 * the string argument when the object is built.
 */
package com.norrerio.hantalk.ui.activity;

final class SearchActivity$$Lambda$1 implements Runnable {
    private final SearchActivity arg$1;
    private final String arg$2;

    private SearchActivity$$Lambda$1(SearchActivity searchActivity, String str) {
        this.arg$1 = searchActivity;
        this.arg$2 = str;
    }

    private static Runnable get$Lambda(SearchActivity searchActivity, String str) {
        return new SearchActivity$$Lambda$1(searchActivity, str);
    }

    /**
     * Builds a new instance on every call because each one captures its own activity and string.
     */
    public static Runnable lambdaFactory$(SearchActivity searchActivity, String str) {
        return new SearchActivity$$Lambda$1(searchActivity, str);
    }

    @Override
    public void run() {
        // Passes the captured string unchanged, so the query it sees is the one given to
        // lambdaFactory$.
        this.arg$1._lambda$setQuery$0(this.arg$2);
    }
}
