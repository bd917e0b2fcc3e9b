/*
 * Stores a color-settings record of four nullable strings and one required boolean in a Realm
 * table, and routes reads and writes of those fields through a bound table row. A nested
 * column-info type resolves each field's column index from the schema by name, and the getters and
 * setters then use those indexes on the row held in proxyState. Setters take a separate path while
 * the object is still under construction, where they may write default values or ignore them.
 * Static helpers describe the expected schema, build objects from a JSONObject or a streaming
 * JsonReader, copy objects into a Realm, insert rows straight into the native table, and make
 * detached copies up to a depth limit. Equality and hashing use the Realm path, table name and row
 * index, not the field values.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.norrerio.hantalk.realm.bean.ChatRoomColorInfo;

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
 * Instances are tied to one table row through proxyState and columnInfo. Both stay null until
 * realm$injectObjectContext runs, and every accessor dereferences them.
 */
public class ChatRoomColorInfoRealmProxy extends ChatRoomColorInfo
        implements RealmObjectProxy, ChatRoomColorInfoRealmProxyInterface {

    /**
     * Caches the column index of each persisted field, looked up by name in the
     * "ChatRoomColorInfo" object schema. The count passed to super matches the five fields, and
     * each name must match the one used in createExpectedObjectSchemaInfo.
     */
    static final class ChatRoomColorInfoColumnInfo extends ColumnInfo {
        long backgroundIndex;
        long systemIndex;
        long dateIndex;
        long watermarkIndex;
        long isSingleSettingIndex;

        ChatRoomColorInfoColumnInfo(OsSchemaInfo schemaInfo) {
            super(5);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ChatRoomColorInfo");
            this.backgroundIndex = a("background", objectSchemaInfo);
            this.systemIndex = a("system", objectSchemaInfo);
            this.dateIndex = a("date", objectSchemaInfo);
            this.watermarkIndex = a("watermark", objectSchemaInfo);
            this.isSingleSettingIndex = a("isSingleSetting", objectSchemaInfo);
        }

        /**
         * Copies each of the five indexes from src to dst. Both casts throw ClassCastException
         * unless both arguments are this column-info type. A new field needs its own line here, or
         * dst keeps a stale index for it.
         */
        @Override
        protected final void a(ColumnInfo src, ColumnInfo dst) {
            final ChatRoomColorInfoColumnInfo srcInfo = (ChatRoomColorInfoColumnInfo) src;
            final ChatRoomColorInfoColumnInfo dstInfo = (ChatRoomColorInfoColumnInfo) dst;
            dstInfo.backgroundIndex = srcInfo.backgroundIndex;
            dstInfo.systemIndex = srcInfo.systemIndex;
            dstInfo.dateIndex = srcInfo.dateIndex;
            dstInfo.watermarkIndex = srcInfo.watermarkIndex;
            dstInfo.isSingleSettingIndex = srcInfo.isSingleSettingIndex;
        }
    }

    /**
     * Built once when the class loads. It does not read FIELD_NAMES, so it does not matter that
     * the static block below runs after it.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set only by realm$injectObjectContext. It holds the indexes for the Realm that owns this
     * object's row.
     */
    private ChatRoomColorInfoColumnInfo columnInfo;
    private ProxyState<ChatRoomColorInfo> proxyState;
    /**
     * Lists the persisted field names in schema order. The list is wrapped as unmodifiable, so
     * callers of getFieldNames cannot change it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<>();
        fieldNames.add("background");
        fieldNames.add("system");
        fieldNames.add("date");
        fieldNames.add("watermark");
        fieldNames.add("isSingleSetting");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * proxyState is dereferenced here, so realm$injectObjectContext must already have run. Ending
     * construction moves the setters off their under-construction branch and onto the normal write
     * path.
     */
    ChatRoomColorInfoRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // A second call returns at once, so the state set up by the first injection is never
        // replaced.
        if (this.proxyState != null) {
            return;
        }

        // Takes the column info, row, default-value flag and excluded fields from the per-thread
        // object context. The column info and row must belong to this class's table for the later
        // index lookups to hit the right columns.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (ChatRoomColorInfoColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<ChatRoomColorInfo>(this);
        proxyState.setRealm$realm(context.a());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$background() {
        proxyState.getRealm$realm().b();
        // The column is optional in the schema, so a stored null comes back as null rather than an
        // empty string.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.backgroundIndex);
    }

    @Override
    public void realmSet$background(String value) {
        // While the object is being built, a value arrives from the model's own initialisation. If
        // defaults are not accepted it is dropped, so the row keeps what it already holds.
        // Otherwise it is written through the Table with the final flag true, which marks it as a
        // default value.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.backgroundIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.backgroundIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().b();
        // background is nullable, so null is stored as an explicit null instead of being rejected.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.backgroundIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.backgroundIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$system() {
        proxyState.getRealm$realm().b();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.systemIndex);
    }

    @Override
    public void realmSet$system(String value) {
        // Same two-phase write as background: a default is written or dropped during construction,
        // and a normal write happens afterwards.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.systemIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.systemIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().b();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.systemIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.systemIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$date() {
        proxyState.getRealm$realm().b();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.dateIndex);
    }

    @Override
    public void realmSet$date(String value) {
        // Same pattern for date. The value is stored as a plain string, with no parsing or format
        // check.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dateIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.dateIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().b();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dateIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.dateIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$watermark() {
        proxyState.getRealm$realm().b();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.watermarkIndex);
    }

    @Override
    public void realmSet$watermark(String value) {
        // Same pattern for watermark, with null written as an explicit null on both paths.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.watermarkIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.watermarkIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().b();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.watermarkIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.watermarkIndex, value);
    }

    @Override
    public boolean realmGet$isSingleSetting() {
        proxyState.getRealm$realm().b();
        // isSingleSetting is a required column, so the row always holds a boolean here and no null
        // case exists.
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isSingleSettingIndex);
    }

    @Override
    public void realmSet$isSingleSetting(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // A primitive boolean cannot be null, so unlike the string setters there is no null
            // branch.
            row.getTable().setBoolean(columnInfo.isSingleSettingIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().b();
        proxyState.getRow$realm().setBoolean(columnInfo.isSingleSettingIndex, value);
    }

    @SuppressWarnings("cast")
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The builder takes the class name, 5 persisted properties and 0 computed ones. The three
        // flags on each property are primary key, indexed and required. Only isSingleSetting is
        // required, and no field is a primary key or indexed.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("ChatRoomColorInfo", 5, 0);
        builder.addPersistedProperty("background", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("system", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("date", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("watermark", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("isSingleSetting", RealmFieldType.BOOLEAN, false, false, true);
        return builder.build();
    }

    /**
     * Returns the one instance built at class load, not a new description.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a fresh index lookup against the given schema each call, so the indexes reflect that
     * schema rather than any earlier one.
     */
    public static ChatRoomColorInfoColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ChatRoomColorInfoColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "ChatRoomColorInfo";
    }

    /**
     * Returns the shared unmodifiable list, so callers cannot reorder or extend it.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    @SuppressWarnings("cast")
    public static ChatRoomColorInfo createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // A key missing from json leaves that field as it was. A string key holding JSON null sets
        // the field to null. For example, {"background":"red","isSingleSetting":true} sets only
        // those two fields.
        ChatRoomColorInfo obj = realm.a(ChatRoomColorInfo.class, true, Collections.<String>emptyList());
        final ChatRoomColorInfoRealmProxyInterface objProxy = (ChatRoomColorInfoRealmProxyInterface) obj;
        if (json.has("background")) {
            if (json.isNull("background")) {
                objProxy.realmSet$background(null);
            } else {
                objProxy.realmSet$background((String) json.getString("background"));
            }
        }
        if (json.has("system")) {
            if (json.isNull("system")) {
                objProxy.realmSet$system(null);
            } else {
                objProxy.realmSet$system((String) json.getString("system"));
            }
        }
        if (json.has("date")) {
            if (json.isNull("date")) {
                objProxy.realmSet$date(null);
            } else {
                objProxy.realmSet$date((String) json.getString("date"));
            }
        }
        if (json.has("watermark")) {
            if (json.isNull("watermark")) {
                objProxy.realmSet$watermark(null);
            } else {
                objProxy.realmSet$watermark((String) json.getString("watermark"));
            }
        }
        if (json.has("isSingleSetting")) {
            if (json.isNull("isSingleSetting")) {
                // By this point, any string fields present in json have already been written to
                // obj, so the exception is thrown after partial writes.
                throw new IllegalArgumentException("Trying to set non-nullable field 'isSingleSetting' to null.");
            } else {
                objProxy.realmSet$isSingleSetting((boolean) json.getBoolean("isSingleSetting"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    @TargetApi(11)
    public static ChatRoomColorInfo createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Unlike the JSONObject variant, this builds an unmanaged object first and copies it into
        // the Realm only once the whole JSON object has been read.
        ChatRoomColorInfo obj = new ChatRoomColorInfo();
        final ChatRoomColorInfoRealmProxyInterface objProxy = (ChatRoomColorInfoRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("background")) {
                // The null token must be consumed with skipValue, or the next nextName call would
                // fail on an unread value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$background(null);
                } else {
                    objProxy.realmSet$background((String) reader.nextString());
                }
            } else if (name.equals("system")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$system(null);
                } else {
                    objProxy.realmSet$system((String) reader.nextString());
                }
            } else if (name.equals("date")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$date(null);
                } else {
                    objProxy.realmSet$date((String) reader.nextString());
                }
            } else if (name.equals("watermark")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$watermark(null);
                } else {
                    objProxy.realmSet$watermark((String) reader.nextString());
                }
            } else if (name.equals("isSingleSetting")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // The null is consumed before throwing, but copyToRealm is never reached, so
                    // nothing from this stream reaches the Realm.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isSingleSetting' to null.");
                } else {
                    objProxy.realmSet$isSingleSetting((boolean) reader.nextBoolean());
                }
            } else {
                // Keys not in the schema are ignored. skipValue also passes over a nested object
                // or array in full.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The caller gets the managed copy, not the unmanaged obj filled above.
        return realm.copyToRealm(obj);
    }

    public static ChatRoomColorInfo copyOrUpdate(Realm realm, ChatRoomColorInfo object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // An object already managed by a Realm goes through two checks. A mismatch in c between
        // its Realm and this one raises IllegalArgumentException. An object from the same Realm
        // path is returned unchanged. One managed by a Realm at a different path falls through and
        // is copied.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            if (otherRealm.c != realm.c) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to its copy, so an object reached more than once
        // during one copy produces a single copy.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ChatRoomColorInfo) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * The cache is checked again here because copy can also be called directly, not only through
     * copyOrUpdate.
     */
    public static ChatRoomColorInfo copy(Realm realm, ChatRoomColorInfo newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy realmObjectProxy = cache.get(newObject);
        if (realmObjectProxy != null) {
            return (ChatRoomColorInfo) realmObjectProxy;
        }

        ChatRoomColorInfo realmObject = realm.a(ChatRoomColorInfo.class, false, Collections.<String>emptyList());
        // The copy is registered before its fields are filled, so any later lookup of the same
        // source during this copy finds it.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ChatRoomColorInfoRealmProxyInterface realmObjectSource = (ChatRoomColorInfoRealmProxyInterface) newObject;
        ChatRoomColorInfoRealmProxyInterface realmObjectCopy = (ChatRoomColorInfoRealmProxyInterface) realmObject;

        realmObjectCopy.realmSet$background(realmObjectSource.realmGet$background());
        realmObjectCopy.realmSet$system(realmObjectSource.realmGet$system());
        realmObjectCopy.realmSet$date(realmObjectSource.realmGet$date());
        realmObjectCopy.realmSet$watermark(realmObjectSource.realmGet$watermark());
        // The boolean is copied even when false, so the copy never keeps a different value for it.
        realmObjectCopy.realmSet$isSingleSetting(realmObjectSource.realmGet$isSingleSetting());
        return realmObject;
    }

    /**
     * An object already managed at this Realm's path is not written again; its existing row index
     * is returned.
     */
    public static long insert(Realm realm, ChatRoomColorInfo object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.a(ChatRoomColorInfo.class);
        long tableNativePtr = table.getNativePtr();
        ChatRoomColorInfoColumnInfo columnInfo = (ChatRoomColorInfoColumnInfo) realm.getSchema().c(ChatRoomColorInfo.class);
        // This class has no primary key, so every object that reaches this point gets a new row.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$background = ((ChatRoomColorInfoRealmProxyInterface) object).realmGet$background();
        // A null string is skipped rather than written, leaving that column as the new row holds
        // it. The final false on the native setters marks each write as an ordinary value, not a
        // default.
        if (realmGet$background != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.backgroundIndex, rowIndex, realmGet$background, false);
        }
        String realmGet$system = ((ChatRoomColorInfoRealmProxyInterface) object).realmGet$system();
        if (realmGet$system != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.systemIndex, rowIndex, realmGet$system, false);
        }
        String realmGet$date = ((ChatRoomColorInfoRealmProxyInterface) object).realmGet$date();
        if (realmGet$date != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dateIndex, rowIndex, realmGet$date, false);
        }
        String realmGet$watermark = ((ChatRoomColorInfoRealmProxyInterface) object).realmGet$watermark();
        if (realmGet$watermark != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.watermarkIndex, rowIndex, realmGet$watermark, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isSingleSettingIndex, rowIndex, ((ChatRoomColorInfoRealmProxyInterface) object).realmGet$isSingleSetting(), false);
        return rowIndex;
    }

    /**
     * The table, native pointer and column info are looked up once for the whole batch instead of
     * once per object.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.a(ChatRoomColorInfo.class);
        long tableNativePtr = table.getNativePtr();
        ChatRoomColorInfoColumnInfo columnInfo = (ChatRoomColorInfoColumnInfo) realm.getSchema().c(ChatRoomColorInfo.class);
        ChatRoomColorInfo object = null;
        while (objects.hasNext()) {
            object = (ChatRoomColorInfo) objects.next();
            // Objects already in the cache are skipped, so one object that appears twice in the
            // iterator produces one row.
            if(!cache.containsKey(object)) {
                // Objects already managed at this Realm's path are recorded with their existing
                // row index and get no new row.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                String realmGet$background = ((ChatRoomColorInfoRealmProxyInterface) object).realmGet$background();
                if (realmGet$background != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.backgroundIndex, rowIndex, realmGet$background, false);
                }
                String realmGet$system = ((ChatRoomColorInfoRealmProxyInterface) object).realmGet$system();
                if (realmGet$system != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.systemIndex, rowIndex, realmGet$system, false);
                }
                String realmGet$date = ((ChatRoomColorInfoRealmProxyInterface) object).realmGet$date();
                if (realmGet$date != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.dateIndex, rowIndex, realmGet$date, false);
                }
                String realmGet$watermark = ((ChatRoomColorInfoRealmProxyInterface) object).realmGet$watermark();
                if (realmGet$watermark != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.watermarkIndex, rowIndex, realmGet$watermark, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isSingleSettingIndex, rowIndex, ((ChatRoomColorInfoRealmProxyInterface) object).realmGet$isSingleSetting(), false);
            }
        }
    }

    /**
     * Differs from insert only in writing an explicit null for each null string, instead of
     * skipping that column. With no primary key there is no existing row to match, so an unmanaged
     * object still gets a new row.
     */
    public static long insertOrUpdate(Realm realm, ChatRoomColorInfo object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.a(ChatRoomColorInfo.class);
        long tableNativePtr = table.getNativePtr();
        ChatRoomColorInfoColumnInfo columnInfo = (ChatRoomColorInfoColumnInfo) realm.getSchema().c(ChatRoomColorInfo.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$background = ((ChatRoomColorInfoRealmProxyInterface) object).realmGet$background();
        if (realmGet$background != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.backgroundIndex, rowIndex, realmGet$background, false);
        } else {
            // The explicit null makes the stored value match the source even if the column held
            // something else.
            Table.nativeSetNull(tableNativePtr, columnInfo.backgroundIndex, rowIndex, false);
        }
        String realmGet$system = ((ChatRoomColorInfoRealmProxyInterface) object).realmGet$system();
        if (realmGet$system != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.systemIndex, rowIndex, realmGet$system, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.systemIndex, rowIndex, false);
        }
        String realmGet$date = ((ChatRoomColorInfoRealmProxyInterface) object).realmGet$date();
        if (realmGet$date != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dateIndex, rowIndex, realmGet$date, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dateIndex, rowIndex, false);
        }
        String realmGet$watermark = ((ChatRoomColorInfoRealmProxyInterface) object).realmGet$watermark();
        if (realmGet$watermark != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.watermarkIndex, rowIndex, realmGet$watermark, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.watermarkIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isSingleSettingIndex, rowIndex, ((ChatRoomColorInfoRealmProxyInterface) object).realmGet$isSingleSetting(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate. It shares the cache and same-path rules of the batch insert,
     * and writes nulls like the single-object insertOrUpdate.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.a(ChatRoomColorInfo.class);
        long tableNativePtr = table.getNativePtr();
        ChatRoomColorInfoColumnInfo columnInfo = (ChatRoomColorInfoColumnInfo) realm.getSchema().c(ChatRoomColorInfo.class);
        ChatRoomColorInfo object = null;
        while (objects.hasNext()) {
            object = (ChatRoomColorInfo) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                String realmGet$background = ((ChatRoomColorInfoRealmProxyInterface) object).realmGet$background();
                if (realmGet$background != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.backgroundIndex, rowIndex, realmGet$background, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.backgroundIndex, rowIndex, false);
                }
                String realmGet$system = ((ChatRoomColorInfoRealmProxyInterface) object).realmGet$system();
                if (realmGet$system != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.systemIndex, rowIndex, realmGet$system, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.systemIndex, rowIndex, false);
                }
                String realmGet$date = ((ChatRoomColorInfoRealmProxyInterface) object).realmGet$date();
                if (realmGet$date != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.dateIndex, rowIndex, realmGet$date, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dateIndex, rowIndex, false);
                }
                String realmGet$watermark = ((ChatRoomColorInfoRealmProxyInterface) object).realmGet$watermark();
                if (realmGet$watermark != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.watermarkIndex, rowIndex, realmGet$watermark, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.watermarkIndex, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isSingleSettingIndex, rowIndex, ((ChatRoomColorInfoRealmProxyInterface) object).realmGet$isSingleSetting(), false);
            }
        }
    }

    /**
     * Returns null when the object is null or currentDepth exceeds maxDepth. For example, with
     * maxDepth 0 a call at depth 0 copies, while a call at depth 1 returns null.
     */
    public static ChatRoomColorInfo createDetachedCopy(ChatRoomColorInfo realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ChatRoomColorInfo unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new ChatRoomColorInfo();
            // The entry records the depth at which this object was first copied. Later visits
            // compare their depth against that value.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // For example, an object cached at minDepth 1 and met again at depth 2 reuses the
                // cached copy, since 2 >= 1.
                return (ChatRoomColorInfo) cachedObject.object;
            }
            unmanagedObject = (ChatRoomColorInfo) cachedObject.object;
            // If it was cached at minDepth 2 and is now met at depth 1, the same unmanaged object
            // is filled again and minDepth becomes 1.
            cachedObject.minDepth = currentDepth;
        }
        ChatRoomColorInfoRealmProxyInterface unmanagedCopy = (ChatRoomColorInfoRealmProxyInterface) unmanagedObject;
        ChatRoomColorInfoRealmProxyInterface realmSource = (ChatRoomColorInfoRealmProxyInterface) realmObject;

        unmanagedCopy.realmSet$background(realmSource.realmGet$background());
        unmanagedCopy.realmSet$system(realmSource.realmGet$system());
        unmanagedCopy.realmSet$date(realmSource.realmGet$date());
        unmanagedCopy.realmSet$watermark(realmSource.realmGet$watermark());
        unmanagedCopy.realmSet$isSingleSetting(realmSource.realmGet$isSingleSetting());

        return unmanagedObject;
    }

    /**
     * Returns null until realm$injectObjectContext has run.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Two proxies are equal when they point at the same row index of the same table in the Realm
     * at the same path; field values are never compared. The getClass check means a plain
     * ChatRoomColorInfo is never equal to a proxy.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        io.realm.ChatRoomColorInfoRealmProxy aCChatRoomColorInfo = (io.realm.ChatRoomColorInfoRealmProxy)o;

        final io.realm.BaseRealm realm = proxyState.getRealm$realm();
        final io.realm.BaseRealm otherRealm = aCChatRoomColorInfo.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        // A null path is equal only to another null path.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aCChatRoomColorInfo.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getIndex() != aCChatRoomColorInfo.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

    /**
     * Built from the same three parts as equals, so equal proxies hash alike. The row index is
     * folded to an int; for example, row 4294967297 gives 4294967297 ^ 1 = 4294967296, which casts
     * to 0.
     */
    @Override
    public int hashCode() {
        String path = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((path != null) ? path.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // A row that is no longer valid cannot be read, so this check comes before any getter is
        // called.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // For example, background "red", true and the rest null gives ChatRoomColorInfo =
        // proxy[{background:red},{system:null},{date:null},{watermark:null},{isSingleSetting:true}].
        StringBuilder stringBuilder = new StringBuilder("ChatRoomColorInfo = proxy[");
        {
            stringBuilder.append("{background:");
            // A null string prints as the literal text null. Each non-null string is read from the
            // row twice, once for the test and once to append.
            stringBuilder.append(realmGet$background() != null ? realmGet$background() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{system:");
            stringBuilder.append(realmGet$system() != null ? realmGet$system() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{date:");
            stringBuilder.append(realmGet$date() != null ? realmGet$date() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{watermark:");
            stringBuilder.append(realmGet$watermark() != null ? realmGet$watermark() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{isSingleSetting:");
            stringBuilder.append(realmGet$isSingleSetting());
            stringBuilder.append("}");
        }
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

}
