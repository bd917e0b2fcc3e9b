/*
 * Backs a Blossom model object with a row in a Realm table. Each accessor reads or writes one of
 * eleven columns whose indices BlossomColumnInfo resolves from the schema, and proxyState holds
 * the realm, row and construction flags that every accessor consults. Static helpers move data in
 * and out of the table by several routes: JSON objects and streams, copyOrUpdate/copy/update for
 * object graphs, insert and insertOrUpdate for row-level writes, and createDetachedCopy for
 * unmanaged copies. Nested values go to their own proxy classes' matching helpers, and a shared
 * cache map passed along each route keeps an object that appears twice from being handled twice.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.norrerio.hantalk.realm.bean.Blossom;
import com.norrerio.hantalk.realm.bean.ChatRoomColorInfo;
import com.norrerio.hantalk.realm.bean.Emoticon;
import com.norrerio.hantalk.realm.bean.Member;
import com.norrerio.hantalk.realm.bean.NotiSound;
import com.norrerio.hantalk.realm.bean.Notice;
import com.norrerio.hantalk.realm.bean.RealmString;
import com.norrerio.hantalk.realm.bean.State;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends Blossom so a managed object can stand wherever the model type is expected. It implements
 * BlossomRealmProxyInterface so the static helpers can call realmGet$/realmSet$ through one cast
 * on both proxies and plain Blossom objects; createUsingJsonStream makes that cast on a plain
 * Blossom.
 */
