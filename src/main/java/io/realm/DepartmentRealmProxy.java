/*
 * Backs the Department model with Realm storage, so a proxy reads and writes its six fields (four
 * strings, two ints) directly on a row of the Department table. The static methods cover each way
 * data enters or leaves the database: copying a plain object in, building one from a JSONObject or
 * a JsonReader stream, bulk row inserts through native table calls, and detached copies out.
 * Column keys come from DepartmentColumnInfo, which resolves each field name against the schema
 * that createExpectedObjectSchemaInfo describes. A proxy needs realm$injectObjectContext to run
 * before any getter or setter, because they all go through proxyState and columnInfo.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.norrerio.hantalk.realm.bean.Department;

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

public class DepartmentRealmProxy extends Department
  implements RealmObjectProxy, DepartmentRealmProxyInterface
{
  /**
   * Built once when the class loads; getExpectedObjectSchemaInfo returns this same instance on
   * every call.
   */
  private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
  /**
   * Field names in the same order as the schema properties, wrapped as unmodifiable so callers of
   * getFieldNames cannot change the shared list.
   */
  private static final List<String> FIELD_NAMES;
  /**
   * Resolved column keys for the Department table. realm$injectObjectContext sets this, and every
   * getter and setter reads it.
   */
  private DepartmentColumnInfo columnInfo;
  /**
   * Links this proxy to its realm and row and tracks whether construction is still under way. It
   * stays null until realm$injectObjectContext runs.
   */
  private ProxyState<Department> proxyState;

  static
  {
    ArrayList localArrayList = new ArrayList(6);
    localArrayList.add("name");
    localArrayList.add("code");
    localArrayList.add("full");
    localArrayList.add("fullCode");
    localArrayList.add("sortno");
    localArrayList.add("seq");
    FIELD_NAMES = Collections.unmodifiableList(localArrayList);
  }

  /**
   * Marks construction finished, so later setter calls take the checked write path instead of the
   * under-construction branch. This depends on proxyState having been set before this line runs.
   */
  DepartmentRealmProxy()
  {
    this.proxyState.setConstructionFinished();
  }

  /**
   * Creates a new managed row and fills it from the source object one field at a time, using the
   * interface getters and setters. The map is checked first, so a source already copied during
   * this operation returns its existing managed object instead of a second row.
   */
  public static Department copy(Realm paramRealm, Department paramDepartment, boolean paramBoolean, Map<RealmModel, RealmObjectProxy> paramMap)
  {
    RealmObjectProxy localRealmObjectProxy = paramMap.get(paramDepartment);
    if (localRealmObjectProxy != null)
      return (Department)localRealmObjectProxy;
    // Each copy gets a fresh row. The schema marks no property as primary key, so nothing is
    // looked up first.
    Department localDepartment = paramRealm.createObjectInternal(Department.class, false, Collections.<String>emptyList());
    // The new object is registered before its fields are copied, so any later lookup of the same
    // source in this operation finds it.
    paramMap.put(paramDepartment, (RealmObjectProxy)localDepartment);
    DepartmentRealmProxyInterface localDepartmentRealmProxyInterface1 = (DepartmentRealmProxyInterface)paramDepartment;
    DepartmentRealmProxyInterface localDepartmentRealmProxyInterface2 = (DepartmentRealmProxyInterface)localDepartment;
    localDepartmentRealmProxyInterface2.realmSet$name(localDepartmentRealmProxyInterface1.realmGet$name());
    localDepartmentRealmProxyInterface2.realmSet$code(localDepartmentRealmProxyInterface1.realmGet$code());
    localDepartmentRealmProxyInterface2.realmSet$full(localDepartmentRealmProxyInterface1.realmGet$full());
    localDepartmentRealmProxyInterface2.realmSet$fullCode(localDepartmentRealmProxyInterface1.realmGet$fullCode());
    localDepartmentRealmProxyInterface2.realmSet$sortno(localDepartmentRealmProxyInterface1.realmGet$sortno());
    localDepartmentRealmProxyInterface2.realmSet$seq(localDepartmentRealmProxyInterface1.realmGet$seq());
    return localDepartment;
  }

  /**
   * Decides whether a copy is needed at all. Objects from another thread's realm are refused,
   * objects already in a realm with this path are returned unchanged, and an object already copied
   * in this operation is taken from the map. Only in the remaining case does it call copy, which
   * always adds a new row; no existing row is searched for here.
   */
  public static Department copyOrUpdate(Realm paramRealm, Department paramDepartment, boolean paramBoolean, Map<RealmModel, RealmObjectProxy> paramMap)
  {
    // A plain Department fails the instanceof test and goes on to copying. The realm null check
    // also lets proxies without a realm pass through.
    if (((paramDepartment instanceof RealmObjectProxy)) && (((RealmObjectProxy)paramDepartment).realmGet$proxyState().getRealm$realm() != null) && (((RealmObjectProxy)paramDepartment).realmGet$proxyState().getRealm$realm().threadId != paramRealm.threadId))
      throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
    // The same path means the same database file, so the object is already stored, and returning
    // it avoids a duplicate row.
    if (((paramDepartment instanceof RealmObjectProxy)) && (((RealmObjectProxy)paramDepartment).realmGet$proxyState().getRealm$realm() != null) && (((RealmObjectProxy)paramDepartment).realmGet$proxyState().getRealm$realm().getPath().equals(paramRealm.getPath())))
      return paramDepartment;
    BaseRealm.RealmObjectContext localRealmObjectContext = (BaseRealm.RealmObjectContext)BaseRealm.objectContext.get();
    RealmObjectProxy localRealmObjectProxy = paramMap.get(paramDepartment);
    if (localRealmObjectProxy != null)
      return (Department)localRealmObjectProxy;
    return copy(paramRealm, paramDepartment, paramBoolean, paramMap);
  }

  public static DepartmentColumnInfo createColumnInfo(OsSchemaInfo paramOsSchemaInfo)
  {
    return new DepartmentColumnInfo(paramOsSchemaInfo);
  }

  /**
   * Builds a plain Department that holds the current field values, for use outside the realm. The
   * two depth arguments limit how far a graph copy goes: the result is null once the current depth
   * exceeds the maximum (for example, depth 3 with maximum 2), and a null source also gives null.
   * The cache map keeps one detached object per source for the whole operation.
   */
  public static Department createDetachedCopy(Department paramDepartment, int paramInt1, int paramInt2, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> paramMap)
  {
    if ((paramInt1 > paramInt2) || (paramDepartment == null))
      return null;
    RealmObjectProxy.CacheData localCacheData = paramMap.get(paramDepartment);
    Department localDepartment;
    if (localCacheData == null)
    {
      localDepartment = new Department();
      paramMap.put(paramDepartment, new RealmObjectProxy.CacheData<RealmModel>(paramInt1, localDepartment));
    }
    else
    {
      // A cached copy made at the same or a shallower depth is reused as is. A copy made deeper is
      // refilled and its recorded depth lowered. For example, a copy cached at depth 3 and reached
      // again at depth 1 gets refilled and minDepth becomes 1.
      if (paramInt1 >= localCacheData.minDepth)
        return (Department)localCacheData.object;
      localDepartment = (Department)localCacheData.object;
      localCacheData.minDepth = paramInt1;
    }
    DepartmentRealmProxyInterface localDepartmentRealmProxyInterface1 = (DepartmentRealmProxyInterface)localDepartment;
    DepartmentRealmProxyInterface localDepartmentRealmProxyInterface2 = (DepartmentRealmProxyInterface)paramDepartment;
    localDepartmentRealmProxyInterface1.realmSet$name(localDepartmentRealmProxyInterface2.realmGet$name());
    localDepartmentRealmProxyInterface1.realmSet$code(localDepartmentRealmProxyInterface2.realmGet$code());
    localDepartmentRealmProxyInterface1.realmSet$full(localDepartmentRealmProxyInterface2.realmGet$full());
    localDepartmentRealmProxyInterface1.realmSet$fullCode(localDepartmentRealmProxyInterface2.realmGet$fullCode());
    localDepartmentRealmProxyInterface1.realmSet$sortno(localDepartmentRealmProxyInterface2.realmGet$sortno());
    localDepartmentRealmProxyInterface1.realmSet$seq(localDepartmentRealmProxyInterface2.realmGet$seq());
    return localDepartment;
  }

  /**
   * Describes the Department class as the schema expects it: six persisted properties and no
   * computed ones. After the type, the builder flags are primary key, indexed and required. No
   * field is a key or indexed. The four strings are optional and the two ints are required, which
   * matches the JSON readers rejecting null for sortno and seq.
   */
  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo()
  {
    OsObjectSchemaInfo.Builder localBuilder = new OsObjectSchemaInfo.Builder("Department", 6, 0);
    localBuilder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
    localBuilder.addPersistedProperty("code", RealmFieldType.STRING, false, false, false);
    localBuilder.addPersistedProperty("full", RealmFieldType.STRING, false, false, false);
    localBuilder.addPersistedProperty("fullCode", RealmFieldType.STRING, false, false, false);
    localBuilder.addPersistedProperty("sortno", RealmFieldType.INTEGER, false, false, true);
    localBuilder.addPersistedProperty("seq", RealmFieldType.INTEGER, false, false, true);
    return localBuilder.build();
  }

  /**
   * Creates a new managed object and sets only the keys present in the JSON. A missing key leaves
   * the column as it was created, and an explicit JSON null clears a string field. A null for
   * sortno or seq throws IllegalArgumentException. getString and getInt throw JSONException when a
   * value cannot be converted, for example a non-numeric sortno.
   */
  public static Department createOrUpdateUsingJsonObject(Realm paramRealm, JSONObject paramJSONObject, boolean paramBoolean)
    throws JSONException
  {
    Department localDepartment = paramRealm.createObjectInternal(Department.class, true, Collections.<String>emptyList());
    DepartmentRealmProxyInterface localDepartmentRealmProxyInterface = (DepartmentRealmProxyInterface)localDepartment;
    if (paramJSONObject.has("name"))
    {
      if (paramJSONObject.isNull("name"))
        localDepartmentRealmProxyInterface.realmSet$name(null);
      else
        localDepartmentRealmProxyInterface.realmSet$name(paramJSONObject.getString("name"));
    }
    if (paramJSONObject.has("code"))
    {
      if (paramJSONObject.isNull("code"))
        localDepartmentRealmProxyInterface.realmSet$code(null);
      else
        localDepartmentRealmProxyInterface.realmSet$code(paramJSONObject.getString("code"));
    }
    if (paramJSONObject.has("full"))
    {
      if (paramJSONObject.isNull("full"))
        localDepartmentRealmProxyInterface.realmSet$full(null);
      else
        localDepartmentRealmProxyInterface.realmSet$full(paramJSONObject.getString("full"));
    }
    if (paramJSONObject.has("fullCode"))
    {
      if (paramJSONObject.isNull("fullCode"))
        localDepartmentRealmProxyInterface.realmSet$fullCode(null);
      else
        localDepartmentRealmProxyInterface.realmSet$fullCode(paramJSONObject.getString("fullCode"));
    }
    // An explicit null is refused because the column is required. getInt accepts a number such as
    // 3, and also a numeric string such as "3".
    if (paramJSONObject.has("sortno"))
    {
      if (paramJSONObject.isNull("sortno"))
        throw new IllegalArgumentException("Trying to set non-nullable field 'sortno' to null.");
      localDepartmentRealmProxyInterface.realmSet$sortno(paramJSONObject.getInt("sortno"));
    }
    if (paramJSONObject.has("seq"))
    {
      if (paramJSONObject.isNull("seq"))
        throw new IllegalArgumentException("Trying to set non-nullable field 'seq' to null.");
      localDepartmentRealmProxyInterface.realmSet$seq(paramJSONObject.getInt("seq"));
    }
    return localDepartment;
  }

  /**
   * Reads one JSON object from the stream into a plain Department, then stores it with copyToRealm
   * and returns the managed result. Keys may come in any order, and a repeated key overwrites the
   * earlier value. The reader must be positioned at the start of an object, as beginObject
   * requires.
   */
  @TargetApi(11)
  public static Department createUsingJsonStream(Realm paramRealm, JsonReader paramJsonReader)
    throws IOException
  {
    // A plain Department that is in no realm until copyToRealm at the end.
    Department localDepartment = new Department();
    DepartmentRealmProxyInterface localDepartmentRealmProxyInterface = (DepartmentRealmProxyInterface)localDepartment;
    paramJsonReader.beginObject();
    JsonToken localJsonToken;
    while (paramJsonReader.hasNext())
    {
      String str = paramJsonReader.nextName();
      if (str.equals("name"))
      {
        localJsonToken = paramJsonReader.peek();
        // Peeking first lets a JSON null be consumed with skipValue and stored as null. Calling
        // nextString on a null token would throw instead.
        if (localJsonToken != JsonToken.NULL)
        {
          localDepartmentRealmProxyInterface.realmSet$name(paramJsonReader.nextString());
          continue;
        }
        paramJsonReader.skipValue();
        localDepartmentRealmProxyInterface.realmSet$name(null);
        continue;
      }
      if (str.equals("code"))
      {
        localJsonToken = paramJsonReader.peek();
        if (localJsonToken != JsonToken.NULL)
        {
          localDepartmentRealmProxyInterface.realmSet$code(paramJsonReader.nextString());
          continue;
        }
        paramJsonReader.skipValue();
        localDepartmentRealmProxyInterface.realmSet$code(null);
        continue;
      }
      if (str.equals("full"))
      {
        localJsonToken = paramJsonReader.peek();
        if (localJsonToken != JsonToken.NULL)
        {
          localDepartmentRealmProxyInterface.realmSet$full(paramJsonReader.nextString());
          continue;
        }
        paramJsonReader.skipValue();
        localDepartmentRealmProxyInterface.realmSet$full(null);
        continue;
      }
      if (str.equals("fullCode"))
      {
        localJsonToken = paramJsonReader.peek();
        if (localJsonToken != JsonToken.NULL)
        {
          localDepartmentRealmProxyInterface.realmSet$fullCode(paramJsonReader.nextString());
          continue;
        }
        paramJsonReader.skipValue();
        localDepartmentRealmProxyInterface.realmSet$fullCode(null);
        continue;
      }
      if (str.equals("sortno"))
      {
        localJsonToken = paramJsonReader.peek();
        if (localJsonToken != JsonToken.NULL)
        {
          localDepartmentRealmProxyInterface.realmSet$sortno(paramJsonReader.nextInt());
          continue;
        }
        // The null token is consumed before the exception, but the whole object is abandoned
        // anyway, because sortno is a required int.
        paramJsonReader.skipValue();
        throw new IllegalArgumentException("Trying to set non-nullable field 'sortno' to null.");
      }
      if (str.equals("seq"))
      {
        localJsonToken = paramJsonReader.peek();
        if (localJsonToken != JsonToken.NULL)
        {
          localDepartmentRealmProxyInterface.realmSet$seq(paramJsonReader.nextInt());
          continue;
        }
        paramJsonReader.skipValue();
        throw new IllegalArgumentException("Trying to set non-nullable field 'seq' to null.");
      }
      // Any other key has its value skipped, including nested objects or arrays, so extra JSON
      // fields are ignored.
      paramJsonReader.skipValue();
    }
    paramJsonReader.endObject();
    // This is the only place the object enters the realm, so a failure earlier in the stream
    // leaves the database unchanged.
    return paramRealm.copyToRealm(localDepartment);
  }

  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo()
  {
    return expectedObjectSchemaInfo;
  }

  public static List<String> getFieldNames()
  {
    return FIELD_NAMES;
  }

  public static String getSimpleClassName()
  {
    return "Department";
  }

  /**
   * Writes one object as a new row through native table calls without creating a proxy, and
   * returns the row index. An object already stored in this realm just returns its existing index.
   * The map records the source object against its row index for the caller. Null strings are not
   * written, so that column keeps the value the new row was created with, while both int fields
   * are always written.
   */
  public static long insert(Realm paramRealm, Department paramDepartment, Map<RealmModel, Long> paramMap)
  {
    if (((paramDepartment instanceof RealmObjectProxy)) && (((RealmObjectProxy)paramDepartment).realmGet$proxyState().getRealm$realm() != null) && (((RealmObjectProxy)paramDepartment).realmGet$proxyState().getRealm$realm().getPath().equals(paramRealm.getPath())))
      return ((RealmObjectProxy)paramDepartment).realmGet$proxyState().getRow$realm().getIndex();
    Table localTable = paramRealm.getTable(Department.class);
    // The native table pointer and column keys are fetched once and reused for every column write
    // below.
    long l1 = localTable.getNativePtr();
    DepartmentColumnInfo localDepartmentColumnInfo = (DepartmentColumnInfo)paramRealm.getSchema().getColumnInfo(Department.class);
    long l2 = OsObject.createRow(localTable);
    paramMap.put(paramDepartment, l2);
    String str = ((DepartmentRealmProxyInterface)paramDepartment).realmGet$name();
    if (str != null)
      Table.nativeSetString(l1, localDepartmentColumnInfo.nameColumn, l2, str, false);
    str = ((DepartmentRealmProxyInterface)paramDepartment).realmGet$code();
    if (str != null)
      Table.nativeSetString(l1, localDepartmentColumnInfo.codeColumn, l2, str, false);
    str = ((DepartmentRealmProxyInterface)paramDepartment).realmGet$full();
    if (str != null)
      Table.nativeSetString(l1, localDepartmentColumnInfo.fullColumn, l2, str, false);
    str = ((DepartmentRealmProxyInterface)paramDepartment).realmGet$fullCode();
    if (str != null)
      Table.nativeSetString(l1, localDepartmentColumnInfo.fullCodeColumn, l2, str, false);
    // The final false argument of each native set call marks the value as an explicit value rather
    // than a default.
    Table.nativeSetLong(l1, localDepartmentColumnInfo.sortnoColumn, l2, ((DepartmentRealmProxyInterface)paramDepartment).realmGet$sortno(), false);
    Table.nativeSetLong(l1, localDepartmentColumnInfo.seqColumn, l2, ((DepartmentRealmProxyInterface)paramDepartment).realmGet$seq(), false);
    return l2;
  }

  /**
   * Does the same per-object steps as the single insert, but over an iterator, looking up the
   * table and column keys once for the whole batch. Objects already in the map are skipped, so a
   * source listed twice produces one row. Each element is cast to Department, so an iterator
   * holding another model type throws ClassCastException.
   */
  public static void insert(Realm paramRealm, Iterator<? extends RealmModel> paramIterator, Map<RealmModel, Long> paramMap)
  {
    Table localTable = paramRealm.getTable(Department.class);
    long l1 = localTable.getNativePtr();
    DepartmentColumnInfo localDepartmentColumnInfo = (DepartmentColumnInfo)paramRealm.getSchema().getColumnInfo(Department.class);
    while (paramIterator.hasNext())
    {
      Department localDepartment = (Department)paramIterator.next();
      if (paramMap.containsKey(localDepartment))
        continue;
      // An object already stored in this realm has its existing row index recorded instead of
      // getting a new row.
      if ((localDepartment instanceof RealmObjectProxy) && (((RealmObjectProxy)localDepartment).realmGet$proxyState().getRealm$realm() != null) && (((RealmObjectProxy)localDepartment).realmGet$proxyState().getRealm$realm().getPath().equals(paramRealm.getPath())))
      {
        paramMap.put(localDepartment, ((RealmObjectProxy)localDepartment).realmGet$proxyState().getRow$realm().getIndex());
        continue;
      }
      long l2 = OsObject.createRow(localTable);
      paramMap.put(localDepartment, l2);
      String str = ((DepartmentRealmProxyInterface)localDepartment).realmGet$name();
      if (str != null)
        Table.nativeSetString(l1, localDepartmentColumnInfo.nameColumn, l2, str, false);
      str = ((DepartmentRealmProxyInterface)localDepartment).realmGet$code();
      if (str != null)
        Table.nativeSetString(l1, localDepartmentColumnInfo.codeColumn, l2, str, false);
      str = ((DepartmentRealmProxyInterface)localDepartment).realmGet$full();
      if (str != null)
        Table.nativeSetString(l1, localDepartmentColumnInfo.fullColumn, l2, str, false);
      str = ((DepartmentRealmProxyInterface)localDepartment).realmGet$fullCode();
      if (str != null)
        Table.nativeSetString(l1, localDepartmentColumnInfo.fullCodeColumn, l2, str, false);
      Table.nativeSetLong(l1, localDepartmentColumnInfo.sortnoColumn, l2, ((DepartmentRealmProxyInterface)localDepartment).realmGet$sortno(), false);
      Table.nativeSetLong(l1, localDepartmentColumnInfo.seqColumn, l2, ((DepartmentRealmProxyInterface)localDepartment).realmGet$seq(), false);
    }
  }

  /**
   * Works like insert, except that a null string is written as an explicit null instead of being
   * skipped, so all six columns of the new row are set. No existing row is looked up: each call
   * that passes the same-realm check creates a new row and returns its index.
   */
  public static long insertOrUpdate(Realm paramRealm, Department paramDepartment, Map<RealmModel, Long> paramMap)
  {
    if (((paramDepartment instanceof RealmObjectProxy)) && (((RealmObjectProxy)paramDepartment).realmGet$proxyState().getRealm$realm() != null) && (((RealmObjectProxy)paramDepartment).realmGet$proxyState().getRealm$realm().getPath().equals(paramRealm.getPath())))
      return ((RealmObjectProxy)paramDepartment).realmGet$proxyState().getRow$realm().getIndex();
    Table localTable = paramRealm.getTable(Department.class);
    long l = localTable.getNativePtr();
    DepartmentColumnInfo localDepartmentColumnInfo = (DepartmentColumnInfo)paramRealm.getSchema().getColumnInfo(Department.class);
    long j = OsObject.createRow(localTable);
    paramMap.put(paramDepartment, j);
    String str = ((DepartmentRealmProxyInterface)paramDepartment).realmGet$name();
    if (str != null)
      Table.nativeSetString(l, localDepartmentColumnInfo.nameColumn, j, str, false);
    else
      Table.nativeSetNull(l, localDepartmentColumnInfo.nameColumn, j, false);
    str = ((DepartmentRealmProxyInterface)paramDepartment).realmGet$code();
    if (str != null)
      Table.nativeSetString(l, localDepartmentColumnInfo.codeColumn, j, str, false);
    else
      Table.nativeSetNull(l, localDepartmentColumnInfo.codeColumn, j, false);
    str = ((DepartmentRealmProxyInterface)paramDepartment).realmGet$full();
    if (str != null)
      Table.nativeSetString(l, localDepartmentColumnInfo.fullColumn, j, str, false);
    else
      Table.nativeSetNull(l, localDepartmentColumnInfo.fullColumn, j, false);
    str = ((DepartmentRealmProxyInterface)paramDepartment).realmGet$fullCode();
    if (str != null)
      Table.nativeSetString(l, localDepartmentColumnInfo.fullCodeColumn, j, str, false);
    else
      Table.nativeSetNull(l, localDepartmentColumnInfo.fullCodeColumn, j, false);
    Table.nativeSetLong(l, localDepartmentColumnInfo.sortnoColumn, j, ((DepartmentRealmProxyInterface)paramDepartment).realmGet$sortno(), false);
    Table.nativeSetLong(l, localDepartmentColumnInfo.seqColumn, j, ((DepartmentRealmProxyInterface)paramDepartment).realmGet$seq(), false);
    return j;
  }

  /**
   * Batch form of insertOrUpdate. Duplicates in the iterator are skipped through the map, and
   * objects already in this realm are mapped to their row index. Every other element gets a new
   * row with all six columns written, nulls included.
   */
  public static void insertOrUpdate(Realm paramRealm, Iterator<? extends RealmModel> paramIterator, Map<RealmModel, Long> paramMap)
  {
    Table localTable = paramRealm.getTable(Department.class);
    long l1 = localTable.getNativePtr();
    DepartmentColumnInfo localDepartmentColumnInfo = (DepartmentColumnInfo)paramRealm.getSchema().getColumnInfo(Department.class);
    while (paramIterator.hasNext())
    {
      Department localDepartment = (Department)paramIterator.next();
      if (paramMap.containsKey(localDepartment))
        continue;
      if ((localDepartment instanceof RealmObjectProxy) && (((RealmObjectProxy)localDepartment).realmGet$proxyState().getRealm$realm() != null) && (((RealmObjectProxy)localDepartment).realmGet$proxyState().getRealm$realm().getPath().equals(paramRealm.getPath())))
      {
        paramMap.put(localDepartment, ((RealmObjectProxy)localDepartment).realmGet$proxyState().getRow$realm().getIndex());
        continue;
      }
      long l2 = OsObject.createRow(localTable);
      paramMap.put(localDepartment, l2);
      String str = ((DepartmentRealmProxyInterface)localDepartment).realmGet$name();
      if (str != null)
        Table.nativeSetString(l1, localDepartmentColumnInfo.nameColumn, l2, str, false);
      else
        Table.nativeSetNull(l1, localDepartmentColumnInfo.nameColumn, l2, false);
      str = ((DepartmentRealmProxyInterface)localDepartment).realmGet$code();
      if (str != null)
        Table.nativeSetString(l1, localDepartmentColumnInfo.codeColumn, l2, str, false);
      else
        Table.nativeSetNull(l1, localDepartmentColumnInfo.codeColumn, l2, false);
      str = ((DepartmentRealmProxyInterface)localDepartment).realmGet$full();
      if (str != null)
        Table.nativeSetString(l1, localDepartmentColumnInfo.fullColumn, l2, str, false);
      else
        Table.nativeSetNull(l1, localDepartmentColumnInfo.fullColumn, l2, false);
      str = ((DepartmentRealmProxyInterface)localDepartment).realmGet$fullCode();
      if (str != null)
        Table.nativeSetString(l1, localDepartmentColumnInfo.fullCodeColumn, l2, str, false);
      else
        Table.nativeSetNull(l1, localDepartmentColumnInfo.fullCodeColumn, l2, false);
      Table.nativeSetLong(l1, localDepartmentColumnInfo.sortnoColumn, l2, ((DepartmentRealmProxyInterface)localDepartment).realmGet$sortno(), false);
      Table.nativeSetLong(l1, localDepartmentColumnInfo.seqColumn, l2, ((DepartmentRealmProxyInterface)localDepartment).realmGet$seq(), false);
    }
  }

  /**
   * Two proxies are equal when they point at the same row: the same realm file path, the same
   * table name and the same row index. A plain Department never equals a proxy, because the class
   * check fails.
   */
  @Override
  public boolean equals(Object paramObject)
  {
    if (this == paramObject)
      return true;
    if ((paramObject == null) || (getClass() != paramObject.getClass()))
      return false;
    DepartmentRealmProxy localDepartmentRealmProxy = (DepartmentRealmProxy)paramObject;
    // The path is compared first, so rows with the same index in different realm files are not
    // equal.
    String str1 = this.proxyState.getRealm$realm().getPath();
    String str2 = localDepartmentRealmProxy.proxyState.getRealm$realm().getPath();
    if (str1 != null ? !str1.equals(str2) : str2 != null)
      return false;
    str1 = this.proxyState.getRow$realm().getTable().getName();
    str2 = localDepartmentRealmProxy.proxyState.getRow$realm().getTable().getName();
    if (str1 != null ? !str1.equals(str2) : str2 != null)
      return false;
    return this.proxyState.getRow$realm().getIndex() == localDepartmentRealmProxy.proxyState.getRow$realm().getIndex();
  }

  /**
   * Combines path, table name and row index, the same values equals compares, so equal proxies
   * hash alike. Example: with null path and name and row index 5, j is 0, k is 31 × 527 = 16337,
   * and the result is 31 × 16337 + 5 = 506452.
   */
  @Override
  public int hashCode()
  {
    int i = 0;
    String str1 = this.proxyState.getRealm$realm().getPath();
    String str2 = this.proxyState.getRow$realm().getTable().getName();
    long l = this.proxyState.getRow$realm().getIndex();
    int j;
    if (str1 != null)
      j = str1.hashCode();
    else
      j = 0;
    int k = 31 * (j + 527);
    if (str2 != null)
      i = str2.hashCode();
    // l ^ l >>> 32 folds the high 32 bits of the long index into the low 32 before the int cast,
    // so the high bits still affect the hash.
    return 31 * (k + i) + (int)(l ^ l >>> 32);
  }

  /**
   * Takes the realm, row, column info, default-value flag and excluded fields from the object
   * context BaseRealm currently holds. It runs at most once per proxy, because once proxyState is
   * set, later calls return immediately.
   */
  @Override
  public void realm$injectObjectContext()
  {
    if (this.proxyState != null)
      return;
    BaseRealm.RealmObjectContext localRealmObjectContext = (BaseRealm.RealmObjectContext)BaseRealm.objectContext.get();
    this.columnInfo = ((DepartmentColumnInfo)localRealmObjectContext.getColumnInfo());
    this.proxyState = new ProxyState<Department>(this);
    this.proxyState.setRealm$realm(localRealmObjectContext.getRealm());
    this.proxyState.setRow$realm(localRealmObjectContext.getRow());
    this.proxyState.setAcceptDefaultValue$realm(localRealmObjectContext.getAcceptDefaultValue());
    this.proxyState.setExcludeFields$realm(localRealmObjectContext.getExcludeFields());
  }

  @Override
  public String realmGet$code()
  {
    // Each getter checks that the realm is still valid before reading, so a read after the realm
    // is closed throws instead of touching the row.
    this.proxyState.getRealm$realm().checkIfValid();
    return this.proxyState.getRow$realm().getString(this.columnInfo.codeColumn);
  }

  @Override
  public String realmGet$full()
  {
    this.proxyState.getRealm$realm().checkIfValid();
    return this.proxyState.getRow$realm().getString(this.columnInfo.fullColumn);
  }

  @Override
  public String realmGet$fullCode()
  {
    this.proxyState.getRealm$realm().checkIfValid();
    return this.proxyState.getRow$realm().getString(this.columnInfo.fullCodeColumn);
  }

  @Override
  public String realmGet$name()
  {
    this.proxyState.getRealm$realm().checkIfValid();
    return this.proxyState.getRow$realm().getString(this.columnInfo.nameColumn);
  }

  @Override
  public ProxyState<?> realmGet$proxyState()
  {
    return this.proxyState;
  }

  @Override
  public int realmGet$seq()
  {
    this.proxyState.getRealm$realm().checkIfValid();
    // The value is stored in a long column. The int cast round-trips any value written through
    // realmSet$seq, which only takes an int.
    return (int)this.proxyState.getRow$realm().getLong(this.columnInfo.seqColumn);
  }

  @Override
  public int realmGet$sortno()
  {
    this.proxyState.getRealm$realm().checkIfValid();
    // Same long-to-int read as realmGet$seq, for the sortno column.
    return (int)this.proxyState.getRow$realm().getLong(this.columnInfo.sortnoColumn);
  }

  @Override
  public void realmSet$code(String paramString)
  {
    // While the object is still under construction, the value is written as a default, and only if
    // the context accepts defaults; otherwise the call does nothing. After construction, the write
    // goes to the row after a validity check, and null is stored as an explicit null.
    if (this.proxyState.isUnderConstruction())
    {
      if (!this.proxyState.getAcceptDefaultValue$realm())
        return;
      Row localRow = this.proxyState.getRow$realm();
      if (paramString == null)
      {
        // The final true marks this as a default-value write through the table, because the row is
        // not yet usable through the finished-object path.
        localRow.getTable().setNull(this.columnInfo.codeColumn, localRow.getIndex(), true);
        return;
      }
      localRow.getTable().setString(this.columnInfo.codeColumn, localRow.getIndex(), paramString, true);
      return;
    }
    this.proxyState.getRealm$realm().checkIfValid();
    if (paramString == null)
    {
      this.proxyState.getRow$realm().setNull(this.columnInfo.codeColumn);
      return;
    }
    this.proxyState.getRow$realm().setString(this.columnInfo.codeColumn, paramString);
  }

  @Override
  public void realmSet$full(String paramString)
  {
    // Follows the same two-path scheme as realmSet$code, writing to the full column.
    if (this.proxyState.isUnderConstruction())
    {
      if (!this.proxyState.getAcceptDefaultValue$realm())
        return;
      Row localRow = this.proxyState.getRow$realm();
      if (paramString == null)
      {
        localRow.getTable().setNull(this.columnInfo.fullColumn, localRow.getIndex(), true);
        return;
      }
      localRow.getTable().setString(this.columnInfo.fullColumn, localRow.getIndex(), paramString, true);
      return;
    }
    this.proxyState.getRealm$realm().checkIfValid();
    if (paramString == null)
    {
      this.proxyState.getRow$realm().setNull(this.columnInfo.fullColumn);
      return;
    }
    this.proxyState.getRow$realm().setString(this.columnInfo.fullColumn, paramString);
  }

  @Override
  public void realmSet$fullCode(String paramString)
  {
    // Follows the same two-path scheme as realmSet$code, writing to the fullCode column.
    if (this.proxyState.isUnderConstruction())
    {
      if (!this.proxyState.getAcceptDefaultValue$realm())
        return;
      Row localRow = this.proxyState.getRow$realm();
      if (paramString == null)
      {
        localRow.getTable().setNull(this.columnInfo.fullCodeColumn, localRow.getIndex(), true);
        return;
      }
      localRow.getTable().setString(this.columnInfo.fullCodeColumn, localRow.getIndex(), paramString, true);
      return;
    }
    this.proxyState.getRealm$realm().checkIfValid();
    if (paramString == null)
    {
      this.proxyState.getRow$realm().setNull(this.columnInfo.fullCodeColumn);
      return;
    }
    this.proxyState.getRow$realm().setString(this.columnInfo.fullCodeColumn, paramString);
  }

  @Override
  public void realmSet$name(String paramString)
  {
    // Follows the same two-path scheme as realmSet$code, writing to the name column.
    if (this.proxyState.isUnderConstruction())
    {
      if (!this.proxyState.getAcceptDefaultValue$realm())
        return;
      Row localRow = this.proxyState.getRow$realm();
      if (paramString == null)
      {
        localRow.getTable().setNull(this.columnInfo.nameColumn, localRow.getIndex(), true);
        return;
      }
      localRow.getTable().setString(this.columnInfo.nameColumn, localRow.getIndex(), paramString, true);
      return;
    }
    this.proxyState.getRealm$realm().checkIfValid();
    if (paramString == null)
    {
      this.proxyState.getRow$realm().setNull(this.columnInfo.nameColumn);
      return;
    }
    this.proxyState.getRow$realm().setString(this.columnInfo.nameColumn, paramString);
  }

  @Override
  public void realmSet$seq(int paramInt)
  {
    // There is no null branch, because an int parameter cannot be null, which matches the required
    // column.
    if (this.proxyState.isUnderConstruction())
    {
      if (!this.proxyState.getAcceptDefaultValue$realm())
        return;
      Row localRow = this.proxyState.getRow$realm();
      localRow.getTable().setLong(this.columnInfo.seqColumn, localRow.getIndex(), paramInt, true);
      return;
    }
    this.proxyState.getRealm$realm().checkIfValid();
    this.proxyState.getRow$realm().setLong(this.columnInfo.seqColumn, paramInt);
  }

  @Override
  public void realmSet$sortno(int paramInt)
  {
    // Follows the same construction and default rules as realmSet$seq, writing to the sortno
    // column.
    if (this.proxyState.isUnderConstruction())
    {
      if (!this.proxyState.getAcceptDefaultValue$realm())
        return;
      Row localRow = this.proxyState.getRow$realm();
      localRow.getTable().setLong(this.columnInfo.sortnoColumn, localRow.getIndex(), paramInt, true);
      return;
    }
    this.proxyState.getRealm$realm().checkIfValid();
    this.proxyState.getRow$realm().setLong(this.columnInfo.sortnoColumn, paramInt);
  }

  /**
   * Prints every field in schema order. For example, name Sales, code null, full null, fullCode
   * null, sortno 2 and seq 7 give "Department =
   * proxy[{name:Sales},{code:null},{full:null},{fullCode:null},{sortno:2},{seq:7}]".
   */
  @Override
  public String toString()
  {
    // An invalid object, such as one whose row was deleted, prints as "Invalid object" instead of
    // reading its columns.
    if (!RealmObject.isValid(this))
      return "Invalid object";
    StringBuilder localStringBuilder = new StringBuilder("Department = proxy[");
    localStringBuilder.append("{name:");
    localStringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
    localStringBuilder.append("}");
    localStringBuilder.append(",");
    localStringBuilder.append("{code:");
    localStringBuilder.append(realmGet$code() != null ? realmGet$code() : "null");
    localStringBuilder.append("}");
    localStringBuilder.append(",");
    localStringBuilder.append("{full:");
    localStringBuilder.append(realmGet$full() != null ? realmGet$full() : "null");
    localStringBuilder.append("}");
    localStringBuilder.append(",");
    localStringBuilder.append("{fullCode:");
    localStringBuilder.append(realmGet$fullCode() != null ? realmGet$fullCode() : "null");
    localStringBuilder.append("}");
    localStringBuilder.append(",");
    localStringBuilder.append("{sortno:");
    localStringBuilder.append(realmGet$sortno());
    localStringBuilder.append("}");
    localStringBuilder.append(",");
    localStringBuilder.append("{seq:");
    localStringBuilder.append(realmGet$seq());
    localStringBuilder.append("}");
    localStringBuilder.append("]");
    return localStringBuilder.toString();
  }

  /**
   * Holds the column key for each Department field, looked up by property name in the realm's
   * schema.
   */
  static final class DepartmentColumnInfo extends ColumnInfo
  {
    long codeColumn;
    long fullCodeColumn;
    long fullColumn;
    long nameColumn;
    long seqColumn;
    long sortnoColumn;

    DepartmentColumnInfo(OsSchemaInfo paramOsSchemaInfo)
    {
      // Six is the number of columns registered below.
      super(6);
      // Each key is looked up by the same property name used in createExpectedObjectSchemaInfo and
      // FIELD_NAMES, so renaming a field means changing all three places.
      OsObjectSchemaInfo localOsObjectSchemaInfo = paramOsSchemaInfo.getObjectSchemaInfo("Department");
      this.nameColumn = addColumnDetails("name", localOsObjectSchemaInfo);
      this.codeColumn = addColumnDetails("code", localOsObjectSchemaInfo);
      this.fullColumn = addColumnDetails("full", localOsObjectSchemaInfo);
      this.fullCodeColumn = addColumnDetails("fullCode", localOsObjectSchemaInfo);
      this.sortnoColumn = addColumnDetails("sortno", localOsObjectSchemaInfo);
      this.seqColumn = addColumnDetails("seq", localOsObjectSchemaInfo);
    }

    /**
     * Copies every column key from the first argument into the second, overwriting the target's
     * keys. Both arguments must be DepartmentColumnInfo, or the casts throw ClassCastException.
     */
    @Override
    protected final void copy(ColumnInfo paramColumnInfo1, ColumnInfo paramColumnInfo2)
    {
      DepartmentColumnInfo localDepartmentColumnInfo1 = (DepartmentColumnInfo)paramColumnInfo1;
      DepartmentColumnInfo localDepartmentColumnInfo2 = (DepartmentColumnInfo)paramColumnInfo2;
      localDepartmentColumnInfo2.nameColumn = localDepartmentColumnInfo1.nameColumn;
      localDepartmentColumnInfo2.codeColumn = localDepartmentColumnInfo1.codeColumn;
      localDepartmentColumnInfo2.fullColumn = localDepartmentColumnInfo1.fullColumn;
      localDepartmentColumnInfo2.fullCodeColumn = localDepartmentColumnInfo1.fullCodeColumn;
      localDepartmentColumnInfo2.sortnoColumn = localDepartmentColumnInfo1.sortnoColumn;
      localDepartmentColumnInfo2.seqColumn = localDepartmentColumnInfo1.seqColumn;
    }
  }
}
