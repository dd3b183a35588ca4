package com.google.android.gms.internal.connectionservice;

import base.Checks;

import common.BaseLocationActivity;
import common.FeatureConfig;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import calendar.sync2.CalendarLogger;

/**
 * A class that can be used to handle synchronizing a
 * hierarchy of objects represented as proto messages.
 *
 * <p>A diff between two states is generated (see {@link #zzs(Collection, Collection, boolean)})
 * which can then be applied to the data store (see {@link #zzu(Object, Collection)}).
 *
 * <p>An example here is roughly an entry with key "calendar1", containing
 * two children with key "event1" and "event2". It would look like the ff:
 * {key: "calendar1", children: [{key: "event1"}, {key: "event2"}]}
 */
/* package */
abstract class zzdn {

  // Logger for this class
  protected final CalendarLogger zza;

  // Data store for this class
  private final zzdx zzb;

  zzdn(CalendarLogger logger, zzdx dataStore) {
    this.zza = logger;
    this.zzb = dataStore;
  }

  /**
   * Convert a zzdv to a zzkh.
   * @param entry zzdv to convert. Will never be null.
   * @return a zzkh corresponding to entry.
   */
  private final zzkh zzk(zzdv entry) {
    // Store within this message.
    zzkg message = entry.zza().zzam();

    // Perform custom processing.
    zzo(message);

    // Fill out fields of children.
    String childrenField = zzd(entry.zza());
    Object listValue = entry.zzb();
    zzdn childHandler = zzb(childrenField);
    if (childHandler != null) {
      List childrenEntryList = childHandler.zzb.zzg(listValue);

      // Build the list of child entries for message.
      FeatureConfig.Builder childList =
          FeatureConfig.builder();
      for (int i = 0; i < childrenEntryList.size(); ++i) {
        zzdv value = (zzdv) childrenEntryList.get(i);
        childList.add(childHandler.zzk(value));
      }

      // Store children in message.
      zzf(message, childList.build());
    }
    return message.zzv();
  }

  /** Clears the action of the given builder and runs {@link #zzg(zzkg)} on it. */
  private final void zzv(zzkg entryBuilder) {
    zzh(entryBuilder, zzco.ACTION_UNSPECIFIED);
    zzg(entryBuilder);
  }

  /**
   * Applies the diff for this entry's children, if it has any children. Returns
   * whether the diff was applied.
   *
   * @param object object to apply changes to. Will never be null.
   * @param entry the entry with the diff for the given object. Will never be null.
   * @param key key of the entry. Will never be null.
   * @return whether the action for this entry was applied
   */
  private final boolean zzw(Object object, zzkh entry, String key) {
    zzdn childHandler = zzb(key);
    if (childHandler != null) {
      List childValues = zze(entry);

      if (!childValues.isEmpty()) {
        // Read the child content the diff applies to and apply each diff in the child values
        childHandler.zzu(zzb.zzi(object, key), childValues);

        // Mark the diff for this entry as applied
        return true;
      }
    }
    return false;
  }

  /**
   * Get the action represented by this proto.
   *
   * @param entry the proto to get the action of
   */
  protected abstract zzco zza(zzkh entry);

  /**
   * Match the given key to a child handler. If there is no child handler associated with it,
   * the result of this method is null.
   * @param str A string that identifies an entry
   * @return The child handler corresponding to str
   */
  protected abstract zzdn zzb(String str);

  /**
   * Gets a new builder for a new entry.
   */
  protected abstract zzkg zzc();

  /**
   * Gets the key for this entry.
   *
   * @param entry an entry. See zzs(Collection, Collection, boolean)
   * @return the key of this entry.
   */
  protected abstract String zzd(zzkh entry);

  /**
   * Gets the list of children for a given entry.
   *
   * @param entry an entry. See zzs(Collection, Collection, boolean)
   * @return if no children an empty list, else a list of children. Cast as necessary.
   */
  protected abstract List zze(zzkh entry);

