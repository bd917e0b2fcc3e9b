/*
 * Binds a Writer model to one row of a Realm table. Each realmGet$ and realmSet$ method reads or
 * writes one column of the row in proxyState, using the column keys in WriterColumnInfo. The
 * static methods cover the other paths. They build the expected schema of twelve properties: ten
 * scalars plus links to WorkState and PcState. They also bulk-write unmanaged Writers, copy them
 * into a realm, detach managed ones, and build Writers from JSON objects or JSON streams. Each
 * bulk or copy path threads one cache map through nested calls, so an object met twice in one call
 * maps to one row or one copy. realm$injectObjectContext must fill columnInfo and proxyState
 * before any accessor runs, and setters take a separate branch while proxyState reports the object
 * as under construction.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.norrerio.hantalk.realm.bean.PcState;
import com.norrerio.hantalk.realm.bean.WorkState;
import com.norrerio.hantalk.realm.bean.Writer;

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
 * A managed Writer whose accessors, equals, hashCode and toString all work through the realm and
 * row held in proxyState rather than through fields of Writer.
 */
public class WriterRealmProxy extends Writer
        implements RealmObjectProxy, WriterRealmProxyInterface {

    /**
     * Holds the column key of each of the twelve Writer properties, each taken from the value a
     * returns for the property name and the Writer object schema. Every accessor indexes the bound
     * row with one of these fields, so a property added to the schema needs a field here, a line
     * in the constructor and a line in the copy method.
     */
    static final class WriterColumnInfo extends ColumnInfo {
        long snoColumn;
        long nameColumn;
        long nicknameColumn;
        long profilePicColumn;
        long rankColumn;
        long dutyColumn;
        long companyColumn;
        long departmentColumn;
        long unreadColumn;
        long isInstalledColumn;
        long stateColumn;
        long pcStateColumn;

        /**
         * Passes twelve, the number of columns assigned below, to the superclass. The names passed
         * must match those in createExpectedObjectSchemaInfo and FIELD_NAMES, including
         * profile_pic, whose Java field is spelled profilePicColumn.
         */
        WriterColumnInfo(OsSchemaInfo schemaInfo) {
            super(12);
            // All twelve keys come from this single Writer entry of the schema.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Writer");
            this.snoColumn = a("sno", objectSchemaInfo);
            this.nameColumn = a("name", objectSchemaInfo);
            this.nicknameColumn = a("nickname", objectSchemaInfo);
            this.profilePicColumn = a("profile_pic", objectSchemaInfo);
            this.rankColumn = a("rank", objectSchemaInfo);
            this.dutyColumn = a("duty", objectSchemaInfo);
            this.companyColumn = a("company", objectSchemaInfo);
            this.departmentColumn = a("department", objectSchemaInfo);
            this.unreadColumn = a("unread", objectSchemaInfo);
            this.isInstalledColumn = a("isInstalled", objectSchemaInfo);
            this.stateColumn = a("state", objectSchemaInfo);
            this.pcStateColumn = a("pcState", objectSchemaInfo);
        }

        /**
         * Copies all twelve column keys from src into dst field by field. Both arguments must be
         * WriterColumnInfo instances, or the casts below throw ClassCastException. A column left
         * out here keeps its old key in dst.
         */
        @Override
        protected final void a(ColumnInfo src, ColumnInfo dst) {
            final WriterColumnInfo srcInfo = (WriterColumnInfo) src;
            final WriterColumnInfo dstInfo = (WriterColumnInfo) dst;
            dstInfo.snoColumn = srcInfo.snoColumn;
            dstInfo.nameColumn = srcInfo.nameColumn;
            dstInfo.nicknameColumn = srcInfo.nicknameColumn;
            dstInfo.profilePicColumn = srcInfo.profilePicColumn;
            dstInfo.rankColumn = srcInfo.rankColumn;
            dstInfo.dutyColumn = srcInfo.dutyColumn;
            dstInfo.companyColumn = srcInfo.companyColumn;
            dstInfo.departmentColumn = srcInfo.departmentColumn;
            dstInfo.unreadColumn = srcInfo.unreadColumn;
            dstInfo.isInstalledColumn = srcInfo.isInstalledColumn;
            dstInfo.stateColumn = srcInfo.stateColumn;
            dstInfo.pcStateColumn = srcInfo.pcStateColumn;
        }
    }

    /**
     * Built once when the class loads and handed out unchanged by getExpectedObjectSchemaInfo, so
     * every caller sees the same instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Column keys used by every accessor of this instance; assigned only in
     * realm$injectObjectContext.
     */
    private WriterColumnInfo columnInfo;
    /**
     * Carries this object's realm, row, default-value flag and excluded field names. It stays null
     * until realm$injectObjectContext runs, and that null test is how the method detects a second
     * call.
     */
    private ProxyState<Writer> proxyState;
    /**
     * Property names in the same order as the schema builder and the column info, wrapped as
     * unmodifiable so callers of getFieldNames cannot change the shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<>();
        fieldNames.add("sno");
        fieldNames.add("name");
        fieldNames.add("nickname");
        fieldNames.add("profile_pic");
        fieldNames.add("rank");
        fieldNames.add("duty");
        fieldNames.add("company");
        fieldNames.add("department");
        fieldNames.add("unread");
        fieldNames.add("isInstalled");
        fieldNames.add("state");
        fieldNames.add("pcState");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Marks construction as finished. From then on every setter skips its under-construction
     * branch and writes through the Row, so values set later are never dropped by the
     * default-value check.
     */
    WriterRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Binds this proxy to the column info, realm, row, default-value flag and excluded fields held
     * in the current object context. It returns at once when proxyState is already set, so a
     * repeated call keeps the first binding.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // The context must already hold this object's column info, row and options, because they
        // are read once here and never refreshed.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (WriterColumnInfo) context.getColumnInfo();
        // proxyState is created before its parts are set. Every accessor dereferences proxyState
        // and columnInfo, so no getter or setter may run before this method completes.
        this.proxyState = new ProxyState<Writer>(this);
        proxyState.setRealm$realm(context.a());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads sno from the bound row after the realm's b call. The result may be null, because the
     * setters store a null value with setNull rather than as an empty string.
     */
    @SuppressWarnings("cast")
    public String realmGet$sno() {
        proxyState.getRealm$realm().b();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.snoColumn);
    }

    /**
     * Has two paths. While the object is under construction, the value is written only if the
     * context accepts default values, and it goes through the row's Table using the row index.
     * Otherwise it goes through the Row's own setNull or setString. In both paths a null value
     * becomes a null cell.
     */
    public void realmSet$sno(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // With default values refused, the assignment is silently dropped, and the cell
                // keeps whatever the row already held.
                return;
            }
            // The Row is fetched once and both its table and its index are used, so the write
            // lands on this object's row in the Table-level setter.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.snoColumn, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.snoColumn, row.getIndex(), value, true);
            }
            return;
        }
        // Outside construction the realm's b call runs before the write, matching the getters.
        proxyState.getRealm$realm().b();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.snoColumn);
        } else {
            proxyState.getRow$realm().setString(columnInfo.snoColumn, value);
        }
    }

    /**
     * Reads the name column, which is nullable like every string column of Writer.
     */
    @SuppressWarnings("cast")
    public String realmGet$name() {
        proxyState.getRealm$realm().b();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nameColumn);
    }

    /**
     * Follows the same two paths as realmSet$sno and targets the name column; a null value clears
     * the cell.
     */
    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // Dropped value when default values are refused during construction.
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nameColumn, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.nameColumn, row.getIndex(), value, true);
            }
            return;
        }
        // Post-construction write through the Row.
        proxyState.getRealm$realm().b();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nameColumn);
        } else {
            proxyState.getRow$realm().setString(columnInfo.nameColumn, value);
        }
    }

    /**
     * Reads the nickname column of the bound row.
     */
    @SuppressWarnings("cast")
    public String realmGet$nickname() {
        proxyState.getRealm$realm().b();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nicknameColumn);
    }

    /**
     * Writes nickname through the same pattern: Table-level write while under construction,
     * Row-level write afterwards, and null stored as a null cell.
     */
    public void realmSet$nickname(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // Dropped value when default values are refused during construction.
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nicknameColumn, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.nicknameColumn, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().b();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nicknameColumn);
        } else {
            proxyState.getRow$realm().setString(columnInfo.nicknameColumn, value);
        }
    }

    /**
     * Reads the column whose schema name is profile_pic; its key field is profilePicColumn.
     */
    @SuppressWarnings("cast")
    public String realmGet$profile_pic() {
        proxyState.getRealm$realm().b();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.profilePicColumn);
    }

    /**
     * Writes profile_pic. The Java field name differs from the schema name, so the key comes from
     * profilePicColumn, which was looked up under profile_pic.
     */
    public void realmSet$profile_pic(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // Dropped value when default values are refused during construction.
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.profilePicColumn, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.profilePicColumn, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().b();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.profilePicColumn);
        } else {
            proxyState.getRow$realm().setString(columnInfo.profilePicColumn, value);
        }
    }

    /**
     * Reads the rank column of the bound row.
     */
    @SuppressWarnings("cast")
    public String realmGet$rank() {
        proxyState.getRealm$realm().b();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.rankColumn);
    }

    /**
     * Writes rank using the same construction-time and post-construction paths as the other string
     * setters.
     */
    public void realmSet$rank(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // Dropped value when default values are refused during construction.
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.rankColumn, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.rankColumn, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().b();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.rankColumn);
        } else {
            proxyState.getRow$realm().setString(columnInfo.rankColumn, value);
        }
    }

    /**
     * Reads the duty column of the bound row.
     */
    @SuppressWarnings("cast")
    public String realmGet$duty() {
        proxyState.getRealm$realm().b();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.dutyColumn);
    }

    /**
     * Writes duty; a null value clears the cell in either path.
     */
    public void realmSet$duty(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // Dropped value when default values are refused during construction.
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dutyColumn, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.dutyColumn, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().b();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dutyColumn);
        } else {
            proxyState.getRow$realm().setString(columnInfo.dutyColumn, value);
        }
    }

    /**
     * Reads the company column of the bound row.
     */
    @SuppressWarnings("cast")
    public String realmGet$company() {
        proxyState.getRealm$realm().b();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.companyColumn);
    }

    /**
     * Writes company through the Table during construction, or through the Row afterwards.
     */
    public void realmSet$company(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // Dropped value when default values are refused during construction.
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.companyColumn, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.companyColumn, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().b();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.companyColumn);
        } else {
            proxyState.getRow$realm().setString(columnInfo.companyColumn, value);
        }
    }

    /**
     * Reads the department column of the bound row.
     */
    @SuppressWarnings("cast")
    public String realmGet$department() {
        proxyState.getRealm$realm().b();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.departmentColumn);
    }

    /**
     * Writes department through the same two paths as the other string setters.
     */
    public void realmSet$department(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // Dropped value when default values are refused during construction.
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.departmentColumn, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.departmentColumn, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().b();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.departmentColumn);
        } else {
            proxyState.getRow$realm().setString(columnInfo.departmentColumn, value);
        }
    }

    /**
     * Reads the stored long and narrows it to int, keeping the low 32 bits. A value written
     * through realmSet$unread always fits, since the setter widens an int. A stored value of
     * 4294967297 (that is, 2^32 + 1) would come back as 1.
     */
    @SuppressWarnings("cast")
    public int realmGet$unread() {
        proxyState.getRealm$realm().b();
        return (int) proxyState.getRow$realm().getLong(columnInfo.unreadColumn);
    }

    /**
     * Has no null branch, because an int cannot be null. The value widens to long for storage, so
     * every int round-trips through realmGet$unread unchanged; for example, -1 is stored as -1L
     * and read back as -1.
     */
    public void realmSet$unread(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // Dropped value when default values are refused during construction.
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.unreadColumn, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().b();
        proxyState.getRow$realm().setLong(columnInfo.unreadColumn, (long) value);
    }

    /**
     * Reads the boolean column directly; the column has no null form, matching the primitive
     * return type.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$isInstalled() {
        proxyState.getRealm$realm().b();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isInstalledColumn);
    }

    /**
     * Writes isInstalled with the same construction-time and post-construction split as the other
     * setters, but with no null handling, since a boolean cannot be null.
     */
    public void realmSet$isInstalled(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // Dropped value when default values are refused during construction.
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isInstalledColumn, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().b();
        proxyState.getRow$realm().setBoolean(columnInfo.isInstalledColumn, value);
    }

    /**
     * Returns null when the link cell is empty. Otherwise it passes WorkState.class, the linked
     * row index from getLink, false and an empty exclusion list to the realm's a method, and casts
     * the result.
     */
    @SuppressWarnings("cast")
    public WorkState realmGet$state() {
        proxyState.getRealm$realm().b();
        if (proxyState.getRow$realm().isNullLink(columnInfo.stateColumn)) {
            return null;
        }
        // A new object is produced on each call, so two calls return distinct instances even when
        // they point at the same linked row.
        return (WorkState) proxyState.getRealm$realm().a(WorkState.class, proxyState.getRow$realm().getLink(columnInfo.stateColumn), false, Collections.<String>emptyList());
    }

    /**
     * During construction, the state link is skipped when default values are refused or when state
     * is listed as excluded. An unmanaged WorkState is copied into the realm first, and the link
     * is then set to the row index of the managed value. After construction, the value is not
     * copied.
     */
    public void realmSet$state(WorkState value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject lists state here when the JSON carries it. The default
            // is then skipped, and the link set from the JSON later is the only one written.
            if (proxyState.getExcludeFields$realm().contains("state")) {
                return;
            }
            // A link needs the row index of a managed object, so an unmanaged WorkState is
            // replaced by its copyToRealm result before linking. The realm is cast to Realm for
            // this call.
            if (value != null && !(RealmObject.isManaged(value))) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // A null value clears the link.
                row.nullifyLink(columnInfo.stateColumn);
            } else {
                // The value passes checkValidObject before its row index is read from its proxy
                // state.
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.stateColumn, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        // Outside construction an unmanaged value is not copied. It still goes to checkValidObject
        // and is then cast to RealmObjectProxy to read its row index, so the value must be a
        // proxy.
        proxyState.getRealm$realm().b();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.stateColumn);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.stateColumn, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Returns null for an empty pcState link. Otherwise it passes PcState.class, the linked row
     * index, false and an empty exclusion list to the realm's a method and casts the result.
     */
    @SuppressWarnings("cast")
    public PcState realmGet$pcState() {
        proxyState.getRealm$realm().b();
        if (proxyState.getRow$realm().isNullLink(columnInfo.pcStateColumn)) {
            return null;
        }
        return (PcState) proxyState.getRealm$realm().a(PcState.class, proxyState.getRow$realm().getLink(columnInfo.pcStateColumn), false, Collections.<String>emptyList());
    }

    /**
     * Mirrors realmSet$state for the pcState link. The difference is the excluded name checked,
     * pcState, and the target type.
     */
    public void realmSet$pcState(PcState value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Set by createOrUpdateUsingJsonObject when its JSON carries pcState, so that value
            // replaces the construction-time default.
            if (proxyState.getExcludeFields$realm().contains("pcState")) {
                return;
            }
            if (value != null && !(RealmObject.isManaged(value))) {
                // An unmanaged PcState is copied into the realm so that a row index exists to link
                // to.
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.pcStateColumn);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.pcStateColumn, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        // After construction the value must already be a managed proxy, because its row index is
        // read through the RealmObjectProxy cast.
        proxyState.getRealm$realm().b();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.pcStateColumn);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.pcStateColumn, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Exposes this object's realm and row to the static helpers and to other proxies. The insert,
     * copy, equals and hashCode paths all read through it.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Describes the Writer class as the schema expects it: eight string properties, one integer,
     * one boolean and two object links, in the same order as FIELD_NAMES and the column info.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 12 equals the number of properties added below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Writer", 12, 0);
        builder.addPersistedProperty("sno", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("nickname", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("profile_pic", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("rank", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("duty", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("company", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("department", RealmFieldType.STRING, false, false, false);
        // unread and isInstalled are the only properties whose last flag is true. They are also
        // the two primitive fields whose JSON null both JSON readers reject.
        builder.addPersistedProperty("unread", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("isInstalled", RealmFieldType.BOOLEAN, false, false, true);
        // Each link names its target class, WorkState or PcState; the matching proxy classes
        // handle the nested inserts, copies and JSON reads below.
        builder.addPersistedLinkProperty("state", RealmFieldType.OBJECT, "WorkState");
        builder.addPersistedLinkProperty("pcState", RealmFieldType.OBJECT, "PcState");
        return builder.build();
    }

    /**
     * Returns the instance built at class load, not a new one per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds fresh column keys from the given schema on every call, unlike the cached expected
     * schema info.
     */
    public static WriterColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new WriterColumnInfo(schemaInfo);
    }

    /**
     * The class name used in the schema and in the column-info lookup.
     */
    public static String getSimpleClassName() {
        return "Writer";
    }

    /**
     * Writes one Writer as a new row and returns its row index. Scalars go through native setters
     * on the table pointer. Each link target is looked up in cache or inserted through its own
     * proxy.
     */
    public static long insert(Realm realm, Writer object, Map<RealmModel, Long> cache) {
        // An object already managed by a realm at the same path is not written again, and its row
        // index is returned. A managed object from a realm at another path falls through and is
        // written as a new row.
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.a(Writer.class);
        // The native pointer is read once and reused by every setter below.
        long tableNativePtr = table.getNativePtr();
        WriterColumnInfo columnInfo = (WriterColumnInfo) realm.getSchema().c(Writer.class);
        // A fresh row is created for every object that reaches this point; nothing here searches
        // for an existing row.
        long rowIndex = OsObject.createRow(table);
        // The row goes into cache before any link is followed, so a nested insert that shares this
        // cache and reaches the same Writer finds this row instead of creating a second one.
        cache.put(object, rowIndex);
        // A null string is skipped, which leaves the new row's cell as created. insertOrUpdate
        // writes an explicit null instead.
        String realmGet$sno = ((WriterRealmProxyInterface) object).realmGet$sno();
        if (realmGet$sno != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.snoColumn, rowIndex, realmGet$sno, false);
        }
        String realmGet$name = ((WriterRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColumn, rowIndex, realmGet$name, false);
        }
        String realmGet$nickname = ((WriterRealmProxyInterface) object).realmGet$nickname();
        if (realmGet$nickname != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nicknameColumn, rowIndex, realmGet$nickname, false);
        }
        String realmGet$profile_pic = ((WriterRealmProxyInterface) object).realmGet$profile_pic();
        if (realmGet$profile_pic != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.profilePicColumn, rowIndex, realmGet$profile_pic, false);
        }
        String realmGet$rank = ((WriterRealmProxyInterface) object).realmGet$rank();
        if (realmGet$rank != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rankColumn, rowIndex, realmGet$rank, false);
        }
        String realmGet$duty = ((WriterRealmProxyInterface) object).realmGet$duty();
        if (realmGet$duty != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dutyColumn, rowIndex, realmGet$duty, false);
        }
        String realmGet$company = ((WriterRealmProxyInterface) object).realmGet$company();
        if (realmGet$company != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.companyColumn, rowIndex, realmGet$company, false);
        }
        String realmGet$department = ((WriterRealmProxyInterface) object).realmGet$department();
        if (realmGet$department != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.departmentColumn, rowIndex, realmGet$department, false);
        }
        // The two primitives are always written, since they have no null case.
        Table.nativeSetLong(tableNativePtr, columnInfo.unreadColumn, rowIndex, ((WriterRealmProxyInterface) object).realmGet$unread(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isInstalledColumn, rowIndex, ((WriterRealmProxyInterface) object).realmGet$isInstalled(), false);

        // A WorkState already in cache reuses its row. Otherwise WorkStateRealmProxy.insert writes
        // it, and the returned index is linked. For example, two Writers inserted with one shared
        // cache and the same WorkState produce one WorkState row linked from both.
        WorkState realmGet$state = ((WriterRealmProxyInterface) object).realmGet$state();
        if (realmGet$state != null) {
            Long cacheWorkState = cache.get(realmGet$state);
            if (cacheWorkState == null) {
                cacheWorkState = WorkStateRealmProxy.insert(realm, realmGet$state, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.stateColumn, rowIndex, cacheWorkState, false);
        }

        // Same handling for pcState, through PcStateRealmProxy.insert.
        PcState realmGet$pcState = ((WriterRealmProxyInterface) object).realmGet$pcState();
        if (realmGet$pcState != null) {
            Long cachePcState = cache.get(realmGet$pcState);
            if (cachePcState == null) {
                cachePcState = PcStateRealmProxy.insert(realm, realmGet$pcState, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.pcStateColumn, rowIndex, cachePcState, false);
        }
        // The value returned is also the value stored in cache for object.
        return rowIndex;
    }

    /**
     * Writes each Writer from objects as the single-object insert does. The table, native pointer
     * and column info are fetched once for the whole batch. Any object already in cache is
     * skipped, so a Writer that appears twice in the iterator is written once.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.a(Writer.class);
        long tableNativePtr = table.getNativePtr();
        WriterColumnInfo columnInfo = (WriterColumnInfo) realm.getSchema().c(Writer.class);
        Writer object = null;
        while (objects.hasNext()) {
            object = (Writer) objects.next();
            // The cache check comes first, so even a managed object seen earlier in the batch is
            // not examined again.
            if(!cache.containsKey(object)) {
                // A managed object from a realm at the same path is recorded in cache under its
                // existing row and skipped with continue, since a loop has nothing to return.
                if (object instanceof RealmObjectProxy
                        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // Every remaining object gets a new row, recorded in cache before its links are
                // followed.
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                String realmGet$sno = ((WriterRealmProxyInterface) object).realmGet$sno();
                if (realmGet$sno != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.snoColumn, rowIndex, realmGet$sno, false);
                }
                String realmGet$name = ((WriterRealmProxyInterface) object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColumn, rowIndex, realmGet$name, false);
                }
                String realmGet$nickname = ((WriterRealmProxyInterface) object).realmGet$nickname();
                if (realmGet$nickname != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nicknameColumn, rowIndex, realmGet$nickname, false);
                }
                String realmGet$profile_pic = ((WriterRealmProxyInterface) object).realmGet$profile_pic();
                if (realmGet$profile_pic != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.profilePicColumn, rowIndex, realmGet$profile_pic, false);
                }
                String realmGet$rank = ((WriterRealmProxyInterface) object).realmGet$rank();
                if (realmGet$rank != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.rankColumn, rowIndex, realmGet$rank, false);
                }
                String realmGet$duty = ((WriterRealmProxyInterface) object).realmGet$duty();
                if (realmGet$duty != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.dutyColumn, rowIndex, realmGet$duty, false);
                }
                String realmGet$company = ((WriterRealmProxyInterface) object).realmGet$company();
                if (realmGet$company != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.companyColumn, rowIndex, realmGet$company, false);
                }
                String realmGet$department = ((WriterRealmProxyInterface) object).realmGet$department();
                if (realmGet$department != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.departmentColumn, rowIndex, realmGet$department, false);
                }
                // The primitives are written unconditionally, as in the single-object insert.
                Table.nativeSetLong(tableNativePtr, columnInfo.unreadColumn, rowIndex, ((WriterRealmProxyInterface) object).realmGet$unread(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isInstalledColumn, rowIndex, ((WriterRealmProxyInterface) object).realmGet$isInstalled(), false);

                WorkState realmGet$state = ((WriterRealmProxyInterface) object).realmGet$state();
                if (realmGet$state != null) {
                    Long cacheWorkState = cache.get(realmGet$state);
                    if (cacheWorkState == null) {
                        cacheWorkState = WorkStateRealmProxy.insert(realm, realmGet$state, cache);
                    }
                    // The link is set through table.setLink on the Table object rather than the
                    // native static setter; the column, row and target index are the same.
                    table.setLink(columnInfo.stateColumn, rowIndex, cacheWorkState, false);
                }

                PcState realmGet$pcState = ((WriterRealmProxyInterface) object).realmGet$pcState();
                if (realmGet$pcState != null) {
                    Long cachePcState = cache.get(realmGet$pcState);
                    if (cachePcState == null) {
                        cachePcState = PcStateRealmProxy.insert(realm, realmGet$pcState, cache);
                    }
                    // Links pcState to the row found in cache or created by
                    // PcStateRealmProxy.insert.
                    table.setLink(columnInfo.pcStateColumn, rowIndex, cachePcState, false);
                }
            }
        }
    }

    /**
     * Follows the same flow as insert, but every nullable value is written explicitly: a null
     * string becomes a null cell and a null link is cleared. Linked objects go through the
     * insertOrUpdate of their own proxy. An unmanaged object still gets a fresh row, since no
     * existing row is looked up here.
     */
    public static long insertOrUpdate(Realm realm, Writer object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            // A managed object from a realm at the same path returns its existing row index
            // without any writes.
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.a(Writer.class);
        long tableNativePtr = table.getNativePtr();
        WriterColumnInfo columnInfo = (WriterColumnInfo) realm.getSchema().c(Writer.class);
        long rowIndex = OsObject.createRow(table);
        // Cached before links are followed, for the same reason as in insert.
        cache.put(object, rowIndex);
        String realmGet$sno = ((WriterRealmProxyInterface) object).realmGet$sno();
        if (realmGet$sno != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.snoColumn, rowIndex, realmGet$sno, false);
        } else {
            // Unlike insert, a null sno writes an explicit null into the new row.
            Table.nativeSetNull(tableNativePtr, columnInfo.snoColumn, rowIndex, false);
        }
        String realmGet$name = ((WriterRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColumn, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColumn, rowIndex, false);
        }
        String realmGet$nickname = ((WriterRealmProxyInterface) object).realmGet$nickname();
        if (realmGet$nickname != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nicknameColumn, rowIndex, realmGet$nickname, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nicknameColumn, rowIndex, false);
        }
        String realmGet$profile_pic = ((WriterRealmProxyInterface) object).realmGet$profile_pic();
        if (realmGet$profile_pic != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.profilePicColumn, rowIndex, realmGet$profile_pic, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.profilePicColumn, rowIndex, false);
        }
        String realmGet$rank = ((WriterRealmProxyInterface) object).realmGet$rank();
        if (realmGet$rank != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rankColumn, rowIndex, realmGet$rank, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.rankColumn, rowIndex, false);
        }
        String realmGet$duty = ((WriterRealmProxyInterface) object).realmGet$duty();
        if (realmGet$duty != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dutyColumn, rowIndex, realmGet$duty, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dutyColumn, rowIndex, false);
        }
        String realmGet$company = ((WriterRealmProxyInterface) object).realmGet$company();
        if (realmGet$company != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.companyColumn, rowIndex, realmGet$company, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.companyColumn, rowIndex, false);
        }
        String realmGet$department = ((WriterRealmProxyInterface) object).realmGet$department();
        if (realmGet$department != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.departmentColumn, rowIndex, realmGet$department, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.departmentColumn, rowIndex, false);
        }
        // Primitives are written unconditionally.
        Table.nativeSetLong(tableNativePtr, columnInfo.unreadColumn, rowIndex, ((WriterRealmProxyInterface) object).realmGet$unread(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isInstalledColumn, rowIndex, ((WriterRealmProxyInterface) object).realmGet$isInstalled(), false);

        WorkState realmGet$state = ((WriterRealmProxyInterface) object).realmGet$state();
        if (realmGet$state != null) {
            Long cacheWorkState = cache.get(realmGet$state);
            if (cacheWorkState == null) {
                // A WorkState not yet in cache is written with WorkStateRealmProxy.insertOrUpdate,
                // so the nested write follows the same rules as this method.
                cacheWorkState = WorkStateRealmProxy.insertOrUpdate(realm, realmGet$state, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.stateColumn, rowIndex, cacheWorkState, false);
        } else {
            // A null state clears the link instead of leaving it as created.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.stateColumn, rowIndex);
        }

        PcState realmGet$pcState = ((WriterRealmProxyInterface) object).realmGet$pcState();
        if (realmGet$pcState != null) {
            Long cachePcState = cache.get(realmGet$pcState);
            if (cachePcState == null) {
                cachePcState = PcStateRealmProxy.insertOrUpdate(realm, realmGet$pcState, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.pcStateColumn, rowIndex, cachePcState, false);
        } else {
            // A null pcState likewise clears its link.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.pcStateColumn, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Applies the single-object insertOrUpdate rules to each object from the iterator. The table
     * and column info are fetched once, and objects already in cache are skipped, so duplicates in
     * the batch are written once.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.a(Writer.class);
        long tableNativePtr = table.getNativePtr();
        WriterColumnInfo columnInfo = (WriterColumnInfo) realm.getSchema().c(Writer.class);
        Writer object = null;
        while (objects.hasNext()) {
            object = (Writer) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A managed Writer from a realm at the same path is mapped to its existing row
                    // and left unchanged.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // Each remaining object gets a new row, cached before its fields and links are
                // written.
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                String realmGet$sno = ((WriterRealmProxyInterface) object).realmGet$sno();
                if (realmGet$sno != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.snoColumn, rowIndex, realmGet$sno, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.snoColumn, rowIndex, false);
                }
                String realmGet$name = ((WriterRealmProxyInterface) object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColumn, rowIndex, realmGet$name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameColumn, rowIndex, false);
                }
                String realmGet$nickname = ((WriterRealmProxyInterface) object).realmGet$nickname();
                if (realmGet$nickname != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nicknameColumn, rowIndex, realmGet$nickname, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nicknameColumn, rowIndex, false);
                }
                String realmGet$profile_pic = ((WriterRealmProxyInterface) object).realmGet$profile_pic();
                if (realmGet$profile_pic != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.profilePicColumn, rowIndex, realmGet$profile_pic, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.profilePicColumn, rowIndex, false);
                }
                String realmGet$rank = ((WriterRealmProxyInterface) object).realmGet$rank();
                if (realmGet$rank != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.rankColumn, rowIndex, realmGet$rank, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.rankColumn, rowIndex, false);
                }
                String realmGet$duty = ((WriterRealmProxyInterface) object).realmGet$duty();
                if (realmGet$duty != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.dutyColumn, rowIndex, realmGet$duty, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dutyColumn, rowIndex, false);
                }
                String realmGet$company = ((WriterRealmProxyInterface) object).realmGet$company();
                if (realmGet$company != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.companyColumn, rowIndex, realmGet$company, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.companyColumn, rowIndex, false);
                }
                String realmGet$department = ((WriterRealmProxyInterface) object).realmGet$department();
                if (realmGet$department != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.departmentColumn, rowIndex, realmGet$department, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.departmentColumn, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.unreadColumn, rowIndex, ((WriterRealmProxyInterface) object).realmGet$unread(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isInstalledColumn, rowIndex, ((WriterRealmProxyInterface) object).realmGet$isInstalled(), false);

                WorkState realmGet$state = ((WriterRealmProxyInterface) object).realmGet$state();
                if (realmGet$state != null) {
                    Long cacheWorkState = cache.get(realmGet$state);
                    if (cacheWorkState == null) {
                        cacheWorkState = WorkStateRealmProxy.insertOrUpdate(realm, realmGet$state, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.stateColumn, rowIndex, cacheWorkState, false);
                } else {
                    // Clears the state link when the Writer has none.
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.stateColumn, rowIndex);
                }

                PcState realmGet$pcState = ((WriterRealmProxyInterface) object).realmGet$pcState();
                if (realmGet$pcState != null) {
                    Long cachePcState = cache.get(realmGet$pcState);
                    if (cachePcState == null) {
                        cachePcState = PcStateRealmProxy.insertOrUpdate(realm, realmGet$pcState, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.pcStateColumn, rowIndex, cachePcState, false);
                } else {
                    // Clears the pcState link when the Writer has none.
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.pcStateColumn, rowIndex);
                }
            }
        }
    }

    /**
     * Builds an unmanaged Writer holding the values of realmObject. The two links are detached
     * recursively one level deeper, and cache records each copy with the shallowest depth at which
     * it was met. Scalars are copied as values through the unmanaged setters.
     */
    public static Writer createDetachedCopy(Writer realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Returns null for a null link or for a depth beyond maxDepth, without touching the cache.
        // For example, currentDepth 2 with maxDepth 1 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache is keyed by the managed object, so the same managed Writer reached through two
        // paths maps to one unmanaged copy.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Writer unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Writer();
            // The copy is cached with its depth before its fields are filled, so a chain of links
            // that returns to this Writer gets the same unmanaged object instead of recursing.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Met again at the same or a greater depth, the existing copy is returned as it
                // is.
                return (Writer)cachedObject.object;
            }
            // Met at a shallower depth, the same object is kept, its minDepth lowered and all
            // fields written again, so its links are copied further. For example, with maxDepth 3,
            // a Writer first met at depth 3 had its links cut at depth 4; met again at depth 1,
            // its links are now copied at depth 2.
            unmanagedObject = (Writer) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        ((WriterRealmProxyInterface) unmanagedObject).realmSet$sno(((WriterRealmProxyInterface) realmObject).realmGet$sno());
        ((WriterRealmProxyInterface) unmanagedObject).realmSet$name(((WriterRealmProxyInterface) realmObject).realmGet$name());
        ((WriterRealmProxyInterface) unmanagedObject).realmSet$nickname(((WriterRealmProxyInterface) realmObject).realmGet$nickname());
        ((WriterRealmProxyInterface) unmanagedObject).realmSet$profile_pic(((WriterRealmProxyInterface) realmObject).realmGet$profile_pic());
        ((WriterRealmProxyInterface) unmanagedObject).realmSet$rank(((WriterRealmProxyInterface) realmObject).realmGet$rank());
        ((WriterRealmProxyInterface) unmanagedObject).realmSet$duty(((WriterRealmProxyInterface) realmObject).realmGet$duty());
        ((WriterRealmProxyInterface) unmanagedObject).realmSet$company(((WriterRealmProxyInterface) realmObject).realmGet$company());
        ((WriterRealmProxyInterface) unmanagedObject).realmSet$department(((WriterRealmProxyInterface) realmObject).realmGet$department());
        ((WriterRealmProxyInterface) unmanagedObject).realmSet$unread(((WriterRealmProxyInterface) realmObject).realmGet$unread());
        ((WriterRealmProxyInterface) unmanagedObject).realmSet$isInstalled(((WriterRealmProxyInterface) realmObject).realmGet$isInstalled());

        // Deep copy of state
        ((WriterRealmProxyInterface) unmanagedObject).realmSet$state(WorkStateRealmProxy.createDetachedCopy(((WriterRealmProxyInterface) realmObject).realmGet$state(), currentDepth + 1, maxDepth, cache));

        // Deep copy of pcState
        ((WriterRealmProxyInterface) unmanagedObject).realmSet$pcState(PcStateRealmProxy.createDetachedCopy(((WriterRealmProxyInterface) realmObject).realmGet$pcState(), currentDepth + 1, maxDepth, cache));

        // The copy shares the cache with every nested createDetachedCopy call made for it.
        return unmanagedObject;
    }

    /**
     * Returns object itself when it is already managed by a realm at the same path. It returns an
     * earlier copy when cache holds one, and otherwise delegates to copy. update is passed down
     * unchanged.
     */
    public static Writer copyOrUpdate(Realm realm, Writer object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            // Throws IllegalArgumentException when the c fields of the object's realm and of this
            // realm differ. The check runs before the path test, so a managed object from the same
            // path still fails this check first.
            if (otherRealm.c != realm.c) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // Already managed at the same path: returned as it is, with nothing copied.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // An object copied earlier in the same call returns that copy, which keeps shared or
        // cyclic links to a single managed object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Writer) cachedRealmObject;
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Creates a managed Writer through the realm and caches it against the source before any field
     * is copied. It then copies the ten scalars through the setters and resolves each link from
     * cache or through the linked proxy's copyOrUpdate. update is used only by those nested calls.
     */
    public static Writer copy(Realm realm, Writer newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Writer) cachedRealmObject;
        }
        Writer realmObject = realm.a(Writer.class, false, Collections.<String>emptyList());
        // Caching before the links are copied lets a link chain that leads back to newObject
        // resolve to this new object instead of copying again.
        cache.put(newObject, (RealmObjectProxy) realmObject);

        WriterRealmProxyInterface realmObjectSource = (WriterRealmProxyInterface) newObject;
        WriterRealmProxyInterface realmObjectCopy = (WriterRealmProxyInterface) realmObject;

        // Each scalar is read from the source and written through the managed setter, so nulls in
        // the string fields arrive as null cells.
        realmObjectCopy.realmSet$sno(realmObjectSource.realmGet$sno());
        realmObjectCopy.realmSet$name(realmObjectSource.realmGet$name());
        realmObjectCopy.realmSet$nickname(realmObjectSource.realmGet$nickname());
        realmObjectCopy.realmSet$profile_pic(realmObjectSource.realmGet$profile_pic());
        realmObjectCopy.realmSet$rank(realmObjectSource.realmGet$rank());
        realmObjectCopy.realmSet$duty(realmObjectSource.realmGet$duty());
        realmObjectCopy.realmSet$company(realmObjectSource.realmGet$company());
        realmObjectCopy.realmSet$department(realmObjectSource.realmGet$department());
        realmObjectCopy.realmSet$unread(realmObjectSource.realmGet$unread());
        realmObjectCopy.realmSet$isInstalled(realmObjectSource.realmGet$isInstalled());

        // A null state clears the link; a WorkState already copied in this call is reused;
        // otherwise WorkStateRealmProxy.copyOrUpdate supplies the managed value to link.
        WorkState stateObj = realmObjectSource.realmGet$state();
        if (stateObj == null) {
            realmObjectCopy.realmSet$state(null);
        } else {
            WorkState cachestate = (WorkState) cache.get(stateObj);
            if (cachestate != null) {
                realmObjectCopy.realmSet$state(cachestate);
            } else {
                realmObjectCopy.realmSet$state(WorkStateRealmProxy.copyOrUpdate(realm, stateObj, update, cache));
            }
        }

        // Same resolution for pcState, through PcStateRealmProxy.copyOrUpdate.
        PcState pcStateObj = realmObjectSource.realmGet$pcState();
        if (pcStateObj == null) {
            realmObjectCopy.realmSet$pcState(null);
        } else {
            PcState cachepcState = (PcState) cache.get(pcStateObj);
            if (cachepcState != null) {
                realmObjectCopy.realmSet$pcState(cachepcState);
            } else {
                realmObjectCopy.realmSet$pcState(PcStateRealmProxy.copyOrUpdate(realm, pcStateObj, update, cache));
            }
        }
        // The result is the managed object created above, not newObject.
        return realmObject;
    }

    /**
     * Creates a Writer in the realm and sets each field present in json. Absent keys leave the
     * field as obtained, a JSON null sets a nullable field to null, and nested link objects are
     * built by the linked proxies. update is only passed on to those nested calls.
     */
    public static Writer createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Link keys present in the JSON are collected so that, during construction, the link
        // setters skip them and only the JSON values below are linked.
        final List<String> excludeFields = new ArrayList<String>(2);
        if (json.has("state")) {
            excludeFields.add("state");
        }
        if (json.has("pcState")) {
            excludeFields.add("pcState");
        }
        // obj is requested with true and the exclusion list; the link setters read that list back
        // through proxyState.getExcludeFields$realm().
        Writer obj = realm.a(Writer.class, true, excludeFields);
        // Each key is processed only when present. isNull distinguishes a JSON null, which clears
        // the field, from a string value.
        if (json.has("sno")) {
            if (json.isNull("sno")) {
                ((WriterRealmProxyInterface) obj).realmSet$sno(null);
            } else {
                ((WriterRealmProxyInterface) obj).realmSet$sno((String) json.getString("sno"));
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                ((WriterRealmProxyInterface) obj).realmSet$name(null);
            } else {
                ((WriterRealmProxyInterface) obj).realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("nickname")) {
            if (json.isNull("nickname")) {
                ((WriterRealmProxyInterface) obj).realmSet$nickname(null);
            } else {
                ((WriterRealmProxyInterface) obj).realmSet$nickname((String) json.getString("nickname"));
            }
        }
        if (json.has("profile_pic")) {
            if (json.isNull("profile_pic")) {
                ((WriterRealmProxyInterface) obj).realmSet$profile_pic(null);
            } else {
                ((WriterRealmProxyInterface) obj).realmSet$profile_pic((String) json.getString("profile_pic"));
            }
        }
        if (json.has("rank")) {
            if (json.isNull("rank")) {
                ((WriterRealmProxyInterface) obj).realmSet$rank(null);
            } else {
                ((WriterRealmProxyInterface) obj).realmSet$rank((String) json.getString("rank"));
            }
        }
        if (json.has("duty")) {
            if (json.isNull("duty")) {
                ((WriterRealmProxyInterface) obj).realmSet$duty(null);
            } else {
                ((WriterRealmProxyInterface) obj).realmSet$duty((String) json.getString("duty"));
            }
        }
        if (json.has("company")) {
            if (json.isNull("company")) {
                ((WriterRealmProxyInterface) obj).realmSet$company(null);
            } else {
                ((WriterRealmProxyInterface) obj).realmSet$company((String) json.getString("company"));
            }
        }
        if (json.has("department")) {
            if (json.isNull("department")) {
                ((WriterRealmProxyInterface) obj).realmSet$department(null);
            } else {
                ((WriterRealmProxyInterface) obj).realmSet$department((String) json.getString("department"));
            }
        }
        // unread has no null form, so a JSON null throws IllegalArgumentException, and a
        // non-numeric value makes getInt throw JSONException. For example, {"unread": null} throws
        // here after any earlier string fields were already set on obj.
        if (json.has("unread")) {
            if (json.isNull("unread")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'unread' to null.");
            } else {
                ((WriterRealmProxyInterface) obj).realmSet$unread((int) json.getInt("unread"));
            }
        }
        // isInstalled likewise rejects a JSON null with IllegalArgumentException; getBoolean
        // handles any other value.
        if (json.has("isInstalled")) {
            if (json.isNull("isInstalled")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isInstalled' to null.");
            } else {
                ((WriterRealmProxyInterface) obj).realmSet$isInstalled((boolean) json.getBoolean("isInstalled"));
            }
        }
        // A nested JSON object becomes a WorkState through
        // WorkStateRealmProxy.createOrUpdateUsingJsonObject with the same update flag, and the
        // result is linked. A JSON null clears the link.
        if (json.has("state")) {
            if (json.isNull("state")) {
                ((WriterRealmProxyInterface) obj).realmSet$state(null);
            } else {
                WorkState stateObj = WorkStateRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("state"), update);
                ((WriterRealmProxyInterface) obj).realmSet$state(stateObj);
            }
        }
        // Same handling for pcState through PcStateRealmProxy.
        if (json.has("pcState")) {
            if (json.isNull("pcState")) {
                ((WriterRealmProxyInterface) obj).realmSet$pcState(null);
            } else {
                PcState pcStateObj = PcStateRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("pcState"), update);
                ((WriterRealmProxyInterface) obj).realmSet$pcState(pcStateObj);
            }
        }
        // obj was created before any field was read, so a JSONException or
        // IllegalArgumentException partway through leaves it with only the fields already set.
        return obj;
    }

    /**
     * Reads one JSON object from reader into a new unmanaged Writer, then copies it into realm
     * with copyToRealm. The reader must be positioned at the start of an object and is left just
     * past its end. Keys not listed below are skipped.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static Writer createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Starts unmanaged, so every setter below stores values on the plain Writer and nothing
        // reaches the realm until the final copy.
        Writer obj = new Writer();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("sno")) {
                // A JSON null must still be consumed with skipValue, or the following nextName
                // call would find an unread value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((WriterRealmProxyInterface) obj).realmSet$sno(null);
                } else {
                    ((WriterRealmProxyInterface) obj).realmSet$sno((String) reader.nextString());
                }
            } else if (name.equals("name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((WriterRealmProxyInterface) obj).realmSet$name(null);
                } else {
                    ((WriterRealmProxyInterface) obj).realmSet$name((String) reader.nextString());
                }
            } else if (name.equals("nickname")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((WriterRealmProxyInterface) obj).realmSet$nickname(null);
                } else {
                    ((WriterRealmProxyInterface) obj).realmSet$nickname((String) reader.nextString());
                }
            } else if (name.equals("profile_pic")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((WriterRealmProxyInterface) obj).realmSet$profile_pic(null);
                } else {
                    ((WriterRealmProxyInterface) obj).realmSet$profile_pic((String) reader.nextString());
                }
            } else if (name.equals("rank")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((WriterRealmProxyInterface) obj).realmSet$rank(null);
                } else {
                    ((WriterRealmProxyInterface) obj).realmSet$rank((String) reader.nextString());
                }
            } else if (name.equals("duty")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((WriterRealmProxyInterface) obj).realmSet$duty(null);
                } else {
                    ((WriterRealmProxyInterface) obj).realmSet$duty((String) reader.nextString());
                }
            } else if (name.equals("company")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((WriterRealmProxyInterface) obj).realmSet$company(null);
                } else {
                    ((WriterRealmProxyInterface) obj).realmSet$company((String) reader.nextString());
                }
            } else if (name.equals("department")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((WriterRealmProxyInterface) obj).realmSet$department(null);
                } else {
                    ((WriterRealmProxyInterface) obj).realmSet$department((String) reader.nextString());
                }
            } else if (name.equals("unread")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null is consumed before the throw. The exception ends the method before
                    // copyToRealm, so nothing from this object reaches the realm.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'unread' to null.");
                } else {
                    ((WriterRealmProxyInterface) obj).realmSet$unread((int) reader.nextInt());
                }
            } else if (name.equals("isInstalled")) {
                if (reader.peek() == JsonToken.NULL) {
                    // Same rule for isInstalled: a JSON null is consumed, then rejected.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isInstalled' to null.");
                } else {
                    ((WriterRealmProxyInterface) obj).realmSet$isInstalled((boolean) reader.nextBoolean());
                }
            } else if (name.equals("state")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((WriterRealmProxyInterface) obj).realmSet$state(null);
                } else {
                    // WorkStateRealmProxy.createUsingJsonStream reads the nested object from the
                    // same reader, and the loop continues with the next key after it.
                    WorkState stateObj = WorkStateRealmProxy.createUsingJsonStream(realm, reader);
                    ((WriterRealmProxyInterface) obj).realmSet$state(stateObj);
                }
            } else if (name.equals("pcState")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((WriterRealmProxyInterface) obj).realmSet$pcState(null);
                } else {
                    // The nested pcState object is read from the same reader by PcStateRealmProxy.
                    PcState pcStateObj = PcStateRealmProxy.createUsingJsonStream(realm, reader);
                    ((WriterRealmProxyInterface) obj).realmSet$pcState(pcStateObj);
                }
            } else {
                // Any other key is skipped together with its whole value, nested or not, so
                // unknown keys do not break parsing.
                reader.skipValue();
            }
        }
        // endObject needs every key and value consumed, which the branches above ensure.
        reader.endObject();
        // Returns the managed copy, so the caller gets the realm's object rather than the
        // unmanaged obj.
        return realm.copyToRealm(obj);
    }

    /**
     * Two proxies are equal when their realms share a path and their rows share a table name and a
     * row index; field values are not compared. Only WriterRealmProxy instances can match, because
     * getClass must be identical.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WriterRealmProxy aWriter = (WriterRealmProxy) o;

        // Both sides must already be bound through proxyState, since the realm and row are read
        // without null checks.
        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aWriter.proxyState.getRealm$realm().getPath();
        // Null-tolerant comparison of the two paths: two null paths count as equal, and one null
        // path does not match any other path.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aWriter.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row indexes are compared as longs; a difference of any size makes the objects unequal.
        if (proxyState.getRow$realm().getIndex() != aWriter.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

    /**
     * Hashes the same three values that equals compares, so equal proxies always produce equal
     * hashes.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // For example, with a null path and a null table name, the result goes from 17 to 527 to
        // 16337, and a row index of 5 then gives 31 * 16337 + 5 = 506452.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into 32 bits. Index 5 gives 5, and index 4294967299 (high word 1,
        // low word 3) gives 3 ^ 1 = 2.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Returns Invalid object for an invalid proxy before any getter runs. Otherwise it lists every
     * field as {name:value} in schema order. Links show only the target type name or null, so the
     * fields of linked objects are not read.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Writer = proxy[");
        stringBuilder.append("{sno:");
        // Each string getter is called twice, once for the null test and once for the value; a
        // null field prints as the text null.
        stringBuilder.append(realmGet$sno() != null ? realmGet$sno() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nickname:");
        stringBuilder.append(realmGet$nickname() != null ? realmGet$nickname() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{profile_pic:");
        stringBuilder.append(realmGet$profile_pic() != null ? realmGet$profile_pic() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rank:");
        stringBuilder.append(realmGet$rank() != null ? realmGet$rank() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{duty:");
        stringBuilder.append(realmGet$duty() != null ? realmGet$duty() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{company:");
        stringBuilder.append(realmGet$company() != null ? realmGet$company() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{department:");
        stringBuilder.append(realmGet$department() != null ? realmGet$department() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{unread:");
        // Primitives are appended directly, with no null case.
        stringBuilder.append(realmGet$unread());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isInstalled:");
        stringBuilder.append(realmGet$isInstalled());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{state:");
        // Prints WorkState when the link is set and null otherwise, never the linked object's
        // fields.
        stringBuilder.append(realmGet$state() != null ? "WorkState" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pcState:");
        stringBuilder.append(realmGet$pcState() != null ? "PcState" : "null");
        stringBuilder.append("}");
        // Closes the bracket opened by the Writer = proxy[ prefix.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Returns the shared unmodifiable list, in the same order as the schema properties.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

}
