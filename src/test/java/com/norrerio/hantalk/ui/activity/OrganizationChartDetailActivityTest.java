/*
 * Walks the organization chart up to the company, down into one team and back, then searches it by
 * initial consonants. Each step waits on the set of texts visible in the window, not on any
 * adapter state. The search box is found by a depth-first walk of the view tree.
 */
package com.norrerio.hantalk.ui.activity;

import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;

import com.norrerio.hantalk.AppTestCase;

import org.junit.Test;

public class OrganizationChartDetailActivityTest extends AppTestCase {

    @Test
    public void browsesUpAndDownAndSearchesByInitialConsonants() {
        signIn("1002");
        OrganizationChartDetailActivity org = launch(OrganizationChartDetailActivity.class, new Intent());
        View root = org.getWindow().getDecorView();
        waitFor("my team's members", () -> visibleTexts(root).contains("김하늘"));

        // Clicking the company name shows its teams in place of my team's members.
        clickText(root, "노레리오");
        waitFor("the company's teams", () -> visibleTexts(root).contains("경영지원팀") && !visibleTexts(root).contains("김하늘"));
        clickText(root, "경영지원팀");
        waitFor("the support team", () -> visibleTexts(root).contains("박산"));
        // Back returns one level to the company, not out of the screen, because the company's
        // teams show again.
        org.onBackPressed();
        waitFor("back at the company", () -> visibleTexts(root).contains("개발팀") && !visibleTexts(root).contains("박산"));

        // The query is submitted at once. It must match one member, hide the team list and leave
        // out another member of the same team.
        searchView(root).setQuery("ㅈㄱ", true);
        waitFor("the member found by initials", () -> visibleTexts(root).contains("정강") && !visibleTexts(root).contains("개발팀"));
        assertFalse(visibleTexts(root).contains("최들"));
    }

    /**
     * Returns the first SearchView in depth-first order, testing the view itself before its
     * children, or null when the tree holds none.
     */
    static SearchView searchView(View view) {
        if (view instanceof SearchView) {
            return (SearchView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SearchView found = searchView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
