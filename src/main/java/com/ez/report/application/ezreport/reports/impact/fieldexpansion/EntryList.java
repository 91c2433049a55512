/*
 * Keeps entries in memory, indexed twice: by internalID with one entry each, and by dbId with a
 * list of all entries sharing that database id. add keeps the two maps in step and ignores an
 * entry whose internalID is already present; update swaps an existing entry in both maps. Size,
 * iteration and getList all go through the internal-id map, so each entry counts once however many
 * share a dbId. close does nothing and isClosed is always false; only dispose and clear empty the
 * list.
 */
package com.ez.report.application.ezreport.reports.impact.fieldexpansion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EntryList implements EntryListInterface<Entry>
{
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n\ufffd\ufffd Copyright IBM Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	private static final Logger L = LoggerFactory.getLogger(EntryList.class);

	/**
	 * Maps each dbId to every entry with that database id, in insertion order, except that update
	 * moves a replaced entry to the front.
	 */
	Map<String, List<Entry>> byId = new HashMap<String, List<Entry>>();
	/**
	 * Maps each internalID to its entry and defines which entries are members.
	 */
	Map<Integer, Entry> byInternalIds = new HashMap<Integer, Entry>();

	@Override
	public void add(Entry e)
	{
		// check if already exist
		if(!byInternalIds.containsKey(e.internalID))
		{
			// A repeated internalID is dropped, so a later entry with the same id never replaces
			// the first; replacing is done through update.
			List<Entry> duplicates = byId.get(e.dbId);
			if(duplicates == null)
			{
				duplicates = new ArrayList<Entry>();
				byId.put(e.dbId, duplicates);
			}
			duplicates.add(e);
			byInternalIds.put(e.internalID, e);
		}
	}

	@Override
	public boolean isEmpty()
	{
		if(byInternalIds != null && byInternalIds.isEmpty())
		{
			return true;
		}
		return false;
	}

	@Override
	public void clear()
	{
		this.byId.clear();
		byInternalIds.clear();
	}

	@Override
	public int size()
	{
		return byInternalIds.size();
	}

	@Override
	public List<Entry> getById(String id)
	{
		return byId.get(id);
	}

	@Override
	public Entry getByInternalId(int id)
	{
		return byInternalIds.get(id);
	}

	@Override
	public List<Entry> getList()
	{
		// Returns a new list, so changing it leaves this collection unchanged; the order follows
		// the HashMap, not insertion.
		return new ArrayList<Entry>(byInternalIds.values());
	}

	@Override
	public Iterator<Entry> iterator()
	{
		// A live view over the map values: the order follows hashing, and changing the list during
		// iteration makes the iterator fail.
		return byInternalIds.values().iterator();
	}

	@Override
	public void addAll(EntryListInterface<Entry> q)
	{
		Iterator<Entry> iterator = q.iterator();
		while(iterator.hasNext())
		{
			Entry e = iterator.next();
			this.add(e);
		}
	}

	/**
	 * replaces the current entry in byIds, byInternalIds maps with the one
	 * provided. If the entry was not found in the collections, it is not added.
	 * 
	 * @param entry
	 */
	@Override
	public void update(Entry entry)
	{
		// Removing and then putting back replaces the stored object only when the id was already
		// present, so an unknown id is not added.
		Entry removed = byInternalIds.remove(entry.internalID);
		L.trace("** removed from byInternalIds={}", removed);
		if(removed != null)
		{
			byInternalIds.put(entry.internalID, entry);
		}

		Entry toRem = null;
		List<Entry> it = getById(entry.dbId);
		if(it != null)
		{
			for(Entry ent : it)
			{
				if(ent.internalID == entry.internalID)
				{
					L.trace("** found it: {}", entry);
					toRem = ent;
					break;
				}
			}

			if(toRem != null)
			{
				boolean rem = it.remove(toRem);
				L.trace("** removed from byId={}", rem);
				if(rem)
				{
					// The replacement goes to the front of its dbId list: updating b in [a, b, c]
					// gives [b', a, c].
					it.add(0, entry);
				}
			}
		}
		else
		{
			// Rebuilds the dbId index when the entry was known by internalID but its dbId had no
			// list.
			if(removed != null)
			{
				L.warn("entry not found in byID, but it was in byInternalId; it will be added");
				it = new ArrayList<>();
				byId.put(entry.dbId, it);
				it.add(0, entry);
			}
		}

	}

	/**
	 * Dumps both maps at trace level; nothing is printed unless trace logging is on for this
	 * class.
	 */
	static void printEntryList(EntryList lst, String lstName)
	{
		L.trace("EntryList-{}: {}", lstName, lst.size());
		L.trace("{}.byIds(map): {}::{}", lstName, lst.byId.size(), lst.byId);
		L.trace("{}.byInternalIds(map): {}::{}", lstName, lst.byInternalIds.size(), lst.byInternalIds);
		L.trace("------------------------------");

	}

	@Override
	public boolean isClosed()
	{
		return false;
	}

	@Override
	public void close()
	{
		// Nothing to release; dispose is what empties the list.
		// ignore
	}

	@Override
	public void dispose()
	{
		this.clear();
	}

}
