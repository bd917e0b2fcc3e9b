package com.norrerio.hantalk.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.norrerio.hantalk.AppTestCase;
import com.norrerio.hantalk.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class FavoriteActivityTest extends AppTestCase {

    @Test
    public void listsFavoritesAndKeepsTheDraggedOrderOnTheServer() {
        server.store.favorites.put("1005", new ArrayList<>(List.of("1001", "1003")));
        signIn("1005");
        FavoriteActivity favorites = launch(FavoriteActivity.class, new Intent());
        nextStarted(favorites); // the main screen that the sign-in opened
        View root = favorites.getWindow().getDecorView();
        waitFor("both favorites", () -> visibleTexts(root).contains("김하늘") && visibleTexts(root).contains("박산"));

        favorites.getSupportActionBar().getCustomView().findViewById(R.id.m_favorite_tv_edit).performClick();
        FavoriteEditActivity edit = launch(FavoriteEditActivity.class, nextStarted(favorites));
        edit.onItemMove(0, 1);
        edit.onBackPressed();
        waitFor("the new order on the server", () -> server.store.favorites.get("1005").get(0).equals("1003"));
        assertEquals(List.of("1003", "1001"), server.store.favorites.get("1005"));
    }
}