  /**
   * Sets the children of the given entry builder.
   */
  protected abstract void zzf(zzkg entryBuilder, Iterable children);

  /** Hook run on a builder whose action has just been cleared. */
  protected abstract void zzg(zzkg entryBuilder);

  /**
   * Sets the action of the given entryBuilder .
   */
  protected abstract void zzh(zzkg entryBuilder, zzco action);

  /**
   * Sets the key for a given entry.
   */
  protected abstract void zzi(zzkg entryBuilder, String key);

  /**
   * Replaces the given entry with a different entry. Used when diffing collections that are not
   * hierarchical and an entry is present in both.
   *
   * <p>By default this is unsupported, and as such this method should
   * be overridden to provide this new entry.</p>
   *
   * @param entry an entry. See zzs(Collection, Collection, boolean)
   * @return the replaced entry for this handler
   */
  protected zzkh zzj(zzkh entry) {
    throw new UnsupportedOperationException("Replace not supported");
  }

  /**
   * Creates a new entry to a parent from its corresponding entry.
   * @param object object to create the entry in. Will never be null.
   * @param value entry to insert. Will never be null.
   */
  public void zzl(Object object, zzkh value) {
    zza.logInfoFormatted("Create %s", value);

    // Create this entry
    Object inserted = zzb.zzj(object, value);

    // Create all children of this entry
    zzdn childHandler = zzb(zzd(value));
    if (childHandler != null) {
      for (zzkh v : (List<zzkh>) zze(value)) {
        childHandler.zzl(inserted, v);
      }
    }
  }

  /**
   * Deletes an entry from the parent given its key.
   * @param object object to delete from. Will never be null.
   * @param key key of the entry. Will never be null.
   */
  public void zzm(Object object, String key) {
    zza.logInfoFormatted("Delete %s", key);
    zzb.zzm(object, key);
  }

  /**
   * A hook that can be used to apply additional changes to an object, given the requested value,
   * after an action handler is applied.
   *
   * @param object the object that was updated.
   * @param fromEntry the entry that contains the diff
   */
  protected void zzn(Object object, zzkh fromEntry) {}

  /** A hook to modify an entry as it is being built. */
  protected void zzo(zzkg entryBuilder) {}

  /**
   * Replaces a value.
   *
   * @param object object to replace. Will never be null.
   * @param value entry to insert. Will never be null.
   */
  protected void zzp(Object object, zzkh value) {
    throw new UnsupportedOperationException("Replace not supported for this content");
  }

  /**
   * Indicates that no change should be made to an entry itself, only to its children.
   *
   * @param object object for the unchanged entry. Will never be null.
   * @param value unchanged entry
   */
  protected void zzq(Object object, zzkh value) {
    // Apply the changes
    if (zzw(object, value, zzd(value))) {
      zzn(object, value);
    }
  }

  /**
   * Updates an existing entry.
   *
   * @param object object to update. Will never be null.
   * @param key key of the entry to update. Will never be null.
   * @param newValue new value for the entry with the given key. Will never be null.
   */
  protected void zzr(Object object, String key, zzkh newValue) {
    zza.logInfoFormatted("Update %s with %s", key, newValue);
    // Update the entry, then its children under the key returned by the data store.
    zzw(object, newValue, zzb.zzk(object, key, newValue));
    zzn(object, newValue);
  }

