package com.norrerio.hantalk.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Profiles open from the rows that show a member, with the shared picture and name. */
public class ProfileOpeningTest extends MainScreenTestCase {

    @Test
    public void aMemberRowOfTheOrgTabAndAFavoriteOpenTheirProfiles() {
        addUser("7701", 1);
        server.store.favorites.put("7701", new ArrayList<>(List.of("1003")));
        MainActivity main = launchMain("7701");
        tapTab(main, MainActivity.MAIN_TAB_ORG);
        View root = main.getWindow().getDecorView();
        waitFor("my team in the org tab", () -> shows(main, "정강(정강) 과장"));
        clickText(root, "정강(정강) 과장");
        ProfileDetailActivity profile = launch(ProfileDetailActivity.class, started(ProfileDetailActivity.class));
        waitFor("정강's profile", () -> shows(profile, "정강"));

        clickMenu(main, "Favorites");
        FavoriteActivity favorites = launch(FavoriteActivity.class, started(FavoriteActivity.class));
        waitFor("my favorite", () -> shows(favorites, "박산"));
        clickText(favorites.getWindow().getDecorView(), "박산");
        Intent opened = started(ProfileDetailActivity.class);
        assertEquals("1003", opened.getStringExtra("sno"));
        ProfileDetailActivity favorite = launch(ProfileDetailActivity.class, opened);
        waitFor("박산's profile", () -> shows(favorite, "박산"));
    }
}
