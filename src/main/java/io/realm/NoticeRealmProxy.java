/*
 * Backs the Notice model with one stored row of eight columns: an int multiDevice and seven
 * booleans. Instance getters and setters read and write that row through column indices held in a
 * NoticeColumnInfo. Static helpers build the expected schema and fill rows from a JSONObject or a
 * JsonReader. Other static helpers copy Notice objects into a Realm, bulk-insert them by row
 * index, or make detached copies. realm$injectObjectContext must run on an instance before any
 * accessor, because the accessors dereference the proxyState and columnInfo fields it sets.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.norrerio.hantalk.realm.bean.Notice;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses Notice so code typed against Notice reaches the row-backed accessors below. equals,
 * hashCode and toString are replaced with versions based on the row's location rather than on
 * field values.
 */
public class NoticeRealmProxy extends Notice
    implements RealmObjectProxy, NoticeRealmProxyInterface {

    /**
     * Maps each of the eight model fields to its column index in the Notice table; the accessors
     * and the insert paths pass these longs straight to Row and Table calls.
     */
    static final class NoticeColumnInfo extends ColumnInfo {
        long multiDeviceColumn;
        long hideMessageColumn;
        long meMailSoundColumn;
        long meApprovalSoundColumn;
        long meWriteSoundColumn;
        long meScheduleSoundColumn;
        long talkSoundColumn;
        long withSoundColumn;

        /**
         * Fills every index from the "Notice" object schema in the given schema info. super(8) is
         * given the same count as the eight fields, so adding a persisted field means raising that
         * number and adding a matching column field and lookup.
         */
        NoticeColumnInfo(OsSchemaInfo schemaInfo) {
            super(8);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Notice");
            this.multiDeviceColumn = a("multiDevice", objectSchemaInfo);
            this.hideMessageColumn = a("hideMessage", objectSchemaInfo);
            this.meMailSoundColumn = a("meMailSound", objectSchemaInfo);
            this.meApprovalSoundColumn = a("meApprovalSound", objectSchemaInfo);
            this.meWriteSoundColumn = a("meWriteSound", objectSchemaInfo);
            this.meScheduleSoundColumn = a("meScheduleSound", objectSchemaInfo);
            this.talkSoundColumn = a("talkSound", objectSchemaInfo);
            this.withSoundColumn = a("withSound", objectSchemaInfo);
        }

        /**
         * Copies all eight column indices from src into dst.
         */
        @Override
        protected final void a(ColumnInfo src, ColumnInfo dst) {
            // Both casts throw ClassCastException if either argument is some other ColumnInfo
            // subclass.
            final NoticeColumnInfo srcInfo = (NoticeColumnInfo) src;
            final NoticeColumnInfo dstInfo = (NoticeColumnInfo) dst;
            dstInfo.multiDeviceColumn = srcInfo.multiDeviceColumn;
            dstInfo.hideMessageColumn = srcInfo.hideMessageColumn;
            dstInfo.meMailSoundColumn = srcInfo.meMailSoundColumn;
            dstInfo.meApprovalSoundColumn = srcInfo.meApprovalSoundColumn;
            dstInfo.meWriteSoundColumn = srcInfo.meWriteSoundColumn;
            dstInfo.meScheduleSoundColumn = srcInfo.meScheduleSoundColumn;
            dstInfo.talkSoundColumn = srcInfo.talkSoundColumn;
            dstInfo.withSoundColumn = srcInfo.withSoundColumn;
        }
    }

    /**
     * Built once when the class loads. It is the schema the Notice table is expected to have,
     * returned unchanged by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Field names in the same order as the schema builder and the column lookups; the three lists
     * must stay aligned when a field is added.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>(8);
        fieldNames.add("multiDevice");
        fieldNames.add("hideMessage");
        fieldNames.add("meMailSound");
        fieldNames.add("meApprovalSound");
        fieldNames.add("meWriteSound");
        fieldNames.add("meScheduleSound");
        fieldNames.add("talkSound");
        fieldNames.add("withSound");
        // Wrapped as unmodifiable, so getFieldNames can hand out the shared list without callers
        // being able to change it.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Set only by realm$injectObjectContext; null before that, so any accessor called earlier
     * throws NullPointerException.
     */
    private NoticeColumnInfo columnInfo;
    /**
     * Holds the realm, the row and the construction flags for this proxy; every accessor reads
     * through it.
     */
    private ProxyState<Notice> proxyState;

    NoticeRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Binds this proxy to the realm, row, column info and default-value settings held in
     * BaseRealm.objectContext at the moment of the call.
     */
    @Override
    public void realm$injectObjectContext() {
        // Runs at most once per instance: a second call returns here, so an already-bound proxy is
        // never rebound to a different row.
        if (this.proxyState != null) {
            return;
        }
        // The column info is cast to NoticeColumnInfo, so the context must have been prepared for
        // the Notice table.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (NoticeColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Notice>(this);
        proxyState.setRealm$realm(context.a());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * The column is declared INTEGER in the schema and is read as a long, then narrowed to int.
     */
    @SuppressWarnings("cast")
    public int realmGet$multiDevice() {
        proxyState.getRealm$realm().b();
        // The narrowing cast keeps only the low 32 bits: a stored 4294967297 (2^32 + 1) comes back
        // as 1.
        return (int) proxyState.getRow$realm().getLong(columnInfo.multiDeviceColumn);
    }

    /**
     * Writes follow one of three paths. During construction without accepted defaults the value is
     * dropped. During construction with accepted defaults it goes through the table with a
     * trailing true flag. After construction it goes straight to the row.
     */
    public void realmSet$multiDevice(int value) {
        // While the proxy is still being built, a value assigned by a field initialiser in Notice
        // reaches this setter; this branch decides whether that value is kept.
        if (proxyState.isUnderConstruction()) {
            // With default values not accepted, the assignment is ignored and the row keeps
            // whatever it already holds.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // Goes through the Table with the row index and a trailing true, unlike the plain Row
            // write used after construction and the false passed by the insert paths.
            row.getTable().setLong(columnInfo.multiDeviceColumn, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().b();
        // The int widens to long, so every int value is stored exactly.
        proxyState.getRow$realm().setLong(columnInfo.multiDeviceColumn, value);
    }

    /**
     * Same read pattern as multiDevice, using the hideMessage column index.
     */
    public boolean realmGet$hideMessage() {
        proxyState.getRealm$realm().b();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.hideMessageColumn);
    }

    /**
     * Same three-way write logic as realmSet$multiDevice, using a boolean column.
     */
    public void realmSet$hideMessage(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.hideMessageColumn, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().b();
        proxyState.getRow$realm().setBoolean(columnInfo.hideMessageColumn, value);
    }

    /**
     * Reads the meMailSound column through the bound row.
     */
    public boolean realmGet$meMailSound() {
        proxyState.getRealm$realm().b();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.meMailSoundColumn);
    }

    /**
     * Same construction and default-value handling as the other setters.
     */
    public void realmSet$meMailSound(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.meMailSoundColumn, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().b();
        proxyState.getRow$realm().setBoolean(columnInfo.meMailSoundColumn, value);
    }

    /**
     * Reads the meApprovalSound column through the bound row.
     */
    public boolean realmGet$meApprovalSound() {
        proxyState.getRealm$realm().b();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.meApprovalSoundColumn);
    }

    /**
     * Same construction and default-value handling as the other setters.
     */
    public void realmSet$meApprovalSound(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.meApprovalSoundColumn, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().b();
        proxyState.getRow$realm().setBoolean(columnInfo.meApprovalSoundColumn, value);
    }

    /**
     * Reads the meWriteSound column through the bound row.
     */
    public boolean realmGet$meWriteSound() {
        proxyState.getRealm$realm().b();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.meWriteSoundColumn);
    }

    /**
     * Same construction and default-value handling as the other setters.
     */
    public void realmSet$meWriteSound(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.meWriteSoundColumn, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().b();
        proxyState.getRow$realm().setBoolean(columnInfo.meWriteSoundColumn, value);
    }

    /**
     * Reads the meScheduleSound column through the bound row.
     */
    public boolean realmGet$meScheduleSound() {
        proxyState.getRealm$realm().b();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.meScheduleSoundColumn);
    }

    /**
     * Same construction and default-value handling as the other setters.
     */
    public void realmSet$meScheduleSound(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.meScheduleSoundColumn, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().b();
        proxyState.getRow$realm().setBoolean(columnInfo.meScheduleSoundColumn, value);
    }

    /**
     * Reads the talkSound column through the bound row.
     */
    public boolean realmGet$talkSound() {
        proxyState.getRealm$realm().b();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.talkSoundColumn);
    }

    /**
     * Same construction and default-value handling as the other setters.
     */
    public void realmSet$talkSound(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.talkSoundColumn, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().b();
        proxyState.getRow$realm().setBoolean(columnInfo.talkSoundColumn, value);
    }

    /**
     * Reads the withSound column through the bound row.
     */
    public boolean realmGet$withSound() {
        proxyState.getRealm$realm().b();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.withSoundColumn);
    }

    /**
     * Same construction and default-value handling as the other setters.
     */
    public void realmSet$withSound(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.withSoundColumn, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().b();
        proxyState.getRow$realm().setBoolean(columnInfo.withSoundColumn, value);
    }

    /**
     * Declares the eight persisted properties in the order of FIELD_NAMES: one INTEGER and seven
     * BOOLEAN.
     */
    @SuppressWarnings("cast")
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 8 matches the count of addPersistedProperty calls that follow; changing one means
        // changing the other.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Notice", 8, 0);
        // The same three flags (false, false, true) are passed for all eight properties. Both JSON
        // readers likewise reject null for each of these fields.
        builder.addPersistedProperty("multiDevice", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("hideMessage", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("meMailSound", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("meApprovalSound", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("meWriteSound", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("meScheduleSound", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("talkSound", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("withSound", RealmFieldType.BOOLEAN, false, false, true);
        return builder.build();
    }

    /**
     * Returns the instance built at class load; no new schema object is created per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Creates a fresh NoticeColumnInfo each call; the given schema info must contain a "Notice"
     * object schema.
     */
    public static NoticeColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new NoticeColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "Notice";
    }

    /**
     * The shared unmodifiable list; attempts to add to or remove from it throw
     * UnsupportedOperationException.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Obtains a Notice from the realm before reading any key, then sets only the keys present in
     * json. An absent key leaves that field as the obtained object holds it. The update argument
     * is not read in this body.
     */
    public static Notice createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Done before validation, so a later null or badly typed value throws after this object
        // has been obtained.
        Notice obj = realm.a(Notice.class, true, Collections.<String>emptyList());

        final NoticeRealmProxyInterface objProxy = (NoticeRealmProxyInterface) obj;
        // has() is checked first so a missing key is skipped; only a key present with a JSON null
        // is rejected.
        if (json.has("multiDevice")) {
            // All eight fields are primitives, so an explicit null cannot be stored and is
            // rejected with IllegalArgumentException rather than a JSONException.
            if (json.isNull("multiDevice")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'multiDevice' to null.");
            } else {
                // org.json's getInt accepts a number or a numeric string and throws JSONException
                // for other values.
                objProxy.realmSet$multiDevice((int) json.getInt("multiDevice"));
            }
        }
        if (json.has("hideMessage")) {
            if (json.isNull("hideMessage")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'hideMessage' to null.");
            } else {
                // org.json's getBoolean also accepts the strings "true" and "false",
                // case-insensitive, and throws JSONException for anything else.
                objProxy.realmSet$hideMessage((boolean) json.getBoolean("hideMessage"));
            }
        }
        if (json.has("meMailSound")) {
            if (json.isNull("meMailSound")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'meMailSound' to null.");
            } else {
                objProxy.realmSet$meMailSound((boolean) json.getBoolean("meMailSound"));
            }
        }
        if (json.has("meApprovalSound")) {
            if (json.isNull("meApprovalSound")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'meApprovalSound' to null.");
            } else {
                objProxy.realmSet$meApprovalSound((boolean) json.getBoolean("meApprovalSound"));
            }
        }
        if (json.has("meWriteSound")) {
            if (json.isNull("meWriteSound")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'meWriteSound' to null.");
            } else {
                objProxy.realmSet$meWriteSound((boolean) json.getBoolean("meWriteSound"));
            }
        }
        if (json.has("meScheduleSound")) {
            if (json.isNull("meScheduleSound")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'meScheduleSound' to null.");
            } else {
                objProxy.realmSet$meScheduleSound((boolean) json.getBoolean("meScheduleSound"));
            }
        }
        if (json.has("talkSound")) {
            if (json.isNull("talkSound")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'talkSound' to null.");
            } else {
                objProxy.realmSet$talkSound((boolean) json.getBoolean("talkSound"));
            }
        }
        if (json.has("withSound")) {
            if (json.isNull("withSound")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'withSound' to null.");
            } else {
                objProxy.realmSet$withSound((boolean) json.getBoolean("withSound"));
            }
        }
        return obj;
    }

    /**
     * Streams one JSON object into a plain, unbound Notice, then hands it to copyToRealm. Unknown
     * keys are skipped. If a name appears twice, the later value wins because each match calls the
     * setter again.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static Notice createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // An ordinary Notice instance rather than a realm-backed one, so the setters below just
        // fill its fields until the copy at the end.
        Notice obj = new Notice();
        final NoticeRealmProxyInterface objProxy = (NoticeRealmProxyInterface) obj;
        // The reader must sit just before an object's opening brace; any other token makes
        // beginObject throw.
        reader.beginObject();
        // The loop runs until the closing brace, after reading each name and exactly one value per
        // pass, which keeps the reader in step.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("multiDevice")) {
                // Peeking lets a JSON null be told apart from a real value before a typed next
                // call is made.
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing, so the reader is left positioned
                    // after this value.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'multiDevice' to null.");
                } else {
                    // Android's JsonReader.nextInt throws NumberFormatException when the value is
                    // not a number that fits in an int, for example 2.5.
                    objProxy.realmSet$multiDevice((int) reader.nextInt());
                }
            } else if (name.equals("hideMessage")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'hideMessage' to null.");
                } else {
                    objProxy.realmSet$hideMessage((boolean) reader.nextBoolean());
                }
            } else if (name.equals("meMailSound")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'meMailSound' to null.");
                } else {
                    objProxy.realmSet$meMailSound((boolean) reader.nextBoolean());
                }
            } else if (name.equals("meApprovalSound")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'meApprovalSound' to null.");
                } else {
                    objProxy.realmSet$meApprovalSound((boolean) reader.nextBoolean());
                }
            } else if (name.equals("meWriteSound")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'meWriteSound' to null.");
                } else {
                    objProxy.realmSet$meWriteSound((boolean) reader.nextBoolean());
                }
            } else if (name.equals("meScheduleSound")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'meScheduleSound' to null.");
                } else {
                    objProxy.realmSet$meScheduleSound((boolean) reader.nextBoolean());
                }
            } else if (name.equals("talkSound")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'talkSound' to null.");
                } else {
                    objProxy.realmSet$talkSound((boolean) reader.nextBoolean());
                }
            } else if (name.equals("withSound")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'withSound' to null.");
                } else {
                    objProxy.realmSet$withSound((boolean) reader.nextBoolean());
                }
            } else {
                // A name that matches none of the eight fields has its value, including any nested
                // object or array, consumed and ignored.
                reader.skipValue();
            }
        }
        // Consumes the closing brace; it must follow the loop so the reader ends just past this
        // object.
        reader.endObject();
        // The result is whatever copyToRealm returns, not obj itself.
        return realm.copyToRealm(obj);
    }

    /**
     * Reuses rather than copies where possible. An object already bound to a realm at the same
     * path is returned as is. An object found in cache is returned from there. Anything else goes
     * through copy.
     */
    public static Notice copyOrUpdate(Realm realm, Notice object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Only proxies bound to some realm enter this check; plain Notice instances and unbound
        // proxies skip it.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            // A mismatch in c between the two realms is rejected with the cross-thread message
            // below before any path comparison.
            if (otherRealm.c != realm.c) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                        " threads cannot be copied into this Realm instance.");
            }
            // Same path means the object already lives in the target realm, so no new object is
            // made.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their copies, so an object met twice in one copy pass
        // yields the same copy.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        Notice realmObject = null;
        if (cachedRealmObject != null) {
            realmObject = (Notice) cachedRealmObject;
        } else {
            realmObject = copy(realm, object, update, cache);
        }
        return realmObject;
    }

    /**
     * Gets a new Notice from the realm and fills all eight fields from the source's getters. The
     * source may be an unbound Notice or a proxy bound to another realm.
     */
    public static Notice copy(Realm realm, Notice newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // A cache hit returns the earlier copy without reading the source again.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Notice) cachedRealmObject;
        } else {
            Notice realmObject = realm.a(Notice.class, false, Collections.<String>emptyList());
            // The new object is put in the cache before its fields are filled, so any re-entry for
            // the same source during the copy finds it.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            final NoticeRealmProxyInterface realmObjectSource = (NoticeRealmProxyInterface) newObject;
            final NoticeRealmProxyInterface realmObjectCopy = (NoticeRealmProxyInterface) realmObject;
            // Each line pairs a getter on the source with the matching setter on the copy; a new
            // field needs a line here too.
            realmObjectCopy.realmSet$multiDevice(realmObjectSource.realmGet$multiDevice());
            realmObjectCopy.realmSet$hideMessage(realmObjectSource.realmGet$hideMessage());
            realmObjectCopy.realmSet$meMailSound(realmObjectSource.realmGet$meMailSound());
            realmObjectCopy.realmSet$meApprovalSound(realmObjectSource.realmGet$meApprovalSound());
            realmObjectCopy.realmSet$meWriteSound(realmObjectSource.realmGet$meWriteSound());
            realmObjectCopy.realmSet$meScheduleSound(realmObjectSource.realmGet$meScheduleSound());
            realmObjectCopy.realmSet$talkSound(realmObjectSource.realmGet$talkSound());
            realmObjectCopy.realmSet$withSound(realmObjectSource.realmGet$withSound());
            return realmObject;
        }
    }

    /**
     * Writes one object to the Notice table and returns its row index. A proxy already bound to
     * this realm's path returns its existing index with nothing written. Unlike the iterator
     * overload, cache is not consulted first, so each call on an unbound object adds a row.
     */
    public static long insert(Realm realm, Notice object, Map<RealmModel, Long> cache) {
        // Path equality is the only test of belonging here; there is no check of c as in
        // copyOrUpdate.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        // The table and column info are looked up per call here, but once per batch in the
        // iterator overload.
        Table table = realm.a(Notice.class);
        long tableNativePtr = table.getNativePtr();
        NoticeColumnInfo columnInfo = (NoticeColumnInfo) realm.getSchema().c(Notice.class);
        // The row is created empty and its index recorded in cache before the columns are written.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        // Each column is written by raw table pointer and row index with a trailing false, unlike
        // the true passed while a proxy is under construction.
        Table.nativeSetLong(tableNativePtr, columnInfo.multiDeviceColumn, rowIndex, ((NoticeRealmProxyInterface) object).realmGet$multiDevice(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.hideMessageColumn, rowIndex, ((NoticeRealmProxyInterface) object).realmGet$hideMessage(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.meMailSoundColumn, rowIndex, ((NoticeRealmProxyInterface) object).realmGet$meMailSound(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.meApprovalSoundColumn, rowIndex, ((NoticeRealmProxyInterface) object).realmGet$meApprovalSound(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.meWriteSoundColumn, rowIndex, ((NoticeRealmProxyInterface) object).realmGet$meWriteSound(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.meScheduleSoundColumn, rowIndex, ((NoticeRealmProxyInterface) object).realmGet$meScheduleSound(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.talkSoundColumn, rowIndex, ((NoticeRealmProxyInterface) object).realmGet$talkSound(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.withSoundColumn, rowIndex, ((NoticeRealmProxyInterface) object).realmGet$withSound(), false);
        return rowIndex;
    }

    /**
     * Batch form of insert: one table and column-info lookup, then one pass over the iterator.
     * Every object must be a Notice, since the cast on each element throws ClassCastException
     * otherwise.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.a(Notice.class);
        long tableNativePtr = table.getNativePtr();
        // Fetched once before the loop and shared by every row written in this batch.
        NoticeColumnInfo columnInfo = (NoticeColumnInfo) realm.getSchema().c(Notice.class);
        Notice object = null;
        while (objects.hasNext()) {
            object = (Notice) objects.next();
            // Objects already in cache, whether from earlier in this iterator or an earlier call
            // sharing the map, are skipped. Map lookup uses Notice equality, which for proxies
            // means the same path, table and row.
            if(!cache.containsKey(object)) {
                // A proxy already in this realm gets its existing row index recorded, so later
                // lookups still resolve, and no row is written.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // The same create-then-record-then-write order as the single-object insert.
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.multiDeviceColumn, rowIndex, ((NoticeRealmProxyInterface) object).realmGet$multiDevice(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.hideMessageColumn, rowIndex, ((NoticeRealmProxyInterface) object).realmGet$hideMessage(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.meMailSoundColumn, rowIndex, ((NoticeRealmProxyInterface) object).realmGet$meMailSound(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.meApprovalSoundColumn, rowIndex, ((NoticeRealmProxyInterface) object).realmGet$meApprovalSound(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.meWriteSoundColumn, rowIndex, ((NoticeRealmProxyInterface) object).realmGet$meWriteSound(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.meScheduleSoundColumn, rowIndex, ((NoticeRealmProxyInterface) object).realmGet$meScheduleSound(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.talkSoundColumn, rowIndex, ((NoticeRealmProxyInterface) object).realmGet$talkSound(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.withSoundColumn, rowIndex, ((NoticeRealmProxyInterface) object).realmGet$withSound(), false);
            }
        }
    }

    /**
     * Follows exactly the steps of insert(Realm, Notice, Map): a new row per unbound object, with
     * no search for an existing row to update.
     */
    public static long insertOrUpdate(Realm realm, Notice object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.a(Notice.class);
        long tableNativePtr = table.getNativePtr();
        NoticeColumnInfo columnInfo = (NoticeColumnInfo) realm.getSchema().c(Notice.class);
        // No existing row is looked up; each unbound object gets a new row.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.multiDeviceColumn, rowIndex, ((NoticeRealmProxyInterface) object).realmGet$multiDevice(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.hideMessageColumn, rowIndex, ((NoticeRealmProxyInterface) object).realmGet$hideMessage(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.meMailSoundColumn, rowIndex, ((NoticeRealmProxyInterface) object).realmGet$meMailSound(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.meApprovalSoundColumn, rowIndex, ((NoticeRealmProxyInterface) object).realmGet$meApprovalSound(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.meWriteSoundColumn, rowIndex, ((NoticeRealmProxyInterface) object).realmGet$meWriteSound(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.meScheduleSoundColumn, rowIndex, ((NoticeRealmProxyInterface) object).realmGet$meScheduleSound(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.talkSoundColumn, rowIndex, ((NoticeRealmProxyInterface) object).realmGet$talkSound(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.withSoundColumn, rowIndex, ((NoticeRealmProxyInterface) object).realmGet$withSound(), false);
        return rowIndex;
    }

    /**
     * Same loop as the iterator form of insert: one lookup of table and column info, cache-based
     * skipping, and existing index reuse for proxies bound to this realm's path.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.a(Notice.class);
        long tableNativePtr = table.getNativePtr();
        NoticeColumnInfo columnInfo = (NoticeColumnInfo) realm.getSchema().c(Notice.class);
        Notice object = null;
        while (objects.hasNext()) {
            object = (Notice) objects.next();
            // Objects already recorded in cache are not written again in this pass.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.multiDeviceColumn, rowIndex, ((NoticeRealmProxyInterface) object).realmGet$multiDevice(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.hideMessageColumn, rowIndex, ((NoticeRealmProxyInterface) object).realmGet$hideMessage(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.meMailSoundColumn, rowIndex, ((NoticeRealmProxyInterface) object).realmGet$meMailSound(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.meApprovalSoundColumn, rowIndex, ((NoticeRealmProxyInterface) object).realmGet$meApprovalSound(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.meWriteSoundColumn, rowIndex, ((NoticeRealmProxyInterface) object).realmGet$meWriteSound(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.meScheduleSoundColumn, rowIndex, ((NoticeRealmProxyInterface) object).realmGet$meScheduleSound(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.talkSoundColumn, rowIndex, ((NoticeRealmProxyInterface) object).realmGet$talkSound(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.withSoundColumn, rowIndex, ((NoticeRealmProxyInterface) object).realmGet$withSound(), false);
            }
        }
    }

    /**
     * Builds a plain Notice holding the source's values, bounded by depth. Returns null when
     * currentDepth exceeds maxDepth or the source is null. cache keeps one copy per source along
     * with the shallowest depth it was filled at.
     */
    public static Notice createDetachedCopy(Notice realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Example: with maxDepth 0, a call at depth 0 makes a copy and a call at depth 1 returns
        // null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache key is the source object, so one source reached by several routes maps to a
        // single copy.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Notice unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Notice();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A copy already made at the same or a shallower depth is returned unchanged. For
            // example, a copy cached at minDepth 1 is reused as is at depth 1 or 3.
            if (currentDepth >= cachedObject.minDepth) {
                @SuppressWarnings("unchecked")
                Notice unmanagedCopy = (Notice) cachedObject.object;
                return unmanagedCopy;
            }
            // Reached at a shallower depth than before (say 1 after 2), the same instance is
            // reused and refilled below, and minDepth drops to 1.
            unmanagedObject = (Notice) cachedObject.object;
            // Recording the smaller depth stops later calls at depth 1 or deeper from refilling
            // the same copy again.
            cachedObject.minDepth = currentDepth;
        }
        final NoticeRealmProxyInterface unmanagedCopy = (NoticeRealmProxyInterface) unmanagedObject;
        final NoticeRealmProxyInterface realmSource = (NoticeRealmProxyInterface) realmObject;
        // Values are read through the source's getters, so a bound source must be usable for reads
        // at this point.
        unmanagedCopy.realmSet$multiDevice(realmSource.realmGet$multiDevice());
        unmanagedCopy.realmSet$hideMessage(realmSource.realmGet$hideMessage());
        unmanagedCopy.realmSet$meMailSound(realmSource.realmGet$meMailSound());
        unmanagedCopy.realmSet$meApprovalSound(realmSource.realmGet$meApprovalSound());
        unmanagedCopy.realmSet$meWriteSound(realmSource.realmGet$meWriteSound());
        unmanagedCopy.realmSet$meScheduleSound(realmSource.realmGet$meScheduleSound());
        unmanagedCopy.realmSet$talkSound(realmSource.realmGet$talkSound());
        unmanagedCopy.realmSet$withSound(realmSource.realmGet$withSound());

        return unmanagedObject;
    }

    /**
     * Renders all eight fields in schema order. Example: "Notice =
     * proxy[{multiDevice:1},{hideMessage:false},...,{withSound:true}]".
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // A proxy whose row is no longer valid prints a fixed text instead of reading its columns.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Notice = proxy[");
        stringBuilder.append("{multiDevice:");
        stringBuilder.append(realmGet$multiDevice());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hideMessage:");
        stringBuilder.append(realmGet$hideMessage());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{meMailSound:");
        stringBuilder.append(realmGet$meMailSound());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{meApprovalSound:");
        stringBuilder.append(realmGet$meApprovalSound());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{meWriteSound:");
        stringBuilder.append(realmGet$meWriteSound());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{meScheduleSound:");
        stringBuilder.append(realmGet$meScheduleSound());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{talkSound:");
        stringBuilder.append(realmGet$talkSound());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{withSound:");
        stringBuilder.append(realmGet$withSound());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Returns the state set by realm$injectObjectContext, or null if that has not run yet.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the same three parts that equals compares: realm path, table name and row index. Two
     * proxies for one row therefore share a hash whatever their field values.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // Starts from 17 and folds in each part with multiplier 31; a null path or table name
        // contributes 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // XOR of the high and low halves of the 64-bit index. Row 5 gives 5, and row 4294967297
        // (2^32 + 1) gives 1 ^ 1 = 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they share the same class, realm path, table name and row index;
     * field values are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match is required, so a plain Notice never equals a proxy even with the same
        // field values.
        if (o == null || getClass() != o.getClass()) return false;

        NoticeRealmProxy aNotice = (NoticeRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aNotice.proxyState.getRealm$realm().getPath();
        // Null-safe comparison: two null paths count as equal, and a null path never equals a
        // non-null one. The table-name check below follows the same rule.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aNotice.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        //noinspection RedundantIfStatement
        if (proxyState.getRow$realm().getIndex() != aNotice.proxyState.getRow$realm().getIndex()) return false;

        // Reached only when path, table name and row index all match.
        return true;
    }

}
