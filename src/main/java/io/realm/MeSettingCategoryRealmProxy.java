/*
 * Maps the MeSettingCategory model onto a Realm table with five nullable string columns, keyed by
 * ServiceType. Accessor pairs read and write a bound Row through the shared proxyState and
 * columnInfo fields. realm$injectObjectContext fills those fields from the thread-local
 * BaseRealm.objectContext, so that context must be set before a proxy is constructed and cleared
 * afterwards. Static helpers move data in: copyOrUpdate chooses between copy (new row) and update
 * (existing row matched by key), the JSON readers build or locate rows, and the insert and
 * insertOrUpdate families write straight to native columns while recording row indices in a
 * caller-supplied cache. createDetachedCopy goes the other way and produces an unmanaged
 * MeSettingCategory.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.norrerio.hantalk.realm.bean.MeSettingCategory;

import io.realm.exceptions.RealmException;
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
 * Managed view of one MeSettingCategory row. Every getter and setter goes to that row instead of
 * the inherited fields, and identity in equals and hashCode is the realm path, table name and row
 * index.
 */
public class MeSettingCategoryRealmProxy extends MeSettingCategory
        implements MeSettingCategoryRealmProxyInterface, RealmObjectProxy {

    /**
     * Holds the column indices of the five properties as they sit in the opened schema, so
     * accessors can index rows without looking names up.
     */
    static final class MeSettingCategoryColumnInfo extends ColumnInfo {
        long bizSystemCodeIndex;
        long isUseIndex;
        long serviceNameIndex;
        long serviceTypeIndex;
        long sortKeyIndex;

        MeSettingCategoryColumnInfo(OsSchemaInfo schemaInfo) {
            // The capacity of five matches the five addColumnDetails calls below.
            super(5);
            // Indices are resolved from the live schema rather than fixed positions, so each name
            // maps to its real column even if the table orders columns differently.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("MeSettingCategory");
            this.bizSystemCodeIndex = addColumnDetails("BizSystemCode", objectSchemaInfo);
            this.isUseIndex = addColumnDetails("IsUse", objectSchemaInfo);
            this.serviceNameIndex = addColumnDetails("ServiceName", objectSchemaInfo);
            this.serviceTypeIndex = addColumnDetails("ServiceType", objectSchemaInfo);
            this.sortKeyIndex = addColumnDetails("SortKey", objectSchemaInfo);
        }

        @Override
        protected final void copy(ColumnInfo columnInfo, ColumnInfo columnInfo2) {
            MeSettingCategoryColumnInfo meSettingCategoryColumnInfo = (MeSettingCategoryColumnInfo) columnInfo;
            MeSettingCategoryColumnInfo meSettingCategoryColumnInfo2 = (MeSettingCategoryColumnInfo) columnInfo2;
            meSettingCategoryColumnInfo2.bizSystemCodeIndex = meSettingCategoryColumnInfo.bizSystemCodeIndex;
            meSettingCategoryColumnInfo2.isUseIndex = meSettingCategoryColumnInfo.isUseIndex;
            meSettingCategoryColumnInfo2.serviceNameIndex = meSettingCategoryColumnInfo.serviceNameIndex;
            meSettingCategoryColumnInfo2.serviceTypeIndex = meSettingCategoryColumnInfo.serviceTypeIndex;
            meSettingCategoryColumnInfo2.sortKeyIndex = meSettingCategoryColumnInfo.sortKeyIndex;
        }
    }

    /**
     * Both fields stay null until realm$injectObjectContext runs, and every accessor dereferences
     * them.
     */
    private MeSettingCategoryColumnInfo columnInfo;
    private ProxyState<MeSettingCategory> proxyState;
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Property names in the same order as the schema builder lists them, wrapped unmodifiable so
     * callers cannot alter the shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        ArrayList arrayList = new ArrayList(5);
        arrayList.add("BizSystemCode");
        arrayList.add("IsUse");
        arrayList.add("ServiceName");
        arrayList.add("ServiceType");
        arrayList.add("SortKey");
        FIELD_NAMES = Collections.unmodifiableList(arrayList);
    }

    /**
     * This dereferences proxyState, so realm$injectObjectContext must already have filled it from
     * BaseRealm.objectContext. The static helpers below set that context just before new
     * MeSettingCategoryRealmProxy() and clear it in a finally block. Marking construction finished
     * is what switches the setters from default-value mode to direct row writes.
     */
    MeSettingCategoryRealmProxy() {
        this.proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // The null check makes injection happen once; a second call keeps the first realm, row and
        // column info.
        if (this.proxyState == null) {
            // The context is thread-local state filled by objectContext.set, so it reflects
            // whichever row the calling thread staged last.
            BaseRealm.RealmObjectContext realmObjectContext = BaseRealm.objectContext.get();
            this.columnInfo = (MeSettingCategoryColumnInfo) realmObjectContext.getColumnInfo();
            this.proxyState = new ProxyState<>(this);
            this.proxyState.setRealm$realm(realmObjectContext.getRealm());
            this.proxyState.setRow$realm(realmObjectContext.getRow());
            // The accept-default flag decides whether setters called during construction write
            // anything; copyOrUpdate and createOrUpdateUsingJsonObject both pass false.
            this.proxyState.setAcceptDefaultValue$realm(realmObjectContext.getAcceptDefaultValue());
            this.proxyState.setExcludeFields$realm(realmObjectContext.getExcludeFields());
        }
    }

    @Override
    public String realmGet$BizSystemCode() {
        // checkIfValid rejects the read when the realm is no longer usable, before the row is
        // touched.
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.bizSystemCodeIndex);
    }

    @Override
    public void realmSet$BizSystemCode(String value) {
        // After construction, writes go straight to the row. During construction a value is
        // applied only when the context accepted default values, and then through the Table with
        // the trailing true flag marking it as a default; otherwise the value is dropped.
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            // Null is stored as a null cell, which the nullable column permits, rather than being
            // converted to another value.
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.bizSystemCodeIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.bizSystemCodeIndex, value);
            }
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row realmGet$row$realm = this.proxyState.getRow$realm();
            if (value == null) {
                realmGet$row$realm.getTable().setNull(this.columnInfo.bizSystemCodeIndex, realmGet$row$realm.getIndex(), true);
            } else {
                realmGet$row$realm.getTable().setString(this.columnInfo.bizSystemCodeIndex, realmGet$row$realm.getIndex(), value, true);
            }
        }
    }

    @Override
    public String realmGet$IsUse() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.isUseIndex);
    }

    @Override
    public void realmSet$IsUse(String value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.isUseIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.isUseIndex, value);
            }
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row realmGet$row$realm = this.proxyState.getRow$realm();
            if (value == null) {
                realmGet$row$realm.getTable().setNull(this.columnInfo.isUseIndex, realmGet$row$realm.getIndex(), true);
            } else {
                realmGet$row$realm.getTable().setString(this.columnInfo.isUseIndex, realmGet$row$realm.getIndex(), value, true);
            }
        }
    }

    @Override
    public String realmGet$ServiceName() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.serviceNameIndex);
    }

    @Override
    public void realmSet$ServiceName(String value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.serviceNameIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.serviceNameIndex, value);
            }
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row realmGet$row$realm = this.proxyState.getRow$realm();
            if (value == null) {
                realmGet$row$realm.getTable().setNull(this.columnInfo.serviceNameIndex, realmGet$row$realm.getIndex(), true);
            } else {
                realmGet$row$realm.getTable().setString(this.columnInfo.serviceNameIndex, realmGet$row$realm.getIndex(), value, true);
            }
        }
    }

    @Override
    public String realmGet$ServiceType() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.serviceTypeIndex);
    }

    @Override
    public void realmSet$ServiceType(String value) {
        // ServiceType is the primary key. Once construction is finished any call throws, even with
        // an unchanged value. During construction the value is ignored, because the key is fixed
        // when the row is created, as in copy and createOrUpdateUsingJsonObject.
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'ServiceType' cannot be changed after object was created.");
        }
    }

    @Override
    public String realmGet$SortKey() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.sortKeyIndex);
    }

    @Override
    public void realmSet$SortKey(String value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.sortKeyIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.sortKeyIndex, value);
            }
        } else if (this.proxyState.getAcceptDefaultValue$realm()) {
            Row realmGet$row$realm = this.proxyState.getRow$realm();
            if (value == null) {
                realmGet$row$realm.getTable().setNull(this.columnInfo.sortKeyIndex, realmGet$row$realm.getIndex(), true);
            } else {
                realmGet$row$realm.getTable().setString(this.columnInfo.sortKeyIndex, realmGet$row$realm.getIndex(), value, true);
            }
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares five persisted properties and no others, in the same order as FIELD_NAMES.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("MeSettingCategory", 5, 0);
        builder.addPersistedProperty("BizSystemCode", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("IsUse", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("ServiceName", RealmFieldType.STRING, false, false, false);
        // The two true flags make ServiceType the primary key and indexed. Like the other columns
        // it is not required, which is why the key lookups elsewhere search for a null key with
        // findFirstNull.
        builder.addPersistedProperty("ServiceType", RealmFieldType.STRING, true, true, false);
        builder.addPersistedProperty("SortKey", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Built once during class initialisation and shared by every caller.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Each call builds fresh indices from the given schema.
     */
    public static MeSettingCategoryColumnInfo createColumnInfo(OsSchemaInfo osSchemaInfo) {
        return new MeSettingCategoryColumnInfo(osSchemaInfo);
    }

    /**
     * The model name, the same literal used by the schema builder and the column info lookup.
     */
    public static String getSimpleClassName() {
        return "MeSettingCategory";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * An input already managed by a realm at the same path on this thread is returned untouched,
     * and a managed input from another thread throws. Otherwise the method reuses a cached result,
     * updates the row whose ServiceType matches (only when newObject is true and such a row
     * exists), or falls back to copy. Example: an unmanaged object keyed "A" with newObject true
     * ends in update when a row keyed "A" exists; with no such row, or with newObject false, it
     * ends in copy.
     */
    public static MeSettingCategory copyOrUpdate(Realm realm, MeSettingCategory meSettingCategory, boolean newObject, Map<RealmModel, RealmObjectProxy> cache) {
        boolean canUpdate = true;
        MeSettingCategory account = null;
        if (meSettingCategory instanceof RealmObjectProxy) {
            RealmObjectProxy cachedRealmObjectProxy = (RealmObjectProxy) meSettingCategory;
            if (cachedRealmObjectProxy.realmGet$proxyState().getRealm$realm() != null) {
                // The thread is checked before the path, so a same-file object owned by another
                // thread throws instead of being returned.
                if (cachedRealmObjectProxy.realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                } else if (cachedRealmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    return meSettingCategory;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
        // The cache maps inputs already processed in this operation to their results, so an object
        // reached twice yields one row.
        RealmObjectProxy cachedProxy = (RealmObjectProxy) cache.get(meSettingCategory);
        if (cachedProxy != null) {
            return (MeSettingCategory) cachedProxy;
        }
        if (!newObject) {
            canUpdate = false;
        } else {
            Table table = realm.getTable(MeSettingCategory.class);
            // The key column index comes from the realm's schema rather than this proxy's
            // columnInfo, because no proxy is bound yet.
            long pkColumnIndex = ((MeSettingCategoryColumnInfo) realm.getSchema().getColumnInfo(MeSettingCategory.class)).serviceTypeIndex;
            String serviceType = ((MeSettingCategoryRealmProxyInterface) meSettingCategory).realmGet$ServiceType();
            // A null key is looked up as a null cell, so only the first row with a null
            // ServiceType can ever be matched.
            long rowIndex = serviceType == null ? table.findFirstNull(pkColumnIndex) : table.findFirstString(pkColumnIndex, serviceType);
            if (rowIndex != Table.NO_MATCH) {
                try {
                    // Stages the found row in the thread-local context so the proxy constructor
                    // binds to it. acceptDefaultValue is false, so no default writes happen during
                    // construction.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(MeSettingCategory.class), false, Collections.emptyList());
                    account = new MeSettingCategoryRealmProxy();
                    // The proxy is cached before update runs, so later references to the same
                    // input reuse it.
                    cache.put(meSettingCategory, (RealmObjectProxy) account);
                } finally {
                    // Clearing in finally keeps a failed construction from leaving this row staged
                    // for the next proxy built on the thread.
                    objectContext.clear();
                }
            } else {
                canUpdate = false;
            }
        }
        if (!canUpdate) {
            return copy(realm, meSettingCategory, newObject, cache);
        } else {
            return update(realm, account, meSettingCategory, cache);
        }
    }

    // Copies the non-key fields of newObject onto the managed realmObject.
    static MeSettingCategory update(Realm realm, MeSettingCategory realmObject, MeSettingCategory newObject, Map<RealmModel, RealmObjectProxy> cache) {
        // ServiceType is not copied, because its setter throws on a finished proxy and the row was
        // found by that key anyway. A null source field overwrites the target column with null.
        MeSettingCategoryRealmProxyInterface realmObjectTarget = (MeSettingCategoryRealmProxyInterface) realmObject;
        MeSettingCategoryRealmProxyInterface realmObjectSource = (MeSettingCategoryRealmProxyInterface) newObject;
        realmObjectTarget.realmSet$BizSystemCode(realmObjectSource.realmGet$BizSystemCode());
        realmObjectTarget.realmSet$IsUse(realmObjectSource.realmGet$IsUse());
        realmObjectTarget.realmSet$ServiceName(realmObjectSource.realmGet$ServiceName());
        realmObjectTarget.realmSet$SortKey(realmObjectSource.realmGet$SortKey());
        return realmObject;
    }

    /**
     * Returns null when currentDepth exceeds maxDepth or the input is null. The CacheData entry
     * records the shallowest depth at which an object was detached. A later visit at the same or
     * greater depth returns the cached copy as is, while a shallower visit lowers minDepth and
     * refills the same instance. Example: an object first seen at depth 2 is cached with minDepth
     * 2; seen again at depth 1, its fields are recopied and minDepth becomes 1; seen at depth 3,
     * the cached copy is returned untouched.
     */
    public static MeSettingCategory createDetachedCopy(MeSettingCategory realmobject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cachedObjects) {
        MeSettingCategory standardObject;
        if (currentDepth > maxDepth || realmobject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedDetached = cachedObjects.get(realmobject);
        if (cachedDetached == null) {
            // The copy is registered before its fields are filled, so a cycle back to this object
            // finds the entry instead of starting over.
            standardObject = new MeSettingCategory();
            cachedObjects.put(realmobject, new RealmObjectProxy.CacheData<>(currentDepth, standardObject));
        } else if (currentDepth >= cachedDetached.minDepth) {
            return (MeSettingCategory) cachedDetached.object;
        } else {
            MeSettingCategory cachedObject = (MeSettingCategory) cachedDetached.object;
            cachedDetached.minDepth = currentDepth;
            standardObject = cachedObject;
        }
        MeSettingCategoryRealmProxyInterface realmObjectTarget = (MeSettingCategoryRealmProxyInterface) standardObject;
        MeSettingCategoryRealmProxyInterface realmObjectSource = (MeSettingCategoryRealmProxyInterface) realmobject;
        realmObjectTarget.realmSet$BizSystemCode(realmObjectSource.realmGet$BizSystemCode());
        realmObjectTarget.realmSet$IsUse(realmObjectSource.realmGet$IsUse());
        realmObjectTarget.realmSet$ServiceName(realmObjectSource.realmGet$ServiceName());
        // Unlike update, the key is copied here, because the target is a new MeSettingCategory
        // rather than a finished proxy whose key setter throws.
        realmObjectTarget.realmSet$ServiceType(realmObjectSource.realmGet$ServiceType());
        realmObjectTarget.realmSet$SortKey(realmObjectSource.realmGet$SortKey());
        return standardObject;
    }

    /**
     * Reads one JSON object into an unmanaged MeSettingCategory, then persists it with
     * copyToRealm. Unknown names are skipped, a JSON null becomes a null field, and a repeated
     * name keeps its last value. The whole object is consumed before the key check, so the reader
     * has already moved past it when the IllegalArgumentException is thrown.
     */
    @TargetApi(11)
    public static MeSettingCategory createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        boolean hasPk = false;
        MeSettingCategory standardObject = new MeSettingCategory();
        MeSettingCategoryRealmProxyInterface objProxy = (MeSettingCategoryRealmProxyInterface) standardObject;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("BizSystemCode")) {
                // peek comes first because nextString cannot read a null token; a null is consumed
                // with skipValue instead.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$BizSystemCode(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$BizSystemCode(null);
                }
            } else if (name.equals("IsUse")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$IsUse(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$IsUse(null);
                }
            } else if (name.equals("ServiceName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$ServiceName(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$ServiceName(null);
                }
            } else if (name.equals("ServiceType")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$ServiceType(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$ServiceType(null);
                }
                // The key counts as present even for a JSON null, so {"ServiceType": null} passes
                // the check and is stored with a null key.
                hasPk = true;
            } else if (name.equals("SortKey")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$SortKey(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$SortKey(null);
                }
            } else {
                // Skipping the value keeps the reader positioned at the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        if (hasPk) {
            // Persisting goes through copyToRealm, so no existing row is looked up on this path.
            return realm.copyToRealm(standardObject);
        }
        throw new IllegalArgumentException("JSON object doesn't have the primary key field 'ServiceType'.");
    }

    /**
     * With update true, a row matching the JSON ServiceType (a null matched as a null cell) is
     * wrapped in a proxy and patched; if none matches, update is switched off and a new row is
     * created with that key. Only properties present in the JSON are written: a missing name
     * leaves the column unchanged, while an explicit null clears it. Example: update true and
     * {"ServiceType":"A","IsUse":null}, with a row keyed "A", clears that row's IsUse and leaves
     * the other columns as they were.
     */
    public static MeSettingCategory createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        MeSettingCategory standardObject = null;
        List<String> excludeFields = Collections.emptyList();
        if (update) {
            Table table = realm.getTable(MeSettingCategory.class);
            long pkColumnIndex = ((MeSettingCategoryColumnInfo) realm.getSchema().getColumnInfo(MeSettingCategory.class)).serviceTypeIndex;
            long rowIndex;
            // org.json's isNull is also true for a missing name, so without a ServiceType the
            // lookup targets the null-key row.
            if (json.isNull("ServiceType")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("ServiceType"));
            }
            if (rowIndex != Table.NO_MATCH) {
                BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(MeSettingCategory.class), false, Collections.emptyList());
                    standardObject = new MeSettingCategoryRealmProxy();
                } finally {
                    objectContext.clear();
                }
            } else {
                // Reusing the flag routes the miss into the creation branch below.
                update = false;
            }
        }
        if (!update) {
            // Creation requires the key name to be present. In update mode a missing key may
            // instead have matched the null-key row above.
            if (!json.has("ServiceType")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'ServiceType'.");
            } else if (json.isNull("ServiceType")) {
                // The key is passed to createObjectInternal because the proxy's ServiceType setter
                // refuses changes afterwards. The true argument accepts default values during
                // construction.
                standardObject = (MeSettingCategoryRealmProxy) realm.createObjectInternal(MeSettingCategory.class, null, true, excludeFields);
            } else {
                standardObject = (MeSettingCategoryRealmProxy) realm.createObjectInternal(MeSettingCategory.class, json.getString("ServiceType"), true, excludeFields);
            }
        }
        // ServiceType is not read again here, because the key was fixed when the row was found or
        // created.
        MeSettingCategoryRealmProxyInterface obj = (MeSettingCategoryRealmProxyInterface) standardObject;
        if (json.has("BizSystemCode")) {
            if (json.isNull("BizSystemCode")) {
                obj.realmSet$BizSystemCode(null);
            } else {
                obj.realmSet$BizSystemCode(json.getString("BizSystemCode"));
            }
        }
        if (json.has("IsUse")) {
            if (json.isNull("IsUse")) {
                obj.realmSet$IsUse(null);
            } else {
                obj.realmSet$IsUse(json.getString("IsUse"));
            }
        }
        if (json.has("ServiceName")) {
            if (json.isNull("ServiceName")) {
                obj.realmSet$ServiceName(null);
            } else {
                obj.realmSet$ServiceName(json.getString("ServiceName"));
            }
        }
        if (json.has("SortKey")) {
            if (json.isNull("SortKey")) {
                obj.realmSet$SortKey(null);
            } else {
                obj.realmSet$SortKey(json.getString("SortKey"));
            }
        }
        return standardObject;
    }

    /**
     * Creates a fresh row keyed by the input's ServiceType and copies the other four fields onto
     * it, after first returning any cached result for the same input. The new object is cached
     * before its fields are set, so the cache entry exists as soon as the row does. This path
     * never looks for an existing row with the same key.
     */
    public static MeSettingCategory copy(Realm realm, MeSettingCategory newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        MeSettingCategory realmObject = (MeSettingCategory) cache.get(newObject);
        if (realmObject != null) {
            return realmObject;
        }
        MeSettingCategory createdObject = realm.createObjectInternal(MeSettingCategory.class, ((MeSettingCategoryRealmProxyInterface) newObject).realmGet$ServiceType(), false, Collections.<String>emptyList());
        cache.put(newObject, (RealmObjectProxy) createdObject);
        MeSettingCategoryRealmProxyInterface realmObjectSource = (MeSettingCategoryRealmProxyInterface) newObject;
        MeSettingCategoryRealmProxyInterface realmObjectCopy = (MeSettingCategoryRealmProxyInterface) createdObject;
        realmObjectCopy.realmSet$BizSystemCode(realmObjectSource.realmGet$BizSystemCode());
        realmObjectCopy.realmSet$IsUse(realmObjectSource.realmGet$IsUse());
        realmObjectCopy.realmSet$ServiceName(realmObjectSource.realmGet$ServiceName());
        realmObjectCopy.realmSet$SortKey(realmObjectSource.realmGet$SortKey());
        return createdObject;
    }

    /**
     * Writes one object straight into native table columns and returns its row index. An object
     * already managed by a realm at this path is not rewritten; its current row index is returned.
     * A key that already exists makes throwDuplicatePrimaryKeyException throw, so a plain insert
     * never overwrites.
     */
    public static long insert(Realm realm, MeSettingCategory object, Map<RealmModel, Long> cache) {
        if ((object instanceof RealmObjectProxy) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(MeSettingCategory.class);
        long tableNativePtr = table.getNativePtr();
        MeSettingCategoryColumnInfo columnInfo = (MeSettingCategoryColumnInfo) realm.getSchema().getColumnInfo(MeSettingCategory.class);
        long pkColumnIndex = columnInfo.serviceTypeIndex;
        String primaryKeyValue = ((MeSettingCategoryRealmProxyInterface) object).realmGet$ServiceType();
        long rowIndex;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // createRowWithPrimaryKey sets the key while creating the row, so the key column is
            // not written again below.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row index is cached before the field writes.
        cache.put(object, Long.valueOf(rowIndex));
        String realmGet$BizSystemCode = ((MeSettingCategoryRealmProxyInterface) object).realmGet$BizSystemCode();
        // Null fields are skipped, leaving the column as the new row was created. The trailing
        // false marks each write as a normal value rather than a default.
        if (realmGet$BizSystemCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bizSystemCodeIndex, rowIndex, realmGet$BizSystemCode, false);
        }
        String realmGet$IsUse = ((MeSettingCategoryRealmProxyInterface) object).realmGet$IsUse();
        if (realmGet$IsUse != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.isUseIndex, rowIndex, realmGet$IsUse, false);
        }
        String realmGet$ServiceName = ((MeSettingCategoryRealmProxyInterface) object).realmGet$ServiceName();
        if (realmGet$ServiceName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.serviceNameIndex, rowIndex, realmGet$ServiceName, false);
        }
        String realmGet$SortKey = ((MeSettingCategoryRealmProxyInterface) object).realmGet$SortKey();
        if (realmGet$SortKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sortKeyIndex, rowIndex, realmGet$SortKey, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert that fetches the table, native pointer and column info once for the
     * whole iterator. Objects already in the cache are skipped, same-realm managed objects are
     * only recorded, and every other object gets a new row. A duplicate key throws partway
     * through, after the rows for earlier objects have been written.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(MeSettingCategory.class);
        long tableNativePtr = table.getNativePtr();
        MeSettingCategoryColumnInfo columnInfo = (MeSettingCategoryColumnInfo) realm.getSchema().getColumnInfo(MeSettingCategory.class);
        long pkColumnIndex = columnInfo.serviceTypeIndex;
        while (objects.hasNext()) {
            // The cast expects the iterator to yield only MeSettingCategory instances; any other
            // model type throws ClassCastException.
            MeSettingCategory object = (MeSettingCategory) objects.next();
            if (!cache.containsKey(object)) {
                if ((object instanceof RealmObjectProxy) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, Long.valueOf(((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex()));
                } else {
                    String primaryKeyValue = ((MeSettingCategoryRealmProxyInterface) object).realmGet$ServiceType();
                    long rowIndex;
                    if (primaryKeyValue == null) {
                        rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                    } else {
                        rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                    }
                    if (rowIndex == Table.NO_MATCH) {
                        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                    } else {
                        Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                    }
                    cache.put(object, Long.valueOf(rowIndex));
                    String realmGet$BizSystemCode = ((MeSettingCategoryRealmProxyInterface) object).realmGet$BizSystemCode();
                    if (realmGet$BizSystemCode != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.bizSystemCodeIndex, rowIndex, realmGet$BizSystemCode, false);
                    }
                    String realmGet$IsUse = ((MeSettingCategoryRealmProxyInterface) object).realmGet$IsUse();
                    if (realmGet$IsUse != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.isUseIndex, rowIndex, realmGet$IsUse, false);
                    }
                    String realmGet$ServiceName = ((MeSettingCategoryRealmProxyInterface) object).realmGet$ServiceName();
                    if (realmGet$ServiceName != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.serviceNameIndex, rowIndex, realmGet$ServiceName, false);
                    }
                    String realmGet$SortKey = ((MeSettingCategoryRealmProxyInterface) object).realmGet$SortKey();
                    if (realmGet$SortKey != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.sortKeyIndex, rowIndex, realmGet$SortKey, false);
                    }
                }
            }
        }
    }

    /**
     * Like insert, but a matching key reuses the existing row instead of throwing, and every
     * non-key column is written. Null values are stored as explicit nulls so older data in that
     * row cannot survive. Example: a row keyed "A" with SortKey "1", written from an input keyed
     * "A" with a null SortKey, ends with SortKey null.
     */
    public static long insertOrUpdate(Realm realm, MeSettingCategory object, Map<RealmModel, Long> cache) {
        if ((object instanceof RealmObjectProxy) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(MeSettingCategory.class);
        long tableNativePtr = table.getNativePtr();
        MeSettingCategoryColumnInfo columnInfo = (MeSettingCategoryColumnInfo) realm.getSchema().getColumnInfo(MeSettingCategory.class);
        long pkColumnIndex = columnInfo.serviceTypeIndex;
        String primaryKeyValue = ((MeSettingCategoryRealmProxyInterface) object).realmGet$ServiceType();
        long rowIndex;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // There is no duplicate check: a found row is simply overwritten below.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, Long.valueOf(rowIndex));
        String realmGet$BizSystemCode = ((MeSettingCategoryRealmProxyInterface) object).realmGet$BizSystemCode();
        if (realmGet$BizSystemCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bizSystemCodeIndex, rowIndex, realmGet$BizSystemCode, false);
        } else {
            // The null is written explicitly because the row may be an existing one that holds
            // older values.
            Table.nativeSetNull(tableNativePtr, columnInfo.bizSystemCodeIndex, rowIndex, false);
        }
        String realmGet$IsUse = ((MeSettingCategoryRealmProxyInterface) object).realmGet$IsUse();
        if (realmGet$IsUse != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.isUseIndex, rowIndex, realmGet$IsUse, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isUseIndex, rowIndex, false);
        }
        String realmGet$ServiceName = ((MeSettingCategoryRealmProxyInterface) object).realmGet$ServiceName();
        if (realmGet$ServiceName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.serviceNameIndex, rowIndex, realmGet$ServiceName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.serviceNameIndex, rowIndex, false);
        }
        String realmGet$SortKey = ((MeSettingCategoryRealmProxyInterface) object).realmGet$SortKey();
        if (realmGet$SortKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sortKeyIndex, rowIndex, realmGet$SortKey, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sortKeyIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same cache skipping and same-realm shortcut as the
     * batch insert. An existing key updates that row instead of throwing. Two inputs with the same
     * key in one batch both target one row, so the later one's values win.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(MeSettingCategory.class);
        long tableNativePtr = table.getNativePtr();
        MeSettingCategoryColumnInfo columnInfo = (MeSettingCategoryColumnInfo) realm.getSchema().getColumnInfo(MeSettingCategory.class);
        long pkColumnIndex = columnInfo.serviceTypeIndex;
        while (objects.hasNext()) {
            MeSettingCategory object = (MeSettingCategory) objects.next();
            if (!cache.containsKey(object)) {
                if ((object instanceof RealmObjectProxy) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, Long.valueOf(((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex()));
                } else {
                    String primaryKeyValue = ((MeSettingCategoryRealmProxyInterface) object).realmGet$ServiceType();
                    long rowIndex;
                    if (primaryKeyValue == null) {
                        rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                    } else {
                        rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                    }
                    if (rowIndex == Table.NO_MATCH) {
                        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                    }
                    cache.put(object, Long.valueOf(rowIndex));
                    String realmGet$BizSystemCode = ((MeSettingCategoryRealmProxyInterface) object).realmGet$BizSystemCode();
                    if (realmGet$BizSystemCode != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.bizSystemCodeIndex, rowIndex, realmGet$BizSystemCode, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.bizSystemCodeIndex, rowIndex, false);
                    }
                    String realmGet$IsUse = ((MeSettingCategoryRealmProxyInterface) object).realmGet$IsUse();
                    if (realmGet$IsUse != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.isUseIndex, rowIndex, realmGet$IsUse, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.isUseIndex, rowIndex, false);
                    }
                    String realmGet$ServiceName = ((MeSettingCategoryRealmProxyInterface) object).realmGet$ServiceName();
                    if (realmGet$ServiceName != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.serviceNameIndex, rowIndex, realmGet$ServiceName, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.serviceNameIndex, rowIndex, false);
                    }
                    String realmGet$SortKey = ((MeSettingCategoryRealmProxyInterface) object).realmGet$SortKey();
                    if (realmGet$SortKey != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.sortKeyIndex, rowIndex, realmGet$SortKey, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.sortKeyIndex, rowIndex, false);
                    }
                }
            }
        }
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return this.proxyState;
    }

    @Override
    public String toString() {
        // An invalid proxy returns a fixed string without calling any getter. Example of valid
        // output: MeSettingCategory =
        // proxy[{BizSystemCode:X},{IsUse:null},{ServiceName:Y},{ServiceType:A},{SortKey:1}].
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        return "MeSettingCategory = proxy[" + "{BizSystemCode:" + (realmGet$BizSystemCode() != null ? realmGet$BizSystemCode() : "null") + "}" + "," + "{IsUse:" + (realmGet$IsUse() != null ? realmGet$IsUse() : "null") + "}" + "," + "{ServiceName:" + (realmGet$ServiceName() != null ? realmGet$ServiceName() : "null") + "}" + "," + "{ServiceType:" + (realmGet$ServiceType() != null ? realmGet$ServiceType() : "null") + "}" + "," + "{SortKey:" + (realmGet$SortKey() != null ? realmGet$SortKey() : "null") + "}" + "]";
    }

    @Override
    public int hashCode() {
        // Hashes the realm path, table name and row index, the same three values equals compares,
        // so equal proxies hash alike. Example: with a null path and table name the seed is (0 +
        // 527) * 31 = 16337, then 16337 * 31 = 506447, and row index 5 gives 506452.
        int result = 0;
        String realmName = this.proxyState.getRealm$realm().getPath();
        String tableName = this.proxyState.getRow$realm().getTable().getName();
        long rowIndex = this.proxyState.getRow$realm().getIndex();
        int hashCode = ((realmName != null ? realmName.hashCode() : 0) + 527) * 31;
        if (tableName != null) {
            result = tableName.hashCode();
        }
        // XOR of the high and low halves folds the 64-bit row index into an int.
        return (hashCode + result) * 31 + ((int) (rowIndex ^ (rowIndex >>> 32)));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The classes must match exactly, so a proxy never equals an unmanaged MeSettingCategory
        // with the same field values.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MeSettingCategoryRealmProxy aMeSettingCategories = (MeSettingCategoryRealmProxy) o;
        String path = this.proxyState.getRealm$realm().getPath();
        String otherPath = aMeSettingCategories.proxyState.getRealm$realm().getPath();
        // Paths are compared null-safely; a null path equals only another null path.
        if (path == null ? otherPath != null : !path.equals(otherPath)) {
            return false;
        }
        String tableName = this.proxyState.getRow$realm().getTable().getName();
        String otherTableName = aMeSettingCategories.proxyState.getRow$realm().getTable().getName();
        // Two proxies are equal only when they point at the same row index of the same table in
        // the same realm file; field values are never compared.
        if (tableName == null ? otherTableName == null : tableName.equals(otherTableName)) {
            return this.proxyState.getRow$realm().getIndex() == aMeSettingCategories.proxyState.getRow$realm().getIndex();
        }
        return false;
    }
}
