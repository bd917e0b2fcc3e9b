package com.norrerio.hantalk.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.norrerio.hantalk.AppTestCase;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.realm.bean.MeFilter;

import io.realm.Realm;

import org.junit.Test;

public class MeFilterActivityTest extends AppTestCase {

    @Test
    public void keepsTheReadFilterAndCategoriesInRealm() {
        signIn("1004");
        MeFilterActivity filter = launch(MeFilterActivity.class, new Intent());
        Realm realm = Realm.getDefaultInstance();
        waitFor("the server's categories", () -> RealmHelper.getInstance().getMeFilter(realm) != null
                && RealmHelper.getInstance().getMeFilter(realm).getCategories().size() == server.store.meCategories.size());

        tap(filter.findViewById(R.id.a_me_filter_tv_unread_button));
        clickPopupItem("Unread");
        MeFilter kept = RealmHelper.getInstance().getMeFilter(realm);
        assertEquals("N", kept.getRead());
        realm.close();
    }
}
