package com.norrerio.hantalk.realm.bean;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * 직위. Member's "position" is an object in the JSON; no caller reads its fields, so none are
 * kept. Serializable, as Member travels whole in a Bundle.
 */
public class Position extends RealmObject implements Serializable {
}
