/*
 * Upgrades stored data when Realm opens a file with an older schema version. From version 0 it
 * adds an indexed int field emplevel to Member and sets it to DEFAULT_EMP_LEVEL (999) on every
 * existing member.
 */
package com.norrerio.hantalk.realm;

import com.norrerio.hantalk.realm.bean.Member;
import com.norrerio.hantalk.util.Logger;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

public class Migration implements RealmMigration {
    
    private final static String TAG = "RealmMigration";
    
    private final static int DEFAULT_EMP_LEVEL = 999;
    
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        Logger.d(TAG, "migrate oldVersion : " + oldVersion + ", newVersion : " + newVersion);
        
        RealmSchema schema = realm.getSchema();
        
        // Only a version-0 file is changed; any other old version keeps its schema as it is.
        if (oldVersion == 0) {
            schema.get(Member.class.getSimpleName())
                  .addField("emplevel", int.class, FieldAttribute.INDEXED)
                  .transform(object -> {
                      object.set("emplevel", DEFAULT_EMP_LEVEL);
                  });
            
            long temp = oldVersion + 1;
        }
    }
}