  /**
   * Creates a diff for given prior data to given updated data. This is done by comparing the prior
   * data to the updated data and determining the action that could have been used to reach the
   * after data.
   *
   * @param before data that was present previously.
   * @param after data to replace previous data with.
   * @param isHierarchical whether entries present in both collections are compared, including
   *     their children. If false, such entries are passed to {@link #zzj(zzkh)}.
   */
  protected final BaseLocationActivity zzs(
      Collection before, Collection after, boolean isHierarchical) {
    // If the data or values are the same, there is no difference.
    if (before == after) {
      return BaseLocationActivity.empty();
    }

    // Index the prior entries by key.
    Map<String, zzkh> priorKeyMap = new LinkedHashMap<>();
    for (zzkh entry : (Collection<zzkh>) before) {
      priorKeyMap.put(zzd(entry), entry);
    }

    BaseLocationActivity.Builder diffListBuilder = BaseLocationActivity.builder();
    for (zzkh value : (Collection<zzkh>) after) {
      String key = zzd(value);

      // Determine whether the key was not there or was present.
      zzkh priorValue = priorKeyMap.remove(key);

      // If there is no prior value, it must have been added.
      if (priorValue == null) {
        zzkg entry = value.zzam();
        zzo(entry);
        zzh(entry, zzco.CREATE);
        diffListBuilder.add(entry.zzv());
        continue;
      }

      if (!isHierarchical) {
        diffListBuilder.add(zzj(value));
        continue;
      }

      Checks.check(key.equals(zzd(priorValue)));
      zzkh diffEntry;

      // If the prior value is the same object as the new value, then no change must have been
      // made.
      if (priorValue == value) {
        zzkg e = zzc();
        zzi(e, key);
        zzh(e, zzco.UNCHANGED);
        zzo(e);
        diffEntry = e.zzv();
      } else {
        // Compare both entries with their actions cleared. If they still don't match, the
        // entry is an UPDATE.
        zzkg priorBuilder = priorValue.zzam();
        zzv(priorBuilder);
        zzkg newBuilder = value.zzam();
        zzv(newBuilder);
        if (priorBuilder.zzv().equals(newBuilder.zzv())) {
          newBuilder = zzc();
          zzi(newBuilder, key);
          zzh(newBuilder, zzco.UNCHANGED);
        } else {
          zzh(newBuilder, zzco.UPDATE);
        }
        zzo(newBuilder);

        // Determine the diff between the child elements.
        zzdn childHandler = zzb(key);
        if (childHandler != null) {
          zzf(newBuilder, childHandler.zzs(zze(priorValue),
              zze(value), true));
        }
        diffEntry = newBuilder.zzv();
      }

      // Unchanged entries without any child changes are left out of the diff.
      if (zza(diffEntry) == zzco.UNCHANGED && zze(diffEntry).isEmpty()) {
        continue;
      }
      diffListBuilder.add(diffEntry);
    }

    // Any left over are deletes.
    for (String deleteKey : priorKeyMap.keySet()) {
      zzkg e = zzc();
      zzi(e, deleteKey);
      zzh(e, zzco.DELETE);
      diffListBuilder.add(e.zzv());
    }
    return diffListBuilder.build();
  }

  /**
   * Read an entry from a top level parent.
   *
   * @param object top level parent. Will never be null.
   * @param key key of entry. Will never be null.
   * @return entry corresponding to key, or null if none.
   */
  public final zzkh zzt(Object object, String key) {
    zzdv entry = zzb.zzf(object, key);

    if (entry == null) {
      return null;
    } else {
      return zzk(entry);
    }
  }

  /**
   * Applies the given diff entries to the local content.
   *
   * @param object object to apply the entries to. Will never be null.
   * @param entries A collection of entries to apply
   */
  public final void zzu(Object object, Collection entries) {
    for (zzkh entry : (Collection<zzkh>) entries) {
      zzco action = zza(entry);
      switch (action) {
        case CREATE:
          zzl(object, entry);
          break;
        case UPDATE:
          zzr(object, zzd(entry), entry);
          break;
        case DELETE:
          zzm(object, zzd(entry));
          break;
        case UNCHANGED:
          zzq(object, entry);
          break;
        case REPLACE:
        case ACTION_UNSPECIFIED:
          zzp(object, entry);
          break;
        default:
          zza.logWarning(
              String.format(Locale.US, "Unrecognized action %s for key %s",
              action.name(),
              zzd(entry)));
      }
    }
  }
}