public class BlossomRealmProxy extends Blossom
    implements RealmObjectProxy, BlossomRealmProxyInterface {

  /**
   * Holds the column index of each Blossom property as resolved from one schema. Every accessor
   * and static writer looks a column up here by field rather than by name, so the indices must
   * come from the same schema as the table being written.
   */
  static final class BlossomColumnInfo extends ColumnInfo {

    /**
     * One index per persisted property, in the same order as FIELD_NAMES. versionIndex doubles as
     * the primary-key column (pkColumnIndex) in every row lookup below.
     */
    long versionIndex;
    long statesIndex;
    long memberIndex;
    long noticeIndex;
    long groupImagesIndex;
    long emoticonListIndex;
    long fcmTokenIndex;
    long rsaPublickeyIndex;
    long rsaPrivatekeyIndex;
    long notiSoundIndex;
    long defaultBgIndex;

    /**
     * Resolves every index from the Blossom object schema inside schemaInfo. A property added to
     * the model must be added here, in the copy override below, in createExpectedObjectSchemaInfo
     * and in FIELD_NAMES together, or the lists of columns stop matching.
     */
    BlossomColumnInfo(OsSchemaInfo schemaInfo) {
      // The 11 equals the number of index fields filled below and the 11 given to the schema
      // builder in createExpectedObjectSchemaInfo.
      super(11);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Blossom");
      this.versionIndex = a("version", objectSchemaInfo);
      this.statesIndex = a("states", objectSchemaInfo);
      this.memberIndex = a("member", objectSchemaInfo);
      this.noticeIndex = a("notice", objectSchemaInfo);
      this.groupImagesIndex = a("groupImages", objectSchemaInfo);
      this.emoticonListIndex = a("emoticonList", objectSchemaInfo);
      this.fcmTokenIndex = a("fcmToken", objectSchemaInfo);
      this.rsaPublickeyIndex = a("rsaPublickey", objectSchemaInfo);
      this.rsaPrivatekeyIndex = a("rsaPrivatekey", objectSchemaInfo);
      this.notiSoundIndex = a("notiSound", objectSchemaInfo);
      this.defaultBgIndex = a("defaultBg", objectSchemaInfo);
    }

    // Copies all column indices from rawSrc into rawDst.
    @Override
    protected final void a(ColumnInfo rawSrc, ColumnInfo rawDst) {
      // Both arguments must be BlossomColumnInfo instances; any other ColumnInfo subtype makes
      // these casts throw ClassCastException before a single index is copied.
      final BlossomColumnInfo src = (BlossomColumnInfo) rawSrc;
      final BlossomColumnInfo dst = (BlossomColumnInfo) rawDst;
      dst.versionIndex = src.versionIndex;
      dst.statesIndex = src.statesIndex;
      dst.memberIndex = src.memberIndex;
      dst.noticeIndex = src.noticeIndex;
      dst.groupImagesIndex = src.groupImagesIndex;
      dst.emoticonListIndex = src.emoticonListIndex;
      dst.fcmTokenIndex = src.fcmTokenIndex;
      dst.rsaPublickeyIndex = src.rsaPublickeyIndex;
      dst.rsaPrivatekeyIndex = src.rsaPrivatekeyIndex;
      dst.notiSoundIndex = src.notiSoundIndex;
      dst.defaultBgIndex = src.defaultBgIndex;
    }
  }

  /**
   * Column indices for the realm this proxy reads from, taken from the object context in
   * realm$injectObjectContext and then used unchanged by every accessor.
   */
  private BlossomColumnInfo columnInfo;
  /**
   * Carries the realm, the row, the default-value flag and the excluded field names that every
   * accessor checks. It stays null until realm$injectObjectContext runs.
   */
  private ProxyState<Blossom> proxyState;
  /**
   * Wrappers around the row's list columns, built on the first get and returned on every later
   * get, so all callers of one proxy share a single RealmList per list column.
   */
  private RealmList<State> statesRealmList;
  private RealmList<RealmString> groupImagesRealmList;
  private RealmList<Emoticon> emoticonListRealmList;

  /**
   * Marks construction as finished, after which setters stop taking their under-construction
   * branch. proxyState must already be non-null here, and realm$injectObjectContext is the only
   * method shown that assigns it.
   */
  BlossomRealmProxy() {
    proxyState.setConstructionFinished();
  }

  @Override
  public void realm$injectObjectContext() {
    // Only the first call does anything. Once proxyState is set, later calls return at once, so a
    // proxy keeps the realm and row from its first context.
    if (this.proxyState != null) {
      return;
    }

    // The context is the one that createOrUpdateUsingJsonObject and copyOrUpdate fill with
    // objectContext.set right before constructing a proxy, and clear in a finally block
    // afterwards.
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    this.columnInfo = (BlossomColumnInfo) context.getColumnInfo();
    this.proxyState = new ProxyState<Blossom>(this);
    // Realm, row, default-value flag and exclude list are copied into proxyState together. The
    // setters read the last two while construction is still under way.
    proxyState.setRealm$realm(context.a());
    proxyState.setRow$realm(context.getRow());
    proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
    proxyState.setExcludeFields$realm(context.getExcludeFields());
  }

  @SuppressWarnings("cast")
  @Override
  public String realmGet$version() {
    proxyState.getRealm$realm().b();
    // Returns null when the stored key is null. copyOrUpdate, insert and insertOrUpdate look such
    // rows up with findFirstNull rather than by string.
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.versionIndex);
  }

  /**
   * During construction the call returns without writing, so the row keeps the key it was created
   * with. After that, any call throws RealmException, even one that passes the value already
   * stored.
   */
  @Override
  public void realmSet$version(String value) {
    if (proxyState.isUnderConstruction()) {
      return;
    }
    // Primary key fields can only be set the first time.
    proxyState.getRealm$realm().b();
    throw new RealmException("Primary key field 'version' cannot be changed after object was created.");
  }

  @SuppressWarnings("cast")
  @Override
  public RealmList<State> realmGet$states() {
    // The first call wraps the native list column in a RealmList and keeps it in statesRealmList.
    // Later calls return that same object rather than building a new wrapper each time.
    proxyState.getRealm$realm().b();
    // use the cached value if available
    if (statesRealmList != null) {
      return statesRealmList;
    } else {
      OsList osList = proxyState.getRow$realm().getModelList(columnInfo.statesIndex);
      statesRealmList = new RealmList<State>(State.class, osList, proxyState.getRealm$realm());
      return statesRealmList;
    }
  }

  @Override
  public void realmSet$states(RealmList<State> value) {
    if (proxyState.isUnderConstruction()) {
      // createOrUpdateUsingJsonObject puts states in the exclude list when the JSON carries it.
      // The construction-time default is then dropped, and only the value from the JSON is written
      // afterwards.
      if (!proxyState.getAcceptDefaultValue$realm() || proxyState.getExcludeFields$realm().contains("states")) {
        return;
      }
      // Only an unmanaged RealmList is rebuilt. A managed list is written as it is, so its
      // elements go to checkValidObject just as they are.
      if (value != null && !value.isManaged()) {
        final Realm realm = (Realm) proxyState.getRealm$realm();
        final RealmList<State> original = value;
        // A fresh list is filled instead of editing original, so the caller's unmanaged list and
        // its elements are left as they were. Null and already-managed items are kept, and each
        // unmanaged item is replaced by its copyToRealm result.
        value = new RealmList<State>();
        for (State item : original) {
          if (item == null || RealmObject.isManaged(item)) {
            value.add(item);
          } else {
            value.add(realm.copyToRealm(item));
          }
        }
      }
    }

    proxyState.getRealm$realm().b();
    OsList osList = proxyState.getRow$realm().getModelList(columnInfo.statesIndex);
    // Equal lengths overwrite slot by slot. For example, 3 stored links and 3 new elements give
    // three setRow calls and no removal. Any other length, such as 3 stored and 5 new, clears the
    // native list and appends all 5.
    if (value != null && value.size() == osList.size()) {
      // For lists of equal lengths, each element is set directly
      int objects = value.size();
      for (int i = 0; i < objects; i++) {
        RealmModel linkedObject = value.get(i);
        proxyState.checkValidObject(linkedObject);
        // The list stores the linked object's row index, so every element must be a
        // RealmObjectProxy. checkValidObject runs on each element before its index is read.
        osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
      }
    } else {
      osList.removeAll();
      // A null value reaches this branch because its length check fails, so the list ends up empty
      // after removeAll and nothing is appended.
      if (value == null) {
        return;
      }
      int objects = value.size();
      for (int i = 0; i < objects; i++) {
        RealmModel linkedObject = value.get(i);
        proxyState.checkValidObject(linkedObject);
        osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
      }
    }
  }

  @SuppressWarnings("cast")
  @Override
  public Member realmGet$member() {
    proxyState.getRealm$realm().b();
    // A null link returns null. Unlike the list getters, nothing is cached here: the realm is
    // asked for the linked row on every call.
    if (proxyState.getRow$realm().isNullLink(columnInfo.memberIndex)) {
      return null;
    }
    return (Member) proxyState.getRealm$realm().a(Member.class, proxyState.getRow$realm().getLink(columnInfo.memberIndex), false, Collections.<String>emptyList());
  }

  /**
   * Sets the member link. Under construction it skips excluded fields, copies an unmanaged Member
   * in with copyToRealm, and writes through the row's table. Afterwards no copy is made, so the
   * value goes to checkValidObject as given and then onto the row.
   */
  @Override
  public void realmSet$member(Member value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm() || proxyState.getExcludeFields$realm().contains("member")) {
        return;
      }
      if (value != null && !RealmObject.isManaged(value)) {
        final Realm realm = (Realm) proxyState.getRealm$realm();
        value = realm.copyToRealm(value);
      }

      final Row row = proxyState.getRow$realm();
      // A null value clears the link in both branches instead of storing a row index.
      if (value == null) {
        row.nullifyLink(columnInfo.memberIndex);
      } else {
        proxyState.checkValidObject(value);
        row.getTable().setLink(columnInfo.memberIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
      }
    } else {
      proxyState.getRealm$realm().b();
      if (value == null) {
        proxyState.getRow$realm().nullifyLink(columnInfo.memberIndex);
        return;
      }
      proxyState.checkValidObject(value);
      proxyState.getRow$realm().setLink(columnInfo.memberIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }
  }

  @SuppressWarnings("cast")
  @Override
  public Notice realmGet$notice() {
    proxyState.getRealm$realm().b();
    if (proxyState.getRow$realm().isNullLink(columnInfo.noticeIndex)) {
      return null;
    }
    // Same lookup as realmGet$member: a null link gives null, and otherwise the linked Notice row
    // is fetched afresh on each call.
    return (Notice) proxyState.getRealm$realm().a(Notice.class, proxyState.getRow$realm().getLink(columnInfo.noticeIndex), false, Collections.<String>emptyList());
  }

  @Override
  public void realmSet$notice(Notice value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm() || proxyState.getExcludeFields$realm().contains("notice")) {
        return;
      }
      if (value != null && !RealmObject.isManaged(value)) {
        final Realm realm = (Realm) proxyState.getRealm$realm();
        value = realm.copyToRealm(value);
      }

      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.nullifyLink(columnInfo.noticeIndex);
      } else {
        proxyState.checkValidObject(value);
        row.getTable().setLink(columnInfo.noticeIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
      }
    } else {
      proxyState.getRealm$realm().b();
      if (value == null) {
        proxyState.getRow$realm().nullifyLink(columnInfo.noticeIndex);
        return;
      }
      proxyState.checkValidObject(value);
      proxyState.getRow$realm().setLink(columnInfo.noticeIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }
  }

  @SuppressWarnings("cast")
  @Override
  public RealmList<RealmString> realmGet$groupImages() {
    // Cached the same way as the states list: the wrapper made on the first call is reused for the
    // life of this proxy.
    proxyState.getRealm$realm().b();
    // use the cached value if available
    if (groupImagesRealmList != null) {
      return groupImagesRealmList;
    } else {
      OsList osList = proxyState.getRow$realm().getModelList(columnInfo.groupImagesIndex);
      groupImagesRealmList = new RealmList<RealmString>(RealmString.class, osList, proxyState.getRealm$realm());
      return groupImagesRealmList;
    }
  }

  @Override
  public void realmSet$groupImages(RealmList<RealmString> value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm() || proxyState.getExcludeFields$realm().contains("groupImages")) {
        return;
      }
      if (value != null && !value.isManaged()) {
        final Realm realm = (Realm) proxyState.getRealm$realm();
        final RealmList<RealmString> original = value;
        value = new RealmList<RealmString>();
        for (RealmString item : original) {
          if (item == null || RealmObject.isManaged(item)) {
            value.add(item);
          } else {
            value.add(realm.copyToRealm(item));
          }
        }
      }
    }

    proxyState.getRealm$realm().b();
    OsList osList = proxyState.getRow$realm().getModelList(columnInfo.groupImagesIndex);
    // For example, 2 stored images and 2 new ones give two setRow calls. A null value or 4 new
    // ones clear the list first.
    if (value != null && value.size() == osList.size()) {
      // For lists of equal lengths, each element is set directly
      int objects = value.size();
      for (int i = 0; i < objects; i++) {
        RealmModel linkedObject = value.get(i);
        proxyState.checkValidObject(linkedObject);
        osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
      }
    } else {
      osList.removeAll();
      if (value == null) {
        return;
      }
      int objects = value.size();
      for (int i = 0; i < objects; i++) {
        RealmModel linkedObject = value.get(i);
        proxyState.checkValidObject(linkedObject);
        osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
      }
    }
  }

  @SuppressWarnings("cast")
  @Override
  public RealmList<Emoticon> realmGet$emoticonList() {
    // Reuses emoticonListRealmList once it is built, so repeated calls return one wrapper over the
    // same native list.
    proxyState.getRealm$realm().b();
    // use the cached value if available
    if (emoticonListRealmList != null) {
      return emoticonListRealmList;
    } else {
      OsList osList = proxyState.getRow$realm().getModelList(columnInfo.emoticonListIndex);
      emoticonListRealmList = new RealmList<Emoticon>(Emoticon.class, osList, proxyState.getRealm$realm());
      return emoticonListRealmList;
    }
  }

  @Override
  public void realmSet$emoticonList(RealmList<Emoticon> value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm() || proxyState.getExcludeFields$realm().contains("emoticonList")) {
        return;
      }
      if (value != null && !value.isManaged()) {
        final Realm realm = (Realm) proxyState.getRealm$realm();
        final RealmList<Emoticon> original = value;
        value = new RealmList<Emoticon>();
        for (Emoticon item : original) {
          if (item == null || RealmObject.isManaged(item)) {
            value.add(item);
          } else {
            value.add(realm.copyToRealm(item));
          }
        }
      }
    }

    proxyState.getRealm$realm().b();
    OsList osList = proxyState.getRow$realm().getModelList(columnInfo.emoticonListIndex);
    // A value of equal length overwrites slots in place; any other length, null included, empties
    // the list before appending.
    if (value != null && value.size() == osList.size()) {
      // For lists of equal lengths, each element is set directly
      int objects = value.size();
      for (int i = 0; i < objects; i++) {
        RealmModel linkedObject = value.get(i);
        proxyState.checkValidObject(linkedObject);
        osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
      }
    } else {
      osList.removeAll();
      if (value == null) {
        return;
      }
      int objects = value.size();
      for (int i = 0; i < objects; i++) {
        RealmModel linkedObject = value.get(i);
        proxyState.checkValidObject(linkedObject);
        osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
      }
    }
  }

  @SuppressWarnings("cast")
  @Override
  public String realmGet$fcmToken() {
    proxyState.getRealm$realm().b();
    // Returns the stored string, or null when the cell holds null.
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.fcmTokenIndex);
  }

  @Override
  public void realmSet$fcmToken(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      // A null value is stored as a null cell, not as an empty string.
      if (value == null) {
        row.getTable().setNull(columnInfo.fcmTokenIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.fcmTokenIndex, row.getIndex(), value, true);
      return;
    }
    // Outside construction the value goes straight onto the row: null through setNull, anything
    // else through setString.
    proxyState.getRealm$realm().b();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.fcmTokenIndex);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.fcmTokenIndex, value);
  }

  @SuppressWarnings("cast")
  @Override
  public String realmGet$rsaPublickey() {
    proxyState.getRealm$realm().b();
    // Read directly from the row with no caching; null when the cell is null.
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.rsaPublickeyIndex);
  }

  @Override
  public void realmSet$rsaPublickey(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.rsaPublickeyIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.rsaPublickeyIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().b();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.rsaPublickeyIndex);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.rsaPublickeyIndex, value);
  }

  @SuppressWarnings("cast")
  @Override
  public String realmGet$rsaPrivatekey() {
    proxyState.getRealm$realm().b();
    // Returns the stored string as is, or null for a null cell.
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.rsaPrivatekeyIndex);
  }

  @Override
  public void realmSet$rsaPrivatekey(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.rsaPrivatekeyIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setString(columnInfo.rsaPrivatekeyIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().b();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.rsaPrivatekeyIndex);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.rsaPrivatekeyIndex, value);
  }

  @SuppressWarnings("cast")
  @Override
  public NotiSound realmGet$notiSound() {
    proxyState.getRealm$realm().b();
    // Null link gives null. Otherwise the linked NotiSound row is fetched through the realm on
    // every call.
    if (proxyState.getRow$realm().isNullLink(columnInfo.notiSoundIndex)) {
      return null;
    }
    return (NotiSound) proxyState.getRealm$realm().a(NotiSound.class, proxyState.getRow$realm().getLink(columnInfo.notiSoundIndex), false, Collections.<String>emptyList());
  }

  @Override
  public void realmSet$notiSound(NotiSound value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm() || proxyState.getExcludeFields$realm().contains("notiSound")) {
        return;
      }
      if (value != null && !RealmObject.isManaged(value)) {
        final Realm realm = (Realm) proxyState.getRealm$realm();
        value = realm.copyToRealm(value);
      }

      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.nullifyLink(columnInfo.notiSoundIndex);
      } else {
        proxyState.checkValidObject(value);
        row.getTable().setLink(columnInfo.notiSoundIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
      }
    } else {
      proxyState.getRealm$realm().b();
      if (value == null) {
        proxyState.getRow$realm().nullifyLink(columnInfo.notiSoundIndex);
        return;
      }
      proxyState.checkValidObject(value);
      proxyState.getRow$realm().setLink(columnInfo.notiSoundIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }
  }

  @SuppressWarnings("cast")
  @Override
  public ChatRoomColorInfo realmGet$defaultBg() {
    proxyState.getRealm$realm().b();
    // Null link gives null; otherwise the linked ChatRoomColorInfo row is fetched on each call.
    if (proxyState.getRow$realm().isNullLink(columnInfo.defaultBgIndex)) {
      return null;
    }
    return (ChatRoomColorInfo) proxyState.getRealm$realm().a(ChatRoomColorInfo.class, proxyState.getRow$realm().getLink(columnInfo.defaultBgIndex), false, Collections.<String>emptyList());
  }

  @Override
  public void realmSet$defaultBg(ChatRoomColorInfo value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm() || proxyState.getExcludeFields$realm().contains("defaultBg")) {
        return;
      }
      if (value != null && !RealmObject.isManaged(value)) {
        final Realm realm = (Realm) proxyState.getRealm$realm();
        value = realm.copyToRealm(value);
      }

      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.nullifyLink(columnInfo.defaultBgIndex);
      } else {
        proxyState.checkValidObject(value);
        row.getTable().setLink(columnInfo.defaultBgIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
      }
    } else {
      proxyState.getRealm$realm().b();
      if (value == null) {
        proxyState.getRow$realm().nullifyLink(columnInfo.defaultBgIndex);
        return;
      }
      proxyState.checkValidObject(value);
      proxyState.getRow$realm().setLink(columnInfo.defaultBgIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }
  }

  @SuppressWarnings("cast")
  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Blossom", 11, 0);
    // version is the only string property added with its first two flags true; the other three
    // strings pass false for all three flags.
    builder.addPersistedProperty("version", RealmFieldType.STRING, true, true, false);
    builder.addPersistedLinkProperty("states", RealmFieldType.LIST, "State");
    builder.addPersistedLinkProperty("member", RealmFieldType.OBJECT, "Member");
    builder.addPersistedLinkProperty("notice", RealmFieldType.OBJECT, "Notice");
    builder.addPersistedLinkProperty("groupImages", RealmFieldType.LIST, "RealmString");
    builder.addPersistedLinkProperty("emoticonList", RealmFieldType.LIST, "Emoticon");
    builder.addPersistedProperty("fcmToken", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("rsaPublickey", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("rsaPrivatekey", RealmFieldType.STRING, false, false, false);
    builder.addPersistedLinkProperty("notiSound", RealmFieldType.OBJECT, "NotiSound");
    builder.addPersistedLinkProperty("defaultBg", RealmFieldType.OBJECT, "ChatRoomColorInfo");
    return builder.build();
  }

  /**
   * Built once when the class is initialized and shared by every getExpectedObjectSchemaInfo call.
   */
  private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  private static final List<String> FIELD_NAMES;
  static {
    List<String> fieldNames = new ArrayList<String>(11);
    fieldNames.add("version");
    fieldNames.add("states");
    fieldNames.add("member");
    fieldNames.add("notice");
    fieldNames.add("groupImages");
    fieldNames.add("emoticonList");
    fieldNames.add("fcmToken");
    fieldNames.add("rsaPublickey");
    fieldNames.add("rsaPrivatekey");
    fieldNames.add("notiSound");
    fieldNames.add("defaultBg");
    FIELD_NAMES = Collections.unmodifiableList(fieldNames);
  }

  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  @SuppressWarnings("cast")
  public static BlossomColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new BlossomColumnInfo(schemaInfo);
  }

  /**
   * The object-schema name, the same one used by createExpectedObjectSchemaInfo and the
   * BlossomColumnInfo constructor.
   */
  public static String getSimpleClassName() {
    return "Blossom";
  }

  public static List<String> getFieldNames() {
    return FIELD_NAMES;
  }

  /**
   * Finds or creates the managed Blossom for the JSON's version, then writes each field present in
   * the JSON. Absent keys leave the stored value alone, and a JSON null clears it. Nested objects
   * and list items are built by the other proxies' createOrUpdateUsingJsonObject with the same
   * update flag.
   */
  public static Blossom createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
      boolean update) throws JSONException {
    // The capacity of 7 is the number of link and list fields that can end up in this list.
    final List<String> excludeFields = new ArrayList<String>(7);
    Blossom obj = null;
    if (update) {
      Table table = realm.a(Blossom.class);
      BlossomColumnInfo columnInfo = (BlossomColumnInfo) realm.getSchema().c(Blossom.class);
      long pkColumnIndex = columnInfo.versionIndex;
      long rowIndex;
      // org.json's isNull is also true when the key is absent. With update set and no version key,
      // this looks for a row whose version is null and reuses it if one exists, so that path never
      // reaches the missing-key IllegalArgumentException.
      if (json.isNull("version")) {
        rowIndex = table.findFirstNull(pkColumnIndex);
      } else {
        rowIndex = table.findFirstString(pkColumnIndex, json.getString("version"));
      }
      // -1 means no row has this key. obj then stays null and the create path below runs.
      if (rowIndex != -1L) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The context is set only around the constructor call and cleared in finally, so
        // realm$injectObjectContext picks up this realm and row and no context stays behind if
        // construction throws.
        try {
          objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().c(Blossom.class), false, Collections.<String> emptyList());
          obj = new io.realm.BlossomRealmProxy();
        } finally {
          objectContext.clear();
        }
      }
    }
    if (obj == null) {
      // Every link or list field present in the JSON is excluded from construction-time defaults,
      // because its value is written explicitly below. For example, a JSON with only states and
      // member gives excludeFields of [states, member].
      if (json.has("states")) {
        excludeFields.add("states");
      }
      if (json.has("member")) {
        excludeFields.add("member");
      }
      if (json.has("notice")) {
        excludeFields.add("notice");
      }
      if (json.has("groupImages")) {
        excludeFields.add("groupImages");
      }
      if (json.has("emoticonList")) {
        excludeFields.add("emoticonList");
      }
      if (json.has("notiSound")) {
        excludeFields.add("notiSound");
      }
      if (json.has("defaultBg")) {
        excludeFields.add("defaultBg");
      }
      // The key is supplied when the object is created. A JSON null becomes a null key rather than
      // an error, and a missing key throws.
      if (json.has("version")) {
        if (json.isNull("version")) {
          obj = (io.realm.BlossomRealmProxy) realm.a(Blossom.class, null, true, excludeFields);
        } else {
          obj = (io.realm.BlossomRealmProxy) realm.a(Blossom.class, json.getString("version"), true, excludeFields);
        }
      } else {
        throw new IllegalArgumentException("JSON object doesn't have the primary key field 'version'.");
      }
    }

    // From here on the same writes apply whether obj was reused or newly created.
    final BlossomRealmProxyInterface objProxy = (BlossomRealmProxyInterface) obj;
    if (json.has("states")) {
      if (json.isNull("states")) {
        objProxy.realmSet$states(null);
      } else {
        // The stored list is cleared before items are appended, so a JSON array of 2 replaces a
        // stored list of 5 with those 2 rather than growing it to 7.
        objProxy.realmGet$states().clear();
        JSONArray array = json.getJSONArray("states");
        for (int i = 0; i < array.length(); i++) {
          // Each array element must be a JSON object, since getJSONObject throws JSONException for
          // anything else.
          State item = StateRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
          objProxy.realmGet$states().add(item);
        }
      }
    }
    if (json.has("member")) {
      if (json.isNull("member")) {
        objProxy.realmSet$member(null);
      } else {
        // The nested Member is found or created with this call's update flag and then linked. A
        // JSON null above clears the link instead.
        Member memberObj = MemberRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("member"), update);
        objProxy.realmSet$member(memberObj);
      }
    }
    if (json.has("notice")) {
      if (json.isNull("notice")) {
        objProxy.realmSet$notice(null);
      } else {
        // Built by NoticeRealmProxy with the same update flag, then linked through the setter's
        // post-construction path.
        Notice noticeObj = NoticeRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("notice"), update);
        objProxy.realmSet$notice(noticeObj);
      }
    }
    if (json.has("groupImages")) {
      if (json.isNull("groupImages")) {
        objProxy.realmSet$groupImages(null);
      } else {
        // Same replace-not-append handling as states: the stored images are cleared, then one
        // RealmString per array element is added in order.
        objProxy.realmGet$groupImages().clear();
        JSONArray array = json.getJSONArray("groupImages");
        for (int i = 0; i < array.length(); i++) {
          RealmString item = RealmStringRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
          objProxy.realmGet$groupImages().add(item);
        }
      }
    }
    if (json.has("emoticonList")) {
      if (json.isNull("emoticonList")) {
        objProxy.realmSet$emoticonList(null);
      } else {
        // Cleared, then refilled with one Emoticon per array element, built with the same update
        // flag.
        objProxy.realmGet$emoticonList().clear();
        JSONArray array = json.getJSONArray("emoticonList");
        for (int i = 0; i < array.length(); i++) {
          Emoticon item = EmoticonRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
          objProxy.realmGet$emoticonList().add(item);
        }
      }
    }
    if (json.has("fcmToken")) {
      if (json.isNull("fcmToken")) {
        objProxy.realmSet$fcmToken(null);
      } else {
        // String fields take the JSON value through getString. A JSON null above writes a null
        // cell.
        objProxy.realmSet$fcmToken((String) json.getString("fcmToken"));
      }
    }
    if (json.has("rsaPublickey")) {
      if (json.isNull("rsaPublickey")) {
        objProxy.realmSet$rsaPublickey(null);
      } else {
        objProxy.realmSet$rsaPublickey((String) json.getString("rsaPublickey"));
      }
    }
    if (json.has("rsaPrivatekey")) {
      if (json.isNull("rsaPrivatekey")) {
        objProxy.realmSet$rsaPrivatekey(null);
      } else {
        objProxy.realmSet$rsaPrivatekey((String) json.getString("rsaPrivatekey"));
      }
    }
    if (json.has("notiSound")) {
      if (json.isNull("notiSound")) {
        objProxy.realmSet$notiSound(null);
      } else {
        // Linked the same way as member and notice; a JSON null removes the link.
        NotiSound notiSoundObj = NotiSoundRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("notiSound"), update);
        objProxy.realmSet$notiSound(notiSoundObj);
      }
    }
    if (json.has("defaultBg")) {
      if (json.isNull("defaultBg")) {
        objProxy.realmSet$defaultBg(null);
      } else {
        // The last field written. obj is returned with every JSON-present field applied.
        ChatRoomColorInfo defaultBgObj = ChatRoomColorInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("defaultBg"), update);
        objProxy.realmSet$defaultBg(defaultBgObj);
      }
    }
    return obj;
  }

  /**
   * Reads one JSON object from the stream into a plain, unmanaged Blossom and only then hands it
   * to copyToRealm, so unlike createOrUpdateUsingJsonObject it never reuses an existing row.
   * Unknown names are skipped, and a missing version throws IllegalArgumentException only after
   * the whole object has been consumed.
   */
  @SuppressWarnings("cast")
  @TargetApi(11)
  public static Blossom createUsingJsonStream(Realm realm, JsonReader reader)
      throws IOException {
    Blossom obj = new Blossom();
    final BlossomRealmProxyInterface objProxy = (BlossomRealmProxyInterface) obj;
    boolean hasVersion = false;
    reader.beginObject();
    while (reader.hasNext()) {
      String name = reader.nextName();
      if (name.equals("version")) {
        // A JSON null for version is consumed with skipValue and stored as null. hasVersion is set
        // either way, so an object with "version": null passes the check at the end.
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$version((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$version(null);
        }
        hasVersion = true;
      } else if (name.equals("states")) {
        // A null list is consumed and stored as null on the unmanaged object, not as an empty
        // list.
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$states(null);
        } else {
          // A fresh list is installed before reading, so items go into it rather than into any
          // earlier value. A repeated states key therefore keeps only the last array.
          objProxy.realmSet$states(new RealmList<State>());
          reader.beginArray();
          while (reader.hasNext()) {
            // Each nested call has to consume exactly one array element for the hasNext loop to
            // move on to the next one.
            State item = StateRealmProxy.createUsingJsonStream(realm, reader);
            objProxy.realmGet$states().add(item);
          }
          reader.endArray();
        }
      } else if (name.equals("member")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$member(null);
        } else {
          // The nested object is read from the same stream, so the reader must come back
          // positioned after that object.
          Member memberObj = MemberRealmProxy.createUsingJsonStream(realm, reader);
          objProxy.realmSet$member(memberObj);
        }
      } else if (name.equals("notice")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$notice(null);
        } else {
          Notice noticeObj = NoticeRealmProxy.createUsingJsonStream(realm, reader);
          objProxy.realmSet$notice(noticeObj);
        }
      } else if (name.equals("groupImages")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$groupImages(null);
        } else {
          // Like states: a new list is set, then filled with one RealmString per array element
          // read from the stream.
          objProxy.realmSet$groupImages(new RealmList<RealmString>());
          reader.beginArray();
          while (reader.hasNext()) {
            RealmString item = RealmStringRealmProxy.createUsingJsonStream(realm, reader);
            objProxy.realmGet$groupImages().add(item);
          }
          reader.endArray();
        }
      } else if (name.equals("emoticonList")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$emoticonList(null);
        } else {
          // A new Emoticon list replaces any earlier value before the array is read.
          objProxy.realmSet$emoticonList(new RealmList<Emoticon>());
          reader.beginArray();
          while (reader.hasNext()) {
            Emoticon item = EmoticonRealmProxy.createUsingJsonStream(realm, reader);
            objProxy.realmGet$emoticonList().add(item);
          }
          reader.endArray();
        }
      } else if (name.equals("fcmToken")) {
        if (reader.peek() != JsonToken.NULL) {
          // nextString is used only when the next token is not NULL, and a null token is consumed
          // with skipValue; this keeps the reader in step for the next name.
          objProxy.realmSet$fcmToken((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$fcmToken(null);
        }
      } else if (name.equals("rsaPublickey")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$rsaPublickey((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$rsaPublickey(null);
        }
      } else if (name.equals("rsaPrivatekey")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$rsaPrivatekey((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$rsaPrivatekey(null);
        }
      } else if (name.equals("notiSound")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$notiSound(null);
        } else {
          // Read in place from the stream and linked. A JSON null is skipped and leaves the link
          // null.
          NotiSound notiSoundObj = NotiSoundRealmProxy.createUsingJsonStream(realm, reader);
          objProxy.realmSet$notiSound(notiSoundObj);
        }
      } else if (name.equals("defaultBg")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$defaultBg(null);
        } else {
          ChatRoomColorInfo defaultBgObj = ChatRoomColorInfoRealmProxy.createUsingJsonStream(realm, reader);
          objProxy.realmSet$defaultBg(defaultBgObj);
        }
      } else {
        // Any other name is skipped along with its whole value, nested objects and arrays
        // included, so the loop stays aligned on names.
        reader.skipValue();
      }
    }
    reader.endObject();
    // Checked after endObject, so the stream is fully consumed before the exception is thrown.
    if (!hasVersion) {
      throw new IllegalArgumentException("JSON object doesn't have the primary key field 'version'.");
    }
    // Only here does the object enter the realm; all earlier setters worked on an unmanaged
    // instance.
    return realm.copyToRealm(obj);
  }

  /**
   * Returns the managed Blossom for object in this realm. That is the object itself when a realm
   * with the same path already manages it, a cached result when this graph has already handled it,
   * the existing row updated in place when update is true and the version exists, and otherwise a
   * fresh copy.
   */
  public static Blossom copyOrUpdate(Realm realm, Blossom object, boolean update,
      Map<RealmModel,RealmObjectProxy> cache) {
    if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null) {
      final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
      // Objects whose realm's c value differs from this realm's are rejected with
      // IllegalArgumentException before the paths are compared.
      if (otherRealm.c != realm.c) {
        throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
            " threads cannot be copied into this Realm instance.");
      }
      // The same path means the object already lives in this realm, so nothing is copied. A
      // managed object from another path falls through and is copied like an unmanaged one.
      if (otherRealm.getPath().equals(realm.getPath())) {
        return object;
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (Blossom) cachedRealmObject;
    } else {
      Blossom realmObject = null;
      boolean canUpdate = update;
      // canUpdate starts as update and drops to false when no row matches. For example, update
      // true with a version missing from the table sends the object to copy instead.
      if (canUpdate) {
        Table table = realm.a(Blossom.class);
        BlossomColumnInfo columnInfo = (BlossomColumnInfo) realm.getSchema().c(Blossom.class);
        long pkColumnIndex = columnInfo.versionIndex;
        long rowIndex;
        // Reading the key through the interface works for both proxies and plain Blossom objects.
        String value = ((BlossomRealmProxyInterface) object).realmGet$version();
        if (value == null) {
          rowIndex = table.findFirstNull(pkColumnIndex);
        } else {
          rowIndex = table.findFirstString(pkColumnIndex, value);
        }
        if (rowIndex != -1L) {
          try {
            objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().c(Blossom.class), false, Collections.<String> emptyList());
            realmObject = new io.realm.BlossomRealmProxy();
            // The proxy is cached under the source object before update runs. A nested reference
            // back to this Blossom then resolves to it instead of recursing.
            cache.put(object, (RealmObjectProxy) realmObject);
          } finally {
            objectContext.clear();
          }
        } else {
          canUpdate = false;
        }
      }

      if (canUpdate) {
        return update(realm, realmObject, object, cache);
      } else {
        // copy still gets the caller's update flag and passes it on to the nested copyOrUpdate
        // calls.
        return copy(realm, object, update, cache);
      }
    }
  }

  /**
   * Creates a managed Blossom for the source's version and copies every non-key field into it.
   * Links and list items are taken from the cache when already handled, and otherwise from the
   * target class's copyOrUpdate. A cache hit at entry returns the earlier result without copying
   * again.
   */
  public static Blossom copy(Realm realm, Blossom newObject, boolean update,
      Map<RealmModel,RealmObjectProxy> cache) {
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (Blossom) cachedRealmObject;
    } else {
      Blossom realmObject = realm.a(Blossom.class, ((BlossomRealmProxyInterface) newObject).realmGet$version(), false, Collections.<String>emptyList());
      // Registered before any links are followed, so a cycle that leads back to newObject finds
      // this object in the cache instead of copying it again.
      cache.put(newObject, (RealmObjectProxy) realmObject);
      final BlossomRealmProxyInterface realmObjectSource = (BlossomRealmProxyInterface) newObject;
      final BlossomRealmProxyInterface realmObjectCopy = (BlossomRealmProxyInterface) realmObject;

      RealmList<State> statesList = realmObjectSource.realmGet$states();
      // A null source list leaves the new object's list untouched. A non-null one is cleared and
      // refilled in source order.
      if (statesList != null) {
        RealmList<State> statesRealmList = realmObjectCopy.realmGet$states();
        statesRealmList.clear();
        for (int i = 0; i < statesList.size(); i++) {
          State statesItem = statesList.get(i);
          // An item already handled during this copy, such as the same State listed twice, is
          // reused from the cache and maps to one managed object.
          State cachestates = (State) cache.get(statesItem);
          if (cachestates != null) {
            statesRealmList.add(cachestates);
          } else {
            statesRealmList.add(StateRealmProxy.copyOrUpdate(realm, statesItem, update, cache));
          }
        }
      }

      Member memberObj = realmObjectSource.realmGet$member();
      // A null source link is written as null explicitly on the copy.
      if (memberObj == null) {
        realmObjectCopy.realmSet$member(null);
      } else {
        Member cachedmember = (Member) cache.get(memberObj);
        if (cachedmember != null) {
          realmObjectCopy.realmSet$member(cachedmember);
        } else {
          realmObjectCopy.realmSet$member(MemberRealmProxy.copyOrUpdate(realm, memberObj, update, cache));
        }
      }

      Notice noticeObj = realmObjectSource.realmGet$notice();
      if (noticeObj == null) {
        realmObjectCopy.realmSet$notice(null);
      } else {
        Notice cachednotice = (Notice) cache.get(noticeObj);
        if (cachednotice != null) {
          realmObjectCopy.realmSet$notice(cachednotice);
        } else {
          realmObjectCopy.realmSet$notice(NoticeRealmProxy.copyOrUpdate(realm, noticeObj, update, cache));
        }
      }

      RealmList<RealmString> groupImagesList = realmObjectSource.realmGet$groupImages();
      if (groupImagesList != null) {
        // Handled like states: the target list is cleared, then each RealmString is taken from the
        // cache or copied.
        RealmList<RealmString> groupImagesRealmList = realmObjectCopy.realmGet$groupImages();
        groupImagesRealmList.clear();
        for (int i = 0; i < groupImagesList.size(); i++) {
          RealmString groupImagesItem = groupImagesList.get(i);
          RealmString cachegroupImages = (RealmString) cache.get(groupImagesItem);
          if (cachegroupImages != null) {
            groupImagesRealmList.add(cachegroupImages);
          } else {
            groupImagesRealmList.add(RealmStringRealmProxy.copyOrUpdate(realm, groupImagesItem, update, cache));
          }
        }
      }

      RealmList<Emoticon> emoticonListList = realmObjectSource.realmGet$emoticonList();
      if (emoticonListList != null) {
        // Same pattern for Emoticon items, keeping source order and reusing cached items.
        RealmList<Emoticon> emoticonListRealmList = realmObjectCopy.realmGet$emoticonList();
        emoticonListRealmList.clear();
        for (int i = 0; i < emoticonListList.size(); i++) {
          Emoticon emoticonListItem = emoticonListList.get(i);
          Emoticon cacheemoticonList = (Emoticon) cache.get(emoticonListItem);
          if (cacheemoticonList != null) {
            emoticonListRealmList.add(cacheemoticonList);
          } else {
            emoticonListRealmList.add(EmoticonRealmProxy.copyOrUpdate(realm, emoticonListItem, update, cache));
          }
        }
      }

      // String fields are copied as values, nulls included.
      realmObjectCopy.realmSet$fcmToken(((BlossomRealmProxyInterface) newObject).realmGet$fcmToken());
      realmObjectCopy.realmSet$rsaPublickey(((BlossomRealmProxyInterface) newObject).realmGet$rsaPublickey());
      realmObjectCopy.realmSet$rsaPrivatekey(((BlossomRealmProxyInterface) newObject).realmGet$rsaPrivatekey());

      NotiSound notiSoundObj = realmObjectSource.realmGet$notiSound();
      // Null links are written as null; otherwise the cached or newly copied NotiSound is linked.
      if (notiSoundObj == null) {
        realmObjectCopy.realmSet$notiSound(null);
      } else {
        NotiSound cachednotiSound = (NotiSound) cache.get(notiSoundObj);
        if (cachednotiSound != null) {
          realmObjectCopy.realmSet$notiSound(cachednotiSound);
        } else {
          realmObjectCopy.realmSet$notiSound(NotiSoundRealmProxy.copyOrUpdate(realm, notiSoundObj, update, cache));
        }
      }

      ChatRoomColorInfo defaultBgObj = realmObjectSource.realmGet$defaultBg();
      // The last link copied before realmObject is returned.
      if (defaultBgObj == null) {
        realmObjectCopy.realmSet$defaultBg(null);
      } else {
        ChatRoomColorInfo cacheddefaultBg = (ChatRoomColorInfo) cache.get(defaultBgObj);
        if (cacheddefaultBg != null) {
          realmObjectCopy.realmSet$defaultBg(cacheddefaultBg);
        } else {
          realmObjectCopy.realmSet$defaultBg(ChatRoomColorInfoRealmProxy.copyOrUpdate(realm, defaultBgObj, update, cache));
        }
      }
      return realmObject;
    }
  }

  /**
   * Writes object as a new row and returns its row index without building a proxy. A managed
   * object from the same path returns its existing index and nothing is written. Linked objects
   * are inserted recursively, and the cache maps each written object to its row index.
   */
  public static long insert(Realm realm, Blossom object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
      return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
    }
    Table table = realm.a(Blossom.class);
    // The native pointer and column info are fetched once and reused by the static Table.native*
    // writes below.
    long tableNativePtr = table.getNativePtr();
    BlossomColumnInfo columnInfo = (BlossomColumnInfo) realm.getSchema().c(Blossom.class);
    long pkColumnIndex = columnInfo.versionIndex;
    long rowIndex;
    String primaryKeyValue = ((BlossomRealmProxyInterface) object).realmGet$version();
    if (primaryKeyValue == null) {
      rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
    } else {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
    }
    // -1 from the search means the key is free, so the row is created with this key. A found row
    // goes to throwDuplicatePrimaryKeyException instead of being overwritten.
    if (rowIndex == -1L) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
    } else {
      Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
    }
    // Recorded before linked objects are written, so a link cycle back to this object finds its
    // index instead of inserting it again.
    cache.put(object, rowIndex);

    RealmList<State> statesList = ((BlossomRealmProxyInterface) object).realmGet$states();
    // The row is new, so list items are only appended. A null list writes nothing.
    if (statesList != null) {
      OsList statesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.statesIndex);
      for (State statesItem : statesList) {
        // An element already written in this call, such as a State that also sits in another
        // Blossom's list, is linked by its cached index rather than inserted twice.
        Long cacheItemIndexstates = cache.get(statesItem);
        if (cacheItemIndexstates == null) {
          cacheItemIndexstates = StateRealmProxy.insert(realm, statesItem, cache);
        }
        statesOsList.addRow(cacheItemIndexstates);
      }
    }

    Member memberObj = ((BlossomRealmProxyInterface) object).realmGet$member();
    // Null links are skipped, leaving the new row's link empty.
    if (memberObj != null) {
      Long cachemember = cache.get(memberObj);
      if (cachemember == null) {
        cachemember = MemberRealmProxy.insert(realm, memberObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.memberIndex, rowIndex, cachemember, false);
    }

    Notice noticeObj = ((BlossomRealmProxyInterface) object).realmGet$notice();
    if (noticeObj != null) {
      Long cachenotice = cache.get(noticeObj);
      if (cachenotice == null) {
        cachenotice = NoticeRealmProxy.insert(realm, noticeObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.noticeIndex, rowIndex, cachenotice, false);
    }

    RealmList<RealmString> groupImagesList = ((BlossomRealmProxyInterface) object).realmGet$groupImages();
    // Appended in source order, inserting each RealmString that the cache does not yet hold.
    if (groupImagesList != null) {
      OsList groupImagesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.groupImagesIndex);
      for (RealmString groupImagesItem : groupImagesList) {
        Long cacheItemIndexgroupImages = cache.get(groupImagesItem);
        if (cacheItemIndexgroupImages == null) {
          cacheItemIndexgroupImages = RealmStringRealmProxy.insert(realm, groupImagesItem, cache);
        }
        groupImagesOsList.addRow(cacheItemIndexgroupImages);
      }
    }

    RealmList<Emoticon> emoticonListList = ((BlossomRealmProxyInterface) object).realmGet$emoticonList();
    // Same append-only handling for emoticons, using EmoticonRealmProxy.insert for items not yet
    // cached.
    if (emoticonListList != null) {
      OsList emoticonListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.emoticonListIndex);
      for (Emoticon emoticonListItem : emoticonListList) {
        Long cacheItemIndexemoticonList = cache.get(emoticonListItem);
        if (cacheItemIndexemoticonList == null) {
          cacheItemIndexemoticonList = EmoticonRealmProxy.insert(realm, emoticonListItem, cache);
        }
        emoticonListOsList.addRow(cacheItemIndexemoticonList);
      }
    }

    String realmGet$fcmToken = ((BlossomRealmProxyInterface)object).realmGet$fcmToken();
    // Null strings are skipped rather than written, leaving the new row's initial value.
    if (realmGet$fcmToken != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.fcmTokenIndex, rowIndex, realmGet$fcmToken, false);
    }

    String realmGet$rsaPublickey = ((BlossomRealmProxyInterface)object).realmGet$rsaPublickey();
    if (realmGet$rsaPublickey != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.rsaPublickeyIndex, rowIndex, realmGet$rsaPublickey, false);
    }

    String realmGet$rsaPrivatekey = ((BlossomRealmProxyInterface)object).realmGet$rsaPrivatekey();
    if (realmGet$rsaPrivatekey != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.rsaPrivatekeyIndex, rowIndex, realmGet$rsaPrivatekey, false);
    }

    NotiSound notiSoundObj = ((BlossomRealmProxyInterface) object).realmGet$notiSound();
    // Linked only when present; a missing NotiSound is inserted first through its own proxy.
    if (notiSoundObj != null) {
      Long cachenotiSound = cache.get(notiSoundObj);
      if (cachenotiSound == null) {
        cachenotiSound = NotiSoundRealmProxy.insert(realm, notiSoundObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.notiSoundIndex, rowIndex, cachenotiSound, false);
    }

    ChatRoomColorInfo defaultBgObj = ((BlossomRealmProxyInterface) object).realmGet$defaultBg();
    // The final link; the row index is returned once every field has been written.
    if (defaultBgObj != null) {
      Long cachedefaultBg = cache.get(defaultBgObj);
      if (cachedefaultBg == null) {
        cachedefaultBg = ChatRoomColorInfoRealmProxy.insert(realm, defaultBgObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.defaultBgIndex, rowIndex, cachedefaultBg, false);
    }
    return rowIndex;
  }

  /**
   * Bulk form of insert that looks up the table, pointer, column info and key column once for all
   * objects. Each remaining object follows the single-object rules, including the duplicate-key
   * check, and the method returns nothing.
   */
  public static void insert(Realm realm, Iterator<? extends RealmModel> objects,
      Map<RealmModel,Long> cache) {
    Table table = realm.a(Blossom.class);
    long tableNativePtr = table.getNativePtr();
    BlossomColumnInfo columnInfo = (BlossomColumnInfo) realm.getSchema().c(Blossom.class);
    long pkColumnIndex = columnInfo.versionIndex;
    Blossom object = null;
    while (objects.hasNext()) {
      object = (Blossom) objects.next();
      // Objects already in the cache are skipped, including a Blossom that appears twice in the
      // iterator or was written earlier as a linked object, so each is written once.
      if(!cache.containsKey(object)) {
        // Same-path managed objects are only recorded with their current row index, so later links
        // to them resolve without a write.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
          cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
          continue;
        }
        long rowIndex;
        String primaryKeyValue = ((BlossomRealmProxyInterface) object).realmGet$version();
        if (primaryKeyValue == null) {
          rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
          rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == -1L) {
          // A found key throws through throwDuplicatePrimaryKeyException, as in the single-object
          // insert.
          rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
          Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        cache.put(object, rowIndex);

        RealmList<State> statesList = ((BlossomRealmProxyInterface) object).realmGet$states();
        // Appended to the new row's empty list, inserting uncached State items first.
        if (statesList != null) {
          OsList statesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.statesIndex);
          for (State statesItem : statesList) {
            Long cacheItemIndexstates = cache.get(statesItem);
            if (cacheItemIndexstates == null) {
              cacheItemIndexstates = StateRealmProxy.insert(realm, statesItem, cache);
            }
            statesOsList.addRow(cacheItemIndexstates);
          }
        }

        Member memberObj = ((BlossomRealmProxyInterface) object).realmGet$member();
        // This variant writes links through table.setLink rather than the static native call. The
        // null-skipping and cache rules are the same.
        if (memberObj != null) {
          Long cachemember = cache.get(memberObj);
          if (cachemember == null) {
            cachemember = MemberRealmProxy.insert(realm, memberObj, cache);
          }
          table.setLink(columnInfo.memberIndex, rowIndex, cachemember, false);
        }

        Notice noticeObj = ((BlossomRealmProxyInterface) object).realmGet$notice();
        if (noticeObj != null) {
          Long cachenotice = cache.get(noticeObj);
          if (cachenotice == null) {
            cachenotice = NoticeRealmProxy.insert(realm, noticeObj, cache);
          }
          table.setLink(columnInfo.noticeIndex, rowIndex, cachenotice, false);
        }

        RealmList<RealmString> groupImagesList = ((BlossomRealmProxyInterface) object).realmGet$groupImages();
        // Same append-only list handling for RealmString items.
        if (groupImagesList != null) {
          OsList groupImagesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.groupImagesIndex);
          for (RealmString groupImagesItem : groupImagesList) {
            Long cacheItemIndexgroupImages = cache.get(groupImagesItem);
            if (cacheItemIndexgroupImages == null) {
              cacheItemIndexgroupImages = RealmStringRealmProxy.insert(realm, groupImagesItem, cache);
            }
            groupImagesOsList.addRow(cacheItemIndexgroupImages);
          }
        }

        RealmList<Emoticon> emoticonListList = ((BlossomRealmProxyInterface) object).realmGet$emoticonList();
        // Emoticon items are appended the same way, each inserted once at most per cache.
        if (emoticonListList != null) {
          OsList emoticonListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.emoticonListIndex);
          for (Emoticon emoticonListItem : emoticonListList) {
            Long cacheItemIndexemoticonList = cache.get(emoticonListItem);
            if (cacheItemIndexemoticonList == null) {
              cacheItemIndexemoticonList = EmoticonRealmProxy.insert(realm, emoticonListItem, cache);
            }
            emoticonListOsList.addRow(cacheItemIndexemoticonList);
          }
        }

        String realmGet$fcmToken = ((BlossomRealmProxyInterface)object).realmGet$fcmToken();
        // Non-null strings only; nulls leave the fresh row's value.
        if (realmGet$fcmToken != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.fcmTokenIndex, rowIndex, realmGet$fcmToken, false);
        }

        String realmGet$rsaPublickey = ((BlossomRealmProxyInterface)object).realmGet$rsaPublickey();
        if (realmGet$rsaPublickey != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.rsaPublickeyIndex, rowIndex, realmGet$rsaPublickey, false);
        }

        String realmGet$rsaPrivatekey = ((BlossomRealmProxyInterface)object).realmGet$rsaPrivatekey();
        if (realmGet$rsaPrivatekey != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.rsaPrivatekeyIndex, rowIndex, realmGet$rsaPrivatekey, false);
        }

        NotiSound notiSoundObj = ((BlossomRealmProxyInterface) object).realmGet$notiSound();
        // Links for notiSound and defaultBg follow the same cache-then-insert rule as member.
        if (notiSoundObj != null) {
          Long cachenotiSound = cache.get(notiSoundObj);
          if (cachenotiSound == null) {
            cachenotiSound = NotiSoundRealmProxy.insert(realm, notiSoundObj, cache);
          }
          table.setLink(columnInfo.notiSoundIndex, rowIndex, cachenotiSound, false);
        }

        ChatRoomColorInfo defaultBgObj = ((BlossomRealmProxyInterface) object).realmGet$defaultBg();
        if (defaultBgObj != null) {
          Long cachedefaultBg = cache.get(defaultBgObj);
          if (cachedefaultBg == null) {
            cachedefaultBg = ChatRoomColorInfoRealmProxy.insert(realm, defaultBgObj, cache);
          }
          table.setLink(columnInfo.defaultBgIndex, rowIndex, cachedefaultBg, false);
        }
      }
    }
  }

  /**
   * Like insert, but a row whose version already exists is reused and every column is overwritten
   * from object. Nulls in object clear the stored link or string instead of leaving the old value,
   * so the row ends up matching the object field for field.
   */
  public static long insertOrUpdate(Realm realm, Blossom object, Map<RealmModel,Long> cache) {
    // A same-path managed object returns its index without any write, so changes made to it are
    // not copied here.
    if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
      return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
    }
    Table table = realm.a(Blossom.class);
    long tableNativePtr = table.getNativePtr();
    BlossomColumnInfo columnInfo = (BlossomColumnInfo) realm.getSchema().c(Blossom.class);
    long pkColumnIndex = columnInfo.versionIndex;
    long rowIndex;
    String primaryKeyValue = ((BlossomRealmProxyInterface) object).realmGet$version();
    if (primaryKeyValue == null) {
      rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
    } else {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
    }
    // No duplicate check here: a found row is simply reused.
    if (rowIndex == -1L) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
    }
    // Cached before links are written, so cycles back to this object resolve to its row.
    cache.put(object, rowIndex);

    // Lists are reconciled like the setters. Equal sizes overwrite each slot with setRow, e.g. 2
    // stored and 2 new; other sizes, or a null source list, removeAll and then re-add.
    OsList statesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.statesIndex);
    RealmList<State> statesList = ((BlossomRealmProxyInterface) object).realmGet$states();
    if (statesList != null && statesList.size() == statesOsList.size()) {
      // For lists of equal lengths, each element is set directly
      int objects = statesList.size();
      for (int i = 0; i < objects; i++) {
        State statesItem = statesList.get(i);
        Long cacheItemIndexstates = cache.get(statesItem);
        if (cacheItemIndexstates == null) {
          // Uncached items use insertOrUpdate too, so an existing State with a matching key is
          // updated rather than rejected.
          cacheItemIndexstates = StateRealmProxy.insertOrUpdate(realm, statesItem, cache);
        }
        statesOsList.setRow(i, cacheItemIndexstates);
      }
    } else {
      statesOsList.removeAll();
      if (statesList != null) {
        for (State statesItem : statesList) {
          Long cacheItemIndexstates = cache.get(statesItem);
          if (cacheItemIndexstates == null) {
            cacheItemIndexstates = StateRealmProxy.insertOrUpdate(realm, statesItem, cache);
          }
          statesOsList.addRow(cacheItemIndexstates);
        }
      }
    }

    Member memberObj = ((BlossomRealmProxyInterface) object).realmGet$member();
    if (memberObj != null) {
      Long cachemember = cache.get(memberObj);
      if (cachemember == null) {
        cachemember = MemberRealmProxy.insertOrUpdate(realm, memberObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.memberIndex, rowIndex, cachemember, false);
    } else {
      // A null link clears the stored one, so an update can remove a member link the row had
      // before.
      Table.nativeNullifyLink(tableNativePtr, columnInfo.memberIndex, rowIndex);
    }

    Notice noticeObj = ((BlossomRealmProxyInterface) object).realmGet$notice();
    if (noticeObj != null) {
      Long cachenotice = cache.get(noticeObj);
      if (cachenotice == null) {
        cachenotice = NoticeRealmProxy.insertOrUpdate(realm, noticeObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.noticeIndex, rowIndex, cachenotice, false);
    } else {
      // Same clearing rule for notice when the source has none.
      Table.nativeNullifyLink(tableNativePtr, columnInfo.noticeIndex, rowIndex);
    }

    // The groupImages column is rewritten with the same equal-size or clear-and-append rule as
    // states.
    OsList groupImagesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.groupImagesIndex);
    RealmList<RealmString> groupImagesList = ((BlossomRealmProxyInterface) object).realmGet$groupImages();
    if (groupImagesList != null && groupImagesList.size() == groupImagesOsList.size()) {
      // For lists of equal lengths, each element is set directly
      int objects = groupImagesList.size();
      for (int i = 0; i < objects; i++) {
        RealmString groupImagesItem = groupImagesList.get(i);
        Long cacheItemIndexgroupImages = cache.get(groupImagesItem);
        if (cacheItemIndexgroupImages == null) {
          cacheItemIndexgroupImages = RealmStringRealmProxy.insertOrUpdate(realm, groupImagesItem, cache);
        }
        groupImagesOsList.setRow(i, cacheItemIndexgroupImages);
      }
    } else {
      groupImagesOsList.removeAll();
      if (groupImagesList != null) {
        for (RealmString groupImagesItem : groupImagesList) {
          Long cacheItemIndexgroupImages = cache.get(groupImagesItem);
          if (cacheItemIndexgroupImages == null) {
            cacheItemIndexgroupImages = RealmStringRealmProxy.insertOrUpdate(realm, groupImagesItem, cache);
          }
          groupImagesOsList.addRow(cacheItemIndexgroupImages);
        }
      }
    }

    // The emoticon list is reconciled the same way, with EmoticonRealmProxy.insertOrUpdate for
    // uncached items.
    OsList emoticonListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.emoticonListIndex);
    RealmList<Emoticon> emoticonListList = ((BlossomRealmProxyInterface) object).realmGet$emoticonList();
    if (emoticonListList != null && emoticonListList.size() == emoticonListOsList.size()) {
      // For lists of equal lengths, each element is set directly
      int objects = emoticonListList.size();
      for (int i = 0; i < objects; i++) {
        Emoticon emoticonListItem = emoticonListList.get(i);
        Long cacheItemIndexemoticonList = cache.get(emoticonListItem);
        if (cacheItemIndexemoticonList == null) {
          cacheItemIndexemoticonList = EmoticonRealmProxy.insertOrUpdate(realm, emoticonListItem, cache);
        }
        emoticonListOsList.setRow(i, cacheItemIndexemoticonList);
      }
    } else {
      emoticonListOsList.removeAll();
      if (emoticonListList != null) {
        for (Emoticon emoticonListItem : emoticonListList) {
          Long cacheItemIndexemoticonList = cache.get(emoticonListItem);
          if (cacheItemIndexemoticonList == null) {
            cacheItemIndexemoticonList = EmoticonRealmProxy.insertOrUpdate(realm, emoticonListItem, cache);
          }
          emoticonListOsList.addRow(cacheItemIndexemoticonList);
        }
      }
    }

    String realmGet$fcmToken = ((BlossomRealmProxyInterface)object).realmGet$fcmToken();
    if (realmGet$fcmToken != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.fcmTokenIndex, rowIndex, realmGet$fcmToken, false);
    } else {
      // Null strings are written as null so that an old value does not survive the update.
      Table.nativeSetNull(tableNativePtr, columnInfo.fcmTokenIndex, rowIndex, false);
    }

    String realmGet$rsaPublickey = ((BlossomRealmProxyInterface)object).realmGet$rsaPublickey();
    if (realmGet$rsaPublickey != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.rsaPublickeyIndex, rowIndex, realmGet$rsaPublickey, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.rsaPublickeyIndex, rowIndex, false);
    }

    String realmGet$rsaPrivatekey = ((BlossomRealmProxyInterface)object).realmGet$rsaPrivatekey();
    if (realmGet$rsaPrivatekey != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.rsaPrivatekeyIndex, rowIndex, realmGet$rsaPrivatekey, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.rsaPrivatekeyIndex, rowIndex, false);
    }

    NotiSound notiSoundObj = ((BlossomRealmProxyInterface) object).realmGet$notiSound();
    if (notiSoundObj != null) {
      Long cachenotiSound = cache.get(notiSoundObj);
      if (cachenotiSound == null) {
        cachenotiSound = NotiSoundRealmProxy.insertOrUpdate(realm, notiSoundObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.notiSoundIndex, rowIndex, cachenotiSound, false);
    } else {
      // Clearing the notiSound and defaultBg links on null keeps the row in line with the source
      // object.
      Table.nativeNullifyLink(tableNativePtr, columnInfo.notiSoundIndex, rowIndex);
    }

    ChatRoomColorInfo defaultBgObj = ((BlossomRealmProxyInterface) object).realmGet$defaultBg();
    if (defaultBgObj != null) {
      Long cachedefaultBg = cache.get(defaultBgObj);
      if (cachedefaultBg == null) {
        cachedefaultBg = ChatRoomColorInfoRealmProxy.insertOrUpdate(realm, defaultBgObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.defaultBgIndex, rowIndex, cachedefaultBg, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.defaultBgIndex, rowIndex);
    }
    // Returns the row index, whether the row was reused or created.
    return rowIndex;
  }

  /**
   * Bulk form of insertOrUpdate that looks up the table, pointer, column info and key column once.
   * Cached objects are skipped, same-path managed objects only record their index, and every other
   * object is written or updated with the single-object rules.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects,
      Map<RealmModel,Long> cache) {
    Table table = realm.a(Blossom.class);
    long tableNativePtr = table.getNativePtr();
    BlossomColumnInfo columnInfo = (BlossomColumnInfo) realm.getSchema().c(Blossom.class);
    long pkColumnIndex = columnInfo.versionIndex;
    Blossom object = null;
    while (objects.hasNext()) {
      object = (Blossom) objects.next();
      if(!cache.containsKey(object)) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
          cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
          continue;
        }
        long rowIndex;
        String primaryKeyValue = ((BlossomRealmProxyInterface) object).realmGet$version();
        if (primaryKeyValue == null) {
          rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
          rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // A missing key creates the row. An existing one is reused and overwritten field by field.
        if (rowIndex == -1L) {
          rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);

        OsList statesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.statesIndex);
        RealmList<State> statesList = ((BlossomRealmProxyInterface) object).realmGet$states();
        // The counter is named objectsSize because objects already names the iterator in this
        // method.
        if (statesList != null && statesList.size() == statesOsList.size()) {
          // For lists of equal lengths, each element is set directly
          int objectsSize = statesList.size();
          for (int i = 0; i < objectsSize; i++) {
            State statesItem = statesList.get(i);
            Long cacheItemIndexstates = cache.get(statesItem);
            if (cacheItemIndexstates == null) {
              cacheItemIndexstates = StateRealmProxy.insertOrUpdate(realm, statesItem, cache);
            }
            statesOsList.setRow(i, cacheItemIndexstates);
          }
        } else {
          statesOsList.removeAll();
          if (statesList != null) {
            for (State statesItem : statesList) {
              Long cacheItemIndexstates = cache.get(statesItem);
              if (cacheItemIndexstates == null) {
                cacheItemIndexstates = StateRealmProxy.insertOrUpdate(realm, statesItem, cache);
              }
              statesOsList.addRow(cacheItemIndexstates);
            }
          }
        }

        Member memberObj = ((BlossomRealmProxyInterface) object).realmGet$member();
        if (memberObj != null) {
          Long cachemember = cache.get(memberObj);
          if (cachemember == null) {
            cachemember = MemberRealmProxy.insertOrUpdate(realm, memberObj, cache);
          }
          Table.nativeSetLink(tableNativePtr, columnInfo.memberIndex, rowIndex, cachemember, false);
        } else {
          // A null member clears the stored link rather than leaving it.
          Table.nativeNullifyLink(tableNativePtr, columnInfo.memberIndex, rowIndex);
        }

        Notice noticeObj = ((BlossomRealmProxyInterface) object).realmGet$notice();
        if (noticeObj != null) {
          Long cachenotice = cache.get(noticeObj);
          if (cachenotice == null) {
            cachenotice = NoticeRealmProxy.insertOrUpdate(realm, noticeObj, cache);
          }
          Table.nativeSetLink(tableNativePtr, columnInfo.noticeIndex, rowIndex, cachenotice, false);
        } else {
          Table.nativeNullifyLink(tableNativePtr, columnInfo.noticeIndex, rowIndex);
        }

        OsList groupImagesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.groupImagesIndex);
        RealmList<RealmString> groupImagesList = ((BlossomRealmProxyInterface) object).realmGet$groupImages();
        // groupImages uses the same in-place-or-rebuild rule as states.
        if (groupImagesList != null && groupImagesList.size() == groupImagesOsList.size()) {
          // For lists of equal lengths, each element is set directly
          int objectsSize = groupImagesList.size();
          for (int i = 0; i < objectsSize; i++) {
            RealmString groupImagesItem = groupImagesList.get(i);
            Long cacheItemIndexgroupImages = cache.get(groupImagesItem);
            if (cacheItemIndexgroupImages == null) {
              cacheItemIndexgroupImages = RealmStringRealmProxy.insertOrUpdate(realm, groupImagesItem, cache);
            }
            groupImagesOsList.setRow(i, cacheItemIndexgroupImages);
          }
        } else {
          groupImagesOsList.removeAll();
          if (groupImagesList != null) {
            for (RealmString groupImagesItem : groupImagesList) {
              Long cacheItemIndexgroupImages = cache.get(groupImagesItem);
              if (cacheItemIndexgroupImages == null) {
                cacheItemIndexgroupImages = RealmStringRealmProxy.insertOrUpdate(realm, groupImagesItem, cache);
              }
              groupImagesOsList.addRow(cacheItemIndexgroupImages);
            }
          }
        }

        OsList emoticonListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.emoticonListIndex);
        RealmList<Emoticon> emoticonListList = ((BlossomRealmProxyInterface) object).realmGet$emoticonList();
        // emoticonList is reconciled the same way; a null source list leaves the stored list
        // empty.
        if (emoticonListList != null && emoticonListList.size() == emoticonListOsList.size()) {
          // For lists of equal lengths, each element is set directly
          int objectsSize = emoticonListList.size();
          for (int i = 0; i < objectsSize; i++) {
            Emoticon emoticonListItem = emoticonListList.get(i);
            Long cacheItemIndexemoticonList = cache.get(emoticonListItem);
            if (cacheItemIndexemoticonList == null) {
              cacheItemIndexemoticonList = EmoticonRealmProxy.insertOrUpdate(realm, emoticonListItem, cache);
            }
            emoticonListOsList.setRow(i, cacheItemIndexemoticonList);
          }
        } else {
          emoticonListOsList.removeAll();
          if (emoticonListList != null) {
            for (Emoticon emoticonListItem : emoticonListList) {
              Long cacheItemIndexemoticonList = cache.get(emoticonListItem);
              if (cacheItemIndexemoticonList == null) {
                cacheItemIndexemoticonList = EmoticonRealmProxy.insertOrUpdate(realm, emoticonListItem, cache);
              }
              emoticonListOsList.addRow(cacheItemIndexemoticonList);
            }
          }
        }

        String realmGet$fcmToken = ((BlossomRealmProxyInterface)object).realmGet$fcmToken();
        if (realmGet$fcmToken != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.fcmTokenIndex, rowIndex, realmGet$fcmToken, false);
        } else {
          // Null string values overwrite the stored ones with null.
          Table.nativeSetNull(tableNativePtr, columnInfo.fcmTokenIndex, rowIndex, false);
        }

        String realmGet$rsaPublickey = ((BlossomRealmProxyInterface)object).realmGet$rsaPublickey();
        if (realmGet$rsaPublickey != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.rsaPublickeyIndex, rowIndex, realmGet$rsaPublickey, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.rsaPublickeyIndex, rowIndex, false);
        }

        String realmGet$rsaPrivatekey = ((BlossomRealmProxyInterface)object).realmGet$rsaPrivatekey();
        if (realmGet$rsaPrivatekey != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.rsaPrivatekeyIndex, rowIndex, realmGet$rsaPrivatekey, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.rsaPrivatekeyIndex, rowIndex, false);
        }

        NotiSound notiSoundObj = ((BlossomRealmProxyInterface) object).realmGet$notiSound();
        if (notiSoundObj != null) {
          Long cachenotiSound = cache.get(notiSoundObj);
          if (cachenotiSound == null) {
            cachenotiSound = NotiSoundRealmProxy.insertOrUpdate(realm, notiSoundObj, cache);
          }
          Table.nativeSetLink(tableNativePtr, columnInfo.notiSoundIndex, rowIndex, cachenotiSound, false);
        } else {
          // Null links for notiSound and defaultBg clear the stored links.
          Table.nativeNullifyLink(tableNativePtr, columnInfo.notiSoundIndex, rowIndex);
        }

        ChatRoomColorInfo defaultBgObj = ((BlossomRealmProxyInterface) object).realmGet$defaultBg();
        if (defaultBgObj != null) {
          Long cachedefaultBg = cache.get(defaultBgObj);
          if (cachedefaultBg == null) {
            cachedefaultBg = ChatRoomColorInfoRealmProxy.insertOrUpdate(realm, defaultBgObj, cache);
          }
          Table.nativeSetLink(tableNativePtr, columnInfo.defaultBgIndex, rowIndex, cachedefaultBg, false);
        } else {
          Table.nativeNullifyLink(tableNativePtr, columnInfo.defaultBgIndex, rowIndex);
        }
      }
    }
  }

  /**
   * Builds an unmanaged Blossom from a managed one, following links and lists only down to
   * maxDepth. The cache maps each source to its copy and the shallowest depth at which it was
   * copied. With maxDepth 1, a call at depth 0 fills the lists with children copied at depth 1;
   * with maxDepth 0, the lists become null.
   */
  public static Blossom createDetachedCopy(Blossom realmObject, int currentDepth, int maxDepth,
      Map<RealmModel, CacheData<RealmModel>> cache) {
    // Past maxDepth, or for a null source, it returns null, which is what the caller's copy then
    // holds for that link or item.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    CacheData<RealmModel> cachedObject = cache.get(realmObject);
    Blossom unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new Blossom();
      // Cached before any field is filled, so a cycle back to this object returns the copy in
      // progress instead of recursing.
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // Check if object was already cached at this depth or deeper
      if (currentDepth >= cachedObject.minDepth) {
        // Reused as is when the earlier copy was made at this depth or a shallower one, e.g.
        // cached at 1 and met again at 2, since that copy already reaches at least as deep.
        return (Blossom) cachedObject.object;
      }
      // Met at a shallower depth than before, e.g. 1 after an earlier copy at 3: the same
      // unmanaged object is refilled from here and minDepth is lowered, so it can hold the extra
      // levels now in reach.
      unmanagedObject = (Blossom) cachedObject.object;
      cachedObject.minDepth = currentDepth;
    }
    BlossomRealmProxyInterface unmanagedCopy = (BlossomRealmProxyInterface) unmanagedObject;
    BlossomRealmProxyInterface realmSource = (BlossomRealmProxyInterface) realmObject;

    // Deep copy of version
    unmanagedCopy.realmSet$version(realmSource.realmGet$version());

    // Deep copy of states
    if (currentDepth == maxDepth) {
      // At maxDepth lists are not followed and are set to null, not to an empty list.
      unmanagedCopy.realmSet$states(null);
    } else {
      RealmList<State> managedstatesList = realmSource.realmGet$states();
      RealmList<State> unmanagedstatesList = new RealmList<State>();
      unmanagedCopy.realmSet$states(unmanagedstatesList);
      int nextDepth = currentDepth + 1;
      // Each element is copied one level deeper, at nextDepth, and added in source order.
      int size = managedstatesList.size();
      for (int i = 0; i < size; i++) {
        State item = StateRealmProxy.createDetachedCopy(managedstatesList.get(i), nextDepth, maxDepth, cache);
        unmanagedstatesList.add(item);
      }
    }

    // Deep copy of member
    unmanagedCopy.realmSet$member(MemberRealmProxy.createDetachedCopy(realmSource.realmGet$member(), currentDepth + 1, maxDepth, cache));

    // Deep copy of notice
    unmanagedCopy.realmSet$notice(NoticeRealmProxy.createDetachedCopy(realmSource.realmGet$notice(), currentDepth + 1, maxDepth, cache));

    // Deep copy of groupImages
    if (currentDepth == maxDepth) {
      // groupImages stops at maxDepth the same way, becoming null.
      unmanagedCopy.realmSet$groupImages(null);
    } else {
      RealmList<RealmString> managedgroupImagesList = realmSource.realmGet$groupImages();
      RealmList<RealmString> unmanagedgroupImagesList = new RealmList<RealmString>();
      unmanagedCopy.realmSet$groupImages(unmanagedgroupImagesList);
      int nextDepth = currentDepth + 1;
      int size = managedgroupImagesList.size();
      for (int i = 0; i < size; i++) {
        RealmString item = RealmStringRealmProxy.createDetachedCopy(managedgroupImagesList.get(i), nextDepth, maxDepth, cache);
        unmanagedgroupImagesList.add(item);
      }
    }

    // Deep copy of emoticonList
    if (currentDepth == maxDepth) {
      // emoticonList is also set to null at maxDepth instead of being traversed.
      unmanagedCopy.realmSet$emoticonList(null);
    } else {
      RealmList<Emoticon> managedemoticonListList = realmSource.realmGet$emoticonList();
      RealmList<Emoticon> unmanagedemoticonListList = new RealmList<Emoticon>();
      unmanagedCopy.realmSet$emoticonList(unmanagedemoticonListList);
      int nextDepth = currentDepth + 1;
      int size = managedemoticonListList.size();
      for (int i = 0; i < size; i++) {
        Emoticon item = EmoticonRealmProxy.createDetachedCopy(managedemoticonListList.get(i), nextDepth, maxDepth, cache);
        unmanagedemoticonListList.add(item);
      }
    }

    // Deep copy of fcmToken
    unmanagedCopy.realmSet$fcmToken(realmSource.realmGet$fcmToken());

    // Deep copy of rsaPublickey
    unmanagedCopy.realmSet$rsaPublickey(realmSource.realmGet$rsaPublickey());

    // Deep copy of rsaPrivatekey
    unmanagedCopy.realmSet$rsaPrivatekey(realmSource.realmGet$rsaPrivatekey());

    // Deep copy of notiSound
    unmanagedCopy.realmSet$notiSound(NotiSoundRealmProxy.createDetachedCopy(realmSource.realmGet$notiSound(), currentDepth + 1, maxDepth, cache));

    // Deep copy of defaultBg
    unmanagedCopy.realmSet$defaultBg(ChatRoomColorInfoRealmProxy.createDetachedCopy(realmSource.realmGet$defaultBg(), currentDepth + 1, maxDepth, cache));

    // Returns the same unmanaged object that the cache holds, now filled for this depth.
    return unmanagedObject;
  }

  /**
   * Overwrites every non-key field of the managed realmObject from newObject and returns
   * realmObject. All nested copyOrUpdate calls pass update true. version is not written, since
   * copyOrUpdate matched the row by that key.
   */
  static Blossom update(Realm realm, Blossom realmObject, Blossom newObject,
      Map<RealmModel, RealmObjectProxy> cache) {
    final BlossomRealmProxyInterface realmObjectTarget = (BlossomRealmProxyInterface) realmObject;
    final BlossomRealmProxyInterface realmObjectSource = (BlossomRealmProxyInterface) newObject;
    RealmList<State> statesList = realmObjectSource.realmGet$states();
    RealmList<State> statesRealmList = realmObjectTarget.realmGet$states();
    // Equal sizes replace each element in place with set. Other sizes, or a null source list,
    // clear the target and re-add, so a null source leaves an empty list.
    if (statesList != null && statesList.size() == statesRealmList.size()) {
      // For lists of equal lengths, each element is set directly
      int objects = statesList.size();
      for (int i = 0; i < objects; i++) {
        State statesItem = statesList.get(i);
        State cachestates = (State) cache.get(statesItem);
        if (cachestates != null) {
          statesRealmList.set(i, cachestates);
        } else {
          // Items not handled yet in this graph go through copyOrUpdate with update true, so
          // existing States with matching keys are updated.
          statesRealmList.set(i, StateRealmProxy.copyOrUpdate(realm, statesItem, true, cache));
        }
      }
    } else {
      statesRealmList.clear();
      if (statesList != null) {
        for (int i = 0; i < statesList.size(); i++) {
          State statesItem = statesList.get(i);
          State cachestates = (State) cache.get(statesItem);
          if (cachestates != null) {
            statesRealmList.add(cachestates);
          } else {
            statesRealmList.add(StateRealmProxy.copyOrUpdate(realm, statesItem, true, cache));
          }
        }
      }
    }

    Member memberObj = realmObjectSource.realmGet$member();
    if (memberObj == null) {
      // A null source link clears the target's link.
      realmObjectTarget.realmSet$member(null);
    } else {
      Member cachemember = (Member) cache.get(memberObj);
      if (cachemember != null) {
        realmObjectTarget.realmSet$member(cachemember);
      } else {
        realmObjectTarget.realmSet$member(MemberRealmProxy.copyOrUpdate(realm, memberObj, true, cache));
      }
    }

    Notice noticeObj = realmObjectSource.realmGet$notice();
    if (noticeObj == null) {
      realmObjectTarget.realmSet$notice(null);
    } else {
      Notice cachenotice = (Notice) cache.get(noticeObj);
      if (cachenotice != null) {
        realmObjectTarget.realmSet$notice(cachenotice);
      } else {
        realmObjectTarget.realmSet$notice(NoticeRealmProxy.copyOrUpdate(realm, noticeObj, true, cache));
      }
    }

    RealmList<RealmString> groupImagesList = realmObjectSource.realmGet$groupImages();
    RealmList<RealmString> groupImagesRealmList = realmObjectTarget.realmGet$groupImages();
    // groupImages follows the same set-in-place or clear-and-add rule as states.
    if (groupImagesList != null && groupImagesList.size() == groupImagesRealmList.size()) {
      // For lists of equal lengths, each element is set directly
      int objects = groupImagesList.size();
      for (int i = 0; i < objects; i++) {
        RealmString groupImagesItem = groupImagesList.get(i);
        RealmString cachegroupImages = (RealmString) cache.get(groupImagesItem);
        if (cachegroupImages != null) {
          groupImagesRealmList.set(i, cachegroupImages);
        } else {
          groupImagesRealmList.set(i, RealmStringRealmProxy.copyOrUpdate(realm, groupImagesItem, true, cache));
        }
      }
    } else {
      groupImagesRealmList.clear();
      if (groupImagesList != null) {
        for (int i = 0; i < groupImagesList.size(); i++) {
          RealmString groupImagesItem = groupImagesList.get(i);
          RealmString cachegroupImages = (RealmString) cache.get(groupImagesItem);
          if (cachegroupImages != null) {
            groupImagesRealmList.add(cachegroupImages);
          } else {
            groupImagesRealmList.add(RealmStringRealmProxy.copyOrUpdate(realm, groupImagesItem, true, cache));
          }
        }
      }
    }

    RealmList<Emoticon> emoticonListList = realmObjectSource.realmGet$emoticonList();
    RealmList<Emoticon> emoticonListRealmList = realmObjectTarget.realmGet$emoticonList();
    // emoticonList is reconciled the same way, reusing cached items.
    if (emoticonListList != null && emoticonListList.size() == emoticonListRealmList.size()) {
      // For lists of equal lengths, each element is set directly
      int objects = emoticonListList.size();
      for (int i = 0; i < objects; i++) {
        Emoticon emoticonListItem = emoticonListList.get(i);
        Emoticon cacheemoticonList = (Emoticon) cache.get(emoticonListItem);
        if (cacheemoticonList != null) {
          emoticonListRealmList.set(i, cacheemoticonList);
        } else {
          emoticonListRealmList.set(i, EmoticonRealmProxy.copyOrUpdate(realm, emoticonListItem, true, cache));
        }
      }
    } else {
      emoticonListRealmList.clear();
      if (emoticonListList != null) {
        for (int i = 0; i < emoticonListList.size(); i++) {
          Emoticon emoticonListItem = emoticonListList.get(i);
          Emoticon cacheemoticonList = (Emoticon) cache.get(emoticonListItem);
          if (cacheemoticonList != null) {
            emoticonListRealmList.add(cacheemoticonList);
          } else {
            emoticonListRealmList.add(EmoticonRealmProxy.copyOrUpdate(realm, emoticonListItem, true, cache));
          }
        }
      }
    }

    // Strings are overwritten unconditionally, so a null source value clears the stored one.
    realmObjectTarget.realmSet$fcmToken(realmObjectSource.realmGet$fcmToken());
    realmObjectTarget.realmSet$rsaPublickey(realmObjectSource.realmGet$rsaPublickey());
    realmObjectTarget.realmSet$rsaPrivatekey(realmObjectSource.realmGet$rsaPrivatekey());

    NotiSound notiSoundObj = realmObjectSource.realmGet$notiSound();
    if (notiSoundObj == null) {
      // A null notiSound clears the link; otherwise the cached or updated object is linked.
      realmObjectTarget.realmSet$notiSound(null);
    } else {
      NotiSound cachenotiSound = (NotiSound) cache.get(notiSoundObj);
      if (cachenotiSound != null) {
        realmObjectTarget.realmSet$notiSound(cachenotiSound);
      } else {
        realmObjectTarget.realmSet$notiSound(NotiSoundRealmProxy.copyOrUpdate(realm, notiSoundObj, true, cache));
      }
    }

    ChatRoomColorInfo defaultBgObj = realmObjectSource.realmGet$defaultBg();
    if (defaultBgObj == null) {
      realmObjectTarget.realmSet$defaultBg(null);
    } else {
      ChatRoomColorInfo cacheddefaultBg = (ChatRoomColorInfo) cache.get(defaultBgObj);
      if (cacheddefaultBg != null) {
        realmObjectTarget.realmSet$defaultBg(cacheddefaultBg);
      } else {
        realmObjectTarget.realmSet$defaultBg(ChatRoomColorInfoRealmProxy.copyOrUpdate(realm, defaultBgObj, true, cache));
      }
    }
    // The updated managed object goes back to copyOrUpdate, which returns it to the caller.
    return realmObject;
  }

  @Override
  @SuppressWarnings("ArrayToString")
  public String toString() {
    // An invalid object is reported with a fixed string instead of reading its row.
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    // Strings are printed by value, lists only as their size, e.g. {states:RealmList<State>[3]},
    // and links only as their class name or null.
    StringBuilder stringBuilder = new StringBuilder("Blossom = proxy[");
    stringBuilder.append("{version:");
    stringBuilder.append(realmGet$version() != null ? realmGet$version() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{states:");
    stringBuilder.append("RealmList<State>[").append(realmGet$states().size()).append("]");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{member:");
    stringBuilder.append(realmGet$member() != null ? "Member" : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{notice:");
    stringBuilder.append(realmGet$notice() != null ? "Notice" : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{groupImages:");
    stringBuilder.append("RealmList<RealmString>[").append(realmGet$groupImages().size()).append("]");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{emoticonList:");
    stringBuilder.append("RealmList<Emoticon>[").append(realmGet$emoticonList().size()).append("]");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{fcmToken:");
    stringBuilder.append(realmGet$fcmToken() != null ? realmGet$fcmToken() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{rsaPublickey:");
    stringBuilder.append(realmGet$rsaPublickey() != null ? realmGet$rsaPublickey() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{rsaPrivatekey:");
    stringBuilder.append(realmGet$rsaPrivatekey() != null ? realmGet$rsaPrivatekey() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{notiSound:");
    stringBuilder.append(realmGet$notiSound() != null ? "NotiSound" : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{defaultBg:");
    stringBuilder.append(realmGet$defaultBg() != null ? "ChatRoomColorInfo" : "null");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  @Override
  public ProxyState<?> realmGet$proxyState() {
    // Exposes the proxy state that the static helpers use to reach another object's realm and row
    // index.
    return proxyState;
  }

  @Override
  public int hashCode() {
    // Hashes the realm path, table name and row index, the same three values that equals compares,
    // so equal proxies hash equally.
    String realmName = proxyState.getRealm$realm().getPath();
    String tableName = proxyState.getRow$realm().getTable().getName();
    long rowIndex = proxyState.getRow$realm().getIndex();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // The long index is folded to an int by XORing its high and low halves. For row 5 the high
    // half is 0, so it contributes 5.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  @Override
  public boolean equals(Object o) {
    // Two proxies are equal when they point at the same row of the same table in the same realm
    // path, whatever their field values.
    if (this == o) return true;
    // getClass must match exactly, so a plain Blossom never equals a proxy.
    if (o == null || getClass() != o.getClass()) return false;

    BlossomRealmProxy aBlossom = (BlossomRealmProxy)o;

    String path = proxyState.getRealm$realm().getPath();
    String otherPath = aBlossom.proxyState.getRealm$realm().getPath();
    // A null path is equal only to another null path; the table-name check below follows the same
    // rule.
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

    String tableName = proxyState.getRow$realm().getTable().getName();
    String otherTableName = aBlossom.proxyState.getRow$realm().getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    // Row indices are compared last, once the realm path and table are known to match.
    if (proxyState.getRow$realm().getIndex() != aBlossom.proxyState.getRow$realm().getIndex()) return false;

    return true;
  }
}
